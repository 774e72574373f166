/*
 * Drives the weekly-goal setting screen through its recommendation dialogs to the plan screen,
 * confirms the plan and reads back the stored running goal. planDays turns the plan's weekday
 * array from the intent into the same bit mask the stored goal holds, so the weekdays can be
 * compared whichever days the plan holds.
 */
package com.dorlebex.hitfitpro.main.sportdatacenter.weeklygoal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.dorlebex.hitfitpro.SportTestUser;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.main.sportdatacenter.data.model.SportType;
import com.dorlebex.hitfitpro.model.DaySportInfo;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.igetfit.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.List;

/**
 * A recommended weekly goal: pick running at moderate intensity on the setting screen and confirm
 * the plan; the goal is stored with the plan's distance and weekdays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RecommendSportListTest {

    private DataManager dm;

    @Before
    public void setUp() throws Exception {
        dm = SportTestUser.logIn();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The setting screen's recommendation for moderate running, as the plan screen opens. */
    private static Intent recommendModerateRunning() {
        // Each click is followed by 100 ms of looper time so the next dialog, and then the plan
        // screen's start, has been posted before it is read.
        Activity setting = Robolectric.buildActivity(WeeklyGoalsSettingActivity.class).setup().get();
        setting.findViewById(R.id.rlay_weekly_goals_recommend_settings).performClick();
        idle(100);
        // running, then moderate
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
        idle(100);
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
        idle(100);
        Intent open = shadowOf(setting).getNextStartedActivity();
        assertEquals(RecommendSportListActivity.class.getName(), open.getComponent().getClassName());
        return open;
    }

    /**
     * Sets bit day for each day in the plan's array. A repeated day sets the same bit, so bitCount
     * counts distinct days; days 1, 3, 5 and 6 give 2 + 8 + 32 + 64 = 106.
     */
    private static int planDays(Intent open) {
        Bundle plan = open.getBundleExtra(PrefKeys.weeklyGoalSetting);
        int days = 0;
        for (int day : plan.getIntArray(PrefKeys.randomWeek)) {
            days |= 1 << day;
        }
        return days;
    }

    @Test
    public void recommendedRunningGoalIsSaved() throws Exception {
        Intent open = recommendModerateRunning();
        int days = planDays(open);

        Activity recommend = Robolectric.buildActivity(RecommendSportListActivity.class, open).setup().get();
        recommend.findViewById(R.id.btn_confirm).performClick();
        // Waits up to 5 s for the plan screen to finish before the stored goals are read.
        for (int i = 0; i < 50 && !recommend.isFinishing(); i++) {
            Thread.sleep(100);
            idle(100);
        }
        List<DaySportInfo> goals = dm.getGoalsOfDayByType(SportType.RUN.value(), System.currentTimeMillis());
        assertEquals(1, goals.size());
        DaySportInfo goal = goals.get(0);
        // moderate running: 12 km on four days
        assertEquals(12f, goal.getValue(), 0f);
        assertEquals(1, goal.getUnit());
        // Four distinct weekdays in the plan, and the stored mask holds exactly that set.
        assertEquals(4, Integer.bitCount(days));
        assertEquals(days, goal.getDayOfWeek());
    }

    @Test
    public void confirmTappedTwiceStoresThePlanWeekdays() throws Exception {
        Intent open = recommendModerateRunning();
        Activity recommend = Robolectric.buildActivity(RecommendSportListActivity.class, open).setup().get();
        // The second tap comes with no real time passed. The fixed 20 rounds after it, about 2 s,
        // are waited in full, because the screen may already be finishing after the first tap.
        recommend.findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).runOneTask();   // the button takes taps again
        recommend.findViewById(R.id.btn_confirm).performClick();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            idle(100);
        }
        List<DaySportInfo> goals = dm.getGoalsOfDayByType(SportType.RUN.value(), System.currentTimeMillis());
        // After two confirms, the first stored goal must still carry the plan's weekdays.
        assertEquals(planDays(open), goals.get(0).getDayOfWeek());
    }
}
