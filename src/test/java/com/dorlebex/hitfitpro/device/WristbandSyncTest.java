package com.dorlebex.hitfitpro.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.dorlebex.hitfitpro.device.SyncFixture.day1;
import static com.dorlebex.hitfitpro.device.SyncFixture.day2;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.common.service.MainService;
import com.dorlebex.hitfitpro.device3.BleManager;
import com.dorlebex.hitfitpro.device3.DeviceManager;
import com.dorlebex.hitfitpro.model.BloodPressureRecord;
import com.dorlebex.hitfitpro.model.DailyStepRecord;
import com.dorlebex.hitfitpro.model.DeviceInfo2;
import com.dorlebex.hitfitpro.model.HeartRateRecord;
import com.dorlebex.hitfitpro.model.SleepRecord;
import com.dorlebex.hitfitpro.model.SportRecord;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import appserver.AppServer;
import wristband.Wristband;

/**
 * An htsmart watch (M1) bound as the app stores it after binding: the app's reconnect timer
 * connects to the stand-in wristband and the first sync stores its two days of records.
 */
@RunWith(RobolectricTestRunner.class)
public class WristbandSyncTest {

    static final String MAC = "C0:00:00:00:00:01";
    static AppServer server;

    @BeforeClass
    public static void startServerAndWristband() throws Exception {
        // Runs first, since steps(), sleep() and the other builders read the day fields that
        // startServer sets.
        server = SyncFixture.startServer();
        String json = "{\"name\":\"HM1-01\",\"address\":\"" + MAC + "\",\"model\":\"M1\",\"version\":\"M1_1.0.3\",\"battery\":76,"
                + SyncFixture.steps() + ","
                + SyncFixture.sleep() + ","
                + SyncFixture.heartRate() + ","
                + SyncFixture.bloodAndTemperature() + ","
                + SyncFixture.run(5) + "}";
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
    public void boundHtsmartWatchConnectsAndSyncsTwoDays() throws Exception {
        SyncFixture.bind(MAC, "HM1-01", "DW_M1_");
        DataManager dm = DataManager.getInstance();

        ServiceController<MainService> service = SyncFixture.connect();
        // The looper runs for 3 s of simulated time, then the test polls in real time for up to 5
        // s. The sport record is the last one checked, so waiting for it then pausing 300 ms gives
        // the other records time to land.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        for (int i = 0; i < 50 && dm.getSportsBySource(1).isEmpty(); i++) {
            Thread.sleep(100);
        }
        Thread.sleep(300);

        DailyStepRecord steps2 = dm.getDailyStepsByDate(day2);
        assertEquals(1200, steps2.getTotalSteps());
        assertEquals(2, dm.getDailyStepsSegments(steps2.getId()).size());
        assertEquals(1000, dm.getDailyStepsByDate(day1).getTotalSteps());
        DailyStepRecord today = dm.getDailyStepsByDate(SyncFixture.today);
        // Today's three entries add up to 1500 + 2300 + 850 = 4650 steps, 60 + 92 + 34 = 186
        // calories and 1100 + 1650 + 600 = 3350 distance.
        assertEquals(4650, today.getTotalSteps());
        assertEquals(186, today.getTotalCalorie(), 0.01);
        assertEquals(3350, today.getTotalDistance());

        SleepRecord sleep = dm.getSleepByDate(day1);
        assertEquals(120, sleep.getDeepSleepTime());
        assertEquals(300, sleep.getLightSleepTime());
        assertEquals(30, sleep.getAwakeSleepTime());
        assertEquals(4, dm.getSleepSegments(sleep.getSleepId()).size());

        assertEquals(72, dm.getHeartRatesByDate(day2, false).get(0).getHeartRate());
        assertEquals(80, dm.getHeartRatesByDate(day1, false).get(0).getHeartRate());
        // Pressure is stored diastolic first. Temperature shares the BloodPressureRecord type,
        // holding body then wrist.
        assertEquals("76,118", dm.getBloodPressureRecords().get(0).getValue());
        assertEquals("97", dm.getBloodOxygenRecords().get(0).getValue());
        List<BloodPressureRecord> temperature = dm.getTemperaturesByDate(day1);
        assertEquals("36.6,33.1", temperature.get(0).getValue());

        List<SportRecord> sports = dm.getSportsBySource(1);
        assertEquals(1, sports.size());
        assertEquals(3000, sports.get(0).getTotalSteps());
        // The two segments are the run's two 900 s halves.
        assertEquals(2, dm.getSportSegments(sports.get(0).getId()).size());

        // The sync writes an alarm list to the watch.
        assertNotNull(Wristband.get().setting("alarmList"));
        DeviceInfo2 bound = dm.getBoundDevice();
        assertNotNull(bound);
        assertEquals(MAC, bound.getDeviceId());
        service.destroy();
    }

