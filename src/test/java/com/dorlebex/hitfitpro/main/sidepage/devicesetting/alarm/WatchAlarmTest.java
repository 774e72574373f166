/*
 * Checks alarms kept for an M1 watch, both in the app's database and in the alarm list handed to
 * the wristband manager. Before each test, reflection clears the static singletons and handler,
 * then a fixed M1 device is bound, so no state carries over from another test. Alarms are added
 * through the list and setting screens, and repeat days come from the repeat screen. Tests cover
 * storing and sending, the five-alarm limit, and resending the whole list, with days reordered
 * Monday first, after each switch or delete.
 */
package com.dorlebex.hitfitpro.main.sidepage.devicesetting.alarm;

import static com.dorlebex.hitfitpro.TestViews.scrollTo;
import static com.dorlebex.hitfitpro.TestViews.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.device.DeviceSyncManager;
import com.dorlebex.hitfitpro.device3.DeviceManager;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.schedule.WatchScheduleRepeatActivity;
import com.dorlebex.hitfitpro.model.Alarm;
import com.dorlebex.hitfitpro.model.DeviceInfo2;
import com.dorlebex.igetfit.R;
import com.htsmart.wristband2.WristbandApplication;
import com.htsmart.wristband2.bean.WristbandAlarm;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WatchAlarmTest {

    @Before
    public void bindM1() throws Exception {
        // Clearing each static instance gives every test fresh managers instead of those a
        // previous test bound.
        for (Class<?> c : new Class<?>[]{DataManager.class, DeviceManager.class, DeviceSyncManager.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        // The handler is static too; clearing it lets selectDeviceHandler choose again for the M1.
        Field handler = DeviceSyncManager.class.getDeclaredField("deviceHandler");
        handler.setAccessible(true);
        handler.set(null, null);
        // Clearing the wristband manager keeps alarm lists sent in other tests out of this test's
        // asserts.
        Field band = WristbandApplication.class.getDeclaredField("wristbandManager");
        band.setAccessible(true);
        band.set(null, null);
        DataManager.getInstance().saveDevice(new DeviceInfo2("C0:11:22:33:44:55", DataManager.getInstance().getUserId(),
                "M1", "", "DW_M1_", true, "", "1.0", "", 0, 0, 0));
        DeviceManager.getInstance().reloadBindedDeviceInfo();
        DeviceSyncManager.getInstance().selectDeviceHandler();
    }

    private static WatchAlarmSettingActivity addAlarm(WatchAlarmListActivity list) {
        list.findViewById(R.id.fab_addAlarm).performClick();
        // Lets ButterKnife take the next click.
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric does not launch the started screen, so it is built from the captured intent.
        Intent add = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(WatchAlarmSettingActivity.class, add).setup().get();
    }

    @Test
    public void alarmAddedForWeekdayMorningIsStoredAndReachesTheWristband() throws Exception {
        WatchAlarmListActivity list = Robolectric.buildActivity(WatchAlarmListActivity.class).setup().get();
        WatchAlarmSettingActivity setting = addAlarm(list);
        scrollTo(setting.numPickerHour, 7);
        scrollTo(setting.numPickerMinute, 30);

        setting.findViewById(R.id.rlay_repeat).performClick();
        Intent repeatIntent = shadowOf(setting).getNextStartedActivity();
        WatchScheduleRepeatActivity repeat = Robolectric.buildActivity(WatchScheduleRepeatActivity.class, repeatIntent).setup().get();
        // Items 0 to 4 come back stored as "0111110" with Sunday first, so the repeat screen lists
        // Monday first.
        for (int day = 0; day < 5; day++) {
            repeat.itemClick(day);
        }
        repeat.findViewById(R.id.tv_setup).performClick();
        // Robolectric does not route the repeat screen's result back by itself, so it is delivered
        // here by hand.
        shadowOf(setting).receiveResult(repeatIntent, shadowOf(repeat).getResultCode(), shadowOf(repeat).getResultIntent());

        setting.findViewById(R.id.tv_setup).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<Alarm> stored = DataManager.getInstance().getClockAlarms();
        assertEquals(1, stored.size());
        // 27000 is 7 × 3600 + 30 × 60, the time of day in seconds.
        assertEquals(27000L, (long) stored.get(0).getReminderTime());
        assertEquals("0111110", stored.get(0).getRepeat());
        List<WristbandAlarm> sent = WristbandApplication.getWristbandManager().getAlarmList();
        assertEquals(1, sent.size());
        assertEquals(7, sent.get(0).getHour());
        assertEquals(30, sent.get(0).getMinute());
        // Sunday-first "0111110" goes to the watch as Monday..Friday in bits 0..4.
        assertEquals(0b0011111, sent.get(0).getRepeat());
    }

    @Test
    public void sixthAlarmIsRefused() throws Exception {
        WatchAlarmListActivity list = Robolectric.buildActivity(WatchAlarmListActivity.class).setup().get();
        // Five alarms at wheel positions 6 to 10 reach the limit.
        for (int i = 0; i < 5; i++) {
            WatchAlarmSettingActivity setting = addAlarm(list);
            scrollTo(setting.numPickerHour, 6 + i);
            setting.findViewById(R.id.tv_setup).performClick();
        }
        // A fresh list is built so it loads all five stored alarms.
        list = Robolectric.buildActivity(WatchAlarmListActivity.class).setup().get();
        assertEquals(5, DataManager.getInstance().getClockAlarms().size());
        list.findViewById(R.id.fab_addAlarm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No setting screen is started for a sixth alarm; only the limit toast appears.
        assertNull(shadowOf(list).getNextStartedActivity());
        assertEquals(list.getString(R.string.deviceCenter_only5alarm), ShadowToast.getTextOfLatestToast());
        assertEquals(5, WristbandApplication.getWristbandManager().getAlarmList().size());
        // At the limit the add button is no longer shown.
        assertTrue(list.fabAddAlarm.getVisibility() != View.VISIBLE);
    }

    @Test
    public void repeatDaysGoMondayFirstAndEveryEditResendsTheList() {
        String user = DataManager.getInstance().getUserId();
        String mac = DeviceManager.getInstance().getDeviceName();
        long now = System.currentTimeMillis();
        // Three 08:00 alarms repeating Sunday, Saturday and every day in the stored Sunday-first
        // form; now++ gives each its own timestamp.
        for (String repeat : new String[]{"1000000", "0000001", "1111111"}) {
            DataManager.getInstance().saveAlarm(new Alarm(user, mac, "", 8 * 3600L, 0, true, repeat, "", "", now++, now, 0L, 0));
        }
        WatchAlarmListActivity list = Robolectric.buildActivity(WatchAlarmListActivity.class).setup().get();

        // Action 2 on item 0 flips the switch of the first stored alarm.
        list.itemClick(0, 2);   // the switch of the Sunday alarm
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(DataManager.getInstance().getClockAlarms().get(0).getStatus());
        List<WristbandAlarm> sent = WristbandApplication.getWristbandManager().getAlarmList();
        assertEquals(3, sent.size());
        // Sent Monday first: Sunday moves to bit 6 and Saturday to bit 5, and even the alarm just
        // switched off is still in the list.
        assertEquals(0b1000000, sent.get(0).getRepeat());   // Sunday
        assertEquals(0b0100000, sent.get(1).getRepeat());   // Saturday
        assertEquals(0b1111111, sent.get(2).getRepeat());   // every day

        // Action 1 asks for confirmation, and the dialog's OK button is found by its text.
        list.itemClick(1, 1);   // delete the Saturday alarm, then confirm
        Dialog confirm = ShadowDialog.getLatestDialog();
        withText(confirm.getWindow().getDecorView(), list.getString(R.string.commonUI_dialogOk)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, DataManager.getInstance().getClockAlarms().size());
        sent = WristbandApplication.getWristbandManager().getAlarmList();
        assertEquals(2, sent.size());
        // Only the Sunday and every-day alarms remain, and the every-day one is now second.
        assertEquals(0b1111111, sent.get(1).getRepeat());
    }
}
