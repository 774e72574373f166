/*
 * Checks that a meeting set through the 027F hub is stored with the chosen date and time and also
 * reaches the connected watch. A Wristband is set up once for the class and its property is
 * cleared afterwards. The test binds and reconnects the watch, walks from the hub to the list and
 * then to the setting screen, and picks the date and time on the wheels. It then leaves with back,
 * and checks both the stored reminder time and the packet the Wristband recorded.
 */
package com.dorlebex.hitfitpro.main.sidepage.devicesetting.schedule;

import static com.dorlebex.hitfitpro.TestViews.scrollTo;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import com.dorlebex.hitfitpro.device.SyncFixture;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.device3.DeviceManager;
import com.dorlebex.hitfitpro.main.sidepage.DeviceSettingActivity027F;
import com.dorlebex.hitfitpro.model.Alarm;
import com.dorlebex.hitfitpro.model.DeviceInfo2;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.igetfit.R;

import java.util.Calendar;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import wristband.Wristband;

/** The 027F's one meeting, set from its hub with the watch connected. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WatchMeetingSettingActivityTest {

    /**
     * Used both in the wristband JSON and in the saved DeviceInfo2, so the reconnect reaches that
     * watch.
     */
    static final String MAC = "C0:00:00:00:13:7F";

    @BeforeClass
    public static void wristband() throws Exception {
        SyncFixture.useWristband("{\"address\":\"" + MAC + "\",\"model\":\"027F\",\"version\":\"027F_2.4.5\"}");
    }

    @AfterClass
    public static void clear() {
        // Cleared so later test classes do not pick up this class's wristband.
        System.clearProperty(Wristband.DATA_PROPERTY);
    }

    @Test
    public void meetingSetFromTheHubIsStoredAndReachesTheWatch() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        DataManager dm = DataManager.getInstance();
        // The saved firmware version is read from the Wristband, so the app and the watch agree on
        // it.
        dm.saveDevice(new DeviceInfo2(MAC, dm.getUserId(), "H027F-01", "DorlebexWatch", "DW_027F_", true,
                null, Wristband.get().version, "", 0, 0, 0));
        DeviceManager.getInstance().reloadBindedDeviceInfo();
        SyncFixture.reconnect();

        DeviceSettingActivity027F hub = Robolectric.buildActivity(DeviceSettingActivity027F.class).setup().get();
        // Each screen only starts the next one, so every later screen is built from the Intent
        // that the screen before it fired.
        hub.findViewById(R.id.rlay_schedule_setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WatchMeetingListActivity list = Robolectric.buildActivity(WatchMeetingListActivity.class,
                shadowOf(hub).getNextStartedActivity()).setup().get();
        list.findViewById(R.id.fab_addAlarm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WatchMeetingSettingActivity setting = Robolectric.buildActivity(WatchMeetingSettingActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();

        // next year's 15 March, 14:30
        setting.findViewById(R.id.rlay_date_method).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog date = ShadowDialog.getLatestDialog();
        // These indices select next year, March and the 15th: month index 2 is March because the
        // month list starts at January, and day index 14 is the 15th.
        scrollTo(date.findViewById(R.id.picker_year), 1);
        scrollTo(date.findViewById(R.id.picker_month), 2);
        scrollTo(date.findViewById(R.id.picker_day), 14);
        date.findViewById(R.id.btn_confirm).performClick();
        setting.findViewById(R.id.rlay_hourOrMin_method).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog time = ShadowDialog.getLatestDialog();
        // The time dialog reuses the date dialog's picker ids, so index 14 gives hour 14 and index
        // 30 gives minute 30.
        scrollTo(time.findViewById(R.id.picker_month), 14);   // the hour wheel
        scrollTo(time.findViewById(R.id.picker_day), 30);     // the minute wheel
        time.findViewById(R.id.btn_confirm).performClick();
        // Leaving with back is what saves the meeting and sends it to the watch; no separate save
        // button is pressed.
        setting.findViewById(R.id.iv_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        int year = DateUtils.getCurrentYear() + 1;
        List<Alarm> meetings = DataManager.getInstance().getScheduleAlarms();
        assertEquals(1, meetings.size());
        Calendar stored = Calendar.getInstance();
        // The reminder time is stored in seconds. Multiplying by 1000L keeps the product a long,
        // so it cannot overflow int.
        stored.setTimeInMillis(meetings.get(0).getReminderTime() * 1000L);
        assertEquals(year, stored.get(Calendar.YEAR));
        assertEquals(Calendar.MARCH, stored.get(Calendar.MONTH));
        assertEquals(15, stored.get(Calendar.DAY_OF_MONTH));
        assertEquals(14, stored.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, stored.get(Calendar.MINUTE));
        // the meeting packet: switch, year - 2000, month, day, hour, minute
        assertArrayEquals(new byte[]{1, (byte) (year - 2000), 3, 15, 14, 30}, (byte[]) Wristband.get().setting("027F,17"));
    }
}
