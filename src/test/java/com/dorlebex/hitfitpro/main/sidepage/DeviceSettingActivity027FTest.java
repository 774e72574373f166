package com.dorlebex.hitfitpro.main.sidepage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.device3.BleManager;
import com.dorlebex.hitfitpro.device3.DeviceManager;
import com.dorlebex.hitfitpro.model.DeviceInfo2;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import wristband.Wristband;

/** The 027F's settings hub with the watch connected: its switches reach the stand-in wristband. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DeviceSettingActivity027FTest {

    static final String MAC = "C0:00:00:00:12:7F";

    @BeforeClass
    public static void wristband() throws Exception {
        File file = File.createTempFile("wristband", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), ("{\"address\":\"" + MAC + "\",\"model\":\"027F\"}").getBytes(StandardCharsets.UTF_8));
        System.setProperty(Wristband.DATA_PROPERTY, file.getPath());
    }

    @AfterClass
    public static void clear() {
        System.clearProperty(Wristband.DATA_PROPERTY);
    }

    @Test
    public void doNotDisturbAndHeartRateSwitchesReachTheWatch() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        DataManager dm = DataManager.getInstance();
        dm.saveDeviceIfNew(new DeviceInfo2(MAC, dm.getUserId(), "H027F-01", "DorlebexWatch", "DW_027F_", true,
                null, null, "", 0, 0, 0));
        DeviceManager.getInstance().reloadBindedDeviceInfo();
        shadowOf(Looper.getMainLooper()).idle();
        BleManager.getInstance().reconnectLastDevice();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(BleManager.getInstance().isAnyConnected());

        DeviceSettingActivity027F hub = Robolectric.buildActivity(DeviceSettingActivity027F.class).setup().get();
        hub.swbtnDisturb.setChecked(true);
        hub.swbtnAutoHeartRate.setChecked(false);
        shadowOf(Looper.getMainLooper()).idle();

        assertArrayEquals(new byte[]{1}, (byte[]) Wristband.get().setting("027F,16"));
        assertArrayEquals(new byte[]{0}, (byte[]) Wristband.get().setting("027F,12"));
    }
}
