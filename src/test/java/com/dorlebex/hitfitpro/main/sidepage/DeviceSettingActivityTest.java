/*
 * Drives the device-setting hub under Robolectric against the simulated wristband that
 * Wristband.get() returns. Each test binds a watch by model code, connects it, opens one row's
 * dialog or screen, turns its wheels, confirms, and drains the main looper before reading back
 * what the watch holds. The 028 tests read plain text values through
 * Wristband.get().setting("SET,n"). The 028G tests read raw bytes and parse them with kctPacket,
 * which uses the same KCTBluetoothCommand parser a watch reply goes through. BleManager is a
 * singleton, so the @Before unbind keeps one test's connection from leaking into the next.
 */
package com.dorlebex.hitfitpro.main.sidepage;

import static com.dorlebex.hitfitpro.TestViews.scrollTo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.common.widget.SwitchButton;
import com.dorlebex.hitfitpro.device.DeviceSyncManager;
import com.dorlebex.hitfitpro.device3.BleManager;
import com.dorlebex.hitfitpro.device3.DeviceManager;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.alarm.WatchAlarmListActivity;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.alarm.WatchAlarmSettingActivity;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.sedentary.Sedentary020Activity;
import com.dorlebex.hitfitpro.model.DeviceInfo2;
import com.dorlebex.igetfit.R;
import com.kct.command.KCTBluetoothCommand;
import com.kct.command.IReceiveListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import wristband.Wristband;

