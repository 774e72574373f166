/*
 * Stores a few days of step records for the test user, then opens two screens from the week's
 * steps screen. On the history screen it checks the bars and the latest day; on the goal picker a
 * tap moves the goal and confirming saves it. Each screen is laid out by hand at the test screen's
 * pixel size before its views are read or touched.
 */
package com.dorlebex.hitfitpro.main.sportdatacenter.todaysteps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dorlebex.hitfitpro.SportTestUser;
import com.dorlebex.hitfitpro.TestViews;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.model.DailyStepRecord;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.igetfit.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.time.LocalDate;

/**
 * The week's steps screen leads to the day bars of every stored day and to the daily step goal.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TodayStepsTest {

    private static final String USER = SportTestUser.USER;
    private static final String MAC = SportTestUser.MAC;
    private DataManager dm;

    @Before
    public void setUp() throws Exception {
        dm = SportTestUser.logIn();
    }

    /**
     * One day's record for the test user. The third number is steps * 7 / 10 in integer maths, so
     * 12345 gives 8641.
     */
    private void day(LocalDate date, int steps) {
        dm.saveDailySteps(new DailyStepRecord(USER, MAC, date.toString(), date.getYear(), date.getMonthValue(),
                date.getDayOfMonth(), steps, 100f, steps * 7 / 10, 60));
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Measures and lays out the whole window at exactly 720 x 1280 px, the 360 x 640 dp xhdpi
     * screen at 2 px per dp. Without this, getWidth and getHeight stay 0.
     */
    private static void layOut(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }

    /**
     * Clicks, runs the queued main-looper work and returns the intent of the screen that was
     * started, or null if none was.
     */
    private static Intent tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void historyBarsHoldEveryStoredDayAndCentreTheLatest() {
        LocalDate today = LocalDate.parse(DateUtils.getTodayDate());
        day(today.minusDays(4), 3000);
        day(today.minusDays(2), 9000);
        day(today.minusDays(1), 12345);

        Activity week = Robolectric.buildActivity(TodayStepsActivity.class).setup().get();
        Intent open = tap(week, R.id.llay_weekly_record);
        assertEquals(TodayStepsHistoryActivity.class.getName(), open.getComponent().getClassName());
        Activity history = Robolectric.buildActivity(TodayStepsHistoryActivity.class, open).setup().get();
        // Laid out twice around the waits, so the second pass covers bars added after the
        // history's load answered.
        layOut(history);
        idle(500);
        layOut(history);
        idle(500);

        RecyclerView bars = history.findViewById(R.id.rv_step_history);
        // three stored days between three fillers each side
        assertEquals(3 + 6, bars.getAdapter().getItemCount());
        assertEquals("12,345", text(history, R.id.tv_history_steps));
        // The latest day is yesterday with 12,345 steps, its date in the same ISO form LocalDate
        // prints.
        assertEquals(today.minusDays(1).toString(), text(history, R.id.tv_history_date));
    }

    @Test
    public void stepGoalPickedIsSaved() {
        Activity week = Robolectric.buildActivity(TodayStepsActivity.class).setup().get();
        Intent open = tap(week, R.id.tv_setup_today_steps);
        assertEquals(TodayStepsGoalActivity.class.getName(), open.getComponent().getClassName());
        Activity goal = Robolectric.buildActivity(TodayStepsGoalActivity.class, open).setup().get();
        layOut(goal);
        // 8,000 to start; the row below is 9,000
        View picker = goal.findViewById(R.id.picker_step_goal);
        long t = SystemClock.uptimeMillis();
        // A press and release 50 ms apart at one point, midway across and five sixths down, below
        // the picker's centre, so the tap lands on the lower row.
        float x = picker.getWidth() / 2f, y = picker.getHeight() * 5 / 6f;
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Drawing 40 frames lets the picker's movement finish before the shown goal is read.
        TestViews.drawFrames(goal.getWindow().getDecorView(), 40);
        assertEquals("9,000", text(goal, R.id.current_steps));
        goal.findViewById(R.id.iv_steps_target_confirm).performClick();
        // Confirming has to store 9000 in both places read here.
        assertEquals(9000, dm.getDailyStepGoal());
        assertEquals(9000, dm.getCurrentGoal().getDayStep());
    }
}
