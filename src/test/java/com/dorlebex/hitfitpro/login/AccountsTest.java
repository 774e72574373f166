/*
 * Tests the account screens against a local app server, and also provides the static helpers the
 * other test classes import. type and click act on views and then drain the main looper, so work
 * posted by listeners runs at once. await alternates between advancing the looper clock and
 * sleeping for real, which lets the app's network threads finish and their results reach the UI.
 * clickGated spaces out taps on debounced buttons across all tests in the JVM. awaitStarted
 * consumes the record of started activities, so each expected screen is taken from that queue
 * once.
 */
package com.dorlebex.hitfitpro.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.guidesettings.UserInfoSettingActivity;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.igetfit.R;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import appserver.AppServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Accounts against the app server stand-in: register, reset, log in by password and by code, skip. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

    /**
     * Public and mutable: other classes read verification codes from it, and ThirdPartyTest
     * replaces it with a restarted server.
     */
    public static AppServer server;
    /**
     * Wall-clock time of the last gated tap. It is static, so the spacing holds across tests and
     * classes; it starts at 0, so the first gated tap never waits.
     */
    private static long lastGatedClick;

    @BeforeClass
    public static void startServer() {
        server = AppServer.start(0);
        // Sets the system property hitfit.server.url to this server's URL before any screen is
        // built.
        System.setProperty("hitfit.server.url", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void registerWithCodeAndPasswordLogsInAndOpensGuide() {
        // Registering both logs in and opens the guide. The account's user id is the address, and
        // a log-in token must be present.
        register("reg@example.com", "secret1");
        assertEquals("reg@example.com", AccountManager.getInstance().getAccount().getUserId());
        assertNotNull(AccountManager.getInstance().getAccount().getLoginToken());
    }

    @Test
    public void resetForgottenPassword() {
        register("reset@example.com", "old-pass");
        // The reset form is reached from the log-in screen in e-mail mode and carries the reset
        // mark.
        RegisterOrResetAct act = openRegisterOrReset(RegisterOrResetAct.FROM_LOGIN_TO_RESET);
        fillCodeForm(act, "reset@example.com", "new-pass");
        clickGated(act, R.id.btn_register_or_reset_confirm);
        // reset → log in with the new password → user info → guide step by progress (1)
        awaitStarted(UserInfoSettingActivity.class);
        // After the reset, the old password must be refused with the mismatch message.
        LoginAct login = openLogin();
        click(login, R.id.tv_login_register);
        logIn(login, "reset@example.com", "old-pass");
        awaitToast(login.getString(R.string.login_errorMatch));
    }

    @Test
    public void logInByPassword() {
        register("pw@example.com", "secret2");
        LoginAct login = openLogin();
        click(login, R.id.tv_login_register); // e-mail + password mode
        logIn(login, "pw@example.com", "secret2");
        awaitStarted(UserInfoSettingActivity.class);
        assertEquals("pw@example.com", DataManager.getInstance().getUserId());
        // The account state read back after a password log-in is 4.
        assertEquals(4, AccountManager.getInstance().getAccount().getAccountState());
    }

    @Test
    public void logInByCode() {
        LoginAct login = openLogin(); // code mode is the default
        type(login, R.id.et_login_email, "code@example.com");
        click(login, R.id.btn_quick_login_obtain);
        awaitCountdown(login, R.id.btn_quick_login_obtain);
        // In code mode the password field holds the mailed code.
        logIn(login, "code@example.com", server.verificationCode("code@example.com"));
        awaitStarted(UserInfoSettingActivity.class);
        assertEquals("code@example.com", DataManager.getInstance().getUserId());
    }

    @Test
    public void logInWithTheServerOutOfReachSaysSo() {
        LoginAct login = openLogin();
        click(login, R.id.tv_login_register); // e-mail + password mode
        // The client's base URL is swapped for a local port with nothing listening, so the request
        // fails to connect.
        String url = com.dorlebex.hitfitpro.util.ApiClient.URL;
        com.dorlebex.hitfitpro.util.ApiClient.URL = "http://127.0.0.1:1/api";
        try {
            logIn(login, "far@example.com", "secret3");
            awaitToast(login.getString(R.string.commonUI_error));
        } finally {
            // Restored in finally, so later tests reach the server even if this one fails.
            com.dorlebex.hitfitpro.util.ApiClient.URL = url;
        }
    }

    @Test
    public void skipLogInMakesTemporaryUserAndOpensGuide() {
        LoginAct login = openLogin();
        click(login, R.id.tv_login_skip);
        awaitStarted(UserInfoSettingActivity.class);
        // A skipped log-in makes the fixed temporary user id the current user.
        assertEquals(PrefKeys.tempUserId, DataManager.getInstance().getCurrentUser().getUserId());
    }

    @Test
    public void logInRefusalsShowTheAppsMessages() {
        register("known@example.com", "right-pass");
        LoginAct login = openLogin();
        // code mode: no address, a refused address, a malformed one, log-in before a code, a wrong code
        click(login, R.id.btn_quick_login_obtain);
        awaitToast(login.getString(R.string.login_email_verification_error));
        // An address on a mail domain the app refuses gets its own message.
        type(login, R.id.et_login_email, "me@bigpond.com");
        click(login, R.id.btn_quick_login_obtain);
        awaitToast(login.getString(R.string.login_notSupportMail));
        type(login, R.id.et_login_email, "not-an-address");
        click(login, R.id.btn_quick_login_obtain);
        awaitToast(login.getString(R.string.login_fillEmail));
        // A log-in attempt before any code was requested for this address is refused before
        // anything is checked.
        logIn(login, "known@example.com", "0000");
        awaitToast(login.getString(R.string.login_verifyCodeFirst));
        click(login, R.id.btn_quick_login_obtain);
        awaitCountdown(login, R.id.btn_quick_login_obtain);
        logIn(login, "known@example.com", wrongCode("known@example.com"));
        // This wrong-code message is compared as literal text rather than as a string resource.
        awaitToast("Please enter the correct verification code");
        // e-mail mode: empty field, malformed address, wrong password, unknown address
        click(login, R.id.tv_login_register);
        // An empty password is reported as a blank field.
        logIn(login, "known@example.com", "");
        awaitToast(login.getString(R.string.login_fillBlank));
        logIn(login, "known.example.com", "right-pass");
        awaitToast(login.getString(R.string.login_incorrectFormat));
        logIn(login, "known@example.com", "wrong-pass");
        awaitToast(login.getString(R.string.login_errorMatch));
        logIn(login, "nobody@example.com", "right-pass");
        awaitToast(login.getString(R.string.resetPwd_emailNotRegistred));
    }

    @Test
    public void registerAndResetRefusalsShowTheAppsMessages() {
        // Registers the address first, so the "already registered" refusal can be triggered.
        register("taken@example.com", "pass-1");
        RegisterOrResetAct reg = openRegisterOrReset(RegisterOrResetAct.FROM_LOGIN_TO_REGISTER);
        click(reg, R.id.btn_get_verify);
        awaitToast(reg.getString(R.string.register_enterEmailFirst));
        type(reg, R.id.et_login_email, "x@bigpond.com");
        click(reg, R.id.btn_get_verify);
        awaitToast(reg.getString(R.string.register_notSupportMail));
        type(reg, R.id.et_login_email, "taken@example.com");
        click(reg, R.id.btn_get_verify);
        awaitToast(reg.getString(R.string.resetPwd_emailRegistred));
        // Confirming with the code boxes and password still empty gives the fill-in-the-blanks
        // message.
        clickGated(reg, R.id.btn_register_or_reset_confirm);
        awaitToast(reg.getString(R.string.bindCenter_fillBlank));
        // a wrong code
        type(reg, R.id.et_login_email, "fresh@example.com");
        click(reg, R.id.btn_get_verify);
        awaitCountdown(reg, R.id.btn_get_verify);
        typeCode(reg, wrongCode("fresh@example.com"));
        type(reg, R.id.et_login_password, "pass-2");
        clickGated(reg, R.id.btn_register_or_reset_confirm);
        awaitToast(reg.getString(R.string.register_registerFailed));

        RegisterOrResetAct reset = openRegisterOrReset(RegisterOrResetAct.FROM_LOGIN_TO_RESET);
        type(reset, R.id.et_login_email, "unknown@example.com");
        click(reset, R.id.btn_get_verify);
        awaitToast(reset.getString(R.string.resetPwd_emailNotRegistred));
        // Resetting to the same password the account already has is refused.
        fillCodeForm(reset, "taken@example.com", "pass-1");
        clickGated(reset, R.id.btn_register_or_reset_confirm);
        awaitToast(reset.getString(R.string.resetPwd_samePass));
        // Only the code boxes are overwritten here, so the address stays filled in from the form
        // above.
        typeCode(reset, wrongCode("taken@example.com"));
        type(reset, R.id.et_login_password, "pass-3");
        clickGated(reset, R.id.btn_register_or_reset_confirm);
        awaitToast(reset.getString(R.string.resetPwd_tipCodeInvalid));
    }

    // ------------------------------------------------------------------ the user's steps

    @Test
    public void backKeyOnRegisterOpensOneLogInScreen() {
        // Checks that one back press from the register screen starts exactly one log-in screen and
        // finishes itself.
        RegisterOrResetAct act = openRegisterOrReset(RegisterOrResetAct.FROM_LOGIN_TO_REGISTER);
        org.robolectric.shadows.ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Empties the record of started activities, so the count below sees only starts caused by
        // the back press.
        while (app.getNextStartedActivity() != null) {
        }
        // Down and up together form one complete press of the back key.
        act.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        act.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        idle();
        int logIns = 0;
        Intent next;
        while ((next = app.getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(LoginAct.class.getName())) {
                logIns++;
            }
        }
        assertEquals(1, logIns);
        assertTrue(act.isFinishing());
    }

    /** Registers through RegisterOrResetAct (mark 0) and waits for the guide it opens. */
    public static void register(String email, String password) {
        // The register mark opens the form in code mode; confirming it logs in and opens the
        // profile screen.
        RegisterOrResetAct act = openRegisterOrReset(RegisterOrResetAct.FROM_LOGIN_TO_REGISTER);
        fillCodeForm(act, email, password);
        clickGated(act, R.id.btn_register_or_reset_confirm);
        awaitStarted(UserInfoSettingActivity.class);
    }

    /** From the log-in screen: its lower link reads "registration" in code mode, "forgot password" in e-mail mode. */
    public static RegisterOrResetAct openRegisterOrReset(int mark) {
        LoginAct login = openLogin();
        // The reset link only exists in e-mail mode, so that mode is switched on first; in code
        // mode the same view reads as registration.
        if (mark == RegisterOrResetAct.FROM_LOGIN_TO_RESET) {
            click(login, R.id.tv_login_register);
        }
        click(login, R.id.tv_login_forgot_password);
        Intent intent = awaitStarted(RegisterOrResetAct.class);
        // A default of -1 makes the check fail if the extra is missing.
        assertEquals(mark, intent.getIntExtra(RegisterOrResetAct.DESTINATION_MARK, -1));
        // Built from the recorded intent, so the screen reads its mode from the mark.
        return Robolectric.buildActivity(RegisterOrResetAct.class, intent).setup().get();
    }

    public static LoginAct openLogin() {
        return Robolectric.buildActivity(LoginAct.class).setup().get();
    }

    /** Types the address, asks for a code, types the code the "mail" brought and the password. */
    public static void fillCodeForm(Activity act, String email, String password) {
        type(act, R.id.et_login_email, email);
        click(act, R.id.btn_get_verify);
        // The countdown starting shows that the code request has completed, so the server has a
        // code to hand out.
        awaitCountdown(act, R.id.btn_get_verify);
        // The code is read straight from the server, as a user would read it from the mail.
        typeCode(act, server.verificationCode(email));
        type(act, R.id.et_login_password, password);
    }

    public static String wrongCode(String email) {
        // Always gives a code different from the one sent: if the server's code is 1234 this
        // returns 4321, and otherwise it returns 1234.
        return "1234".equals(server.verificationCode(email)) ? "4321" : "1234";
    }

    public static void typeCode(Activity act, String code) {
        int[] boxes = {R.id.et_register_or_reset_verify_1, R.id.et_register_or_reset_verify_2,
                R.id.et_register_or_reset_verify_3, R.id.et_register_or_reset_verify_4};
        // Puts one character in each of the four boxes, so the code must be at least four
        // characters long or substring throws.
        for (int i = 0; i < 4; i++) {
            type(act, boxes[i], code.substring(i, i + 1));
        }
    }

    public static void logIn(LoginAct login, String email, String passwordOrCode) {
        type(login, R.id.et_login_email, email);
        type(login, R.id.et_login_password, passwordOrCode);
        clickGated(login, R.id.btn_login_hitfit);
    }

    public static void type(Activity act, int id, String text) {
        ((EditText) act.findViewById(id)).setText(text);
        // Draining the looper runs any work the text change posted before the next step.
        idle();
    }

    public static void click(Activity act, int id) {
        // Clears earlier toasts, so awaitToast can only match one raised after this click.
        ShadowToast.reset();
        // performClick returns true only when a click listener is set, so a wrong id or an unwired
        // view fails here.
        assertTrue(act.findViewById(id).performClick());
        idle();
    }

    /** The confirm and log-in buttons refuse a second tap within a second: tap as a user would. */
    public static void clickGated(Activity act, int id) {
        // Waits 1100 ms after the last gated tap, which is 100 ms beyond the one-second gate. For
        // example, a last tap at 10,000 and a current time of 10,400 gives a 700 ms sleep.
        long wait = lastGatedClick + 1100 - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        click(act, id);
        // Stamped after the click has run, so the next gap is measured from when this tap
        // finished.
        lastGatedClick = System.currentTimeMillis();
    }

    // ------------------------------------------------------------------ waiting

    public static void idle() {
        // Runs only the tasks that are due now; anything delayed needs await.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (and its timers) until the condition holds, at most 5 s. */
    public static void await(BooleanSupplier condition) {
        // 250 rounds of about 20 ms each give the 5 s limit.
        for (int i = 0; i < 250; i++) { // at most 5 s of waiting on the network threads
            // Moves the looper's clock on by 20 ms, so delayed tasks such as countdown ticks also
            // run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // A real sleep, since the network threads run on wall-clock time, not on the
                // looper's clock.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    /** A code was sent: the button counts down. */
    public static void awaitCountdown(Activity act, int button) {
        // The button's label ends in " s" only while it counts down after a code has been sent.
        await(() -> ((android.widget.Button) act.findViewById(button)).getText().toString().endsWith(" s"));
    }

    public static void awaitToast(String text) {
        // Matches only the most recent toast, so an earlier one that is later replaced does not
        // count.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits until the app starts the given screen (from any context) and returns its intent. */
    public static Intent awaitStarted(Class<? extends Activity> screen) {
        Intent[] found = new Intent[1];
        await(() -> {
            Intent next;
            // Non-matching starts are discarded as the queue is read; starts after the first match
            // stay queued for the next call.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        // Set by the condition just before it returned true, so it is not null here.
        return found[0];
    }
}
