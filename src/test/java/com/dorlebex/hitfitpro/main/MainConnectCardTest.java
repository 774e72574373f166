/*
 * Checks the main screen's connect card under Robolectric against a local app server and a
 * scripted wristband. A tap should sync a connected watch, or open binding when no watch is bound.
 * Class setup starts the server, publishes its URL through a system property and loads wristband
 * data with one step entry of 1234 for today. Each test then resets shared singletons and logs a
 * user in. Tests open the screen with openMain and, when they need it, bind and reach the M1 with
 * connectM1 before tapping, because the card acts on the connection state at the moment of the
 * click.
 */
package com.dorlebex.hitfitpro.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dorlebex.hitfitpro.device.SyncFixture;
import com.dorlebex.hitfitpro.bindingdevice.BindiningDeviceNewActivity;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.device.DeviceSyncManager;
import com.dorlebex.hitfitpro.device3.BleManager;
import com.dorlebex.hitfitpro.device3.DeviceManager;
import com.dorlebex.hitfitpro.login.AccountManager;
import com.dorlebex.hitfitpro.login.model.AccountInfo;
import com.dorlebex.hitfitpro.main.sidepage.personalizedial.PersonalizedDialShowActivity;
import com.dorlebex.hitfitpro.model.DeviceInfo2;
import com.dorlebex.hitfitpro.model.User;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.igetfit.R;

import java.lang.reflect.Field;
import java.time.Duration;

import appserver.AppServer;
import wristband.Wristband;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The main screen's connect card: a sync when the watch is connected, binding when none is bound. */
@RunWith(RobolectricTestRunner.class)
public class MainConnectCardTest {

    /**
     * The same id goes into the prefs, the saved user and the account, so all three name one user.
     */
    private static final String USER = "ann@example.com";
    /**
     * The address is written into both the wristband JSON and the saved DeviceInfo2, so
     * reconnecting to the bound watch reaches the scripted one.
     */
    private static final String MAC = "C0:00:00:00:00:41";
    private static AppServer server;

    @BeforeClass
    public static void startServerAndWristband() throws Exception {
        server = AppServer.start(0);
        // Set once per class, before any test opens the screen, so every test in the class sees
        // the same server URL.
        System.setProperty("hitfit.server.url", server.url());
        // One step entry at 00:05 today with 1234 steps; the sync test waits for the card to show
        // exactly this value, formatted as "1,234".
        String json = "{\"name\":\"HM1-41\",\"address\":\"" + MAC + "\",\"model\":\"M1\","
                + "\"steps\":[{\"time\":\"" + DateUtils.getTodayDate() + " 00:05\",\"steps\":1234,\"calories\":50,\"distance\":900}]}";
        SyncFixture.useWristband(json);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Clears the property named by Wristband.DATA_PROPERTY so the setting does not carry over
        // to later test classes in the same JVM.
        System.clearProperty(Wristband.DATA_PROPERTY);
    }

    @Before
    public void loggedInWithoutWatch() throws Exception {
        // Unbinding first means a test that never calls connectM1, such as
        // tapWithNoWatchBoundOpensBinding, starts with no bound watch even if an earlier test
        // connected the M1.
        BleManager.getInstance().unbindDevice();
        // The sandbox keeps static fields from the previous test's application: drop the
        // database singleton so it opens this test's database.
        Field field = DataManager.class.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
        // nor does a sync another test started count as recent
        Field last = DeviceSyncManager.class.getDeclaredField("lastSyncTime");
        last.setAccessible(true);
        // Zero makes the last sync look long past, so a tap may send a sync request;
        // syncThatGetsNoAnswerEndsAfter15Seconds overrides this with the current time.
        last.setLong(DeviceSyncManager.getInstance(), 0);
        // Runs main-thread work left queued by the previous test before the new user and account
        // are set up.
        shadowOf(Looper.getMainLooper()).idle();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        PrefsHelper.putString(app, PrefKeys.currentUserId, USER);
        User user = AccountManager.createDefaultUserInfo();
        user.setUserId(USER);
        DataManager.getInstance().saveUser(user);
        AccountInfo info = AccountManager.getInstance().getAccount();
        info.setUserId(USER);
        info.setAccountState(4);
        info.setProgress(4);
        // The edited account is written back with setAccount; the state and progress values are
        // kept exactly as they are here.
        AccountManager.getInstance().setAccount(info);
    }

