/*
 * Runs the first-use screens end to end under Robolectric. Each test logs in by code or skips
 * log-in, fills nickname, gender, birthday, height and step goal, and then checks the local
 * DataManager and prefs, the server's stored records, and which screen the next log-in opens.
 * walkGuide chains the three screens by passing the intent each one starts into the next
 * buildActivity. The typing, clicking and waiting helpers come from AccountsTest, and so does the
 * server. The server is started once per class, so its accounts persist between tests and each
 * test uses its own address.
 */
package com.dorlebex.hitfitpro.guidesettings;

import static com.dorlebex.hitfitpro.login.AccountsTest.await;
import static com.dorlebex.hitfitpro.login.AccountsTest.awaitCountdown;
import static com.dorlebex.hitfitpro.login.AccountsTest.awaitStarted;
import static com.dorlebex.hitfitpro.login.AccountsTest.click;
import static com.dorlebex.hitfitpro.login.AccountsTest.clickGated;
import static com.dorlebex.hitfitpro.login.AccountsTest.fillCodeForm;
import static com.dorlebex.hitfitpro.login.AccountsTest.idle;
import static com.dorlebex.hitfitpro.login.AccountsTest.openRegisterOrReset;
import static com.dorlebex.hitfitpro.login.AccountsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dorlebex.hitfitpro.TestViews;
import com.dorlebex.hitfitpro.bindingdevice.BindiningDeviceNewActivity;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.login.AccountManager;
import com.dorlebex.hitfitpro.login.AccountsTest;
import com.dorlebex.hitfitpro.login.RegisterOrResetAct;
import com.dorlebex.hitfitpro.login.LoginAct;
import com.dorlebex.hitfitpro.main.MainActivity;
import com.dorlebex.hitfitpro.model.User;
import com.dorlebex.hitfitpro.util.ApiClient;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.igetfit.R;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The first-use guide: profile, height and weight, step goal; saved here and sent to the server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GuideTest {

    /**
     * Reuses AccountsTest's start-up so AccountsTest.server is set; the static helpers read
     * verification codes from that field.
     */
    @BeforeClass
    public static void startServer() {
        AccountsTest.startServer();
    }

    /**
     * Stops whichever server AccountsTest.server holds when the class ends.
     */
    @AfterClass
    public static void stopServer() {
        AccountsTest.stopServer();
    }

    /**
     * Covers a full guide after a code log-in, then two later log-ins (by code and after a reset),
     * which must skip the guide and open the main screen.
     */
    @Test
    public void guideSavesProfileAndGoalThenBindingAndNextLogInGoesToMain() throws Exception {
        logInByCode("guide@example.com");
        walkGuide("Runner");
        // saved here
        User user = DataManager.getInstance().getCurrentUser();
        // The nickname typed on the first guide screen is stored as the user's last name.
        assertEquals("Runner", user.getLastName());
        // walkGuide taps the female option, and the stored gender for that choice reads false.
        assertFalse(user.getGender());
        assertEquals(171f, user.getHeight(), 0.01);
        assertEquals(9000, DataManager.getInstance().getCurrentGoal().getDayStep());
        // The pref defaults to true when absent, so this passes only if the guide wrote false.
        assertFalse(PrefsHelper.getBoolean(RuntimeEnvironment.getApplication(), PrefKeys.firstUse, true));
        // sent to the server: the server's profile and sport info carry them
        JSONObject profile = new JSONObject(ask(h -> ApiClient.getHttpUtil().getUserInfo(h, 1)));
        assertEquals("Runner", profile.getString("Last_name"));
        assertEquals("0", profile.getString("Gender"));
        assertEquals("1990-01-02", profile.getString("Birth"));
        // The server may report the height with a trailing decimal part; the pattern strips a dot
        // and any zeros at the end, so "171.0" becomes "171" and "171" stays as it is.
        assertEquals("171", profile.getString("Height").replaceAll("\\.0*$", ""));
        assertEquals("4", profile.getString("Progress"));
        JSONObject sport = new JSONObject(ask(h -> ApiClient.getHttpUtil().getSportInfo(h, 2)));
        assertEquals("9000", sport.getString("Step_target"));
        // progress 4: the next log-in fetches the sport info and opens the main screen
        LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
        type(login, R.id.et_login_email, "guide@example.com");
        click(login, R.id.btn_quick_login_obtain);
        awaitCountdown(login, R.id.btn_quick_login_obtain);
        type(login, R.id.et_login_password, AccountsTest.server.verificationCode("guide@example.com"));
        clickGated(login, R.id.btn_login_hitfit);
        awaitStarted(MainActivity.class);
        // so does the log-in that follows a password reset
        RegisterOrResetAct reset = openRegisterOrReset(RegisterOrResetAct.FROM_LOGIN_TO_RESET);
        fillCodeForm(reset, "guide@example.com", "a-password");
        clickGated(reset, R.id.btn_register_or_reset_confirm);
        awaitStarted(MainActivity.class);
    }

    /**
     * A skipped log-in runs the same guide under a temporary user, and its progress is kept in its
     * own pref.
     */
    @Test
    public void temporaryUsersGuideEndsAtBindingAndTheNextSkipGoesToMain() {
        LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
        click(login, R.id.tv_login_skip);
        awaitStarted(UserInfoSettingActivity.class);
        walkGuide("Guest");
        assertEquals(PrefKeys.tempUserId, DataManager.getInstance().getCurrentUser().getUserId());
        // The default of 0 means this passes only if finishing the guide stored progress 1 for the
        // temporary user.
        assertEquals(1, PrefsHelper.getInt(RuntimeEnvironment.getApplication(), PrefKeys.tempUserIdProgress, 0));
        // The second skip must jump straight to the main screen because that progress is now set.
        login = Robolectric.buildActivity(LoginAct.class).setup().get();
        click(login, R.id.tv_login_skip);
        awaitStarted(MainActivity.class);
    }

    /**
     * Checks that a whitespace-only nickname is refused, and that routing by account state reopens
     * the first unfinished step after each confirm.
     */
    @Test
    public void guideStepsRefuseBlankNicknameAndRestartWhereLeft() {
        logInByCode("resume@example.com");
        UserInfoSettingActivity info = Robolectric.buildActivity(UserInfoSettingActivity.class).setup().get();
        // Two spaces count as blank, so confirm shows the no-nickname toast and opens nothing.
        type(info, R.id.edt_user_info_nickname, "  ");
        click(info, R.id.rly_confirm);
        assertEquals(info.getString(R.string.introID_msgNoNickname), ShadowToast.getTextOfLatestToast());
        type(info, R.id.edt_user_info_nickname, "Halfway");
        click(info, R.id.rly_confirm);
        awaitStarted(UserHWeightActivity.class);
        // the app starts again: the splash's routing resumes at the step not yet done
        AccountManager.getInstance().navigateByState();
        awaitStarted(UserHWeightActivity.class);
        // Built without the previous intent; confirming the default height is enough to mark that
        // step done.
        UserHWeightActivity hw = Robolectric.buildActivity(UserHWeightActivity.class).setup().get();
        click(hw, R.id.rly_confirm);
        awaitStarted(StepsGoalsSettingsActivity.class);
        AccountManager.getInstance().navigateByState();
        awaitStarted(StepsGoalsSettingsActivity.class);
    }

    // ------------------------------------------------------------------ the user's steps

    private static void logInByCode(String email) {
        // A first log-in for an unknown address creates the account, and with the guide not yet
        // done it opens the profile screen.
        LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
        type(login, R.id.et_login_email, email);
        click(login, R.id.btn_quick_login_obtain);
        awaitCountdown(login, R.id.btn_quick_login_obtain);
        type(login, R.id.et_login_password, AccountsTest.server.verificationCode(email));
        clickGated(login, R.id.btn_login_hitfit);
        awaitStarted(UserInfoSettingActivity.class);
    }

    /** Nickname, female, born a day later (2 Jan 1990), 1 cm taller, goal one row on (9000), confirm each. */
    private static void walkGuide(String nickname) {
        // Each screen is built by the test, because Robolectric only records the start request and
        // never launches the activity.
        UserInfoSettingActivity info = Robolectric.buildActivity(UserInfoSettingActivity.class).setup().get();
        type(info, R.id.edt_user_info_nickname, nickname);
        click(info, R.id.rlay_user_info_gender_female);
        click(info, R.id.rlay_user_info_birthday);
        // The birthday dialog is the most recent one, opened by the click just before.
        android.app.Dialog birthday = ShadowDialog.getLatestDialog();
        // One row down on the day wheel turns the preset 1 January into 2 January.
        tapBelowMiddle(birthday.findViewById(R.id.picker_day));
        birthday.findViewById(R.id.btn_confirm).performClick();
        // Runs the work the dialog's confirm posts, so the profile screen's label shows the new
        // date before it is read.
        idle();
        // The label shows day, then month, then year.
        assertEquals("02/01/1990", ((android.widget.TextView) info.findViewById(R.id.tv_user_info_birthday)).getText().toString());
        click(info, R.id.rly_confirm);
        // The returned intent is handed to the next screen, so anything the profile screen put
        // into it reaches the height screen.
        Intent next = awaitStarted(UserHWeightActivity.class);

        UserHWeightActivity hw = Robolectric.buildActivity(UserHWeightActivity.class, next).setup().get();
        click(hw, R.id.rlay_user_height);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // One row down on the metric height wheel gives 171, one above the preset height.
        tapBelowMiddle(dialog.findViewById(R.id.picker_viewHeightMetric));
        dialog.findViewById(R.id.btn_confirm).performClick();
        idle();
        assertEquals("171", ((android.widget.TextView) hw.findViewById(R.id.tv_user_height)).getText().toString());
        click(hw, R.id.rly_confirm);
        next = awaitStarted(StepsGoalsSettingsActivity.class);

        StepsGoalsSettingsActivity goals = Robolectric.buildActivity(StepsGoalsSettingsActivity.class, next).setup().get();
        tapBelowMiddle(goals.findViewById(R.id.picker_step_goal));
        // The goal one row on shows as 9,000, with a grouping comma, as soon as the wheel settles.
        assertEquals("9,000", ((android.widget.TextView) goals.findViewById(R.id.current_steps)).getText().toString());
        click(goals, R.id.iv_steps_target_confirm);
        // Confirming the goal ends the guide on the device binding screen.
        awaitStarted(BindiningDeviceNewActivity.class);
    }

    /**
     * A tap on the lower row of a wheel picker moves it one row on; the wheel settles as the screen
     * draws its frames (drawn here, as Robolectric draws none).
     */
    private static void tapBelowMiddle(View picker) {
        long t = SystemClock.uptimeMillis();
        // The tap lands at mid-width and five sixths of the height, that is below the centre row,
        // which the wheel treats as a request to move one row.
        float x = picker.getWidth() / 2f, y = picker.getHeight() * 5 / 6f;
        // Down and up at the same point 50 ms apart make a tap rather than a drag or fling.
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Forty drawn frames give the wheel's scroll animation time to finish and report its new
        // value.
        TestViews.drawFrames(picker.getRootView(), 40);
    }

    /**
     * Lets a lambda pass the reply handler to whichever ApiClient method a test calls.
     */
    interface Call {
        void send(Handler handler);
    }

    /** Sends one of the app's own requests on a network thread and returns the data it replies. */
    private static String ask(Call call) {
        // A one-element array, because the anonymous handler cannot assign a local variable.
        Message[] reply = new Message[1];
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The message is copied because the looper recycles the original once
                // handleMessage returns.
                reply[0] = Message.obtain(msg);
            }
        };
        // The request runs on its own thread while await pumps the main looper, so the reply
        // message can be delivered there.
        new Thread(() -> call.send(handler)).start();
        await(() -> reply[0] != null);
        // arg1 of 0 is taken as a successful reply; obj then holds the response text that is
        // parsed as JSON.
        assertEquals(0, reply[0].arg1);
        return (String) reply[0].obj;
    }
}
