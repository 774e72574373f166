/*
 * Stores one night's sleep for a fresh user, the way a sync would, then opens the sleep screen and
 * checks the start, end, total and deep sleep of a night that crosses midnight. The record and its
 * segments are stored before the screen is built, so the screen's load finds them. That load
 * answers through the main looper, which the test drains while it polls.
 */
package com.dorlebex.hitfitpro.main.sleep;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.device3.DeviceManager;
import com.dorlebex.hitfitpro.model.SleepRecord;
import com.dorlebex.hitfitpro.model.SleepSegment;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.igetfit.R;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SleepActivityTest {

    /**
     * Reads a view's text; it throws ClassCastException if the id is not a TextView.
     */
    private static String text(SleepActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void lastNightAcrossMidnightIsShownFromItsStart() throws Exception {
        // Its own user (as a log-in sets it), so readings stored by other tests stay apart.
        com.dorlebex.hitfitpro.util.PrefsHelper.putString(com.dorlebex.hitfitpro.common.base.HitFitApplication.getInstance(),
                com.dorlebex.hitfitpro.util.PrefKeys.currentUserId, "sleep@example.com");
        DataManager data = DataManager.getInstance();
        // Calendar months count from 0, hence the + 1 for the record's month below.
        Calendar c = Calendar.getInstance();
        // As a sync stores it: a night of 23:00-06:30 with its segments, stored in any order.
        long id = data.saveSleep(new SleepRecord(data.getUserId(), DeviceManager.getInstance().getDeviceName(),
                1380, 390, 450, 150, 270, 30, DateUtils.getTodayDate(),
                c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)));
        // The asserted 23:00 is minute 1380 of the day and 06:30 is minute 390. The segment from
        // 1380 to 1439 is the part before midnight, saved out of order, so the shown start has to
        // be 23:00 and not the earliest stored minute, 0.
        data.saveSleepSegment(new SleepSegment(id, 120, 360, 1));
        data.saveSleepSegment(new SleepSegment(id, 1380, 1439, 1));
        data.saveSleepSegment(new SleepSegment(id, 0, 120, 2));
        data.saveSleepSegment(new SleepSegment(id, 360, 390, 3));

        // setup() takes the activity through create, start and resume, so its load begins here.
        SleepActivity activity = Robolectric.buildActivity(SleepActivity.class).setup().get();
        // Up to 50 rounds of 100 ms real sleep plus draining the main looper, about 5 s, stopping
        // once the start time shows.
        for (int i = 0; i < 50 && !"23:00".equals(text(activity, R.id.tv_sleep_start)); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("23:00", text(activity, R.id.tv_sleep_start));
        assertEquals("06:30", text(activity, R.id.tv_sleep_end));
        // Built from the unit strings so the check holds in any locale. 7 h 30 min is the 450
        // minutes from 23:00 to 06:30, and deep's 2 h 30 min is 150 minutes.
        assertEquals("7" + activity.getString(R.string.sleep_hour) + " 30" + activity.getString(R.string.sleep_min),
                text(activity, R.id.tv_sleep_total));
        assertEquals("2" + activity.getString(R.string.sleep_hour) + " 30" + activity.getString(R.string.sleep_min),
                text(activity, R.id.tv_sleep_deep));
    }
}
