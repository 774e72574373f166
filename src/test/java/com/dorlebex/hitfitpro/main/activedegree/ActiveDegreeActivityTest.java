/*
 * Checks that tapping a bar on the activity chart shows that half hour's stored steps and its
 * start time. The test stores a day total of 900 and two segments given in minutes of the day:
 * 480–509 (08:00) with 300 steps and 1410–1439 (23:30) with 600. It opens the screen, waits until
 * the total appears, then taps the chart's right edge and draws the chart, because the selection
 * reaches the text views during drawing.
 */
package com.dorlebex.hitfitpro.main.activedegree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.device3.DeviceManager;
import com.dorlebex.hitfitpro.model.DailyStepRecord;
import com.dorlebex.hitfitpro.model.StepSegmentRecord;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.igetfit.R;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A fixed 360×640 dp xhdpi screen gives the chart a known size for the tap at its right edge.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ActiveDegreeActivityTest {

    private static String text(ActiveDegreeActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void tappedBarShowsItsStoredStepsAndTime() throws Exception {
        // Its own user (as a log-in sets it), so readings stored by other tests stay apart.
        com.dorlebex.hitfitpro.util.PrefsHelper.putString(com.dorlebex.hitfitpro.common.base.HitFitApplication.getInstance(),
                com.dorlebex.hitfitpro.util.PrefKeys.currentUserId, "active@example.com");
        // The user id is set first, so data.getUserId() below returns it.
        DataManager data = DataManager.getInstance();
        // Calendar.MONTH counts from 0, hence the +1 when the record's month is built.
        Calendar c = Calendar.getInstance();
        // As a sync stores them: today's total and its segments (minutes of the day).
        long dailyId = data.saveDailySteps(new DailyStepRecord(data.getUserId(), DeviceManager.getInstance().getDeviceName(),
                DateUtils.getTodayDate(), c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                900, 40f, 600, 30));
        // 300 + 600 = 900 matches the day total; the second segment, minutes 1410–1439, is
        // 23:30–23:59, the last half hour.
        data.saveStepSegment(new StepSegmentRecord(dailyId, 300, 10f, 200, 480, 509, 10));
        data.saveStepSegment(new StepSegmentRecord(dailyId, 600, 30f, 400, 1410, 1439, 20));

        ActiveDegreeActivity activity = Robolectric.buildActivity(ActiveDegreeActivity.class).setup().get();
        // Polls for up to 50 × 100 ms while the screen loads today's record.
        for (int i = 0; i < 50 && !"900".equals(text(activity, R.id.tv_total_step)); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("900", text(activity, R.id.tv_total_step));

        // A tap at the right end selects the last half hour; the chart reports it when drawn.
        View chart = activity.findViewById(R.id.active_view);
        long t = SystemClock.uptimeMillis();
        // The tap lands at x equal to the chart's width, its right edge, and at half its height.
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, chart.getWidth(), chart.getHeight() / 2f, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, chart.getWidth(), chart.getHeight() / 2f, 0));
        // Math.max(1, …) keeps the bitmap at least 1×1, since createBitmap rejects a zero width or
        // height.
        chart.draw(new Canvas(Bitmap.createBitmap(Math.max(1, chart.getWidth()), Math.max(1, chart.getHeight()), Bitmap.Config.ARGB_8888)));
        // 600 and 23:30 come from the second segment, the one under the tap.
        assertEquals("600", text(activity, R.id.tv_select_value));
        assertTrue(text(activity, R.id.tv_select_time), text(activity, R.id.tv_select_time).startsWith("23:30"));
    }
}
