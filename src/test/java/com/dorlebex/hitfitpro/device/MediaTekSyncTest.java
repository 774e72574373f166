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
 * A MediaTek watch (028, text protocol) bound as the app stores it after binding: the app's
 * reconnect timer connects to the stand-in wristband and the first sync stores its two days of
 * steps, sleep, heart rate, sports and swims.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaTekSyncTest {

    static final String MAC = "C0:00:00:00:02:08";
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
        String json = "{\"name\":\"H028-01\",\"address\":\"" + MAC + "\",\"model\":\"028\",\"version\":\"028_2.1\",\"battery\":76,"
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
                + "\"sports\":[{\"start\":\"" + day2 + " 18:00\",\"type\":" + com.dorlebex.hitfitpro.main.sportdatacenter.data.model.SportType.RUN.value() + ",\"duration\":1800,\"steps\":3000,\"calories\":150.5,"
                + "\"distance\":2500,\"segments\":[{\"offset\":900,\"steps\":1500,\"calories\":75,\"distance\":1250,\"heartRate\":120},"
                + "{\"offset\":1800,\"steps\":1500,\"calories\":75.5,\"distance\":1250,\"heartRate\":130}]}],"
                + "\"swims\":[{\"start\":\"" + day1 + " 07:00\",\"duration\":900,\"laps\":20,\"calories\":90}]}";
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
    public void boundMediaTekWatchConnectsAndSyncsTwoDays() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        DataManager dm = DataManager.getInstance();
        dm.saveDeviceIfNew(new DeviceInfo2(MAC, dm.getUserId(), "H028-01", "DorlebexWatch", "DW_028_H028-01", true,
                null, null, "", 0, 0, 0));
        DeviceManager.getInstance().reloadBindedDeviceInfo();

        ServiceController<MainService> service = Robolectric.buildService(MainService.class).create();
        for (int i = 0; i < 50 && !BleManager.getInstance().isAnyConnected(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(BleManager.getInstance().isAnyConnected());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // the watch answers one packet each 100 ms; the app parses each off the main thread
        for (int i = 0; i < 100 && dm.getSportsBySource(1).size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        Thread.sleep(300);

        DailyStepRecord steps2 = dm.getDailyStepsByDate(day2);
        assertEquals(1200, steps2.getTotalSteps());
        assertEquals(2, dm.getDailyStepsSegments(steps2.getId()).size());
        assertEquals(1000, dm.getDailyStepsByDate(day1).getTotalSteps());

        SleepRecord sleep = dm.getSleepByDate(day1);
        assertEquals(120, sleep.getDeepSleepTime());
        assertEquals(300, sleep.getLightSleepTime());
        assertEquals(5, dm.getSleepSegments(sleep.getSleepId()).size());

        assertEquals(72, dm.getStaticHeartRateByDate(day2).getHeartRate());
        assertEquals(80, dm.getStaticHeartRateByDate(day1).getHeartRate());

        SimpleDateFormat at = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
        long run = at.parse(day2 + " 18:00").getTime();
        SportRecord sport = dm.getSportByTimeRange((run + java.util.TimeZone.getDefault().getOffset(run)) / 1000,
                (run + java.util.TimeZone.getDefault().getOffset(run)) / 1000 + 1800);
        assertEquals(3000, sport.getTotalSteps());
        assertEquals(2, dm.getSportSegments(sport.getId()).size());
        long swim = at.parse(day1 + " 07:00").getTime();
        SportRecord swimRecord = dm.getSportByTimeRange((swim + java.util.TimeZone.getDefault().getOffset(swim)) / 1000,
                (swim + java.util.TimeZone.getDefault().getOffset(swim)) / 1000 + 900);
        assertEquals(18, swimRecord.getSportType());
        assertEquals(90, swimRecord.getTotalCalorie(), 0.01);
        assertEquals(2, dm.getSportsBySource(1).size());

        assertEquals(MAC, dm.getBoundDevice().getDeviceId());
        service.destroy();
    }
}
