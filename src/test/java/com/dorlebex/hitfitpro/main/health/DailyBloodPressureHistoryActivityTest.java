/*
 * Checks the daily blood-pressure history's day stepper. Two readings are stored for yesterday and
 * one for now under a user of the test's own. The screen opens on today's average, steps back a
 * day and then forward again. The screen loads its data off the main thread, so each check first
 * polls the average labels until they match or about five seconds pass.
 */
package com.dorlebex.hitfitpro.main.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.device3.DeviceManager;
import com.dorlebex.hitfitpro.model.BloodPressureRecord;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.igetfit.R;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DailyBloodPressureHistoryActivityTest {

    /**
     * Joins the shown averages as systolic/diastolic, the order in which the expected strings are
     * written.
     */
    private static String average(Activity a) throws InterruptedException {
        return ((TextView) a.findViewById(R.id.tv_average_sbp)).getText() + "/" + ((TextView) a.findViewById(R.id.tv_average_dbp)).getText();
    }

    private static void waitFor(Activity a, String expected) throws InterruptedException {
        // Up to 50 rounds of 100 ms, about 5 s, and each round drains the main looper so results
        // posted by the loader are applied. It returns quietly on time-out and leaves the failure
        // to the assertion that follows.
        for (int i = 0; i < 50 && !expected.equals(average(a)); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void dayStepperShowsEachDaysAverageUpToToday() throws Exception {
        // Its own user (as a log-in sets it), so readings stored by other tests stay apart.
        PrefsHelper.putString(HitFitApplication.getInstance(), PrefKeys.currentUserId, "bp-days@example.com");
        DataManager data = DataManager.getInstance();
        String user = data.getUserId();
        String device = DeviceManager.getInstance().getDeviceName();
        long now = System.currentTimeMillis();
        Calendar noon = Calendar.getInstance();
        noon.add(Calendar.DATE, -1);
        noon.set(Calendar.HOUR_OF_DAY, 12);
        // Noon keeps both of yesterday's readings on the same calendar day whatever the current
        // hour is.
        long y = noon.getTimeInMillis();
        // As a sync stores them: "dbp,sbp".
        data.saveBlood(new BloodPressureRecord(user, device, 1, "80,120", y, y, y));
        // Yesterday's systolic is (120+131)/2 = 125.5 and its diastolic (80+91)/2 = 85.5, expected
        // as 125/85, so the halves are dropped. Today's single reading gives 110/70.
        data.saveBlood(new BloodPressureRecord(user, device, 1, "91,131", y + 60000, y, y));
        data.saveBlood(new BloodPressureRecord(user, device, 1, "70,110", now, now, now));

        DailyBloodPressureHistoryActivity days = Robolectric.buildActivity(DailyBloodPressureHistoryActivity.class).setup().get();
        waitFor(days, "110/70");
        assertEquals("110/70", average(days));
        // Today is the newest day, so there is no later day to step to.
        assertFalse(days.findViewById(R.id.btn_next).isEnabled());

        days.findViewById(R.id.btn_pre).performClick();
        waitFor(days, "125/85");
        assertEquals("125/85", average(days));

        days.findViewById(R.id.btn_next).performClick();
        waitFor(days, "110/70");
        assertEquals("110/70", average(days));
        assertFalse(days.findViewById(R.id.btn_next).isEnabled());
    }
}
