/*
 * Syncs a 027F wristband over GATT. The first test goes through MainService and checks the stored
 * steps, the calories and distance taken from the user profile, sleep, heart rate, the stored
 * version and the watch clock. The second test uses MainActivity's connection row and checks the
 * sync indicator and the lastSync stamp when the watch stops answering. Before each test, the
 * previous bond is dropped and the static DataManager instance is cleared by reflection, so the
 * next getInstance builds a new one.
 */
package com.dorlebex.hitfitpro.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.dorlebex.hitfitpro.device.SyncFixture.day1;
import static com.dorlebex.hitfitpro.device.SyncFixture.day2;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.common.service.MainService;
import com.dorlebex.hitfitpro.device3.BleManager;
import com.dorlebex.hitfitpro.login.AccountManager;
import com.dorlebex.hitfitpro.main.MainActivity;
import com.dorlebex.hitfitpro.model.DailyStepRecord;
import com.dorlebex.hitfitpro.model.SleepRecord;
import com.dorlebex.hitfitpro.model.StepSegmentRecord;
import com.dorlebex.hitfitpro.model.User;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.igetfit.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import appserver.AppServer;
import wristband.Wristband;

/**
 * A 027F watch (the melrenia bracelet service) bound as the app stores it after binding: the
 * app's reconnect timer connects to the stand-in wristband over GATT and the first sync sets its
 * clock and stores the days it holds.
 */
@RunWith(RobolectricTestRunner.class)
public class MelreniaSyncTest {

    /**
     * This address is shared by the wristband JSON and by bind.
     */
    static final String MAC = "C0:00:00:00:02:7F";
    static AppServer server;

    @BeforeClass
    public static void startServerAndWristband() throws Exception {
        server = SyncFixture.startServer();
        // Steps come as timed entries: 500 and 700 in day2's 08:00 hour, and 1000 on day1. The
        // JSON also holds blood pressure and oxygen, which the test expects not to be stored.
        String json = "{\"name\":\"H027F-01\",\"address\":\"" + MAC + "\",\"model\":\"027F\",\"version\":\"027F_2.4.5\",\"battery\":76,"
                + "\"steps\":[{\"time\":\"" + day2 + " 08:00\",\"steps\":500},{\"time\":\"" + day2 + " 08:05\",\"steps\":700},"
                + "{\"time\":\"" + day1 + " 09:00\",\"steps\":1000}],"
                + SyncFixture.sleep() + ","
                + SyncFixture.heartRate() + ","
                + "\"bloodPressure\":[{\"time\":\"" + day1 + " 11:00\",\"sbp\":118,\"dbp\":76}],"
                + "\"oxygen\":[{\"time\":\"" + day1 + " 11:05\",\"spo2\":97}]}";
        SyncFixture.useWristband(json);
    }

    @AfterClass
    public static void stopServer() {
        SyncFixture.stopServer(server);
    }