    /**
     * Ten rounds of 300 ms looper time (3 s in all), each followed by 100 ms of real sleep, so the
     * screen's timers due in the first 3 s run and background threads get time to post their
     * results.
     */
    private static MainActivity openMain() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            Thread.sleep(100);
        }
        return main;
    }

    /** The bound M1 is reached; the looper's clock stands still, so its own first sync waits. */
    private static void connectM1() throws InterruptedException {
        DataManager dm = DataManager.getInstance();
        // Saved as bound (the true argument) under the current user's id, with the fixture's MAC
        // and name.
        dm.saveDevice(new DeviceInfo2(MAC, dm.getUserId(), "HM1-41", "DorlebexWatch", "DW_M1_", true,
                null, null, "", 0, 0, 0));
        // DeviceManager must reload after saveDevice, or reconnectLastDevice would not see the
        // newly bound watch.
        DeviceManager.getInstance().reloadBindedDeviceInfo();
        BleManager.getInstance().reconnectLastDevice();
        // Polls for up to 50 × 100 ms of real time; idle() runs posted callbacks without moving
        // the looper clock, which is what keeps the watch's own first sync waiting.
        for (int i = 0; i < 50 && !BleManager.getInstance().isAnyConnected(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(BleManager.getInstance().isAnyConnected());
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void tapWhileConnectedSyncsTheWatchAndShowsItsSteps() throws Exception {
        MainActivity main = openMain();
        connectM1();

        // With the M1 connected, the tap should start a sync rather than open binding.
        main.findViewById(R.id.rlay_connectState).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The progress grid is visible right after the tap, while the looper clock has not moved.
        assertEquals(View.VISIBLE, main.findViewById(R.id.gv_syncData).getVisibility());
        // Waits up to about 5 s of real time for the synced 1234 to reach the card.
        for (int i = 0; i < 50 && !"1,234".equals(text(main, R.id.tv_completeValue)); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("1,234", text(main, R.id.tv_completeValue));
        // A completed sync leaves a positive lastSync time in the prefs.
        assertTrue(PrefsHelper.getLong(main, PrefKeys.lastSync, 0) > 0);
        // 2.3 s of looper time after completion is enough for both progress views to hide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2300));
        assertEquals(View.GONE, main.findViewById(R.id.gv_syncData).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.sync_progress).getVisibility());
    }

    @Test
    public void syncThatGetsNoAnswerEndsAfter15Seconds() throws Exception {
        MainActivity main = openMain();
        connectM1();
        // a sync started a moment ago, so this tap's request is not sent again
        Field last = DeviceSyncManager.class.getDeclaredField("lastSyncTime");
        last.setAccessible(true);
        // With lastSyncTime set to now, the watch never answers this tap, so only the timeout can
        // end the sync.
        last.setLong(DeviceSyncManager.getInstance(), System.currentTimeMillis());
        // Zeroed so the later check shows that lastSync was written by the timeout and not by an
        // earlier sync.
        PrefsHelper.putLong(main, PrefKeys.lastSync, 0);

        main.findViewById(R.id.rlay_connectState).performClick();
        // At 14 s the progress grid is still shown and lastSync is still 0, so the timeout has not
        // fired yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
        assertEquals(View.VISIBLE, main.findViewById(R.id.gv_syncData).getVisibility());
        assertEquals(0, PrefsHelper.getLong(main, PrefKeys.lastSync, 0));

        // Another 3.3 s brings the looper to 17.3 s, past the 15 s in the test's name; by then the
        // grid is gone and lastSync is written even though no data came.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3300));
        assertEquals(View.GONE, main.findViewById(R.id.gv_syncData).getVisibility());
        assertTrue(PrefsHelper.getLong(main, PrefKeys.lastSync, 0) > 0);
    }

    @Test
    public void watchFaceRowOpensTheConnectedM1sFaces() throws Exception {
        MainActivity main = openMain();
        connectM1();

        main.findViewById(R.id.rly_main_drawer_dial).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // getNextStartedActivity returns the intent the row's click started.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PersonalizedDialShowActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void tapWithNoWatchBoundOpensBinding() throws Exception {
        MainActivity main = openMain();

        // No connectM1 here, so after setup's unbind there is no bound watch, and the tap should
        // start binding.
        main.findViewById(R.id.rlay_connectState).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(BindiningDeviceNewActivity.class.getName(), next.getComponent().getClassName());
    }
}
