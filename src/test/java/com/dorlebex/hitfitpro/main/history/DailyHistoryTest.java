package com.dorlebex.hitfitpro.main.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.device3.DeviceManager;
import com.dorlebex.hitfitpro.model.DailyStepRecord;
import com.dorlebex.hitfitpro.model.DeviceInfo2;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.igetfit.R;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The daily history: one bar a day from ten days before the first stored day up to today. */
@RunWith(RobolectricTestRunner.class)
public class DailyHistoryTest {

    private static final String USER = "ann@example.com";
    private static final String WATCH = "C0:FF:EE:00:00:01";

    @Before
    public void watchWithTwoDays() throws Exception {
        // The sandbox keeps static fields from the previous test's application: drop the
        // database singleton so it opens this test's database.
        Field field = DataManager.class.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        PrefsHelper.putString(app, PrefKeys.currentUserId, USER);
        DeviceInfo2 watch = new DeviceInfo2();
        watch.setDeviceId(WATCH);
        watch.setUserId(USER);
        watch.setModelCode("DW_028_1");
        watch.setBindStatus(true);
        DataManager.getInstance().saveDevice(watch);
        DeviceManager.getInstance().reloadBindedDeviceInfo();
        // synced oldest first, as the watch hands them over
        saveDay(DateUtils.getDateDaysBefore(DateUtils.getTodayDate(), 3), 4321);
        saveDay(DateUtils.getTodayDate(), 6000);
    }

    private static void saveDay(String date, int steps) {
        String[] ymd = date.split("-");
        DailyStepRecord day = new DailyStepRecord();
        day.setUserId(USER);
        day.setDeviceId(WATCH);
        day.setDate(date);
        day.setYear(Integer.parseInt(ymd[0]));
        day.setMonth(Integer.parseInt(ymd[1]));
        day.setDay(Integer.parseInt(ymd[2]));
        day.setTotalSteps(steps);
        day.setTotalCalorie(steps / 20f);
        day.setTotalDistance(steps * 7 / 10);
        day.setTotalActiveTime(steps / 2);
        DataManager.getInstance().saveDailySteps(day);
    }

    /** Opens the history as the main screen's step card does, for the given kind of value. */
    private static DataFragment openDays(int kind) {
        return open(kind, 0);
    }

    /** The history's day (0), week (1) or month (2) tab, once its bars are loaded. */
    private static DataFragment open(int kind, int tab) {
        PrefsHelper.putInt(RuntimeEnvironment.getApplication(), PrefKeys.choiceDataType, kind);
        DailyHistoryActivity history = Robolectric.buildActivity(DailyHistoryActivity.class).setup().get();
        history.viewpagerDate.setCurrentItem(tab);
        shadowOf(Looper.getMainLooper()).idle();
        DataFragment days = null;
        for (Fragment f : history.getSupportFragmentManager().getFragments()) {
            if (f instanceof DataFragment && f.getArguments().getInt("SPORT_TIME_TYPE") == tab) {
                days = (DataFragment) f;
            }
        }
        // the fragment loads its bars on its own thread: wait up to 5 s for them
        for (int i = 0; i < 50 && text(days, R.id.tv_firstValue).isEmpty(); i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        return days;
    }

    private static String text(DataFragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void dayBarsHoldTheStoredDays() {
        DataFragment days = openDays(0);
        assertEquals(14, days.dateRanges.size());
        // today's bar is selected first
        assertEquals("6000", text(days, R.id.tv_firstValue));
        // tapping the bar three days back shows its value and date
        days.valueChangeListener.onValueChanged(10);
        assertEquals("4321", text(days, R.id.tv_firstValue));
        String[] ymd = DateUtils.getDateDaysBefore(DateUtils.getTodayDate(), 3).split("-");
        assertEquals(DateUtils.getMonthFullNameOf(Integer.parseInt(ymd[1])) + "  " + Integer.parseInt(ymd[2]),
                text(days, R.id.tv_date));
        // a day without data
        days.valueChangeListener.onValueChanged(11);
        assertEquals("0", text(days, R.id.tv_firstValue));
    }

    @Test
    public void barValuesFollowTheChosenKind() {
        assertEquals("300", text(openDays(1), R.id.tv_firstValue));
        assertEquals("4.20", text(openDays(2), R.id.tv_firstValue));
        assertEquals("50", text(openDays(3), R.id.tv_firstValue));
    }

    @Test
    public void weekAndMonthBarsSumTheirDays() {
        String earlier = DateUtils.getDateDaysBefore(DateUtils.getTodayDate(), 3);
        for (int tab = 1; tab <= 2; tab++) {
            DataFragment periods = open(0, tab);
            assertTrue(periods.dateRanges.size() >= 6);
            String[] last = periods.dateRanges.get(periods.dateRanges.size() - 1);
            boolean both = earlier.compareTo(last[0]) >= 0 && earlier.compareTo(last[1]) <= 0;
            assertEquals("tab " + tab, both ? "10321" : "6000", text(periods, R.id.tv_firstValue));
        }
    }
}