/**
 * The hub for the 028 (MediaTek text protocol) and, in its legacy form, for the 020 family
 * (KCT packets), each bound and connected the app's way to the stand-in wristband.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DeviceSettingActivityTest {

    /** A watch another test left connected is unbound the app's way first. */
    @Before
    public void unbindPreviousWatch() {
        BleManager.getInstance().unbindDevice();
        // Runs whatever the unbind posted to the main looper, so none of it lands in the middle of
        // the next bind.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Bound as after its first sync, which stores the firmware version. */
    private static void bindAndConnect(String modelCode) {
        // The model code is the only part that varies per test: "DW_028_HW-01" ends up on the
        // text-setting path and "DW_028G_HW-01" on KCT packets, as the tests' reads show.
        DataManager dm = DataManager.getInstance();
        dm.saveDevice(new DeviceInfo2(Wristband.get().address, dm.getUserId(), "HW-01", "DorlebexWatch", modelCode, true,
                null, Wristband.get().version, "", 0, 0, 0));
        // The bound device is reloaded from storage, a sync handler is picked, and only then is
        // the last device reconnected.
        DeviceManager.getInstance().reloadBindedDeviceInfo();
        DeviceSyncManager.getInstance().selectDeviceHandler();
        BleManager.getInstance().reconnectLastDevice();
        // The reconnect completes through main-looper tasks, so the connection check must come
        // after this idle.
        shadowOf(Looper.getMainLooper()).idle();
        // A failed connection stops the test here instead of showing up later as a missing
        // setting.
        assertTrue(BleManager.getInstance().isAnyConnected());
    }

    @Test
    public void sedentaryIntervalSetOnThe028HubReachesTheWatchOverTheMediaTekLink() throws Exception {
        bindAndConnect("DW_028_HW-01");
        DeviceSettingActivity hub = Robolectric.buildActivity(DeviceSettingActivity.class).setup().get();
        hub.findViewById(R.id.rlay_sedentaryAlert).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((SwitchButton) dialog.findViewById(R.id.swbtn_sedentary)).setChecked(true);
        // Wheel positions are indexes, not values; the trailing comment gives the value that index
        // shows.
        scrollTo(dialog.findViewById(R.id.picker_sedentary_time), 2);   // 90 minutes
        dialog.findViewById(R.id.btn_confirm).performClick();
        // Confirming queues the send; without this idle the watch would not yet hold the new
        // value.
        shadowOf(Looper.getMainLooper()).idle();

        // The watch stores the interval under "SET,12" as the text "90", not as a number.
        assertEquals("90", Wristband.get().setting("SET,12"));
    }

    @Test
    public void doNotDisturbWindowSetOnThe028HubReachesTheWatchAsItsBrightHours() throws Exception {
        bindAndConnect("DW_028_HW-01");
        DeviceSettingActivity hub = Robolectric.buildActivity(DeviceSettingActivity.class).setup().get();
        hub.findViewById(R.id.rlay_noDisturb).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((SwitchButton) dialog.findViewById(R.id.swbtn_sedentary)).setChecked(true);
        scrollTo(dialog.findViewById(R.id.picker_disturb_start_time), 44);   // 22:00
        scrollTo(dialog.findViewById(R.id.picker_disturb_end_time), 13);     // the end wheel's 07:00
        dialog.findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The watch is told when its screen may light: from the window's end to its start.
        assertEquals("7,0,22,0", Wristband.get().setting("SET,50"));
    }

    @Test
    public void alarmAddedOnTheLegacyHubReachesThe028GOverKct() throws Exception {
        // The 028G model code switches the hub to its legacy rows, whose alarm row opens a
        // separate screen instead of a dialog.
        bindAndConnect("DW_028G_HW-01");
        DeviceSettingActivity hub = Robolectric.buildActivity(DeviceSettingActivity.class).setup().get();
        hub.findViewById(R.id.rlay_alarm_setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records a started activity but does not launch it, so each screen is built
        // by hand from the captured intent.
        Intent open = shadowOf(hub).getNextStartedActivity();
        WatchAlarmListActivity list = Robolectric.buildActivity(WatchAlarmListActivity.class, open).setup().get();
        list.findViewById(R.id.fab_addAlarm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent add = shadowOf(list).getNextStartedActivity();
        WatchAlarmSettingActivity setting = Robolectric.buildActivity(WatchAlarmSettingActivity.class, add).setup().get();
        // On the alarm screen the wheel index equals the value: positions 6 and 45 come back as
        // hour 6 and minute 45.
        scrollTo(setting.findViewById(R.id.num_picker_hour), 6);
        scrollTo(setting.findViewById(R.id.num_picker_minute), 45);
        setting.findViewById(R.id.tv_setup).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The first parsed parameter of the "KCT,6" packet is the list of alarms, each a map with
        // hour, minute and enable keys.
        List<?> alarms = (List<?>) kctPacket("KCT,6").get(0);
        assertEquals(1, alarms.size());
        Map<?, ?> alarm = (Map<?, ?>) alarms.get(0);
        assertEquals(6, alarm.get("hour"));
        assertEquals(45, alarm.get("minute"));
        assertEquals(true, alarm.get("enable"));
    }

    /** On a bound 028G's hub, the row's window dialog set to the two wheel positions and confirmed. */
    private static void confirmWindowOnTheLegacyHub(int row, int start, int end) throws Exception {
        // Unlike the 028 dialog test, this helper never touches the dialog's switch.
        bindAndConnect("DW_028G_HW-01");
        DeviceSettingActivity hub = Robolectric.buildActivity(DeviceSettingActivity.class).setup().get();
        hub.findViewById(row).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        scrollTo(dialog.findViewById(R.id.picker_disturb_start_time), start);
        scrollTo(dialog.findViewById(R.id.picker_disturb_end_time), end);
        dialog.findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void heartRateWindowSetOnTheLegacyHubReachesThe028GOverKct() throws Exception {
        confirmWindowOnTheLegacyHub(R.id.rlay_heart_rate_setting, 16, 39);   // 08:00, the end wheel's 20:00

        // The heart-rate window comes back as the first parameter of the "KCT,8" packet.
        Map<?, ?> window = (Map<?, ?>) kctPacket("KCT,8").get(0);
        assertEquals(8, window.get("startHour"));
        assertEquals(20, window.get("endHour"));
    }

    @Test
    public void doNotDisturbWindowChosenOnTheLegacyHubReachesThe028GOverKct() throws Exception {
        // These are the same wheel positions as the 028 test, but the 028G keeps the window as
        // chosen (start 22, end 7) instead of turning it into bright hours.
        confirmWindowOnTheLegacyHub(R.id.rlay_noDisturb, 44, 13);   // 22:00, the end wheel's 07:00

        Map<?, ?> window = (Map<?, ?>) kctPacket("KCT,9").get(0);
        // The window arrives enabled even though the helper never set the switch.
        assertEquals(true, window.get("enable"));
        assertEquals(22, window.get("startHour"));
        assertEquals(7, window.get("endHour"));
    }

    /** What the app sent the watch as one KCT packet, read back the watch's way. */
    private static List<Object> kctPacket(String setting) {
        // Every parameter from every listener callback is appended in order; if the parser never
        // calls back, the list stays empty and the callers' get(0) throws.
        final List<Object> sent = new ArrayList<>();
        KCTBluetoothCommand.getInstance().d2a_command_Parse(null, (byte[]) Wristband.get().setting(setting), new IReceiveListener() {
            @Override
            public void onReceive(int command, boolean ok, Object... params) {
                for (Object p : params) {
                    sent.add(p);
                }
            }
        });
        return sent;
    }

    @Test
    public void sedentaryHoursSetOnTheLegacyHubReachThe028GOverKct() throws Exception {
        bindAndConnect("DW_028G_HW-01");
        DeviceSettingActivity hub = Robolectric.buildActivity(DeviceSettingActivity.class).setup().get();
        hub.findViewById(R.id.rlay_sedentaryAlert).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // On the legacy hub the sedentary row opens Sedentary020Activity, and its own row opens
        // the window dialog.
        Sedentary020Activity screen = Robolectric.buildActivity(Sedentary020Activity.class,
                shadowOf(hub).getNextStartedActivity()).setup().get();
        screen.findViewById(R.id.rlay_sedentary_setting).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // In this dialog, start position 9 reads back as 9 and end position 17 as 18, so its
        // wheels step differently from the hub's window dialogs.
        scrollTo(dialog.findViewById(R.id.picker_disturb_start_time), 9);
        scrollTo(dialog.findViewById(R.id.picker_disturb_end_time), 17);   // the end wheel's 18:00
        dialog.findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The sedentary setting is the first parameter of the "KCT,13" packet, keyed enable, start
        // and end.
        Map<?, ?> sedentary = (Map<?, ?>) kctPacket("KCT,13").get(0);
        assertEquals(true, sedentary.get("enable"));
        assertEquals(9, sedentary.get("start"));
        assertEquals(18, sedentary.get("end"));
    }
}
