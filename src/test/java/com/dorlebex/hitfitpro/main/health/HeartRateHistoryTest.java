/*
 * Stores one static heart rate for today and one batch of ten measured rates, opens the health
 * hub, and follows two of its links to their history screens, reading the first row of each list.
 * The static history's row shows the single reading, and the measurement's row shows the batch's
 * highest and lowest values.
 */
package com.dorlebex.hitfitpro.main.health;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.device3.DeviceManager;
import com.dorlebex.hitfitpro.model.HeartRateRecord;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.igetfit.R;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HeartRateHistoryTest {

    /** Opens the history screen the hub's link starts and returns its first row. */
    private static View firstRow(HealthActivity hub, int link) throws Exception {
        // Lets the hub's posted work run on the looper clock before the wall-clock wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The hub opens a history only 1 s (wall clock) after the last tap, counted from app start.
        Thread.sleep(1100);
        hub.findViewById(link).performClick();
        // Robolectric records the started intent instead of launching it, so the test builds that
        // activity itself from the same intent.
        Intent open = shadowOf(hub).getNextStartedActivity();
        Activity history = Robolectric.buildActivity(Class.forName(open.getComponent().getClassName()).asSubclass(Activity.class), open)
                .setup().get();
        ListView list = history.findViewById(R.id.heart_rate_list);
        // Polls up to about 5 s until the list has rows, since they arrive from a background load.
        for (int i = 0; i < 50 && (list.getAdapter() == null || list.getAdapter().getCount() == 0); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Asks the adapter for row 0 directly, with no recycled view, so only the row's bound
        // values are checked.
        return list.getAdapter().getView(0, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void historiesListStoredReadingsAndEachMeasurementsHighAndLow() throws Exception {
        DataManager data = DataManager.getInstance();
        String today = DateUtils.getTodayDate();
        data.saveHeartRate(new HeartRateRecord(data.getUserId(), DeviceManager.getInstance().getDeviceName(), false,
                today + " 07:30:00", 0, 66, null));
        // Ten values, highest 95 and lowest 64, saved as one measurement at the current time.
        data.saveHeartRateBatch(Arrays.asList(80, 95, 88, 64, 70, 72, 75, 77, 79, 81), System.currentTimeMillis());

        HealthActivity hub = Robolectric.buildActivity(HealthActivity.class).setup().get();
        assertEquals("66", text(firstRow(hub, R.id.tv_heart_rate_history), R.id.item_heart_rate_value));
        // A second call on the same hub; firstRow's sleep keeps this tap out of the one-second
        // window after the first.
        View measurement = firstRow(hub, R.id.tv_dynamic_heart_rate_history);
        assertEquals("95", text(measurement, R.id.item_heart_rate_value));
        assertEquals("64", text(measurement, R.id.item_heart_rate_value_min));
    }
}
