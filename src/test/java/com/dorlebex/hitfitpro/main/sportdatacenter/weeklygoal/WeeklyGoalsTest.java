/*
 * Stores one walk today, then saves a free walking goal for Monday and Wednesday from the setting
 * screens and checks the stored goal. It then opens the goal detail screen and checks that row's
 * progress and target. Each step waits in polling loops that sleep real time and advance the main
 * looper, since the screens' loads and saves answer later through it.
 */
package com.dorlebex.hitfitpro.main.sportdatacenter.weeklygoal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorlebex.hitfitpro.SportTestUser;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.main.sportdatacenter.data.model.SportType;
import com.dorlebex.hitfitpro.model.DaySportInfo;
import com.dorlebex.hitfitpro.model.SportRecord;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.igetfit.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

/**
 * Weekly goals: set a walking goal freely on the setting screen, see it stored, and its progress
 * against this week's walks on the detail screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WeeklyGoalsTest {

    private DataManager dm;

    @Before
    public void setUp() throws Exception {
        dm = SportTestUser.logIn();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs posted work until the background load has answered, at most 5 s. */
    private static void settle(Activity activity, int id) throws InterruptedException {
        // Polls up to 50 rounds of 100 ms until the list has an adapter with at least one item. On
        // timeout it returns quietly, leaving the assertions after it to fail.
        RecyclerView list = activity.findViewById(id);
        for (int i = 0; i < 50 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(100);
            idle(100);
        }
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle(100);
    }

    /**
     * The start time uses steps as an offset in seconds from midnight: walk(today, 1500, 900)
     * starts at 00:25 and ends 900 s, 15 minutes, later.
     */
    private SportRecord walk(String date, int steps, int seconds) {
        SportRecord walk = new SportRecord();
        walk.setDeviceId("PHONE");
        walk.setSportType(SportType.WALK.value());
        walk.setDate(date);
        walk.setStartTime(DateUtils.parseDateToMillis(date) / 1000 + steps);
        walk.setEndTime(DateUtils.parseDateToMillis(date) / 1000 + steps + seconds);
        walk.setTotalSteps(steps);
        walk.setSportTime(seconds);
        return walk;
    }

    @Test
    public void freeWalkingGoalIsSavedAndShowsThisWeeksProgress() throws Exception {
        dm.saveSportIfNew(walk(DateUtils.getTodayDate(), 1500, 900));

        Activity setting = Robolectric.buildActivity(WeeklyGoalsSettingActivity.class).setup().get();
        click(setting, R.id.rlay_weekly_goals_free_setting);
        Intent free = shadowOf(setting).getNextStartedActivity();
        assertEquals(WeekGoalFreeSetAct.class.getName(), free.getComponent().getClassName());
        Activity set = Robolectric.buildActivity(WeekGoalFreeSetAct.class, free).setup().get();
        // Gives the free-setting screen time to load before the weekday buttons are tapped.
        idle(500);
        click(set, R.id.btn_mon);
        click(set, R.id.btn_wed);
        click(set, R.id.free_setting_save_setting);
        List<DaySportInfo> goals = null;
        // Polls today's goals until one is there and the first has a sport type other than -1.
        for (int i = 0; i < 50 && (goals == null || goals.isEmpty() || goals.get(0).getSportType() == -1); i++) {
            Thread.sleep(100);
            idle(100);
            goals = dm.getGoalsOfDay(System.currentTimeMillis());
        }
        assertEquals(1, goals.size());
        DaySportInfo goal = goals.get(0);
        assertEquals(SportType.WALK.value(), goal.getSportType());
        // No type or amount is entered before saving, so walking, 3000 and unit 3 are what the
        // screen starts with.
        assertEquals(3000f, goal.getValue(), 0f);
        assertEquals(3, goal.getUnit());
        // Sunday is bit 0: Monday and Wednesday
        assertEquals(2 | 8, goal.getDayOfWeek());
        // Lets the free-setting screen's list fill before setup is tapped.
        settle(set, R.id.free_setting_goals_done);

        click(set, R.id.tv_setup);
        Intent detail = shadowOf(set).getNextStartedActivity();
        Activity shown = Robolectric.buildActivity(WeekGoalDetailAct.class, detail).setup().get();
        settle(shown, R.id.recycler_goalList);
        RecyclerView list = shown.findViewById(R.id.recycler_goalList);
        // Only the list is measured and laid out, at 720 x 1280 px, so its first row exists as
        // child 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        View row = list.getChildAt(0);
        // half of the 3,000 steps walked this week
        assertTrue(((TextView) row.findViewById(R.id.tv_goal_current)).getText().toString().endsWith(" 1,500"));
        assertTrue(((TextView) row.findViewById(R.id.tv_goal_target)).getText().toString().endsWith(" 3,000"));
    }
}
