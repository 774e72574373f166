package com.dorlebex.hitfitpro.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static com.dorlebex.hitfitpro.device.SyncFixture.day1;
import static com.dorlebex.hitfitpro.device.SyncFixture.day2;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.common.service.MainService;
import com.dorlebex.hitfitpro.main.health.HealthActivity;
import com.dorlebex.hitfitpro.model.DailyStepRecord;
import com.dorlebex.hitfitpro.model.DeviceInfo2;
import com.dorlebex.hitfitpro.model.SleepRecord;
import com.dorlebex.hitfitpro.model.SportRecord;
import com.dorlebex.hitfitpro.model.StepSegmentRecord;
import com.dorlebex.hitfitpro.model.User;
import com.dorlebex.igetfit.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import appserver.AppServer;
import wristband.Wristband;

/**
 * A neoon watch (019MINI) bound as the app stores it after binding: the app's reconnect timer
 * connects to the stand-in wristband through SNBLEManager, and the first sync sets its time and
 * profile, reads its version and stores its two days of steps, sleep, heart rate and workouts
 * through WatchDataParser; the health screen's measurements store its blood pressure and oxygen.
 */
@RunWith(RobolectricTestRunner.class)
public class NeoonSyncTest {

    static final String MAC = "C0:00:00:00:19:01";
    static AppServer server;
    /**
     * Path of the class's two-day data file. Other tests here point the wristband at files of
     * their own, so the sync test sets the property back to this path.
     */
    static String twoDays;

