package com.dorlebex.hitfitpro.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.common.service.MainService;
import com.dorlebex.hitfitpro.device2.BleEventType;
import com.dorlebex.hitfitpro.device2.BluetoothConnection;
import com.dorlebex.hitfitpro.device3.BleManager;
import com.dorlebex.hitfitpro.device3.DeviceManager;
import com.dorlebex.hitfitpro.login.model.AccountInfo;
import com.dorlebex.hitfitpro.login.AccountManager;
import com.dorlebex.hitfitpro.main.MainActivity;
import com.dorlebex.hitfitpro.model.DeviceInfo2;
import com.dorlebex.hitfitpro.model.User;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.igetfit.R;

import org.greenrobot.eventbus.Subscribe;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import appserver.AppServer;
import wristband.Wristband;

/**
 * What the sync tests share (and the wristband's data file, the other tests that reach the watch): the app server stand-in with the app pointed at it, the two days
 * before today and the records the stand-in wristband holds for them, the wristband's data file,
 * a watch bound as binding stores it, MainService's reconnect reaching it and the connect results
 * the app posts.
 */
public final class SyncFixture {

    /** Today, "yyyy-MM-dd". */
    static String today;
    /** Yesterday. */
    static String day1;
    /** The day before yesterday. */
    static String day2;

    private SyncFixture() {
    }

    /** Starts the app server stand-in, points the app's server and watch-face hosts at it and dates the two days. */
    static AppServer startServer() throws Exception {
        AppServer server = AppServer.start(0);
        System.setProperty("hitfit.server.url", server.url());
        System.setProperty("hitfit.watchface.url", server.url());
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Calendar c = Calendar.getInstance();
        today = fmt.format(c.getTime());
        c.add(Calendar.DAY_OF_MONTH, -1);
        day1 = fmt.format(c.getTime());
        c.add(Calendar.DAY_OF_MONTH, -1);
        day2 = fmt.format(c.getTime());
        return server;
    }

    static void stopServer(AppServer server) {
        server.stop();
        System.clearProperty(Wristband.DATA_PROPERTY);
    }

    /**
     * 500 and 700 steps on day2's morning, 1000 on day1's, 1500, 2300 and 850 just after today's
     * midnight, each with its calories and distance.
     */
    static String steps() {
        return "\"steps\":[{\"time\":\"" + day2 + " 08:00\",\"steps\":500,\"calories\":20.5,\"distance\":350},"
                + "{\"time\":\"" + day2 + " 08:05\",\"steps\":700,\"calories\":28.5,\"distance\":490},"
                + "{\"time\":\"" + day1 + " 09:00\",\"steps\":1000,\"calories\":41,\"distance\":700},"
                + "{\"time\":\"" + today + " 00:00\",\"steps\":1500,\"calories\":60,\"distance\":1100},"
                + "{\"time\":\"" + today + " 00:05\",\"steps\":2300,\"calories\":92,\"distance\":1650},"
                + "{\"time\":\"" + today + " 00:10\",\"steps\":850,\"calories\":34,\"distance\":600}]";
    }

    /** The night into day1: 2 h light, 2 h deep, 30 min awake, 3 h light. */
    static String sleep() {
        return "\"sleep\":[{\"date\":\"" + day1 + "\",\"stages\":["
                + "{\"start\":\"" + day2 + " 23:00\",\"end\":\"" + day1 + " 01:00\",\"stage\":\"light\"},"
                + "{\"start\":\"" + day1 + " 01:00\",\"end\":\"" + day1 + " 03:00\",\"stage\":\"deep\"},"
                + "{\"start\":\"" + day1 + " 03:00\",\"end\":\"" + day1 + " 03:30\",\"stage\":\"awake\"},"
                + "{\"start\":\"" + day1 + " 03:30\",\"end\":\"" + day1 + " 06:30\",\"stage\":\"light\"}]}]";
    }

    /** 72 bpm on day2, 80 on day1. */
    static String heartRate() {
        return "\"heartRate\":[{\"time\":\"" + day2 + " 10:00\",\"bpm\":72},{\"time\":\"" + day1 + " 10:30\",\"bpm\":80}]";
    }

    /** Blood pressure 118/76, oxygen 97 % and body temperature 36.6 on day1's morning. */
    static String bloodAndTemperature() {
        return "\"bloodPressure\":[{\"time\":\"" + day1 + " 11:00\",\"sbp\":118,\"dbp\":76}],"
                + "\"oxygen\":[{\"time\":\"" + day1 + " 11:05\",\"spo2\":97}],"
                + "\"temperature\":[{\"time\":\"" + day1 + " 11:10\",\"body\":36.6,\"wrist\":33.1}]";
    }

