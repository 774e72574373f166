/*
 * Tests Google and Facebook sign-in, then the binding screens that link the third-party id to a
 * new or existing account, plus a server-side token refusal. A sign-in is simulated by taking the
 * activity request the log-in screen starts for a result and feeding back a result built for a
 * chosen user id and e-mail. The e-mail decides the binding path: a new address goes to the
 * quick-bind-new screen, a registered one to quick-bind-old, and none to the full bind-new form.
 * Once an id is bound, signing in again with it logs straight in. The server is shared with
 * AccountsTest and may be restarted during a test.
 */
package com.dorlebex.hitfitpro.login;

import static com.dorlebex.hitfitpro.login.AccountsTest.awaitCountdown;
import static com.dorlebex.hitfitpro.login.AccountsTest.awaitStarted;
import static com.dorlebex.hitfitpro.login.AccountsTest.awaitToast;
import static com.dorlebex.hitfitpro.login.AccountsTest.click;
import static com.dorlebex.hitfitpro.login.AccountsTest.clickGated;
import static com.dorlebex.hitfitpro.login.AccountsTest.fillCodeForm;
import static com.dorlebex.hitfitpro.login.AccountsTest.openLogin;
import static com.dorlebex.hitfitpro.login.AccountsTest.register;
import static com.dorlebex.hitfitpro.login.AccountsTest.type;
import static com.dorlebex.hitfitpro.login.AccountsTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.guidesettings.StepsGoalsSettingsActivity;
import com.dorlebex.hitfitpro.guidesettings.UserInfoSettingActivity;
import com.dorlebex.hitfitpro.main.LoginTipActivity;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.igetfit.R;
import com.facebook.login.FacebookLoginStandIn;
import com.google.android.gms.auth.api.signin.GoogleSignInStandIn;

