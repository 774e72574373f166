/*
 * Checks where StartPageAct sends the user. With permissions granted it waits out its timer and
 * starts the screen chosen from the stored account's state and progress; with permissions refused
 * it shows a dialog and starts no further screen. A local AppServer, started once per class and
 * passed to the app through a system property, answers the splash's catalogue request. Before each
 * test the DataManager singleton is dropped, storeAccount writes the user id, a default User and
 * an AccountInfo, and startWithPermissions runs the splash and returns the class name of the next
 * started activity.
 */
package com.dorlebex.hitfitpro.startpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.guidesettings.StepsGoalsSettingsActivity;
import com.dorlebex.hitfitpro.guidesettings.UserHWeightActivity;
import com.dorlebex.hitfitpro.guidesettings.UserInfoSettingActivity;
import com.dorlebex.hitfitpro.login.AccountManager;
import com.dorlebex.hitfitpro.login.LoginAct;
import com.dorlebex.hitfitpro.login.model.AccountInfo;
import com.dorlebex.hitfitpro.main.MainActivity;
import com.dorlebex.hitfitpro.model.User;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.PrefsHelper;

import java.lang.reflect.Field;
import java.time.Duration;

import appserver.AppServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The app's start: the splash, its permissions and the screen AccountManager routes to. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * The same list is granted before the splash starts and passed as refused in the dialog test.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_SMS, Manifest.permission.SEND_SMS,
            Manifest.permission.CAMERA, Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG,
            Manifest.permission.READ_CONTACTS};

    private static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // the splash asks the server for the watch catalogue
        server = AppServer.start(0);
        // Port 0 lets the server take any free port, and its actual URL is what the app is told to
        // use.
        System.setProperty("hitfit.server.url", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void freshSingletons() throws Exception {
        // The sandbox keeps static fields from the previous test's application: drop the
        // database singleton so it opens this test's database.
        Field field = DataManager.class.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Starts the splash with permissions granted, runs its 1.8 s timer, returns the next screen. */
    private static String startWithPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        // With every permission granted up front, the path under test is the splash's timer, not
        // the permission prompt.
        shadowOf(app).grantPermissions(PERMISSIONS);
        Activity splash = Robolectric.buildActivity(StartPageAct.class).setup().get();
        // Running 2000 ms of looper time covers the 1.8 s timer with room to spare.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        // getNextStartedActivity takes the next started activity off the queue, and a null result
        // is returned as null so the caller's assertEquals fails cleanly instead of throwing.
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Stores a logged-in account as parseLoginSuccess and the guide screens store it. */
    private static void storeAccount(int state, int progress) {
        Application app = RuntimeEnvironment.getApplication();
        PrefsHelper.putString(app, PrefKeys.currentUserId, "ann@example.com");
        User user = AccountManager.createDefaultUserInfo();
        user.setUserId("ann@example.com");
        user.setEmail("ann@example.com");
        DataManager.getInstance().saveUser(user);
        // The current account is fetched, changed and set back, so only its user id, state and
        // progress differ from what AccountManager already holds.
        AccountInfo info = AccountManager.getInstance().getAccount();
        info.setUserId("ann@example.com");
        info.setAccountState(state);
        info.setProgress(progress);
        AccountManager.getInstance().setAccount(info);
    }

    @Test
    public void freshInstallShowsSplashThenLogin() {
        assertEquals(LoginAct.class.getName(), startWithPermissions());
    }

    @Test
    public void storedAccountAtProgress4OpensMain() {
        storeAccount(4, 4);
        AccountManager.getInstance().initAccount();
        assertEquals(MainActivity.class.getName(), startWithPermissions());
    }

    @Test
    public void refusedPermissionsShowTheDialog() {
        StartPageAct splash = Robolectric.buildActivity(StartPageAct.class).setup().get();
        int[] refused = new int[PERMISSIONS.length];
        java.util.Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        // The result arrives as if the system prompt had answered request code 1009 with every
        // permission denied.
        splash.onRequestPermissionsResult(1009, PERMISSIONS, refused);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // the system prompt was asked for, and no screen follows the splash
        Application app = RuntimeEnvironment.getApplication();
        // The first started activity is the system permission request, and an empty queue after it
        // means the splash opened nothing further.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app).getNextStartedActivity().getAction());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void routingFollowsAccountStateAndProgress() {
        // Each case overwrites the stored account and runs a new splash, which takes one started
        // activity off the queue. State 4 with progress 1 or 2 opens the profile or the height and
        // weight screen, state 1 with progress 3 opens the steps goal screen, state 3 with
        // progress 0 opens main, and state 0 opens login even at progress 4.
        storeAccount(4, 1);
        assertEquals(UserInfoSettingActivity.class.getName(), startWithPermissions());
        storeAccount(4, 2);
        assertEquals(UserHWeightActivity.class.getName(), startWithPermissions());
        storeAccount(1, 3);
        assertEquals(StepsGoalsSettingsActivity.class.getName(), startWithPermissions());
        storeAccount(3, 0);
        assertEquals(MainActivity.class.getName(), startWithPermissions());
        storeAccount(0, 4);
        assertEquals(LoginAct.class.getName(), startWithPermissions());
        // the temporary user never counts as logged in
        storeAccount(4, 4);
        // Replacing the current user id with the temporary id after a full account is stored still
        // routes to login.
        PrefsHelper.putString(RuntimeEnvironment.getApplication(), PrefKeys.currentUserId, PrefKeys.tempUserId);
        assertEquals(LoginAct.class.getName(), startWithPermissions());
    }
}
