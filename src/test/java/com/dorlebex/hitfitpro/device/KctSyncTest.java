/*
 * Syncs model 020 wristbands through MainService against an app server that is started once per
 * class. Each test binds a watch with SyncFixture, starts the service, and then alternates looper
 * time with real sleeps until the data it waits on appears, because storage runs off the main
 * thread. It then reads back what DataManager holds. useWristband sets the Wristband.DATA_PROPERTY
 * system property that the wristband reads its data from; one test swaps it and puts it back.
 */
package com.dorlebex.hitfitpro.device;

import static org.junit.Assert.assertEquals;
import static com.dorlebex.hitfitpro.device.SyncFixture.day1;
import static com.dorlebex.hitfitpro.device.SyncFixture.day2;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.common.service.MainService;
import com.dorlebex.hitfitpro.model.BloodPressureRecord;
import com.dorlebex.hitfitpro.model.DailyStepRecord;
import com.dorlebex.hitfitpro.model.SleepRecord;
import com.dorlebex.hitfitpro.model.SportRecord;
import com.dorlebex.hitfitpro.model.StepSegmentRecord;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.greenrobot.eventbus.EventBus;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.List;

import appserver.AppServer;
import wristband.Wristband;

/**
 * A KCT watch (020) bound as the app stores it after binding: the app's reconnect timer connects
 * to the stand-in wristband and the first sync stores its recent days of steps, sleep, heart rate
 * and sports.
 */
@RunWith(RobolectricTestRunner.class)
public class KctSyncTest {

    /**
     * This address is given both to the wristband JSON and to bind, so the bound device and the
     * wristband match.
     */
    static final String MAC = "C0:00:00:00:02:00";
    /**
     * Shared by the whole class; stopServer shuts it down after the last test.
     */
    static AppServer server;

    @BeforeClass
    public static void startServerAndWristband() throws Exception {
        server = SyncFixture.startServer();
        // The wristband's data is one JSON object: identity fields, then SyncFixture's steps,
        // sleep, heart-rate, blood/temperature and run sections, joined by commas.
        String json = "{\"name\":\"H028-01\",\"address\":\"" + MAC + "\",\"model\":\"020\",\"version\":\"020_3.2\",\"battery\":76,"
                + SyncFixture.steps() + ","
                + SyncFixture.sleep() + ","
                + SyncFixture.heartRate() + ","
                + SyncFixture.bloodAndTemperature() + ","
                + SyncFixture.run(2) + "}";
        SyncFixture.useWristband(json);
    }

    @AfterClass
    public static void stopServer() {
        SyncFixture.stopServer(server);
    }

    /** A watch another test left connected is unbound the app's way first; its sync counts as long ago. */
    @Before
    public void unbindPreviousWatch() {
        SyncFixture.unbindPreviousWatch();
    }

