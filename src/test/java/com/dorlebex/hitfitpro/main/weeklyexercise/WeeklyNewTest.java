/*
 * Checks the weekly report's step total for the current week, then for a past week chosen in the
 * calendar dialog. The setup logs in the shared test user and keeps its DataManager, and day()
 * stores one daily record per date. The test stores records, opens WeeklyNewActivity and polls the
 * total with waitFor, because the total is filled in after setup returns. It then opens the
 * picker, lays out its window, steps back one month, taps day 1 and confirms.
 */
package com.dorlebex.hitfitpro.main.weeklyexercise;

import static com.dorlebex.hitfitpro.TestViews.withText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dorlebex.hitfitpro.SportTestUser;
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
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;

/**
 * The weekly report: this week's step totals, and a past week picked on the week calendar.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WeeklyNewTest {

    private static final String USER = SportTestUser.USER;
    private static final String MAC = SportTestUser.MAC;
    private DataManager dm;

    @Before
    public void setUp() throws Exception {
        dm = SportTestUser.logIn();
    }

    /**
     * Only the step count is asserted; calories are fixed at 100, distance is steps * 7 / 10 (4000
     * gives 2800) and active time is 60.
     */
    private void day(LocalDate date, int steps) {
        dm.saveDailySteps(new DailyStepRecord(USER, MAC, date.toString(), date.getYear(), date.getMonthValue(),
                date.getDayOfMonth(), steps, 100f, steps * 7 / 10, 60));
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Each round sleeps 100 ms of real time and runs 100 ms of main-looper time, so a result from
     * another thread can post back, for up to 50 rounds. It returns the text even on timeout, so
     * the assertion reports the actual value.
     */
    private static String waitFor(TextView view, String expected) throws InterruptedException {
        for (int i = 0; i < 50 && !expected.contentEquals(view.getText()); i++) {
            Thread.sleep(100);
            idle(100);
        }
        return view.getText().toString();
    }

    @Test
    public void showsThisWeekThenTheWeekPickedOnTheCalendar() throws Exception {
        LocalDate today = LocalDate.parse(DateUtils.getTodayDate());
        // getValue() runs Monday 1 to Sunday 7, so % 7 makes Sunday 0 and leaves it in place,
        // while a Wednesday (3) moves back 3 days to its Sunday.
        LocalDate first = today.withDayOfMonth(1).minusMonths(1);
        // the week holding the 1st of last month, Sunday first
        LocalDate pickedSunday = first.minusDays(first.getDayOfWeek().getValue() % 7);
        day(pickedSunday, 4000);
        day(pickedSunday.plusDays(3), 6000);
        // Today is at least 28 days after the 1st of last month, so it never falls in the picked
        // week, and this week's total is 1234 alone.
        day(today, 1234);

        Activity weekly = Robolectric.buildActivity(WeeklyNewActivity.class).setup().get();
        TextView total = weekly.findViewById(R.id.tv_total_step);
        assertEquals("1,234", waitFor(total, "1,234"));

        weekly.findViewById(R.id.btn_select_date).performClick();
        idle(100);
        Dialog picker = ShadowDialog.getLatestDialog();
        View root = picker.getWindow().getDecorView();
        // Measuring at 720 wide and at most 1280 high, then laying out at the measured height,
        // gives the calendar's views sizes and positions before they are looked up and clicked.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 720, root.getMeasuredHeight());
        // The calendar is expected to open on the current month, so "<" moves to last month, where
        // "1" picks the week holding its 1st.
        withText(root, "<").performClick();
        idle(100);
        withText(root, "1").performClick();
        idle(100);
        withText(root, weekly.getString(R.string.weeklyWorkouts_calendarConfirm)).performClick();
        // The picked week holds 4000 on its Sunday and 6000 three days later, 10000 in all.
        assertEquals("10,000", waitFor(total, "10,000"));
    }
}
