/*
 * Runs two settings-hub tests for a connected 027F watch and reads back the raw byte packets it
 * received. The wristband is set up once per class. Before each test, any watch still bound is
 * unbound, and then connect027F binds and reconnects this one. Packets are read by keys of the
 * form "027F,n".
 */
package com.dorlebex.hitfitpro.main.sidepage;

import static com.dorlebex.hitfitpro.TestViews.scrollTo;
import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import com.dorlebex.hitfitpro.device.SyncFixture;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.device3.BleManager;
import com.dorlebex.hitfitpro.device3.DeviceManager;
import com.dorlebex.hitfitpro.model.DeviceInfo2;
import com.dorlebex.igetfit.R;

import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import wristband.Wristband;

/** The 027F's settings hub with the watch connected: its switches and reminders reach the stand-in wristband. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DeviceSettingActivity027FTest {

    static final String MAC = "C0:00:00:00:12:7F";

    @BeforeClass
    public static void wristband() throws Exception {
        SyncFixture.useWristband("{\"address\":\"" + MAC + "\",\"model\":\"027F\"}");
    }

    @AfterClass
    public static void clear() {
        // Clearing this property after the last test keeps the class's wristband setup from
        // carrying into later test classes.
        System.clearProperty(Wristband.DATA_PROPERTY);
    }

    /** A watch the other test left connected is unbound the app's way first. */
    @Before
    public void unbindPreviousWatch() {
        // Idling the looper afterwards lets the unbind run through before connect027F stores and
        // reconnects the watch.
        BleManager.getInstance().unbindDevice();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Bound as after its first sync, which stores the firmware version, and connected by the app's reconnect. */
    private static void connect027F() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        DataManager dm = DataManager.getInstance();
        // The firmware version comes from the wristband itself, so the stored device matches what
        // the watch reports.
        dm.saveDevice(new DeviceInfo2(MAC, dm.getUserId(), "H027F-01", "DorlebexWatch", "DW_027F_", true,
                null, Wristband.get().version, "", 0, 0, 0));
        DeviceManager.getInstance().reloadBindedDeviceInfo();
        SyncFixture.reconnect();
    }

    @Test
    public void doNotDisturbAndHeartRateSwitchesReachTheWatch() {
        connect027F();
        DeviceSettingActivity027F hub = Robolectric.buildActivity(DeviceSettingActivity027F.class).setup().get();
        // The switches are set directly rather than clicked; each checked state reaches the watch
        // as a single byte, 1 for on and 0 for off, as the two asserts show.
        hub.swbtnDisturb.setChecked(true);
        hub.swbtnAutoHeartRate.setChecked(false);
        shadowOf(Looper.getMainLooper()).idle();

        assertArrayEquals(new byte[]{1}, (byte[]) Wristband.get().setting("027F,16"));
        assertArrayEquals(new byte[]{0}, (byte[]) Wristband.get().setting("027F,12"));
    }

    @Test
    public void sedentaryHoursSetOnTheHubReachTheWatch() throws Exception {
        connect027F();
        DeviceSettingActivity027F hub = Robolectric.buildActivity(DeviceSettingActivity027F.class).setup().get();
        hub.findViewById(R.id.rlay_sedentaryAlert).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Both wheels step in half hours: start index 19 is 19 × 30 min = 09:30, and end index 35
        // is (35 + 1) × 30 min = 18:00.
        scrollTo(dialog.findViewById(R.id.picker_disturb_start_time), 19);   // 09:30
        scrollTo(dialog.findViewById(R.id.picker_disturb_end_time), 35);     // the end wheel's 18:00
        dialog.findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // the sit packet: switch, period, start hour and minute, end hour and minute
        byte[] sit = (byte[]) Wristband.get().setting("027F,13");
        // copyOfRange(2, 6) takes bytes 2 to 5, so the switch and period bytes at indexes 0 and 1
        // are not checked.
        assertArrayEquals(new byte[]{9, 30, 18, 0}, Arrays.copyOfRange(sit, 2, 6));
    }
}
