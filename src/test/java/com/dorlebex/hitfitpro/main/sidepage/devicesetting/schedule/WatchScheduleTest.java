/*
 * Covers the schedule screens for a bound 019LiteX: deleting by swipe or from the list, adding,
 * editing, and keeping a custom label. Before each test, the singletons, the device handler and
 * the WristbandManager are reset by reflection, and then the device is bound and its handler
 * chosen. The schedule helper stores alarms, sendSchedulesWithCallbacks pushes them to the watch,
 * and findMenu finds a row's swipe menu. Each test compares what DataManager stores with
 * getScheduleList on the WristbandManager.
 */
package com.dorlebex.hitfitpro.main.sidepage.devicesetting.schedule;

import static com.dorlebex.hitfitpro.TestViews.scrollTo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.device.DeviceSyncManager;
import com.dorlebex.hitfitpro.device3.DeviceManager;
import com.dorlebex.hitfitpro.model.Alarm;
import com.dorlebex.hitfitpro.model.DeviceInfo2;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.igetfit.R;
import com.htsmart.wristband2.WristbandApplication;
import com.htsmart.wristband2.bean.WristbandSchedule;
import com.yanzhenjie.recyclerview.SwipeMenuView;

import io.reactivex.internal.functions.Functions;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WatchScheduleTest {

    /**
     * This address is both bound in setup and used as the device of every alarm made by
     * schedule().
     */
    private String mac = "C0:11:22:33:44:66";

    @Before
    public void bind019LiteX() throws Exception {
        // Nulling each static "instance" makes getInstance rebuild from the current store, so one
        // test's alarms and binding do not reach the next.
        for (Class<?> c : new Class<?>[]{DataManager.class, DeviceManager.class, DeviceSyncManager.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        Field handler = DeviceSyncManager.class.getDeclaredField("deviceHandler");
        handler.setAccessible(true);
        handler.set(null, null);
        // A fresh WristbandManager starts with an empty schedule list, so the sizes asserted below
        // count only this test's sends.
        Field band = WristbandApplication.class.getDeclaredField("wristbandManager");
        band.setAccessible(true);
        band.set(null, null);
        DataManager.getInstance().saveDevice(new DeviceInfo2(mac, DataManager.getInstance().getUserId(),
                "019LiteX", "", "DW_019LITEX_", true, "", "1.0", "", 0, 0, 0));
        DeviceManager.getInstance().reloadBindedDeviceInfo();
        // The handler depends on the device that was just bound, so this call must follow
        // reloadBindedDeviceInfo.
        DeviceSyncManager.getInstance().selectDeviceHandler();
    }

    /**
     * Stores and returns a schedule alarm whose reminder time is seconds since midnight. Its label
     * text is used twice, it is switched on, its repeat is "0000000", and it is created and
     * updated now. For example, 18 * 3600 is 64800, which is 18:00.
     */
    private Alarm schedule(long seconds, String label) {
        Alarm alarm = new Alarm(DataManager.getInstance().getUserId(), mac, label, seconds, 1, true, "0000000",
                label, "", System.currentTimeMillis(), System.currentTimeMillis(), 0L, 0);
        DataManager.getInstance().saveAlarm(alarm);
        return alarm;
    }

    /**
     * Depth-first search that returns the first SwipeMenuView with at least one child, so an empty
     * menu on the other side of the row is skipped. It returns null if no such menu exists under
     * the view.
     */
    private static SwipeMenuView findMenu(View view) {
        if (view instanceof SwipeMenuView && ((SwipeMenuView) view).getChildCount() > 0) {
            return (SwipeMenuView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SwipeMenuView found = findMenu(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void liteXScheduleSwipedAwayIsDeletedFromStoreAndWatch() {
        schedule(8 * 3600, "early");
        Alarm late = schedule(18 * 3600, "late");
        // Pushes both stored alarms to the watch through the selected handler, with no-op
        // callbacks; idle then lets the send complete.
        DeviceSyncManager.getInstance().getDeviceHandler().sendSchedulesWithCallbacks(Functions.EMPTY_ACTION, Functions.emptyConsumer());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, WristbandApplication.getWristbandManager().getScheduleList().size());

        WatchScheduleListLitexActivity list = Robolectric.buildActivity(WatchScheduleListLitexActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View firstRow = list.srlvSchedule.getLayoutManager().findViewByPosition(0);
        // Row 0 is "early", as the remaining "late" alarm below shows. Tapping the first item of
        // its swipe menu asks for confirmation.
        findMenu(firstRow).getChildAt(0).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<Alarm> stored = DataManager.getInstance().getScheduleAlarms();
        assertEquals(1, stored.size());
        // The alarm that survives must be the one that was not swiped, and the watch must keep
        // only its 18:00 entry.
        assertEquals(late.getAlarmId(), stored.get(0).getAlarmId());
        List<WristbandSchedule> onWatch = WristbandApplication.getWristbandManager().getScheduleList();
        assertEquals(1, onWatch.size());
        assertEquals(18, onWatch.get(0).getHour());
    }

    @Test
    public void liteXScheduleSwipedAwayLeavesTheOtherSchedulesSwitchAsItWas() {
        schedule(8 * 3600, "early");
        Alarm late = schedule(18 * 3600, "late");
        // "late" is switched off and saved again before the push, so the test can check that
        // deleting "early" does not switch it back on.
        late.setStatus(false);
        DataManager.getInstance().saveAlarm(late);
        DeviceSyncManager.getInstance().getDeviceHandler().sendSchedulesWithCallbacks(Functions.EMPTY_ACTION, Functions.emptyConsumer());
        shadowOf(Looper.getMainLooper()).idle();

        WatchScheduleListLitexActivity list = Robolectric.buildActivity(WatchScheduleListLitexActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View firstRow = list.srlvSchedule.getLayoutManager().findViewByPosition(0);
        findMenu(firstRow).getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<Alarm> stored = DataManager.getInstance().getScheduleAlarms();
        assertEquals(1, stored.size());
        assertFalse(stored.get(0).getStatus());
    }

    @Test
    public void scheduleDeletedFromTheListLeavesTheOtherSchedulesSwitchAsItWas() {
        // The list shows the newest first, so the switched-off one, made a minute earlier, is the
        // second row.
        Alarm older = schedule(18 * 3600, "late");
        // Its create time is moved back one minute so it sorts below "early". That makes row 0 the
        // one that is deleted.
        older.setStatus(false);
        older.setCreateTime(older.getCreateTime() - 60000);
        DataManager.getInstance().saveAlarm(older);
        schedule(8 * 3600, "early");

        WatchScheduleListActivity list = Robolectric.buildActivity(WatchScheduleListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The list screen deletes with a visible tv_delete button on the row, not with a swipe
        // menu.
        list.rlvAlarmList.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<Alarm> stored = DataManager.getInstance().getScheduleAlarms();
        assertEquals(1, stored.size());
        assertFalse(stored.get(0).getStatus());
    }

    @Test
    public void liteXScheduleSavedIsStoredAndReachesTheWatch() throws Exception {
        // The list's add button opens this screen once the watch is connected.
        WatchScheduleSettingLiteXActivity setting = Robolectric.buildActivity(WatchScheduleSettingLiteXActivity.class).setup().get();
        // The wheel index equals the value, so 9 and 15 give 9 * 3600 + 15 * 60 = 33300 seconds,
        // which is what the assert below expects.
        scrollTo(setting.numPickerHour, 9);
        scrollTo(setting.numPickerMinute, 15);
        setting.findViewById(R.id.tv_setup).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<Alarm> stored = DataManager.getInstance().getScheduleAlarms();
        assertEquals(1, stored.size());
        assertEquals(9 * 3600 + 15 * 60L, (long) stored.get(0).getReminderTime());
        List<WristbandSchedule> onWatch = WristbandApplication.getWristbandManager().getScheduleList();
        assertEquals(1, onWatch.size());
        assertEquals(9, onWatch.get(0).getHour());
    }

    /**
     * Builds a fresh setting screen from the given Intent, sets the chosen hour at minute 0, taps
     * setup, and idles until the save and the send finish.
     */
    private static void save(Intent intent, int hour) throws Exception {
        WatchScheduleSettingLiteXActivity setting = Robolectric.buildActivity(WatchScheduleSettingLiteXActivity.class, intent).setup().get();
        scrollTo(setting.numPickerHour, hour);
        scrollTo(setting.numPickerMinute, 0);
        setting.findViewById(R.id.tv_setup).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sameTimeAndRepeatIsOneScheduleAndAnEditReplacesTheOld() throws Exception {
        Intent add = new Intent();
        // The same empty Intent is used twice, so both saves are adds. Two adds with the same time
        // and repeat must still give one schedule.
        save(add, 7);
        save(add, 7);
        List<Alarm> stored = DataManager.getInstance().getScheduleAlarms();
        assertEquals(1, stored.size());

        // Passing the stored alarm as the extra turns the next save into an edit. Hour 10 must
        // replace the old 7:00, giving 36000 seconds, and it must not add a second schedule.
        Intent edit = new Intent().putExtra(PrefKeys.alarmOperationValue, stored.get(0));
        save(edit, 10);
        stored = DataManager.getInstance().getScheduleAlarms();
        assertEquals(1, stored.size());
        assertEquals(10 * 3600L, (long) stored.get(0).getReminderTime());
        List<WristbandSchedule> onWatch = WristbandApplication.getWristbandManager().getScheduleList();
        assertEquals(1, onWatch.size());
        assertEquals(10, onWatch.get(0).getHour());
    }

    @Test
    public void customLabelSavedWithNoStoredCustomLabelsKeepsItsText() throws Exception {
        Alarm piano = schedule(17 * 3600, "piano");
        // The alarm's message type is changed only in the copy passed as the extra, not in the
        // store.
        piano.setMessageType(1);
        Intent edit = new Intent().putExtra(PrefKeys.alarmOperationValue, piano);
        WatchScheduleSettingLiteXActivity setting = Robolectric.buildActivity(WatchScheduleSettingLiteXActivity.class, edit).setup().get();
        setting.findViewById(R.id.rlay_label).performClick();
        Intent opened = shadowOf(setting).getNextStartedActivity();
        WatchScheduleLableActivity label = Robolectric.buildActivity(WatchScheduleLableActivity.class, opened).setup().get();
        // The label screen is confirmed without picking anything, while no custom labels are
        // stored.
        label.findViewById(R.id.tv_setup).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(label.isFinishing());
        // The setting screen must still show the original "piano" text, not something blank or a
        // default.
        assertEquals("piano", ((TextView) setting.findViewById(R.id.tv_label)).getText().toString());
    }
}
