package com.dorlebex.hitfitpro.main.sidepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.device.DeviceSyncManager;
import com.dorlebex.hitfitpro.device3.BleManager;
import com.dorlebex.hitfitpro.device3.DeviceManager;
import com.dorlebex.hitfitpro.model.DeviceInfo2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import wristband.Wristband;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DeviceSettingActivity019MiniTest {

    static final String MAC = "C0:00:00:00:19:11";

    /** A 019MINI is bound and the app has connected to it (the stand-in wristband). */
    @Before
    public void bindAndConnect019Mini() throws Exception {
        File file = File.createTempFile("wristband", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), ("{\"address\":\"" + MAC + "\",\"model\":\"019MINI\"}").getBytes(StandardCharsets.UTF_8));
        System.setProperty(Wristband.DATA_PROPERTY, file.getPath());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        DataManager.getInstance().saveDeviceIfNew(new DeviceInfo2(MAC, DataManager.getInstance().getUserId(),
                "019MINI-11", "", "DW_019MINI_", true, "", "", "", 0, 0, 0));
        DeviceManager.getInstance().reloadBindedDeviceInfo();
        DeviceSyncManager.getInstance().selectDeviceHandler();
        BleManager.getInstance().reconnectLastDevice();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(BleManager.getInstance().isAnyConnected());
    }

    /** The wrist-light and auto heart-rate switches reach the watch as its config. */
    @Test
    public void hubSwitchesReachTheWatch() {
        DeviceSettingActivity019Mini hub = Robolectric.buildActivity(DeviceSettingActivity019Mini.class).setup().get();

        hub.swbtnAutoHeartRate.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("true,true,false,false,true,1", Wristband.get().setting("setDeviceConfigInfo"));

        hub.swbtnTurnWristLigh.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("true,false,false,false,true,1", Wristband.get().setting("setDeviceConfigInfo"));
    }
}
