/*
 * Checks that the HT firmware screen downloads newer firmware from a local AppServer, transfers it
 * to the connected M1 wristband, and then shows the version the watch reports. The server is
 * started once per class. Before each test, the singleton managers are reset by reflection, an M1
 * is bound, and it is reconnected. The test waits for the finish dialog, compares the file named
 * M1.bin with what the Wristband received, reconnects, and reads the version line from a freshly
 * built screen.
 */
package com.dorlebex.hitfitpro.main.sidepage.devicesetting.checkfirmware;

import static com.dorlebex.hitfitpro.TestViews.dialogShowing;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.device.DeviceSyncManager;
import com.dorlebex.hitfitpro.device3.BleManager;
import com.dorlebex.hitfitpro.device3.DeviceManager;
import com.dorlebex.hitfitpro.model.DeviceInfo2;
import com.dorlebex.igetfit.R;
import com.htsmart.wristband2.WristbandApplication;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import appserver.AppServer;
import wristband.Wristband;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CheckFirmwareHTActivityTest {

    /**
     * Shared by every test in the class; it is started in startServer and stopped in stopServer.
     */
    private static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the server pick a free port, and the app is pointed at it through the
        // property set next.
        server = AppServer.start(0);
        System.setProperty("hitfit.server.url", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** An M1 bound and connected the app's way: its reconnect reaches the stand-in wristband. */
    @Before
    public void bindAndConnectM1() throws Exception {
        // Each class's static "instance" field is nulled so getInstance builds a new manager from
        // the current store, with nothing kept from an earlier test. getDeclaredField throws if a
        // class has no field of that name.
        for (Class<?> c : new Class<?>[]{DataManager.class, DeviceManager.class, DeviceSyncManager.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        // The bound address is the Wristband's own, so the reconnect below reaches it.
        DataManager.getInstance().saveDevice(new DeviceInfo2(Wristband.get().address, DataManager.getInstance().getUserId(),
                "M1", "", "DW_M1_", true, "", "1.0", "", 0, 0, 0));
        DeviceManager.getInstance().reloadBindedDeviceInfo();
        BleManager.getInstance().reconnectLastDevice();
        shadowOf(Looper.getMainLooper()).idle();
        // This precondition fails early if the connection did not come up, instead of failing
        // later inside the firmware flow.
        assertTrue(WristbandApplication.getWristbandManager().isConnected());
    }

    @Test
    public void newerFirmwareOnTheServerIsDownloadedAndTransferredToTheWristband() throws Exception {
        CheckFirmwareHTActivity screen = Robolectric.buildActivity(CheckFirmwareHTActivity.class).setup().get();
        // After this one click, the whole flow runs: the check, the download and the transfer.
        screen.findViewById(R.id.tv_click).performClick();

        String updated = screen.getString(R.string.firm_updateFinish);
        dialogShowing(updated);
        File file = new File(FirmwareDownloader.getInstance().getFilePath());
        // The download is saved under the bound device's name plus .bin.
        assertEquals("M1.bin", file.getName());
        assertArrayEquals(Files.readAllBytes(file.toPath()), Wristband.get().file("firmware"));

        // The watch restarts into firmware 1 (the server's Firm_ver); after the app reconnects,
        // the screen shows the version the watch reports.
        BleManager.getInstance().reconnectLastDevice();
        // Lets the reconnect callbacks run before the second screen reads the version.
        shadowOf(Looper.getMainLooper()).idle();
        // A new screen is built because the version line is filled in when the screen is set up.
        screen = Robolectric.buildActivity(CheckFirmwareHTActivity.class).setup().get();
        assertEquals(screen.getString(R.string.firm_currentFirmwareVersion) + " 1",
                ((TextView) screen.findViewById(R.id.tv_clickTip)).getText().toString());
    }
}