    @Test
    public void readingsOutOfRangeOrTooOldAreNotStored() throws Exception {
        String mac = "C0:00:00:00:00:02";
        Calendar c = Calendar.getInstance();
        // Forty days back, for a heart rate that must not be stored.
        c.add(Calendar.DAY_OF_MONTH, -40);
        String old = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(c.getTime());
        // Each kind of reading pairs a rejected value with an accepted one. Heart rate rejects 25
        // and 250 but keeps 30, oxygen keeps 98 over 45, and pressure keeps 120/80 over 30/20.
        // Temperature keeps 36.9 over a body 55.0.
        String json = "{\"address\":\"" + mac + "\",\"model\":\"M1\","
                + "\"heartRate\":[{\"time\":\"" + day1 + " 10:00\",\"bpm\":25},{\"time\":\"" + day1 + " 10:05\",\"bpm\":250},"
                + "{\"time\":\"" + day1 + " 10:10\",\"bpm\":30},{\"time\":\"" + old + " 10:00\",\"bpm\":70}],"
                + "\"oxygen\":[{\"time\":\"" + day1 + " 11:00\",\"spo2\":45},{\"time\":\"" + day1 + " 11:05\",\"spo2\":98}],"
                + "\"bloodPressure\":[{\"time\":\"" + day1 + " 12:00\",\"sbp\":30,\"dbp\":20},{\"time\":\"" + day1 + " 12:05\",\"sbp\":120,\"dbp\":80}],"
                + "\"sports\":[{\"start\":\"" + day1 + " 18:00\",\"type\":5,\"duration\":600}],"
                + "\"temperature\":[{\"time\":\"" + day1 + " 13:00\",\"body\":55.0,\"wrist\":40.0},{\"time\":\"" + day1 + " 13:05\",\"body\":36.9,\"wrist\":33.0}]}";
        SyncFixture.useWristband(json);
        DataManager dm = DataManager.getInstance();
        // Stores the watch as binding does, then reconnects through BleManager directly without
        // starting MainService.
        dm.saveDevice(new DeviceInfo2(mac, dm.getUserId(), "HM1-02", "DorlebexWatch", "DW_M1_", true,
                null, null, "", 0, 0, 0));
        DeviceManager.getInstance().reloadBindedDeviceInfo();

        BleManager.getInstance().reconnectLastDevice();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Temperature is polled as the marker that the sync has stored its readings.
        for (int i = 0; i < 50 && dm.getTemperaturesByDate(day1).isEmpty(); i++) {
            Thread.sleep(100);
        }
        Thread.sleep(300);

        List<HeartRateRecord> hearts = dm.getHeartRatesByDate(day1, false);
        assertEquals(1, hearts.size());
        assertEquals(30, hearts.get(0).getHeartRate());
        // The 40-day-old heart rate of 70 is kept out even though the value itself is in range.
        assertTrue(dm.getHeartRatesByDate(old, false).isEmpty());
        assertEquals(1, dm.getBloodOxygenRecords().size());
        assertEquals("98", dm.getBloodOxygenRecords().get(0).getValue());
        assertEquals(1, dm.getBloodPressureRecords().size());
        assertEquals("80,120", dm.getBloodPressureRecords().get(0).getValue());
        assertEquals(1, dm.getTemperaturesByDate(day1).size());
        assertEquals("36.9,33.0", dm.getTemperaturesByDate(day1).get(0).getValue());
        // a session with no steps, distance or calories is not kept
        assertTrue(dm.getSportsBySource(1).isEmpty());
    }

    @Test
    public void syncWithTheWatchGoneOutOfReachEndsInTheMainScreensTimeout() throws Exception {
        // The sync from the main screen goes unanswered. lastSync stays 0 at 12 s and is set by 20
        // s, the sync view is gone, and no steps are stored.
        SyncFixture.syncOutOfReachFromTheMainScreen("C0:00:00:00:00:03", "M1", "DW_M1_");
    }
}
