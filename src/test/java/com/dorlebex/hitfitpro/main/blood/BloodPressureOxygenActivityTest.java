/*
 * Checks that the blood pressure screen's week list and month chart show today's average of two
 * stored readings. Each test sets its own user id, saves readings "80,120" and "91,131"
 * (diastolic, systolic), opens the activity, switches tab and polls until the background load
 * lands. Systolic (120+131)/2 = 125.5 and diastolic (80+91)/2 = 85.5 are expected as 125 and 85,
 * so the fraction is dropped.
 */
package com.dorlebex.hitfitpro.main.blood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.device3.DeviceManager;
import com.dorlebex.hitfitpro.model.BloodPressureRecord;
import com.dorlebex.igetfit.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A fixed 360×640 dp xhdpi screen for both tabs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BloodPressureOxygenActivityTest {

    /**
     * Builds each adapter row with getView and reads its tv_week_value. While the adapter is still
     * null it returns an empty list, so polling can continue before the load.
     */
    private static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            out.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_week_value)).getText().toString());
        }
        return out;
    }

    @Test
    public void weekTabShowsTodaysAveragePressure() throws Exception {
        // Its own user (as a log-in sets it), so readings stored by other tests stay apart.
        com.dorlebex.hitfitpro.util.PrefsHelper.putString(com.dorlebex.hitfitpro.common.base.HitFitApplication.getInstance(),
                com.dorlebex.hitfitpro.util.PrefKeys.currentUserId, "bpweek@example.com");
        DataManager data = DataManager.getInstance();
        String user = data.getUserId();
        String device = DeviceManager.getInstance().getDeviceName();
        long now = System.currentTimeMillis();
        // As a sync stores them: "dbp,sbp".
        data.saveBlood(new BloodPressureRecord(user, device, 1, "80,120", now - 60000, now, now));
        data.saveBlood(new BloodPressureRecord(user, device, 1, "91,131", now, now, now));

        BloodPressureOxygenActivity activity = Robolectric.buildActivity(BloodPressureOxygenActivity.class).setup().get();
        activity.findViewById(R.id.rlay_week).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.blood_list);
        // Polls for up to 50 × 100 ms, fetching the list view again each round.
        for (int i = 0; i < 50 && !rows(list).contains("125/85"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            list = activity.findViewById(R.id.blood_list);
        }
        // The row texts go into the failure message.
        assertTrue(rows(list).toString(), rows(list).contains("125/85"));
    }

    @Test
    public void monthTabShowsTodaysAveragePressureOnTodaysBar() throws Exception {
        com.dorlebex.hitfitpro.util.PrefsHelper.putString(com.dorlebex.hitfitpro.common.base.HitFitApplication.getInstance(),
                com.dorlebex.hitfitpro.util.PrefKeys.currentUserId, "bpmonth@example.com");
        DataManager data = DataManager.getInstance();
        long now = System.currentTimeMillis();
        data.saveBlood(new BloodPressureRecord(data.getUserId(), DeviceManager.getInstance().getDeviceName(), 1, "80,120", now - 60000, now, now));
        data.saveBlood(new BloodPressureRecord(data.getUserId(), DeviceManager.getInstance().getDeviceName(), 1, "91,131", now, now, now));

        BloodPressureOxygenActivity activity = Robolectric.buildActivity(BloodPressureOxygenActivity.class).setup().get();
        activity.findViewById(R.id.rlay_month).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.view.View chart = null;
        // The month chart is taken from the BloodPressureMonthFragment among the fragments the
        // activity currently holds.
        for (android.support.v4.app.Fragment tab : activity.getSupportFragmentManager().getFragments()) {
            if (tab instanceof com.dorlebex.hitfitpro.main.blood.pressure.BloodPressureMonthFragment) {
                chart = tab.getView().findViewById(R.id.pressure_view);
            }
        }
        // The arrays are indexed from 0 for the 1st of the month, so today's slot is the day of
        // the month minus one.
        int today = java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH) - 1;
        int[] systolic = null;
        for (int i = 0; i < 50 && systolic == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            // The private systolics field is read by reflection; it stays null until the chart has
            // received its data, which ends the loop.
            systolic = org.robolectric.util.ReflectionHelpers.getField(chart, "systolics");
        }
        int[] diastolic = org.robolectric.util.ReflectionHelpers.getField(chart, "diastolics");
        assertEquals(125, systolic[today]);
        assertEquals(85, diastolic[today]);
    }
}