import appserver.AppServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Google and Facebook sign-in, then binding the third-party account to a new or existing account. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyTest {

    /**
     * Uses AccountsTest's server, so register and the code helpers read from the same field.
     */
    @BeforeClass
    public static void startServer() {
        AccountsTest.startServer();
    }

    /**
     * Stops the current AccountsTest.server, which may be the one restarted by the token test.
     */
    @AfterClass
    public static void stopServer() {
        AccountsTest.stopServer();
    }

    @Test
    public void googleSignInCreatesAndBindsNewAccountThenLogsStraightIn() {
        LoginAct login = openLogin();
        // The e-mail is unknown to the server, so the quick-bind-new screen follows.
        signInWithGoogle(login, "g-1", "gnew@example.com");
        Intent quick = awaitStarted(QuickBindNewAct.class);
        // The third-party address is passed to the binding screen under the extra name thirdMail.
        assertEquals("gnew@example.com", quick.getStringExtra("thirdMail"));
        QuickBindNewAct bind = Robolectric.buildActivity(QuickBindNewAct.class, quick).setup().get();
        click(bind, R.id.tv_quick_bind_new_agree);
        awaitStarted(UserInfoSettingActivity.class);
        assertEquals("gnew@example.com", DataManager.getInstance().getUserId());
        assertTrue(AccountManager.getInstance().getAccount().isGoogleBindState());
        // signed in with Google again: the bound account logs in, no binding screen
        login = openLogin();
        // The same Google id again: the binding is found and the account logs in without any
        // binding screen.
        signInWithGoogle(login, "g-1", "gnew@example.com");
        awaitStarted(UserInfoSettingActivity.class);
        assertEquals(4, AccountManager.getInstance().getAccount().getAccountState());
    }

    @Test
    public void facebookSignInBindsExistingAccountOfItsEmail() {
        register("fbold@example.com", "pass-fb");
        LoginAct login = openLogin();
        // Facebook reports an address that is already registered, so the quick-bind-old screen
        // follows.
        signInWithFacebook(login, "fb-1", "fbold@example.com");
        Intent quick = awaitStarted(QuickBindOldAct.class);
        QuickBindOldAct bind = Robolectric.buildActivity(QuickBindOldAct.class, quick).setup().get();
        click(bind, R.id.tv_quick_bind_old_agree);
        awaitStarted(UserInfoSettingActivity.class);
        assertEquals("fbold@example.com", DataManager.getInstance().getUserId());
    }

    @Test
    public void signInWithoutEmailBindsNewAccountGivenOnBindNew() {
        LoginAct login = openLogin();
        // With no e-mail from Facebook, the full bind-new form opens instead of a quick-bind
        // screen.
        signInWithFacebook(login, "fb-2", null);
        awaitStarted(BindNewAct.class);
        // Built without an intent; the form asks for an address, a code and a password itself.
        BindNewAct bind = Robolectric.buildActivity(BindNewAct.class).setup().get();
        type(bind, R.id.et_bind_new_email, "fbnew@example.com");
        click(bind, R.id.btn_bind_new_get_verify);
        awaitCountdown(bind, R.id.btn_bind_new_get_verify);
        type(bind, R.id.et_bind_new_verify, AccountsTest.server.verificationCode("fbnew@example.com"));
        type(bind, R.id.et_bind_new_password, "pass-new");
        clickGated(bind, R.id.btn_bind_new_confirm);
        awaitStarted(UserInfoSettingActivity.class);
        assertTrue(AccountManager.getInstance().getAccount().isFacebookBindState());
        // the binding holds: the next Facebook sign-in logs this account in
        login = openLogin();
        // The same Facebook id with no e-mail now resolves to the bound account.
        signInWithFacebook(login, "fb-2", null);
        awaitStarted(UserInfoSettingActivity.class);
        assertEquals("fbnew@example.com", DataManager.getInstance().getUserId());
    }

    @Test
    public void signInBindsExistingAccountAfterResettingItsPasswordFromBindOld() {
        register("gold@example.com", "forgotten");
        LoginAct login = openLogin();
        // The id is not yet bound and carries no e-mail, so the bind-new form opens first.
        signInWithGoogle(login, "g-2", null);
        awaitStarted(BindNewAct.class);
        BindNewAct bindNew = Robolectric.buildActivity(BindNewAct.class).setup().get();
        // Its link leads to binding an existing account instead.
        click(bindNew, R.id.tv_bind_new_old_account);
        awaitStarted(BindOldAct.class);
        BindOldAct bindOld = Robolectric.buildActivity(BindOldAct.class).setup().get();
        type(bindOld, R.id.et_bind_old_email, "gold@example.com");
        type(bindOld, R.id.et_bind_old_password, "guess");
        clickGated(bindOld, R.id.btn_bind_old_confirm);
        // A wrong password for an existing account is refused with the same mismatch message the
        // log-in screen uses.
        awaitToast(bindOld.getString(R.string.login_errorMatch));
        click(bindOld, R.id.tv_bind_old_reset_password);
        Intent resetIntent = awaitStarted(RegisterOrResetAct.class);
        // The reset form is opened with the bind mark, so after confirming it returns to the
        // bind-old screen rather than logging in.
        assertEquals(RegisterOrResetAct.FROM_BIND_TO_RESET, resetIntent.getIntExtra(RegisterOrResetAct.DESTINATION_MARK, -1));
        RegisterOrResetAct reset = Robolectric.buildActivity(RegisterOrResetAct.class, resetIntent).setup().get();
        fillCodeForm(reset, "gold@example.com", "remembered");
        clickGated(reset, R.id.btn_register_or_reset_confirm);
        Intent back = awaitStarted(BindOldAct.class);
        // Built from the returned intent, which carries the new credentials into the form.
        bindOld = Robolectric.buildActivity(BindOldAct.class, back).setup().get();
        clickGated(bindOld, R.id.btn_bind_old_confirm); // the new credentials are filled in
        awaitStarted(UserInfoSettingActivity.class);
        assertTrue(AccountManager.getInstance().getAccount().isGoogleBindState());
    }

    @Test
    public void signInsLeftWithoutSigningInShowTheAppsMessages() {
        LoginAct login = openLogin();
        click(login, R.id.iv_login_google);
        // The sign-in request is taken from the record and answered as cancelled, with no data.
        Intent google = shadowOf(login).getNextStartedActivityForResult().intent;
        shadowOf(login).receiveResult(google, Activity.RESULT_CANCELED, null);
        // A cancelled Google result is shown as a failure with a tab and the text "null result"
        // after the message.
        awaitToast("Google " + login.getString(R.string.login_loginFailed) + "\tnull result");
        click(login, R.id.btn_iv_facebook);
        Intent facebook = shadowOf(login).getNextStartedActivityForResult().intent;
        shadowOf(login).receiveResult(facebook, Activity.RESULT_CANCELED, null);
        // A cancelled Facebook result shows the cancelled message instead.
        awaitToast("Facebook " + login.getString(R.string.login_loginCancelled));
    }

    @Test
    public void tokenRefusedByServerShowsReLogInPromptOnceWhichLeadsToLogin() {
        register("tip@example.com", "pass-t");
        // After registering, the app holds a token that the current server accepts.
        StepsGoalsSettingsActivity goals = Robolectric.buildActivity(StepsGoalsSettingsActivity.class).setup().get();
        // the server restarts and has forgotten every log-in
        int port = Integer.parseInt(AccountsTest.server.url().replaceAll(".*:", ""));
        AccountsTest.server.stop();
        // Restarted on the same port so the app's URL still reaches it; the field is replaced so
        // stopServer closes the new instance.
        AccountsTest.server = AppServer.start(port);
        // The confirm sends a request with the old token, which the restarted server refuses.
        click(goals, R.id.iv_steps_target_confirm);
        Intent tip = awaitStarted(LoginTipActivity.class);
        LoginTipActivity screen = Robolectric.buildActivity(LoginTipActivity.class, tip).setup().get();
        // Called a second time, it must start nothing, as the null check below shows.
        AccountManager.showLoginTipIfNeeded();
        idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()); // shown once
        click(screen, R.id.tv_login_tip_login);
        awaitStarted(LoginAct.class);
        // Following the tip signs the user out, so the temporary user id is current again.
        assertEquals(PrefKeys.tempUserId, DataManager.getInstance().getUserId()); // signed out
    }

    // ------------------------------------------------------------------ the sign-in screens

    /** Taps Google's button; the sign-in screen (a stand-in) signs the user in and returns. */
    static void signInWithGoogle(LoginAct login, String userId, String email) {
        click(login, R.id.iv_login_google);
        // The Google button starts a sign-in activity for a result, which is taken from
        // Robolectric's record instead of being launched.
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        // The result data is built from the request's own intent with the chosen id and e-mail,
        // and is delivered as a successful result.
        shadowOf(login).receiveResult(started.intent, Activity.RESULT_OK,
                GoogleSignInStandIn.signIn(started.intent, userId, email));
    }

    /** Taps Facebook's button; the log-in screen (a stand-in) logs the user in and returns. */
    static void signInWithFacebook(LoginAct login, String userId, String email) {
        click(login, R.id.btn_iv_facebook);
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        // Checks that the request went out under the request code the Facebook result builder
        // expects.
        assertEquals(FacebookLoginStandIn.REQUEST_CODE, started.requestCode);
        shadowOf(login).receiveResult(started.intent, Activity.RESULT_OK,
                FacebookLoginStandIn.signIn(started.intent, userId, email));
    }
}
