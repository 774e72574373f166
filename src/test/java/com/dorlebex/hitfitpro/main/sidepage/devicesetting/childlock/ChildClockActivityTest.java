/*
 * Checks the child-lock screen that is reached from the M1 device-settings hub for a bound
 * 019LiteX. Before each test, the managers' singletons, the chosen device handler and the
 * WristbandManager are cleared by reflection, and then the device is bound and its handler
 * selected. The test opens the password dialog, shows that a five-digit password leaves both the
 * dialog and the watch unchanged, and then shows that six digits close the dialog and lock the
 * watch with that password.
 */
package com.dorlebex.hitfitpro.main.sidepage.devicesetting.childlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.device.DeviceSyncManager;
import com.dorlebex.hitfitpro.device3.DeviceManager;
import com.dorlebex.hitfitpro.main.sidepage.DeviceSettingActivityM1;
import com.dorlebex.hitfitpro.model.DeviceInfo2;
import com.dorlebex.igetfit.R;
import com.htsmart.wristband2.WristbandApplication;
import com.htsmart.wristband2.WristbandManager;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChildClockActivityTest {

    @Before
    public void bind019LiteX() throws Exception {
        // Nulling each manager's "instance" field makes the next getInstance start from the
        // current store, not from state an earlier test left behind.
        for (Class<?> c : new Class<?>[]{DataManager.class, DeviceManager.class, DeviceSyncManager.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        // The static handler is also cleared, so selectDeviceHandler below picks one for this
        // device.
        Field handler = DeviceSyncManager.class.getDeclaredField("deviceHandler");
        handler.setAccessible(true);
        handler.set(null, null);
        // Clearing the static WristbandManager means getWristbandManager hands out a new one, so
        // no password or lock state carries over.
        Field band = WristbandApplication.class.getDeclaredField("wristbandManager");
        band.setAccessible(true);
        band.set(null, null);
        DataManager.getInstance().saveDevice(new DeviceInfo2("C0:11:22:33:44:AA", DataManager.getInstance().getUserId(),
                "019LiteX", "", "DW_019LITEX_", true, "", "1.0", "", 0, 0, 0));
        DeviceManager.getInstance().reloadBindedDeviceInfo();
        // This must follow reloadBindedDeviceInfo because the handler is chosen from the bound
        // device just loaded.
        DeviceSyncManager.getInstance().selectDeviceHandler();
    }

    @Test
    public void passwordUnderSixIsRefusedAndSixLocksTheWatch() {
        DeviceSettingActivityM1 hub = Robolectric.buildActivity(DeviceSettingActivityM1.class).setup().get();
        hub.findViewById(R.id.rlay_childLock).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The hub only started an Intent, so the child-lock screen is built from that Intent to
        // get the same extras.
        ChildClockActivity screen = Robolectric.buildActivity(ChildClockActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        // The lock switch is turned on before the password row is tapped.
        screen.swbtLock.setChecked(true);
        screen.findViewById(R.id.rlay_childLock_pwd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText pwd = dialog.findViewById(R.id.et_pwd);
        // The test reads back what the app sent by querying this manager directly.
        WristbandManager watch = WristbandApplication.getWristbandManager();

        // Five digits: the dialog must stay open and no password may reach the watch.
        pwd.setText("12345");
        dialog.findViewById(R.id.sure).performClick();
        assertTrue(dialog.isShowing());
        assertNull(watch.getLockScreenPassword());

        // The warning is dismissed before retrying, so the next tap on sure is handled normally.
        dialog.findViewById(R.id.tv_sure_warning).performClick();
        pwd.setText("123456");
        dialog.findViewById(R.id.sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog closes only after the six-digit password is accepted; idle lets the send
        // finish first.
        assertFalse(dialog.isShowing());
        assertTrue(watch.isLockScreen());
        assertEquals("123456", new String(watch.getLockScreenPassword()));
    }
}
