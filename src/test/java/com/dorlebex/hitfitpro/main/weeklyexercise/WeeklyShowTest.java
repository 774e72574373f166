/*
 * Checks that the weekly report shows a running row with this week's distance and calories against
 * a running goal, and that tapping the run opens its detail. The setup drops DataManager's
 * singleton so getInstance opens this test's database, then saves a metric user under the current
 * id. The test stores one goal and one run for today, opens WeeklyShowActivity and polls until a
 * row is added, checks the row's texts, then clicks the run in the row's list and inspects the
 * activity intent that follows.
 */
package com.dorlebex.hitfitpro.main.weeklyexercise;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.main.sportdatacenter.data.model.SportType;
import com.dorlebex.hitfitpro.main.sportdetail.SportDetailActivity;
import com.dorlebex.hitfitpro.model.DaySportInfo;
import com.dorlebex.hitfitpro.model.SportRecord;
import com.dorlebex.hitfitpro.model.User;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.igetfit.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The weekly report against the weekly goals: this week's run beside the running goal, and the
 * run listed under it opens its detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WeeklyShowTest {

    private DataManager dm;

    @Before
    public void setUp() throws Exception {
        Field instance = DataManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        dm = DataManager.getInstance();
        User user = new User();
        user.setUserId(dm.getUserId());
        // Metric units make 5000 m read as "5.00" and the goal of 10 as "10.00".
        user.setMetric(true);
        dm.saveUser(user);
    }

    @Test
    public void weekShowsTheRunAgainstItsGoalAndOpensIt() throws Exception {
        // a running goal of 10 km on every day
        DaySportInfo goal = new DaySportInfo();
        goal.setUserId(dm.getUserId());
        goal.setGoalType(2);
        goal.setSportType(SportType.RUN.value());
        goal.setUnit(1);
        goal.setValue(10);
        goal.setDayOfWeek(127);
        List<DaySportInfo> goals = new ArrayList<>();
        goals.add(goal);
        dm.replaceGoals(goals);
        String today = DateUtils.getTodayDate();
        SportRecord run = new SportRecord();
        run.setDeviceId("PHONE");
        run.setSportType(SportType.RUN.value());
        run.setDate(today);
        // Times are in seconds: the start is one hour after the start of today, and the end 1800 s
        // later, which matches the sport time.
        run.setStartTime(DateUtils.parseDateToMillis(today) / 1000 + 3600);
        run.setEndTime(run.getStartTime() + 1800);
        run.setSportTime(1800);
        run.setTotalDistance(5000);
        run.setTotalCalorie(300);
        // The returned id is kept to match against the record handed to the detail screen.
        long id = dm.saveSportIfNew(run);

        Activity weekly = Robolectric.buildActivity(WeeklyShowActivity.class).setup().get();
        ViewGroup rows = weekly.findViewById(R.id.weekly_sport_layout);
        // The rows are added after setup returns, so this waits up to 50 rounds of 100 ms each.
        for (int i = 0; i < 50 && rows.getChildCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(1, rows.getChildCount());
        View row = rows.getChildAt(0);
        assertEquals(weekly.getString(R.string.commonSport_running), ((TextView) row.findViewById(R.id.sport_type_text)).getText().toString());
        assertEquals("5.00", ((TextView) row.findViewById(R.id.current_value)).getText().toString());
        assertEquals("10.00", ((TextView) row.findViewById(R.id.target_value)).getText().toString());
        assertEquals("300", ((TextView) row.findViewById(R.id.total_cal)).getText().toString());

        ListView runs = row.findViewById(R.id.sport_listView);
        assertEquals(1, runs.getAdapter().getCount());
        // performItemClick calls the list's item click listener for position 0 directly, with the
        // adapter's view for that row, and no touch events are needed.
        runs.performItemClick(runs.getAdapter().getView(0, null, runs), 0, 0);
        Intent detail = shadowOf(weekly).getNextStartedActivity();
        assertEquals(SportDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the run as a serialized SportRecord, and its id equal to the
        // saved id shows that the stored run was opened.
        assertEquals(id, ((SportRecord) detail.getSerializableExtra(PrefKeys.sportData)).getId().longValue());
    }
}
