package com.dorlebex.hitfitpro.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.common.service.MainService;
import com.dorlebex.hitfitpro.device3.BleManager;
import com.dorlebex.hitfitpro.device3.DeviceManager;
import com.dorlebex.hitfitpro.model.BloodPressureRecord;
import com.dorlebex.hitfitpro.model.DailyStepRecord;
import com.dorlebex.hitfitpro.model.DeviceInfo2;
import com.dorlebex.hitfitpro.model.SleepRecord;
import com.dorlebex.hitfitpro.model.SportRecord;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.dorlebex.hitfitpro.device2.BluetoothConnection;
import com.dorlebex.hitfitpro.device2.BleEventType;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import appserver.AppServer;
import wristband.Wristband;

/**
 * A KCT watch (020) bound as the app stores it after binding: the app's reconnect timer connects
 * to the stand-in wristband and the first sync stores its recent days of steps, sleep, heart rate
 * and sports.
 */
@RunWith(RobolectricTestRunner.class)
public class KctSyncTest {

    static final String MAC = "C0:00:00:00:02:00";
    static AppServer server;
    static String day1;
    static String day2;

    @BeforeClass
    public static void startServerAndWristband() throws Exception {
        server = AppServer.start(0);
        System.setProperty("hitfit.server.url", server.url());
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -1);
        day1 = fmt.format(c.getTime());
        c.add(Calendar.DAY_OF_MONTH, -1);
        day2 = fmt.format(c.getTime());
        String json = "{\"name\":\"H028-01\",\"address\":\"" + MAC + "\",\"model\":\"020\",\"version\":\"020_3.2\",\"battery\":76,"
                + "\"steps\":[{\"time\":\"" + day2 + " 08:00\",\"steps\":500,\"calories\":20.5,\"distance\":350},"
                + "{\"time\":\"" + day2 + " 08:05\",\"steps\":700,\"calories\":28.5,\"distance\":490},"
                + "{\"time\":\"" + day1 + " 09:00\",\"steps\":1000,\"calories\":41,\"distance\":700}],"
                + "\"sleep\":[{\"date\":\"" + day1 + "\",\"stages\":["
                + "{\"start\":\"" + day2 + " 23:00\",\"end\":\"" + day1 + " 01:00\",\"stage\":\"light\"},"
                + "{\"start\":\"" + day1 + " 01:00\",\"end\":\"" + day1 + " 03:00\",\"stage\":\"deep\"},"
                + "{\"start\":\"" + day1 + " 03:00\",\"end\":\"" + day1 + " 03:30\",\"stage\":\"awake\"},"
                + "{\"start\":\"" + day1 + " 03:30\",\"end\":\"" + day1 + " 06:30\",\"stage\":\"light\"}]}],"
                + "\"heartRate\":[{\"time\":\"" + day2 + " 10:00\",\"bpm\":72},{\"time\":\"" + day1 + " 10:30\",\"bpm\":80}],"
                + "\"bloodPressure\":[{\"time\":\"" + day1 + " 11:00\",\"sbp\":118,\"dbp\":76}],"
                + "\"oxygen\":[{\"time\":\"" + day1 + " 11:05\",\"spo2\":97}],"
                + "\"temperature\":[{\"time\":\"" + day1 + " 11:10\",\"body\":36.6,\"wrist\":33.1}],"
                + "\"sports\":[{\"start\":\"" + day2 + " 18:00\",\"type\":2,\"duration\":1800,\"steps\":3000,\"calories\":150.5,"
                + "\"distance\":2500,\"segments\":[{\"offset\":900,\"steps\":1500,\"calories\":75,\"distance\":1250,\"heartRate\":120},"
                + "{\"offset\":1800,\"steps\":1500,\"calories\":75.5,\"distance\":1250,\"heartRate\":130}]}]}";
        File file = File.createTempFile("wristband", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty(Wristband.DATA_PROPERTY, file.getPath());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(Wristband.DATA_PROPERTY);
    }

    /** A watch another test left connected is unbound the app's way first; its sync counts as long ago. */
    @Before
    public void unbindPreviousWatch() {
        BleManager.getInstance().unbindDevice();
        DeviceSyncManager.getInstance().lastSyncTime = 0;
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void boundKctWatchConnectsAndSyncsTwoDays() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        DataManager dm = DataManager.getInstance();
        dm.saveDeviceIfNew(new DeviceInfo2(MAC, dm.getUserId(), "H020-01", "DorlebexWatch", "DW_020_", true,
                null, null, "", 0, 0, 0));
        DeviceManager.getInstance().reloadBindedDeviceInfo();

        ServiceController<MainService> service = Robolectric.buildService(MainService.class).create();
        for (int i = 0; i < 50 && !BleManager.getInstance().isAnyConnected(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(BleManager.getInstance().isAnyConnected());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // the watch answers one packet each 100 ms; the app stores steps off the main thread
        for (int i = 0; i < 100 && dm.getSportsBySource(1).isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        Thread.sleep(300);

        DailyStepRecord steps2 = dm.getDailyStepsByDate(day2);
        assertEquals(1200, steps2.getTotalSteps());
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
        assertEquals(3000, sports.get(0).getTotalSteps());

        // blood pressure and oxygen come as the watch's readings, stamped when they arrive
        List<BloodPressureRecord> pressure = dm.getBloodType1InRangeDesc(0, System.currentTimeMillis());
        assertEquals(1, pressure.size());
        assertEquals("76,118", pressure.get(0).getValue());
        List<BloodPressureRecord> oxygen = dm.getBloodType2InRangeDesc(0, System.currentTimeMillis());
        assertEquals(1, oxygen.size());
        assertEquals("97", oxygen.get(0).getValue());

        assertEquals(MAC, dm.getBoundDevice().getDeviceId());
        service.destroy();
    }

    @Test
    public void watchGoneOutOfReachEndsSyncInTimeout() throws Exception {
        String mac = "C0:00:00:00:02:01";
        File file = File.createTempFile("wristband", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), ("{\"address\":\"" + mac + "\",\"model\":\"020\"}").getBytes(StandardCharsets.UTF_8));
        System.setProperty(Wristband.DATA_PROPERTY, file.getPath());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        DataManager dm = DataManager.getInstance();
        dm.saveDeviceIfNew(new DeviceInfo2(mac, dm.getUserId(), "H020-02", "DorlebexWatch", "DW_020_", true,
                null, null, "", 0, 0, 0));
        DeviceManager.getInstance().reloadBindedDeviceInfo();
        ConnectResults listener = new ConnectResults();
        EventBus.getDefault().register(listener);

        ServiceController<MainService> service = Robolectric.buildService(MainService.class).create();
        for (int i = 0; i < 50 && !BleManager.getInstance().isAnyConnected(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(BleManager.getInstance().isAnyConnected());
        Wristband.get().inReach = false;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        EventBus.getDefault().unregister(listener);
        service.destroy();

        assertEquals(java.util.Arrays.asList(true, false), listener.results);
    }

    /** The connect results the app posts. */
    public static class ConnectResults {
        final List<Boolean> results = new java.util.ArrayList<>();

        @Subscribe
        public void onEvent(BluetoothConnection event) {
            if (event.getState() == BleEventType.CONNECT_RESULT) {
                results.add(event.isConnected());
            }
        }
    }

    static int sum(List<com.dorlebex.hitfitpro.model.StepSegmentRecord> segments) {
        int steps = 0;
        for (com.dorlebex.hitfitpro.model.StepSegmentRecord segment : segments) {
            steps += segment.getStepsCount();
        }
        return steps;
    }
}
