/*
 * Checks that a notification posted by the com.whatsapp package reaches a bound, connected 019MINI
 * wristband as one app-message string. The test sets up the simulated wristband itself and saves a
 * bound device record with the same address. It then reloads the binding, selects the device
 * handler and reconnects to the last device. It asserts the link is up before posting through the
 * real listener service and reading back what the wristband stored.
 */
package com.dorlebex.hitfitpro.common.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import com.dorlebex.hitfitpro.device.SyncFixture;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.device.DeviceSyncManager;
import com.dorlebex.hitfitpro.device3.BleManager;
import com.dorlebex.hitfitpro.device3.DeviceManager;
import com.dorlebex.hitfitpro.model.DeviceInfo2;
import com.dorlebex.igetfit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import wristband.Wristband;

@RunWith(RobolectricTestRunner.class)
public class NotificationReceiver18NeoonTest {

    /** A 019MINI (neoon) is bound and connected; a WhatsApp message goes to it by app name. */
    @Test
    public void enabledAppReaches019Mini() throws Exception {
        // The same address goes into the fixture JSON and into the saved device record.
        String mac = "C0:00:00:00:19:21";
        // Set inside the test rather than in class setup; the fixture is given just before the
        // device record that uses its address.
        SyncFixture.useWristband("{\"address\":\"" + mac + "\",\"model\":\"019MINI\"}");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        DataManager.getInstance().saveDevice(new DeviceInfo2(mac, DataManager.getInstance().getUserId(),
                "019MINI-21", "", "DW_019MINI_", true, "", "", "", 0, 0, 0));
        DeviceManager.getInstance().reloadBindedDeviceInfo();
        DeviceSyncManager.getInstance().selectDeviceHandler();
        BleManager.getInstance().reconnectLastDevice();
        // Idled after reconnecting, so queued work runs before isAnyConnected() is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Fails here if no link came up, rather than later at the message assertion.
        assertTrue(BleManager.getInstance().isAnyConnected());

        Application app = RuntimeEnvironment.getApplication();
        // create() runs onCreate before the receiver is used.
        NotificationReceiver18 receiver = Robolectric.buildService(NotificationReceiver18.class).create().get();
        Notification notification = new Notification.Builder(app, "c").setContentTitle("Ann").setContentText("see you at eight")
                .setSmallIcon(android.R.drawable.star_on).build();
        receiver.onNotificationPosted(new StatusBarNotification("com.whatsapp", "com.whatsapp", 1, null, Process.myUid(), 0, 0,
                notification, Process.myUserHandle(), System.currentTimeMillis()));

        // The expected string is the app name, a comma, then the title and text with a trailing
        // space. No looper idle comes between the post and this read.
        assertEquals(app.getString(R.string.msgPush_clientWhatsApp) + ",Ann see you at eight ",
                Wristband.get().setting("setAppMessage"));
    }
}
