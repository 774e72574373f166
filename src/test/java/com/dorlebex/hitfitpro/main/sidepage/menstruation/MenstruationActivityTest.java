/*
 * Checks how MenstruationManager works out the cycle phase of a stored record and when it raises a
 * bubble event. One test enters the cycle and period lengths and the last start date through the
 * screen's dialogs and date callback. The others store records directly under "MENSTRUAL3" and
 * call loadRecord. With false it only reports the phase; with true it may also post a
 * BubbleMessage, which this class collects through EventBus.
 */
package com.dorlebex.hitfitpro.main.sidepage.menstruation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.widget.NumberPickerView;
import com.dorlebex.hitfitpro.main.sidepage.menstruation.model.MenstruationRecord;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.igetfit.R;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MenstruationActivityTest {

    /**
     * The date `days` days before now, formatted as yyyy-MM-dd, which is the format used for the
     * record's last date and compared below.
     */
    private static String daysAgo(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -days);
        return DateUtils.formatMillis(c.getTimeInMillis(), "yyyy-MM-dd");
    }

    /** Picks a row in the dialog's wheel (the wheel tells the dialog) and confirms. */
    private static void pick(MenstruationActivity activity, int row, int index) {
        activity.findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        NumberPickerView wheel = dialog.findViewById(R.id.picker_sedentary_time);
        ((NumberPickerView.OnValueChangeListener) dialog).onValueChange(wheel, 0, index);
        dialog.findViewById(R.id.btn_confirm).performClick();
    }

    @Test
    public void cycleEnteredInItsDialogsGivesTheCurrentPhase() {
        MenstruationActivity activity = Robolectric.buildActivity(MenstruationActivity.class).setup().get();
        pick(activity, R.id.period_layout, 27);      // a 28-day cycle
        pick(activity, R.id.menstrual_layout, 4);    // a 5-day period
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -2);
        // Calendar months start at 0, so 1 is added to pass the calendar month. Two days after the
        // start of a 5-day period, the phase is 1.
        activity.onDateCallBack(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));

        MenstruationRecord record = MenstruationManager.getInstance().loadRecord(false);
        assertEquals(28, record.getMenstrualLength());
        assertEquals(5, record.getPeriodLength());
        assertEquals(1, record.getType());
    }

    @Test
    public void phaseFollowsTheDayOfTheCycleAndANewCycleMovesTheLastDate() {
        int[][] cases = {
                // days since the last period's start, expected phase (1 period, 2 fertile, 3 other)
                {0, 1}, {4, 1}, {5, 3}, {9, 2}, {18, 2}, {19, 3}, {27, 3},
        };
        // Each case stores its own record and reloads it. With a 28-day cycle and a 5-day period,
        // days 0 to 4 give phase 1, days 9 to 18 give phase 2, and days 5 to 8 and 19 to 27 give
        // phase 3.
        for (int[] c : cases) {
            MenstruationRecord record = new MenstruationRecord();
            record.setMenstrualLength(28);
            record.setPeriodLength(5);
            record.setLastDate(daysAgo(c[0]));
            PrefsHelper.putObject(HitFitApplication.getInstance(), "MENSTRUAL3", record);
            // The message names the day, so a failure shows which case broke.
            assertEquals("day " + c[0], c[1], MenstruationManager.getInstance().loadRecord(false).getType());
        }
        // 30 days after the last start of a 28-day cycle the next period began 2 days ago.
        MenstruationRecord record = new MenstruationRecord();
        record.setMenstrualLength(28);
        record.setPeriodLength(5);
        record.setLastDate(daysAgo(30));
        PrefsHelper.putObject(HitFitApplication.getInstance(), "MENSTRUAL3", record);
        MenstruationRecord next = MenstruationManager.getInstance().loadRecord(false);
        // 30 days with a 28-day cycle means a new cycle began 30 - 28 = 2 days ago. The last date
        // moves there, so the phase is 1 again.
        assertEquals(daysAgo(2), next.getLastDate());
        assertEquals(1, next.getType());
    }

    /**
     * Filled by onBubble while this instance is registered with EventBus, and cleared before each
     * reminder setting is tried.
     */
    private final java.util.List<com.dorlebex.hitfitpro.device2.BubbleMessage> bubbles = new java.util.ArrayList<>();

    @org.greenrobot.eventbus.Subscribe
    public void onBubble(com.dorlebex.hitfitpro.device2.BubbleMessage bubble) {
        bubbles.add(bubble);
    }

    @Test
    public void aNewPhaseRaisesTheBubbleOnlyWithTheReminderOn() {
        // Registered only for this test. It is unregistered in finally, so the collector never
        // outlives the test even when an assert fails.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        try {
            for (boolean reminder : new boolean[]{false, true}) {
                bubbles.clear();
                PrefsHelper.putBoolean(HitFitApplication.getInstance(), "MENSTRUAL_REMINDER", reminder);
                MenstruationRecord record = new MenstruationRecord();
                record.setMenstrualLength(28);
                record.setPeriodLength(5);
                // The stored phase is 1, but day 10 falls in phase 2. That change is what can
                // raise a bubble.
                record.setType(1);
                record.setLastDate(daysAgo(10));
                PrefsHelper.putObject(HitFitApplication.getInstance(), "MENSTRUAL3", record);
                MenstruationRecord now = MenstruationManager.getInstance().loadRecord(true);
                assertEquals(2, now.getType());
                assertEquals(true, now.isRed());
                // Exactly one bubble comes with the reminder on, and none with it off.
                assertEquals(reminder ? 1 : 0, bubbles.size());
                // Same phase again: nothing new to tell.
                MenstruationManager.getInstance().loadRecord(true);
                assertEquals(reminder ? 1 : 0, bubbles.size());
            }
            // bubbles holds only the run with the reminder on, because the list was cleared at the
            // start of each run; this checks the type of that bubble.
            assertEquals(3, bubbles.get(0).getType());
        } finally {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        }
    }
}