    /** A 30 min run of 3000 steps on day2's evening, the watch's own sport code, in two segments. */
    static String run(int type) {
        return "\"sports\":[{\"start\":\"" + day2 + " 18:00\",\"type\":" + type + ",\"duration\":1800,\"steps\":3000,\"calories\":150.5,"
                + "\"distance\":2500,\"segments\":[{\"offset\":900,\"steps\":1500,\"calories\":75,\"distance\":1250,\"heartRate\":120},"
                + "{\"offset\":1800,\"steps\":1500,\"calories\":75.5,\"distance\":1250,\"heartRate\":130}]}]";
    }

    /** Writes the wristband's JSON to a file and names it in the wristband's data setting; returns the path. */
    public static String useWristband(String json) throws Exception {
        File file = File.createTempFile("wristband", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty(Wristband.DATA_PROPERTY, file.getPath());
        return file.getPath();
    }

    /** A watch another test left connected is unbound the app's way; the last sync counts as long ago. */
    public static void unbindPreviousWatch() {
        BleManager.getInstance().unbindDevice();
        DeviceSyncManager.getInstance().lastSyncTime = 0;
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Stores the watch as binding does and turns Bluetooth on. */
    public static void bind(String mac, String name, String modelCode) {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        DataManager dm = DataManager.getInstance();
        dm.saveDevice(new DeviceInfo2(mac, dm.getUserId(), name, "DorlebexWatch", modelCode, true,
                null, null, "", 0, 0, 0));
        DeviceManager.getInstance().reloadBindedDeviceInfo();
    }

    /** The user as a log-in with the guide done leaves them, so the main screen opens for them. */
    static void logIn(String userId) {
        PrefsHelper.putString(RuntimeEnvironment.getApplication(), PrefKeys.currentUserId, userId);
        User user = AccountManager.createDefaultUserInfo();
        user.setUserId(userId);
        DataManager.getInstance().saveUser(user);
        AccountInfo info = AccountManager.getInstance().getAccount();
        info.setUserId(userId);
        info.setAccountState(4);
        info.setProgress(4);
        AccountManager.getInstance().setAccount(info);
    }

    /** The app's reconnect to the bound watch, which the host's GATT link carries within a few seconds. */
    public static void reconnect() {
        shadowOf(Looper.getMainLooper()).idle();
        BleManager.getInstance().reconnectLastDevice();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(BleManager.getInstance().isAnyConnected());
    }

    /**
     * Starts MainService as the system does (created, then started) and runs the main looper until
     * its reconnect reaches the bound watch.
     */
    public static ServiceController<MainService> connect() throws Exception {
        ServiceController<MainService> service = Robolectric.buildService(MainService.class,
                new Intent(RuntimeEnvironment.getApplication(), MainService.class)).create().startCommand(0, 1);
        for (int i = 0; i < 50 && !BleManager.getInstance().isAnyConnected(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(BleManager.getInstance().isAnyConnected());
        return service;
    }

    /**
     * The main screen of a logged-in user whose bound watch (with a day of steps) is reached by a
     * tap on the connection row, then walked away from: nothing answers the sync, the main screen's
     * timeout ends it after 15 s, and nothing is stored.
     */
    static void syncOutOfReachFromTheMainScreen(String mac, String model, String modelCode) throws Exception {
        useWristband("{\"address\":\"" + mac + "\",\"model\":\"" + model + "\"," + steps() + "}");
        logIn("ann@example.com");
        bind(mac, "H" + model, modelCode);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        main.findViewById(R.id.rlay_connectState).performClick();
        for (int i = 0; i < 50 && !BleManager.getInstance().isAnyConnected(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(BleManager.getInstance().isAnyConnected());
        Wristband.get().inReach = false;

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        assertEquals(0, PrefsHelper.getLong(main, PrefKeys.lastSync, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertTrue(PrefsHelper.getLong(main, PrefKeys.lastSync, 0) > 0);
        assertEquals(View.GONE, main.findViewById(R.id.gv_syncData).getVisibility());
        assertNull(DataManager.getInstance().getDailyStepsByDate(day1));
    }

    /** The connect results the app posts. */
    public static class ConnectResults {
        final List<Boolean> results = new ArrayList<>();

        @Subscribe
        public void onEvent(BluetoothConnection event) {
            if (event.getState() == BleEventType.CONNECT_RESULT) {
                results.add(event.isConnected());
            }
        }
    }
}
