/*
 * Stores four phone runs at set distances back from today, opens the running timeline from the
 * data center and checks its day, week and month tabs. The expected strings are not written out.
 * sums adds up the RUNS rows that fall in each period and formats them the way values joins the
 * four shown figures, so the check holds on any weekday or day of the month.
 */
package com.dorlebex.hitfitpro.main.sportdatacenter.sporttimeline.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dorlebex.hitfitpro.SportTestUser;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.main.sportdatacenter.DataCenterActivity;
import com.dorlebex.hitfitpro.main.sportdatacenter.data.model.SportType;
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
 * The running timeline opened from the data center: the day, week and month tabs each show the
 * latest period's distance, minutes, runs and kcal from the stored runs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SportTimeLineTest {

    private static final String USER = SportTestUser.USER;
    private static final String MAC = SportTestUser.MAC;
    private DataManager dm;

    @Before
    public void setUp() throws Exception {
        dm = SportTestUser.logIn();
    }

    /** Runs stored, as {days ago, metres, minutes, kcal}. */
    private static final int[][] RUNS = {{0, 5000, 30, 300}, {1, 3000, 20, 200}, {8, 2000, 10, 100}, {40, 1000, 10, 50}};

    /**
     * Saves one run starting at 01:00 on date, with minutes turned into seconds for both its end
     * time and its sport time.
     */
    private void run(LocalDate date, int metres, int minutes, int kcal) {
        SportRecord s = new SportRecord();
        s.setDeviceId("PHONE");
        s.setSportType(SportType.RUN.value());
        s.setDate(date.toString());
        s.setStartTime(DateUtils.parseDateToMillis(date.toString()) / 1000 + 3600);
        s.setEndTime(s.getStartTime() + minutes * 60);
        s.setSportTime(minutes * 60);
        s.setTotalCalorie(kcal);
        s.setTotalDistance(metres);
        dm.saveSportIfNew(s);
    }

    /** The four values shown on one tab, once its load has answered. */
    private static String values(SportTimeLineAllActivity timeline, int tab) throws InterruptedException {
        ((android.support.v4.view.ViewPager) timeline.findViewById(R.id.viewpager_date)).setCurrentItem(tab, false);
        // Selects the tab without animation, then polls up to 50 rounds of 100 ms until the first
        // value is neither empty nor the no-data text. The page's view is looked up again each
        // round, since it can be null until the page exists.
        TextView first = null;
        for (int i = 0; i < 50 && (first == null || first.getText().length() == 0
                || timeline.getString(R.string.commonUI_noData).contentEquals(first.getText())); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            View page = timeline.pagerAdapter.getItem(tab).getView();
            first = page == null ? null : page.findViewById(R.id.tv_firstValue);
        }
        View page = timeline.pagerAdapter.getItem(tab).getView();
        // The four values joined by single spaces, the same shape sums produces.
        return first.getText() + " " + ((TextView) page.findViewById(R.id.tv_secondValue)).getText()
                + " " + ((TextView) page.findViewById(R.id.tv_thirdValue)).getText()
                + " " + ((TextView) page.findViewById(R.id.tv_forthValue)).getText();
    }

    /** Sums of the runs on or after from: "km minutes runs kcal". */
    private static String sums(LocalDate today, LocalDate from) {
        int metres = 0, minutes = 0, count = 0, kcal = 0;
        for (int[] run : RUNS) {
            // A run counts when its day is on or after from. With from as today only the first row
            // counts, giving "5.00 30 1 300".
            if (!today.minusDays(run[0]).isBefore(from)) {
                metres += run[1];
                minutes += run[2];
                count++;
                kcal += run[3];
            }
        }
        // Kilometres to two places, cut and not rounded: 8000 m gives 8.00, and 2500 m gives 2 and
        // 50, so 2.50.
        return String.format(java.util.Locale.US, "%d.%02d %d %d %d", metres / 1000, metres % 1000 / 10, minutes, count, kcal);
    }

    @Test
    public void dayWeekAndMonthShowTheLatestPeriodsRuns() throws Exception {
        LocalDate today = LocalDate.parse(DateUtils.getTodayDate());
        for (int[] run : RUNS) {
            run(today.minusDays(run[0]), run[1], run[2], run[3]);
        }

        DataCenterActivity center = Robolectric.buildActivity(DataCenterActivity.class).setup().get();
        // Lets the data center's posted work run before the running row is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        center.findViewById(R.id.ly_running).performClick();
        Intent open = shadowOf(center).getNextStartedActivity();
        assertEquals(SportTimeLineAllActivity.class.getName(), open.getComponent().getClassName());
        SportTimeLineAllActivity timeline = Robolectric.buildActivity(SportTimeLineAllActivity.class, open).setup().get();
        assertEquals(timeline.getString(R.string.commonSport_running),
                ((TextView) timeline.findViewById(R.id.tv_sport_type)).getText().toString());

        // the week runs Sunday to Saturday
        LocalDate sunday = today.minusDays(today.getDayOfWeek().getValue() % 7);
        // getValue runs from Monday 1 to Sunday 7, so % 7 puts Sunday at 0 and sunday is the
        // latest Sunday, for example three days back on a Wednesday. The week tab never holds the
        // 8-days-ago run, because Sunday is at most six days back. The month tab never holds the
        // 40-days-ago run, because the 1st is at most 30 days back.
        assertEquals(sums(today, today), values(timeline, 0));
        assertEquals(sums(today, sunday), values(timeline, 1));
        assertEquals(sums(today, today.withDayOfMonth(1)), values(timeline, 2));
    }
}