    /**
     * A watch another test left connected is unbound the app's way first; the database starts
     * empty and the last sync counts as long ago.
     */
    @Before
    public void unbindPreviousWatch() throws Exception {
        // The bond is dropped first, so no connection from an earlier test carries over.
        BleManager.getInstance().unbindDevice();
        Field field = DataManager.class.getDeclaredField("instance");
        field.setAccessible(true);
        // Clearing the static field makes the next DataManager.getInstance() build a new instance.
        field.set(null, null);
        DeviceSyncManager.getInstance().lastSyncTime = 0;
        // Runs whatever the unbind posted to the main looper before the test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Binds the 027F as binding leaves it and lets the app's reconnect timer connect it. */
    static ServiceController<MainService> connectBound027F() throws Exception {
        SyncFixture.bind(MAC, "H027F-01", "DW_027F_");
        // Lets bind's posted work run before the service exists.
        shadowOf(Looper.getMainLooper()).idle();
        // Only create is called, not startCommand. The loop waits up to 50 rounds of 100 ms real
        // and looper time for a connection. It returns the service even if none came, leaving the
        // assertion to the caller.
        ServiceController<MainService> service = Robolectric.buildService(MainService.class).create();
        for (int i = 0; i < 50 && !BleManager.getInstance().isAnyConnected(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return service;
    }

    @Test
    public void bound027FConnectsAndSyncsTwoDays() throws Exception {
        // A logged-in user with the default profile, saved under the id stored as current; the
        // profile sent to the watch comes from this user.
        PrefsHelper.putString(RuntimeEnvironment.getApplication(), PrefKeys.currentUserId, "ann@example.com");
        User user = AccountManager.createDefaultUserInfo();
        user.setUserId("ann@example.com");
        DataManager.getInstance().saveUser(user);
        DataManager dm = DataManager.getInstance();
        ServiceController<MainService> service = connectBound027F();
        assertTrue(BleManager.getInstance().isAnyConnected());
        // Three seconds of looper time let the sync run after connecting; idle then drains
        // whatever it posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        shadowOf(Looper.getMainLooper()).idle();

        DailyStepRecord steps2 = dm.getDailyStepsByDate(day2);
        assertEquals(1200, steps2.getTotalSteps());
        List<StepSegmentRecord> hours = dm.getDailyStepsSegments(steps2.getId());
        assertEquals(1, hours.size());
        // The 08:00 and 08:05 entries (500 + 700) fall into one hour segment, which starts at
        // minute 480 (8 × 60) and holds 1200 steps.
        assertEquals(8 * 60, hours.get(0).getStartTime());
        assertEquals(1200, hours.get(0).getStepsCount());
        assertEquals(1000, dm.getDailyStepsByDate(day1).getTotalSteps());
        // calories and distance come from the steps and the profile sent to the watch (170 cm, 70 kg)
        assertEquals(170, ((byte[]) Wristband.get().setting("027F,2"))[2] & 0xFF);
        assertEquals(70, ((byte[]) Wristband.get().setting("027F,2"))[3] & 0xFF);
        assertEquals(60, steps2.getTotalCalorie(), 0.01);
        assertEquals(836, steps2.getTotalDistance());

        SleepRecord sleep = dm.getSleepByDate(day1);
        assertEquals(120, sleep.getDeepSleepTime());
        assertEquals(300, sleep.getLightSleepTime());
        // The fixture sleep gives four segments on this watch.
        assertEquals(4, dm.getSleepSegments(sleep.getSleepId()).size());

        // Day2 has exactly one heart-rate reading.
        assertEquals(1, dm.getHeartRatesByDate(day2, false).size());
        assertEquals(72, dm.getHeartRatesByDate(day2, false).get(0).getHeartRate());
        assertEquals(80, dm.getHeartRatesByDate(day1, false).get(0).getHeartRate());
        // the 027F keeps no blood pressure or oxygen history
        assertNull(dm.getLatestBloodPressure());
        assertNull(dm.getLatestBloodOxygen());

        // The watch's 027F_2.4.5 is stored with DW_ in front of it.
        assertEquals("DW_027F_2.4.5", dm.getBoundDevice().getVersion());
        // The sync set the watch's clock to within one minute of the phone's.
        assertTrue(Math.abs(Wristband.get().getTime() - System.currentTimeMillis()) < 60000);
        service.destroy();
    }

    @Test
    public void syncWithTheWatchGoneOutOfReachEndsInTheMainScreensTimeout() throws Exception {
        SyncFixture.logIn("ann@example.com");
        SyncFixture.bind(MAC, "H027F-01", "DW_027F_");
        DataManager dm = DataManager.getInstance();
        // setup runs the activity through its start-up lifecycle, so its views and connection row
        // are live.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // not connected: a tap on the connection row reconnects; the watch is reached, then walked away from
        main.findViewById(R.id.rlay_connectState).performClick();
        // Only looper time passes here, with no real sleep: up to 50 steps of 100 ms.
        for (int i = 0; i < 50 && !BleManager.getInstance().isAnyConnected(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(BleManager.getInstance().isAnyConnected());
        Wristband.get().inReach = false;

        // the sync starts 2 s after connecting; nothing answers it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        // Twelve seconds in, the sync indicator is still shown and lastSync is still 0, because
        // the sync has not yet timed out.
        assertEquals(View.VISIBLE, main.findViewById(R.id.gv_syncData).getVisibility());
        assertEquals(0, PrefsHelper.getLong(main, PrefKeys.lastSync, 0));
        // Eight more seconds (20 in all) pass the timeout. lastSync is then stamped and the
        // indicator hidden, yet no day1 steps were stored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertTrue(PrefsHelper.getLong(main, PrefKeys.lastSync, 0) > 0);
        assertEquals(View.GONE, main.findViewById(R.id.gv_syncData).getVisibility());
        assertNull(dm.getDailyStepsByDate(day1));
    }
}
