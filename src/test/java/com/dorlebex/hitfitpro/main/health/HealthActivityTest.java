/*
 * Exercises the health hub and its blood-pressure history under Robolectric. Readings are saved
 * through DataManager for a per-test user, the screen is built, and its labels, stage text and
 * dialogs are checked. The live-monitor tests mark the watch service connected, press the monitor
 * button, post heart-rate codes on the default EventBus, press again and confirm the save dialog,
 * then read back the latest dynamic heart-rate record. Screens load their data on another thread,
 * so settle polls one label before the assertions run.
 */
package com.dorlebex.hitfitpro.main.health;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.device3.DeviceManager;
import com.dorlebex.hitfitpro.model.BloodPressureRecord;
import com.dorlebex.hitfitpro.model.HeartRateRecord;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.igetfit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HealthActivityTest {

    /** Waits (at most 5 s) for initData's thread to post its results, then runs them. */
    static void settle(android.app.Activity activity, int id, String expected) throws InterruptedException {
        TextView view = activity.findViewById(id);
        // Returns on a match or after 50 rounds. A time-out is not itself a failure; the
        // assertions afterwards report it.
        for (int i = 0; i < 50 && !expected.equals(view.getText().toString()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void showsStoredHeartRatePressureAndOxygen() throws Exception {
        // Its own user (as a log-in sets it), so readings stored by other tests stay apart.
        com.dorlebex.hitfitpro.util.PrefsHelper.putString(com.dorlebex.hitfitpro.common.base.HitFitApplication.getInstance(),
                com.dorlebex.hitfitpro.util.PrefKeys.currentUserId, "hub@example.com");
        DataManager data = DataManager.getInstance();
        String user = data.getUserId();
        String device = DeviceManager.getInstance().getDeviceName();
        String today = DateUtils.getTodayDate();
        long now = System.currentTimeMillis();
        // As a sync stores them: static heart rates of today, blood pressure "dbp,sbp", oxygen.
        data.saveHeartRate(new HeartRateRecord(user, device, false, today + " 08:00:00", 0, 62, null));
        data.saveHeartRate(new HeartRateRecord(user, device, false, today + " 12:30:00", 0, 91, null));
        // The pause gives the 10:00 record a later save time than the 12:30 one, so ordering by
        // save time and ordering by reading time disagree.
        Thread.sleep(5);
        data.saveHeartRate(new HeartRateRecord(user, device, false, today + " 10:00:00", 0, 75, null));
        // Pressure 120/80 a minute ago and 130/90 now, so the latest is 130/90 and the average is
        // (120+130)/2 = 125 over (80+90)/2 = 85. The type-2 record carries a single value, shown
        // as the oxygen percentage.
        data.saveBlood(new BloodPressureRecord(user, device, 1, "80,120", now - 60000, now, now));
        data.saveBlood(new BloodPressureRecord(user, device, 1, "90,130", now, now, now));
        data.saveBlood(new BloodPressureRecord(user, device, 2, "97", now, now, now));

        HealthActivity activity = Robolectric.buildActivity(HealthActivity.class).setup().get();
        // Waits on the average diastolic label only, then reads all the others.
        settle(activity, R.id.tv_average_dbp, "85");

        // the latest reading by its own time, not the one stored last
        assertEquals("91", text(activity, R.id.tv_heart_rate_value));
        // The lowest and highest are taken across today's three static readings: 62, 75 and 91.
        assertEquals("62", text(activity, R.id.tv_lowest_heart_rate));
        assertEquals("91", text(activity, R.id.tv_highest_heart_rate));
        assertEquals("130", text(activity, R.id.tv_blood_pressure_sbp));
        assertEquals("90", text(activity, R.id.tv_blood_pressure_dbp));
        assertEquals("125", text(activity, R.id.tv_average_sbp));
        assertEquals("85", text(activity, R.id.tv_average_dbp));
        assertEquals("97%", text(activity, R.id.tv_blood_oxygen_value));
    }

    @Test
    public void aHighSystolicReadingIsTheHighestStageWhateverTheDiastolic() throws Exception {
        // Its own user (as a log-in sets it), so readings stored by other tests stay apart.
        com.dorlebex.hitfitpro.util.PrefsHelper.putString(com.dorlebex.hitfitpro.common.base.HitFitApplication.getInstance(),
                com.dorlebex.hitfitpro.util.PrefKeys.currentUserId, "stage@example.com");
        DataManager data = DataManager.getInstance();
        long now = System.currentTimeMillis();
        // With the "dbp,sbp" order this is 180 over 85, and the stage text must follow the
        // systolic value.
        data.saveBlood(new BloodPressureRecord(data.getUserId(), DeviceManager.getInstance().getDeviceName(), 1, "85,180", now, now, now));

        HealthActivity activity = Robolectric.buildActivity(HealthActivity.class).setup().get();
        settle(activity, R.id.tv_blood_pressure_sbp, "180");

        assertEquals("180", text(activity, R.id.tv_blood_pressure_sbp));
        assertEquals(activity.getString(R.string.knowledge_secondaryHypertension), text(activity, R.id.blood_pressure_level_text));
    }

    @Test
    public void liveMonitoringSavesItsSamplesOnceThereAreTen() throws Exception {
        // Its own user (as a log-in sets it), so readings stored by other tests stay apart.
        com.dorlebex.hitfitpro.util.PrefsHelper.putString(com.dorlebex.hitfitpro.common.base.HitFitApplication.getInstance(),
                com.dorlebex.hitfitpro.util.PrefKeys.currentUserId, "live@example.com");
        shadowOf(Looper.getMainLooper()).idle();
        // The watch is connected (its service reports the link) and streams its readings.
        com.dorlebex.hitfitpro.common.base.HitFitApplication.getInstance().getZhBraceletService().setBleConnectState(true);
        HealthActivity activity = Robolectric.buildActivity(HealthActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btn_dynamic_heart_monitor).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The 0 must be dropped: the final assertion expects the ten nonzero values in order, and
        // ten are enough for the save to go through.
        int[] bpm = {70, 72, 0, 75, 80, 78, 77, 76, 74, 73, 71};
        for (int b : bpm) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new com.dorlebex.hitfitpro.device2.CodeHolder(b));
        }
        activity.findViewById(R.id.btn_dynamic_heart_monitor).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The confirmation dialog must be sized to the common dialog width resource.
        assertEquals(activity.getResources().getDimensionPixelOffset(R.dimen.common_dialog_width), dialog.getWindow().getAttributes().width);
        // Confirming stores the collected samples as one dynamic record whose value is a bracketed
        // list of the kept readings.
        dialog.findViewById(R.id.rlay_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        HeartRateRecord saved = DataManager.getInstance().getLatestDynamicHeartRate();
        assertEquals("[70,72,75,80,78,77,76,74,73,71]", saved.getValue());
    }

    /**
     * Reads the first child of the latest dialog's content layout as its message. This relies on
     * that layout putting the tip text first.
     */
    private static String tip() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        return ((TextView) root.getChildAt(0)).getText().toString();
    }

    @Test
    public void liveMonitoringBlocksBackTimesOutWithoutReadingsAndDropsTooFewSamples() throws Exception {
        // Its own user (as a log-in sets it), so readings stored by other tests stay apart.
        com.dorlebex.hitfitpro.util.PrefsHelper.putString(com.dorlebex.hitfitpro.common.base.HitFitApplication.getInstance(),
                com.dorlebex.hitfitpro.util.PrefKeys.currentUserId, "live2@example.com");
        shadowOf(Looper.getMainLooper()).idle();
        com.dorlebex.hitfitpro.common.base.HitFitApplication.getInstance().getZhBraceletService().setBleConnectState(true);
        HealthActivity activity = Robolectric.buildActivity(HealthActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        android.view.View monitor = activity.findViewById(R.id.btn_dynamic_heart_monitor);
        monitor.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Back is refused while measuring.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.health_exitTips), tip());
        assertEquals(false, activity.isFinishing());
        // No reading within 20 s: the watch is taken to be absent and monitoring ends.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(20));
        assertEquals(activity.getString(R.string.heartRate_dialogContentNoWatch), tip());
        // The button showing its monitor label again means monitoring has stopped.
        assertEquals(activity.getString(R.string.health_monitor), text(activity, R.id.btn_dynamic_heart_monitor));

        // The latest dynamic record before this run, which may be null, is kept to show that the
        // short run adds nothing.
        HeartRateRecord before = DataManager.getInstance().getLatestDynamicHeartRate();
        monitor.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Three samples are fewer than the ten the other test stores, so confirming must show the
        // number-limit tip instead of saving.
        for (int b : new int[]{70, 71, 72}) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new com.dorlebex.hitfitpro.device2.CodeHolder(b));
        }
        monitor.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.rlay_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.heartRate_NumberLimit), tip());
        HeartRateRecord after = DataManager.getInstance().getLatestDynamicHeartRate();
        // Compared by value with nulls allowed, since this user may have no dynamic record at all.
        assertEquals(before == null ? null : before.getValue(), after == null ? null : after.getValue());
    }

    @Test
    public void pressureHistoryRatesByTheHigherOfSystolicAndDiastolic() throws Exception {
        com.dorlebex.hitfitpro.util.PrefsHelper.putString(com.dorlebex.hitfitpro.common.base.HitFitApplication.getInstance(),
                com.dorlebex.hitfitpro.util.PrefKeys.currentUserId, "bp-level@example.com");
        DataManager data = DataManager.getInstance();
        long now = System.currentTimeMillis();
        // "dbp,sbp": systolic 150 is stage 1, diastolic 85 only elevated
        data.saveBlood(new BloodPressureRecord(data.getUserId(), DeviceManager.getInstance().getDeviceName(), 1, "85,150", now, now, now));

        // The history screen reads the same stored reading, and its stage text must follow the
        // higher systolic stage.
        BloodPressureHistoryActivity history = Robolectric.buildActivity(BloodPressureHistoryActivity.class).setup().get();
        settle(history, R.id.tv_blood_pressure_sbp, "150");
        assertEquals("150", text(history, R.id.tv_blood_pressure_sbp));
        assertEquals(history.getString(R.string.knowledge_primaryHypertension), text(history, R.id.blood_pressure_level_text));
    }

    /**
     * A wrong id or a view that is not a TextView ends in an exception here rather than in an
     * assertion.
     */
    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
