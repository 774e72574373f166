/*
 * Drives the 019MINI settings hub and its reminder, schedule and alarm screens, then reads back
 * what the connected wristband received. Each read uses a Wristband.get().setting key. The setup
 * binds and connects the watch before every test. A test then opens the hub and follows each
 * started intent by building that activity from it. The shared chooseNineToSix helper works for
 * the sedentary and water screens because both use the same time row and dialog ids.
 */
package com.dorlebex.hitfitpro.main.sidepage;

import static com.dorlebex.hitfitpro.TestViews.scrollTo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import com.dorlebex.hitfitpro.device.SyncFixture;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.device.DeviceSyncManager;
import com.dorlebex.hitfitpro.device3.BleManager;
import com.dorlebex.hitfitpro.common.widget.SwitchButton;
import com.dorlebex.hitfitpro.device3.DeviceManager;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.alarm.WatchAlarmListActivity;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.alarm.WatchAlarmSettingActivity;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.schedule.WatchScheduleListActivity;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.schedule.WatchScheduleSettingActivity;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.sedentary.Sedentary019miniActivity;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.water.Water019MiniActivity;
import com.dorlebex.hitfitpro.model.Alarm;
import com.dorlebex.hitfitpro.model.DeviceInfo2;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.igetfit.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

import wristband.Wristband;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DeviceSettingActivity019MiniTest {

    static final String MAC = "C0:00:00:00:19:11";

    /** A 019MINI is bound and the app has connected to it (the stand-in wristband). */
    @Before
    public void bindAndConnect019Mini() throws Exception {
        // The wristband is given this MAC and model, and the bound device saved below uses the
        // same MAC, so reconnecting the last device finds it.
        SyncFixture.useWristband("{\"address\":\"" + MAC + "\",\"model\":\"019MINI\"}");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        DataManager.getInstance().saveDevice(new DeviceInfo2(MAC, DataManager.getInstance().getUserId(),
                "019MINI-11", "", "DW_019MINI_", true, "", "", "", 0, 0, 0));
        DeviceManager.getInstance().reloadBindedDeviceInfo();
        DeviceSyncManager.getInstance().selectDeviceHandler();
        BleManager.getInstance().reconnectLastDevice();
        shadowOf(Looper.getMainLooper()).idle();
        // Setup fails at once if no connection came up, so each test starts from a connected watch
        // rather than failing later on a missing setting.
        assertTrue(BleManager.getInstance().isAnyConnected());
    }

    /** The wrist-light and auto heart-rate switches reach the watch as its config. */
    @Test
    public void hubSwitchesReachTheWatch() {
        DeviceSettingActivity019Mini hub = Robolectric.buildActivity(DeviceSettingActivity019Mini.class).setup().get();

        hub.swbtnAutoHeartRate.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The config is read back as one comma-separated string of six fields, so a change to any
        // switch shows up as a change in this string.
        assertEquals("true,true,false,false,true,1", Wristband.get().setting("setDeviceConfigInfo"));

        hub.swbtnTurnWristLigh.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Compared with the string above, only the first field flipped after the wrist-light
        // click, so the first field follows that switch.
        assertEquals("true,false,false,false,true,1", Wristband.get().setting("setDeviceConfigInfo"));
    }

    /** Picks 09:00 to 18:00 on the window dialog the screen's time row opens, and confirms. */
    private static void chooseNineToSix(android.app.Activity screen) throws Exception {
        // The start wheel's index is the hour (9 gives 09:00), while the end wheel runs one hour
        // later (index 17 gives 18:00). Confirming and idling the looper lets the screen send its
        // setting before the caller reads it back.
        screen.findViewById(R.id.rlay_time_setting).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        scrollTo(dialog.findViewById(R.id.picker_disturb_start_time), 9);
        scrollTo(dialog.findViewById(R.id.picker_disturb_end_time), 17);   // the end wheel's 18:00
        dialog.findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sedentaryWindowChosenOnItsScreenReachesTheWatch() throws Exception {
        DeviceSettingActivity019Mini hub = Robolectric.buildActivity(DeviceSettingActivity019Mini.class).setup().get();
        hub.findViewById(R.id.rlay_sedentaryAlert).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Sedentary019miniActivity screen = Robolectric.buildActivity(Sedentary019miniActivity.class,
                shadowOf(hub).getNextStartedActivity()).setup().get();
        // The reminder is switched on before the window is chosen, so the sent string starts with
        // true.
        screen.findViewById(R.id.swbtn_setting).performClick();
        chooseNineToSix(screen);

        String sent = (String) Wristband.get().setting("setSedentaryReminderInfo");
        // The pattern fixes the switch and the 9:00 to 18:00 window. It accepts any bracketed list
        // after the switch and any number at the end, so those fields are not checked here.
        assertTrue(sent, sent.matches("true,\\[.*],9,0,18,0,\\d+"));
    }

    @Test
    public void drinkWaterWindowChosenOnItsScreenReachesTheWatch() throws Exception {
        DeviceSettingActivity019Mini hub = Robolectric.buildActivity(DeviceSettingActivity019Mini.class).setup().get();
        hub.findViewById(R.id.rlay_drinking_water_setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Water019MiniActivity screen = Robolectric.buildActivity(Water019MiniActivity.class,
                shadowOf(hub).getNextStartedActivity()).setup().get();
        screen.findViewById(R.id.swbtn_setting).performClick();
        chooseNineToSix(screen);

        String sent = (String) Wristband.get().setting("setDrinkReminderInfo");
        // The drink reminder is sent in the same field layout as the sedentary one, so the same
        // pattern applies.
        assertTrue(sent, sent.matches("true,\\[.*],9,0,18,0,\\d+"));
    }

    @Test
    public void doNotDisturbWindowSetOnTheHubReachesTheWatchAsItsNightMode() throws Exception {
        DeviceSettingActivity019Mini hub = Robolectric.buildActivity(DeviceSettingActivity019Mini.class).setup().get();
        hub.findViewById(R.id.rlay_noDisturb).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((SwitchButton) dialog.findViewById(R.id.swbtn_sedentary)).setChecked(true);
        // This dialog's wheels step in half hours: start index 44 is 44 × 30 min = 22:00, and end
        // index 13 is (13 + 1) × 30 min = 07:00.
        scrollTo(dialog.findViewById(R.id.picker_disturb_start_time), 44);   // 22:00
        scrollTo(dialog.findViewById(R.id.picker_disturb_end_time), 13);     // the end wheel's 07:00
        dialog.findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The switch, the start hour and minute and the end hour and minute are sent in that
        // order, in the watch's night-mode setting.
        assertEquals("true,22,0,7,0", Wristband.get().setting("setDeviceNightModeInfo"));
    }

    /** A schedule given a date and a time on the hub's schedule screens is stored and fills the watch's first slot. */
    @Test
    public void scheduleAddedWithDateAndTimeReachesTheWatch() throws Exception {
        DeviceSettingActivity019Mini hub = Robolectric.buildActivity(DeviceSettingActivity019Mini.class).setup().get();
        hub.findViewById(R.id.rlay_schedule_setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WatchScheduleListActivity list = Robolectric.buildActivity(WatchScheduleListActivity.class,
                shadowOf(hub).getNextStartedActivity()).setup().get();
        list.findViewById(R.id.fab_addAlarm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WatchScheduleSettingActivity setting = Robolectric.buildActivity(WatchScheduleSettingActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();

        setting.findViewById(R.id.rlay_date_method).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog date = ShadowDialog.getLatestDialog();
        // Year, month and day wheels count from the first offered value: year index 1 is this year
        // plus one, month index 2 is March (January is 0), and day index 14 is the 15th.
        scrollTo(date.findViewById(R.id.picker_year), 1);    // next year
        scrollTo(date.findViewById(R.id.picker_month), 2);   // March
        scrollTo(date.findViewById(R.id.picker_day), 14);    // the 15th
        date.findViewById(R.id.btn_confirm).performClick();
        setting.findViewById(R.id.rlay_hourOrMin_method).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog time = ShadowDialog.getLatestDialog();
        // The time dialog reuses the month and day picker ids for its hour and minute wheels, with
        // each index taken as the value itself: 9 and 45 give 09:45.
        scrollTo(time.findViewById(R.id.picker_month), 9);   // the hour wheel
        scrollTo(time.findViewById(R.id.picker_day), 45);    // the minute wheel
        time.findViewById(R.id.btn_confirm).performClick();
        setting.findViewById(R.id.iv_back).performClick();   // leaving the screen saves
        shadowOf(Looper.getMainLooper()).idle();

        // The year is computed at run time, as in the date dialog, so the expected value stays
        // right whatever year the test runs in.
        String when = (Calendar.getInstance().get(Calendar.YEAR) + 1) + "-03-15 09:45";
        List<Alarm> stored = DataManager.getInstance().getScheduleAlarms();
        assertEquals(1, stored.size());
        // The stored reminder time is multiplied by 1000 before formatMillis reads it, and the
        // result must match the chosen date and time to the minute.
        assertEquals(when, DateUtils.formatMillis(stored.get(0).getReminderTime() * 1000, "yyyy-MM-dd HH:mm"));
        // Slot 0 of the watch gets this schedule, with the same date-time text as the stored
        // alarm.
        assertEquals("true,0," + when + ",0", Wristband.get().setting("setScheduleReminderInfo,0"));
    }

    /** The neoon watch takes an alarm saved on the hub's alarm screens in its first slot. */
    @Test
    public void alarmAddedOnTheHubReachesTheWatch() throws Exception {
        DeviceSettingActivity019Mini hub = Robolectric.buildActivity(DeviceSettingActivity019Mini.class).setup().get();
        hub.findViewById(R.id.rlay_alarm_setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WatchAlarmListActivity list = Robolectric.buildActivity(WatchAlarmListActivity.class,
                shadowOf(hub).getNextStartedActivity()).setup().get();
        list.findViewById(R.id.fab_addAlarm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WatchAlarmSettingActivity setting = Robolectric.buildActivity(WatchAlarmSettingActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // The hour and minute wheels take the index as the value, so 7 and 30 give the 07:30 seen
        // in the expected string.
        scrollTo(setting.findViewById(R.id.num_picker_hour), 7);
        scrollTo(setting.findViewById(R.id.num_picker_minute), 30);
        setting.findViewById(R.id.tv_setup).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Besides 7 and 30, the expected string fixes the leading switch, the slot 0 and a list of
        // seven false flags, since the test picks nothing else on the screen.
        assertEquals("true,0,[false, false, false, false, false, false, false],7,30,0",
                Wristband.get().setting("setAlarmReminderInfo,0"));
    }
}
