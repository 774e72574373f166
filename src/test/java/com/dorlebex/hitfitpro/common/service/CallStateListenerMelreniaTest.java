package com.dorlebex.hitfitpro.common.service;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.dorlebex.hitfitpro.device.SyncFixture;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.device.DeviceSyncManager;
import com.dorlebex.hitfitpro.device3.DeviceManager;
import com.dorlebex.hitfitpro.model.DeviceInfo2;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import wristband.Wristband;

@RunWith(RobolectricTestRunner.class)
public class CallStateListenerMelreniaTest {

    static final String MAC = "C0:00:00:00:15:7F";

    /** Named before the app starts: the host's radio reaches the wristband's address. */
    @BeforeClass
    public static void wristband() throws Exception {
        SyncFixture.useWristband("{\"address\":\"" + MAC + "\",\"model\":\"027F\"}");
    }

    @AfterClass
    public static void clear() {
        System.clearProperty(Wristband.DATA_PROPERTY);
    }

    /** A 027F (melrenia) is bound and connected; a ringing call goes to it as a call reminder with the caller. */
    @Test
    public void incomingCallReaches027F() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        DataManager.getInstance().saveDevice(new DeviceInfo2(MAC, DataManager.getInstance().getUserId(),
                "H027F-01", "", "DW_027F_", true, "", "", "", 0, 0, 0));
        DeviceManager.getInstance().reloadBindedDeviceInfo();
        DeviceSyncManager.getInstance().selectDeviceHandler();
        SyncFixture.reconnect();

        new CallStateListener(RuntimeEnvironment.getApplication()).onCallStateChanged(TelephonyManager.CALL_STATE_RINGING, "5550300");
        shadowOf(Looper.getMainLooper()).idle();

        // the reminder packet: type 1 (a call), then the caller (no contact: the number)
        assertArrayEquals(new byte[]{1, '5', '5', '5', '0', '3', '0', '0'}, (byte[]) Wristband.get().setting("027F,11"));
    }
}
