/*
 * Checks that a notification posted by the com.whatsapp package reaches a bound, connected 027F
 * wristband as a single byte packet. Class setup gives the simulated wristband its address and
 * model before any test runs. Class teardown clears the Wristband.DATA_PROPERTY system property
 * afterwards. The test saves a bound device record with the same address, reloads the binding,
 * selects the device handler and reconnects. It then posts through the real listener service,
 * drains the main looper and compares the packet the simulated wristband stored.
 */
package com.dorlebex.hitfitpro.common.receiver;

import static org.junit.Assert.assertArrayEquals;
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
import com.dorlebex.hitfitpro.device3.DeviceManager;
import com.dorlebex.hitfitpro.model.DeviceInfo2;
import com.dorlebex.igetfit.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import wristband.Wristband;

@RunWith(RobolectricTestRunner.class)
public class NotificationReceiver18MelreniaTest {

    /**
     * Used by both the fixture and the saved device record, so both name the same device.
     */
    static final String MAC = "C0:00:00:00:14:7F";

    /** Named before the app starts: the host's radio reaches the wristband's address. */
    @BeforeClass
    public static void wristband() throws Exception {
        // With this address the JSON reads {"address":"C0:00:00:00:14:7F","model":"027F"}.
        SyncFixture.useWristband("{\"address\":\"" + MAC + "\",\"model\":\"027F\"}");
    }

    @AfterClass
    public static void clear() {
        // Runs once, after every test in the class has finished.
        System.clearProperty(Wristband.DATA_PROPERTY);
    }

    /** A 027F (melrenia) is bound and connected; a WhatsApp message goes to it as a reminder of its source type. */
    @Test
    public void enabledAppReaches027F() throws Exception {
        // The shadow adapter is switched on before the device is bound and reconnected below.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The record is saved under the current user's id, with MAC as its address.
        DataManager.getInstance().saveDevice(new DeviceInfo2(MAC, DataManager.getInstance().getUserId(),
                "H027F-01", "", "DW_027F_", true, "", "", "", 0, 0, 0));
        // Reload, handler selection and reconnect run in the same order as in the other receiver
        // tests.
        DeviceManager.getInstance().reloadBindedDeviceInfo();
        DeviceSyncManager.getInstance().selectDeviceHandler();
        SyncFixture.reconnect();

        Application app = RuntimeEnvironment.getApplication();
        // create() runs the service's onCreate before get() returns the instance.
        NotificationReceiver18 receiver = Robolectric.buildService(NotificationReceiver18.class).create().get();
        Notification notification = new Notification.Builder(app, "c").setContentTitle("Ann").setContentText("see you at eight")
                .setSmallIcon(android.R.drawable.star_on).build();
        // Posted as the com.whatsapp package with id 1, no tag, and this process's uid and user.
        receiver.onNotificationPosted(new StatusBarNotification("com.whatsapp", "com.whatsapp", 1, null, Process.myUid(), 0, 0,
                notification, Process.myUserHandle(), System.currentTimeMillis()));
        // Runs the work queued on the main looper, so the packet is stored before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        // the reminder packet: WhatsApp's source type (6), then the text
        byte[] text = (app.getString(R.string.msgPush_clientWhatsApp) + ":Ann see you at eight ").getBytes();
        // The array holds one leading byte for the source type and then the text. Everything after
        // the app name is 22 bytes, so the array length is the app name's byte count plus 23.
        byte[] expected = new byte[1 + text.length];
        expected[0] = 6;
        System.arraycopy(text, 0, expected, 1, text.length);
        // The simulated wristband returns what it received under the key "027F,11", cast to byte[]
        // for the array comparison.
        assertArrayEquals(expected, (byte[]) Wristband.get().setting("027F,11"));
    }
}
