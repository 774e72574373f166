/*
 * Seeds the logged-in test user with today's step record and five runs, some saved as a watch sync
 * and some as phone records, then opens the data center and waits for each figure to show. The
 * expected numbers are sums over the runs inside the 180-day window. It ends by tapping detail and
 * building the timeline screen that tap starts.
 */
package com.dorlebex.hitfitpro.main.sportdatacenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dorlebex.hitfitpro.SportTestUser;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.main.sportdatacenter.data.model.SportType;
import com.dorlebex.hitfitpro.main.sportdatacenter.sporttimeline.ui.SportTimeLineAllActivity;
import com.dorlebex.hitfitpro.model.DailyStepRecord;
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
import java.time.LocalDate;

/**
 * The data center: today's steps and the last 180 days' sport time, calories, active days and
 * longest run of active days, from what a watch sync and the phone stored.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DataCenterTest {

    private static final String USER = SportTestUser.USER;
    private static final String MAC = SportTestUser.MAC;
    private DataManager dm;

    @Before
    public void setUp() throws Exception {
        // Logs in the shared sport test user before each test and keeps its DataManager for
        // storing records.
        dm = SportTestUser.logIn();
    }

    /**
     * Stores a 1 km run starting at 01:00 on date: parseDateToMillis gives milliseconds, so / 1000
     * makes seconds and + 3600 adds an hour. watch picks saveDeviceSport, as a sync stores it,
     * over saveSportIfNew, so both paths feed the totals.
     */
    private void sport(LocalDate date, int seconds, float kcal, boolean watch) {
        SportRecord s = new SportRecord();
        s.setDeviceId("PHONE");
        s.setSportType(SportType.RUN.value());
        s.setDate(date.toString());
        s.setStartTime(DateUtils.parseDateToMillis(date.toString()) / 1000 + 3600);
        s.setEndTime(s.getStartTime() + seconds);
        s.setSportTime(seconds);
        s.setTotalCalorie(kcal);
        s.setTotalDistance(1000);
        if (watch) {
            dm.saveDeviceSport(s);
        } else {
            dm.saveSportIfNew(s);
        }
    }

    /**
     * Polls up to 50 times, sleeping 100 ms of real time and advancing the main looper 100 ms,
     * until the text matches. It returns the text even on timeout, so assertEquals shows what was
     * there.
     */
    private static String waitFor(TextView view, String expected) throws InterruptedException {
        for (int i = 0; i < 50 && !expected.contentEquals(view.getText()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return view.getText().toString();
    }

    @Test
    public void showsTodaysStepsAndTheHalfYearsTotals() throws Exception {
        LocalDate today = LocalDate.parse(DateUtils.getTodayDate());
        dm.saveDailySteps(new DailyStepRecord(USER, MAC, today.toString(), today.getYear(), today.getMonthValue(),
                today.getDayOfMonth(), 8765, 300f, 6000, 90));
        sport(today, 1800, 200.5f, true);
        sport(today.minusDays(1), 1200, 150f, false);
        sport(today.minusDays(2), 600, 50f, true);
        sport(today.minusDays(10), 600, 50f, false);
        // older than 180 days: left out
        sport(today.minusDays(200), 6000, 900f, true);

        // (the embedded sport-type card repeats these ids: read the screen's own views)
        DataCenterActivity center = Robolectric.buildActivity(DataCenterActivity.class).setup().get();
        assertEquals("8,765", waitFor(center.todayStep, "8,765"));
        // Within 180 days: 1800 + 1200 + 600 + 600 s = 4200 s = 70 min, and 200.5 + 150 + 50 + 50
        // = 450.5 kcal, expected as 450. That makes four active days, of which today and the two
        // before form the longest run, 3.
        assertEquals("70", waitFor(center.totalTimeValue, "70"));
        assertEquals("450", waitFor(center.totalCalValue, "450"));
        assertEquals("4", waitFor(center.accumulativeValue, "4"));
        assertEquals("3", waitFor(center.continutityValue, "3"));

        center.findViewById(R.id.btn_detail).performClick();
        Intent timeline = shadowOf(center).getNextStartedActivity();
        assertEquals(SportTimeLineAllActivity.class.getName(), timeline.getComponent().getClassName());
        // Nothing is asserted on the timeline; this part fails only if building it or a second of
        // its posted work throws.
        Robolectric.buildActivity(SportTimeLineAllActivity.class, timeline).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