    @BeforeClass
    public static void startServerAndWristband() throws Exception {
        // Must run before the JSON is built, because startServer is what fills day1 and day2;
        // before it they are null.
        server = SyncFixture.startServer();
        // day2 holds 500 + 700 = 1200 steps in two entries and day1 holds 1000. Of the two
        // workouts, the type 2 run has segment heart rates 120 and 130, and the type 99 session is
        // expected to be dropped.
        String json = "{\"name\":\"019MINI-01\",\"address\":\"" + MAC + "\",\"model\":\"019MINI\",\"version\":\"V1.045\",\"battery\":66,"
                + "\"steps\":[{\"time\":\"" + day2 + " 08:00\",\"steps\":500,\"calories\":20,\"distance\":350},"
                + "{\"time\":\"" + day2 + " 08:40\",\"steps\":700,\"calories\":28,\"distance\":490},"
                + "{\"time\":\"" + day1 + " 09:00\",\"steps\":1000,\"calories\":41,\"distance\":700}],"
                + SyncFixture.sleep() + ","
                + SyncFixture.heartRate() + ","
                + "\"sports\":[{\"start\":\"" + day2 + " 18:00\",\"type\":2,\"duration\":1800,\"steps\":3000,\"calories\":150.5,"
                + "\"distance\":2500,\"segments\":[{\"offset\":900,\"heartRate\":120},{\"offset\":1800,\"heartRate\":130}]},"
                + "{\"start\":\"" + day1 + " 18:00\",\"type\":99,\"duration\":600,\"steps\":10}]}";
        twoDays = SyncFixture.useWristband(json);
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

    static ServiceController<MainService> bindAndStart(String mac) throws Exception {
        // The model code "DW_019MINI_" followed by the watch's "V1.045" is the stored version
        // asserted below.
        SyncFixture.bind(mac, "019MINI-01", "DW_019MINI_");
        DataManager dm = DataManager.getInstance();
        ServiceController<MainService> service = SyncFixture.connect();
        return service;
    }

    @Test
    public void bound019MiniConnectsAndSyncsTwoDays() throws Exception {
        // The user is saved before the sync so the profile sent to the watch carries gender true,
        // age, height 170 and weight 65.
        DataManager dm = DataManager.getInstance();
        User user = new User();
        user.setUserId(dm.getUserId());
        user.setBirthday(new GregorianCalendar(1990, Calendar.MAY, 3).getTime());
        user.setGender(true);
        user.setHeight(170);
        user.setWeight(65);
        dm.saveUser(user);
        System.setProperty(Wristband.DATA_PROPERTY, twoDays);

        ServiceController<MainService> service = bindAndStart(MAC);
        // idleFor only advances the main looper's simulated clock, so Thread.sleep adds a real
        // pause for work the looper does not run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Thread.sleep(300);

        DailyStepRecord steps2 = dm.getDailyStepsByDate(day2);
        assertEquals(1200, steps2.getTotalSteps());
        List<StepSegmentRecord> segments = dm.getDailyStepsSegments(steps2.getId());
        assertEquals(2, segments.size());
        assertEquals(500, segments.get(0).getStepsCount());
        // 16 * 30 = 480 minutes after midnight, which is the 08:00 start of day2's first entry.
        assertEquals(16 * 30, segments.get(0).getStartTime());
        assertEquals(1000, dm.getDailyStepsByDate(day1).getTotalSteps());

        SleepRecord sleep = dm.getSleepByDate(day1);
        // Deep sleep is 01:00 to 03:00 (120 min), light is 23:00 to 01:00 plus 03:30 to 06:30 (120
        // + 180 = 300), and awake is 03:00 to 03:30 (30). That makes four stages and four
        // segments.
        assertEquals(120, sleep.getDeepSleepTime());
        assertEquals(300, sleep.getLightSleepTime());
        assertEquals(30, sleep.getAwakeSleepTime());
        assertEquals(4, dm.getSleepSegments(sleep.getSleepId()).size());

        assertEquals(72, dm.getHeartRatesByDate(day2, false).get(0).getHeartRate());
        assertEquals(80, dm.getHeartRatesByDate(day1, false).get(0).getHeartRate());

        // the run is kept, the workout of a mode the app does not know is not
        List<SportRecord> sports = dm.getSportsBySource(1);
        assertEquals(1, sports.size());
        assertEquals(3000, sports.get(0).getTotalSteps());
        // 125 is the mean of the run's two segment heart rates, (120 + 130) / 2.
        assertEquals(125, sports.get(0).getAvgHeartRate());

        DeviceInfo2 bound = dm.getBoundDevice();
        assertEquals(MAC, bound.getDeviceId());
        assertEquals("DW_019MINI_V1.045", bound.getVersion());
        // A nonzero time means the sync set the watch's clock.
        assertNotEquals(0, Wristband.get().getTime());
        int age = Calendar.getInstance().get(Calendar.YEAR) - 1990;
        // Age is only the difference in years, so the current year minus 1990. Gender true is sent
        // as 1, and height and weight go as floats, for example "1,35,170.0,65.0,".
        assertTrue(String.valueOf(Wristband.get().setting("setDeviceUserInfo")).startsWith("1," + age + ",170.0,65.0,"));
        service.destroy();
    }

    @Test
    public void watchGoneOutOfReachEndsSyncInTimeout() throws Exception {
        String mac = "C0:00:00:00:19:02";
        // This watch has only an address and a model, so there is no data to sync.
        SyncFixture.useWristband("{\"address\":\"" + mac + "\",\"model\":\"019MINI\"}");
        SyncFixture.ConnectResults listener = new SyncFixture.ConnectResults();
        EventBus.getDefault().register(listener);

        ServiceController<MainService> service = bindAndStart(mac);
        // Cut off once connected, so the sync that follows gets no answer, and the 15 s of
        // simulated time let its timeout end it.
        Wristband.get().inReach = false;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        // Unregistering before service.destroy keeps events posted during teardown out of the
        // list. The expected list is one successful connect followed by one failed result.
        EventBus.getDefault().unregister(listener);
        service.destroy();

        assertEquals(Arrays.asList(true, false), listener.results);
    }

    @Test
    public void healthScreenMeasuresPressureAndOxygenOnTheWatch() throws Exception {
        String mac = "C0:00:00:00:19:03";
        SyncFixture.useWristband("{\"address\":\"" + mac + "\",\"model\":\"019MINI\","
                + "\"bloodPressure\":[{\"time\":\"" + day1 + " 11:00\",\"sbp\":118,\"dbp\":76}],"
                + "\"oxygen\":[{\"time\":\"" + day1 + " 11:05\",\"spo2\":97}]}");
        ServiceController<MainService> service = bindAndStart(mac);
        // setup() takes the activity through create, start and resume, so its buttons exist and
        // are wired before they are clicked.
        HealthActivity health = Robolectric.buildActivity(HealthActivity.class).setup().get();

        health.findViewById(R.id.btn_blood_pressure).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        health.findViewById(R.id.blood_oxygen_btn_layout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        DataManager dm = DataManager.getInstance();
        // The pressure is stored diastolic first, so 118/76 becomes "76,118".
        assertEquals("76,118", dm.getBloodPressureRecords().get(0).getValue());
        assertEquals("97", dm.getBloodOxygenRecords().get(0).getValue());
        service.destroy();
    }
}
