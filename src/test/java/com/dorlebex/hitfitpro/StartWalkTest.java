package com.dorlebex.hitfitpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlebex.hitfitpro.bindingdevice.BindiningDeviceNewActivity;
import com.dorlebex.hitfitpro.guidesettings.StepsGoalsSettingsActivity;
import com.dorlebex.hitfitpro.guidesettings.UserHWeightActivity;
import com.dorlebex.hitfitpro.guidesettings.UserInfoSettingActivity;
import com.dorlebex.hitfitpro.login.LoginAct;
import com.dorlebex.hitfitpro.main.MainActivity;
import com.dorlebex.hitfitpro.main.sidepage.FAQActivity;
import com.dorlebex.hitfitpro.main.sleep.SleepActivity;
import com.dorlebex.hitfitpro.startpage.StartPageAct;
import com.dorlebex.igetfit.R;

import java.time.Duration;

import appserver.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The way in from the start on a 360 x 740 dp phone, by touch alone: log-in skipped, the guide
 * with its birthday dialog, binding skipped, a main card, the main screen's notification prompt
 * declined, the drawer and one of its pages. Each
 * control touched has a size, lies within the window and takes the touch at its centre.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartWalkTest {

    @Test
    public void fromTheStartToTheSidePagesByTouch() throws Exception {
        AppServer server = AppServer.start(0);
        System.setProperty("hitfit.server.url", server.url());
        try {
            Activity start = Robolectric.buildActivity(StartPageAct.class).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertTrue(Launcher.answerPermissions(start, shadowOf(start).getNextStartedActivity()));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

            Activity login = next(LoginAct.class);
            Activity info = touchTo(login, R.id.tv_login_skip, UserInfoSettingActivity.class);
            ((EditText) info.findViewById(R.id.edt_user_info_nickname)).setText("Walker");
            touch(info.findViewById(R.id.rlay_user_info_birthday));
            Dialog birthday = ShadowDialog.getLatestDialog();
            assertTrue(birthday.isShowing());
            touch(birthday.findViewById(R.id.btn_confirm));
            assertFalse(birthday.isShowing());
            Activity heightWeight = touchTo(info, R.id.rly_confirm, UserHWeightActivity.class);
            Activity goal = touchTo(heightWeight, R.id.rly_confirm, StepsGoalsSettingsActivity.class);
            Activity binding = touchTo(goal, R.id.iv_steps_target_confirm, BindiningDeviceNewActivity.class);
            Activity main = touchTo(binding, R.id.tv_skip, MainActivity.class);

            Dialog notificationGuide = ShadowDialog.getLatestDialog();
            assertTrue(notificationGuide.isShowing());
            touch(TestViews.withText(notificationGuide.getWindow().getDecorView(), main.getString(R.string.commonUI_dialogNo)));
            assertFalse(notificationGuide.isShowing());
            touchTo(main, R.id.ly_sleep, SleepActivity.class);
            touch(main.findViewById(R.id.iv_main_drawer_nav_btn));
            touchTo(main, R.id.rly_main_drawer_faq, FAQActivity.class);
        } finally {
            server.stop();
        }
    }

    /** The screen the last one opened, started as the system starts it. */
    private static Activity next(Class<? extends Activity> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(type.getSimpleName() + " opened", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    private static Activity touchTo(Activity activity, int id, Class<? extends Activity> type) throws Exception {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        touch(activity.findViewById(id));
        return next(type);
    }

    /**
     * A finger on the control's centre, after scrolling it into view as a user would: it must
     * show, have a size and lie within the window. The touch goes to the window, so a control
     * that something covers doesn't get it.
     */
    private static void touch(View view) throws Exception {
        assertNotNull("the control is there", view);
        String name = view.getId() == View.NO_ID ? String.valueOf(((TextView) view).getText())
                : view.getResources().getResourceEntryName(view.getId());
        assertTrue(name + " shows", view.isShown());
        assertTrue(name + " has a size", view.getWidth() > 0 && view.getHeight() > 0);
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        View root = view.getRootView();
        Rect shown = new Rect();
        assertTrue(name + " lies in the window", view.getGlobalVisibleRect(shown)
                && shown.width() == view.getWidth() && shown.height() == view.getHeight()
                && shown.right <= root.getWidth() && shown.bottom <= root.getHeight());
        Thread.sleep(1100); // the app's screens ignore a second tap within a second
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, shown.exactCenterX(), shown.exactCenterY(), 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, shown.exactCenterX(), shown.exactCenterY(), 0));
        TestViews.drawFrames(root, 30);
    }
}
