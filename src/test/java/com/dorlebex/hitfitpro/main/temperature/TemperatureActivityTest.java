/*
 * Tests the temperature screen and TemperatureAlertManager under Robolectric. Readings are stored
 * as BloodPressureRecord entries of type 3, whose value holds a body and a wrist figure separated
 * by a comma. The screen must show the day's lowest and highest body value and one list row per
 * run of high readings. One test steps back a day and comes back through the lifecycle, expecting
 * next to be off again. Another checks the five-in-a-row fever rule, and whether the tip activity
 * starts, depending on a preference flag.
 */
package com.dorlebex.hitfitpro.main.temperature;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.device3.DeviceManager;
import com.dorlebex.hitfitpro.model.BloodPressureRecord;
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
public class TemperatureActivityTest {

    @Test
    public void daysLowHighAndItsFeverRunAreShown() {
        // Its own user (as a log-in sets it), so readings stored by other tests stay apart.
        com.dorlebex.hitfitpro.util.PrefsHelper.putString(com.dorlebex.hitfitpro.common.base.HitFitApplication.getInstance(),
                com.dorlebex.hitfitpro.util.PrefKeys.currentUserId, "temp@example.com");
        DataManager data = DataManager.getInstance();
        // Read after the preference is set, so the readings are stored under that user.
        String user = data.getUserId();
        String device = DeviceManager.getInstance().getDeviceName();
        String today = DateUtils.getTodayDate();
        // The first reading is at 00:10 today and each next one 10 minutes later, from 00:10 to
        // 01:40.
        Calendar at = Calendar.getInstance();
        at.set(Calendar.HOUR_OF_DAY, 0);
        at.set(Calendar.MINUTE, 10);
        // As a sync stores them: "body,wrist" readings ten minutes apart; five at or over 37.3.
        String[] body = {"36.6", "37.5", "37.3", "37.9", "37.4", "37.6", "36.9", "37.4", "37.8", "36.5"};
        for (String b : body) {
            long t = at.getTimeInMillis();
            // Body value plus a fixed wrist 35.0, with the same time in all three time fields.
            data.saveBlood(new BloodPressureRecord(user, device, 3, b + ",35.0", today, t, t, t));
            at.add(Calendar.MINUTE, 10);
        }

        TemperatureActivity activity = Robolectric.buildActivity(TemperatureActivity.class).setup().get();
        // Runs whatever the screen posted while loading before its views are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("36.5", ((TextView) activity.findViewById(R.id.tv_lowest_temp)).getText().toString());
        assertEquals("37.9", ((TextView) activity.findViewById(R.id.tv_highest_temp)).getText().toString());
        ListView runs = activity.findViewById(R.id.temp_list);
        // Readings 2 to 6 (00:20 to 01:00) are five in a row at or over 37.3, making the one run.
        // The later 37.4 and 37.8 are only two in a row, so they add no row.
        assertEquals(1, runs.getAdapter().getCount());
        android.view.View row = runs.getAdapter().getView(0, null, runs);
        assertEquals("00:20 - 01:00", ((TextView) row.findViewById(R.id.item_time)).getText().toString());
        // substring(0, 11) keeps just the range, so any unit or text after it is not checked.
        assertEquals("37.3 - 37.9", ((TextView) row.findViewById(R.id.item_max_value)).getText().toString().substring(0, 11));
    }

    @Test
    public void returningAfterSteppingBackShowsTodayWithNextOff() {
        org.robolectric.android.controller.ActivityController<TemperatureActivity> screen = Robolectric.buildActivity(TemperatureActivity.class).setup();
        TemperatureActivity activity = screen.get();
        // Stepping back one day turns the next button on.
        activity.findViewById(R.id.btn_pre).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, activity.findViewById(R.id.btn_next).isEnabled());
        // leaves the app and comes back: onStart shows today again
        screen.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(false, activity.findViewById(R.id.btn_next).isEnabled());
    }

    private static java.util.List<BloodPressureRecord> readings(String... body) {
        java.util.List<BloodPressureRecord> list = new java.util.ArrayList<>();
        for (String b : body) {
            // Unsaved records for the fever check only; just the body figure before the comma
            // varies.
            list.add(new BloodPressureRecord("u", "d", 3, b + ",35.0", 0, 0, 0));
        }
        return list;
    }

    @Test
    public void feverIsFiveReadingsInARowAtOrOver373AndPopsUpTheTipUnlessTheScreenIsOpen() {
        // Its own user (as a log-in sets it), so readings stored by other tests stay apart.
        com.dorlebex.hitfitpro.util.PrefsHelper.putString(com.dorlebex.hitfitpro.common.base.HitFitApplication.getInstance(),
                com.dorlebex.hitfitpro.util.PrefKeys.currentUserId, "fever@example.com");
        TemperatureAlertManager alerts = TemperatureAlertManager.getInstance();
        // In the first case the first five are at or over 37.3. In the second the run starts at
        // index 1. In the third, 37.2 breaks the run at four, and an empty list gives false.
        assertEquals(true, alerts.hasSustainedFever(readings("37.3", "37.4", "37.5", "37.3", "38.0", "36.5")));
        assertEquals(true, alerts.hasSustainedFever(readings("36.5", "37.3", "37.4", "37.5", "37.3", "38.0")));
        assertEquals(false, alerts.hasSustainedFever(readings("37.3", "37.4", "37.5", "37.3", "37.2", "38.0")));
        assertEquals(false, alerts.hasSustainedFever(readings()));

        DataManager data = DataManager.getInstance();
        String today = DateUtils.getTodayDate();
        // Five readings one minute apart, starting 59 minutes ago, all at or over 37.3, so today
        // holds a fever run.
        long t = System.currentTimeMillis() - 3600_000L;
        for (String b : new String[]{"37.6", "37.7", "37.8", "37.9", "38.0"}) {
            t += 60_000L;
            data.saveBlood(new BloodPressureRecord(data.getUserId(), DeviceManager.getInstance().getDeviceName(), 3, b + ",35.0", today, t, t, t));
        }
        android.app.Application app = com.dorlebex.hitfitpro.common.base.HitFitApplication.getInstance();
        // With TEMPERATURE_RUN true, checkAndShowTip starts no activity; with it false, it starts
        // TemperatureTipActivity.
        com.dorlebex.hitfitpro.util.PrefsHelper.putBoolean(app, "TEMPERATURE_RUN", true);
        alerts.checkAndShowTip(today);
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        com.dorlebex.hitfitpro.util.PrefsHelper.putBoolean(app, "TEMPERATURE_RUN", false);
        alerts.checkAndShowTip(today);
        assertEquals(TemperatureTipActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