    @Test
    public void boundKctWatchConnectsAndSyncsTwoDays() throws Exception {
        // The watch is stored as bound before the service starts, so the service has a device to
        // connect to.
        SyncFixture.bind(MAC, "H020-01", "DW_020_");
        DataManager dm = DataManager.getInstance();

        ServiceController<MainService> service = SyncFixture.connect();
        // Six seconds of looper time let the connection and the sync start; the loop below then
        // waits for the writes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // the watch answers one packet each 100 ms; the app stores steps off the main thread
        for (int i = 0; i < 100 && dm.getSportsBySource(1).isEmpty(); i++) {
            // The loop runs at most 100 rounds of 100 ms looper time plus 100 ms real sleep. It
            // ends as soon as a sport from source 1 is stored.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        // Extra margin for writes still running after the sport appears.
        Thread.sleep(300);

        DailyStepRecord steps2 = dm.getDailyStepsByDate(day2);
        assertEquals(1200, steps2.getTotalSteps());
        // The day2 segments must add up to the same 1200 as the daily total.
        assertEquals(1200, sum(dm.getDailyStepsSegments(steps2.getId())));
        assertEquals(1000, dm.getDailyStepsByDate(day1).getTotalSteps());

        SleepRecord sleep = dm.getSleepByDate(day1);
        assertEquals(120, sleep.getDeepSleepTime());
        assertEquals(300, sleep.getLightSleepTime());
        assertEquals(4, dm.getSleepSegments(sleep.getSleepId()).size());

        assertEquals(72, dm.getHeartRatesByDate(day2, false).get(0).getHeartRate());
        assertEquals(80, dm.getHeartRatesByDate(day1, false).get(0).getHeartRate());

        List<SportRecord> sports = dm.getSportsBySource(1);
        assertEquals(1, sports.size());
        // The only sport stored is the run from the JSON, with 3000 steps.
        assertEquals(3000, sports.get(0).getTotalSteps());

        // blood pressure and oxygen come as the watch's readings, stamped when they arrive
        List<BloodPressureRecord> pressure = dm.getBloodPressuresInRangeDesc(0, System.currentTimeMillis());
        assertEquals(1, pressure.size());
        assertEquals("76,118", pressure.get(0).getValue());
        List<BloodPressureRecord> oxygen = dm.getBloodOxygensInRangeDesc(0, System.currentTimeMillis());
        assertEquals(1, oxygen.size());
        assertEquals("97", oxygen.get(0).getValue());

        assertEquals(MAC, dm.getBoundDevice().getDeviceId());
        service.destroy();
    }

    /** Day2's 350 m and 490 m both fall in hour 8: each later hour, its running total unchanged, stores no distance. */
    @Test
    public void eachHourStoresOnlyItsOwnDistance() throws Exception {
        // The class's full data is saved here and restored after this test, because it replaces it
        // with steps alone.
        String data = System.getProperty(Wristband.DATA_PROPERTY);
        // With only the steps section, the loop below can wait on day2's daily record.
        SyncFixture.useWristband("{\"address\":\"" + MAC + "\",\"model\":\"020\"," + SyncFixture.steps() + "}");
        SyncFixture.bind(MAC, "H020-01", "DW_020_");
        DataManager dm = DataManager.getInstance();
        ServiceController<MainService> service = SyncFixture.connect();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        for (int i = 0; i < 100 && dm.getDailyStepsByDate(day2) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        Thread.sleep(300);
        service.destroy();
        // The property is restored before the assertions, so a failure below cannot leave the
        // other tests on steps-only data.
        System.setProperty(Wristband.DATA_PROPERTY, data);

        int metres = 0;
        for (StepSegmentRecord segment : dm.getDailyStepsSegments(dm.getDailyStepsByDate(day2).getId())) {
            metres += segment.getDistanceCount();
        }
        // 350 + 490 = 840. If a later hour stored its unchanged running total again, the sum would
        // come out above 840.
        assertEquals(840, metres);
    }

    @Test
    public void watchGoneOutOfReachEndsSyncInTimeout() throws Exception {
        // A separate address with no data sections, so this watch has nothing to sync.
        String mac = "C0:00:00:00:02:01";
        SyncFixture.useWristband("{\"address\":\"" + mac + "\",\"model\":\"020\"}");
        SyncFixture.bind(mac, "H020-02", "DW_020_");
        // Collects the connection results posted on the event bus, in the order they arrive.
        SyncFixture.ConnectResults listener = new SyncFixture.ConnectResults();
        EventBus.getDefault().register(listener);

        ServiceController<MainService> service = SyncFixture.connect();
        // The watch is taken out of reach right after connect. The first result is the connection;
        // nothing answers the sync after it.
        Wristband.get().inReach = false;
        // Fifteen seconds of looper time are enough for the sync's timeout to elapse.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        EventBus.getDefault().unregister(listener);
        service.destroy();

        // Exactly two results, in order: true for connecting, then false when the sync ends in its
        // timeout.
        assertEquals(java.util.Arrays.asList(true, false), listener.results);
    }

    /**
     * Adds the step counts of all the segments; an empty list gives 0.
     */
    static int sum(List<com.dorlebex.hitfitpro.model.StepSegmentRecord> segments) {
        int steps = 0;
        for (com.dorlebex.hitfitpro.model.StepSegmentRecord segment : segments) {
            steps += segment.getStepsCount();
        }
        return steps;
    }
}
