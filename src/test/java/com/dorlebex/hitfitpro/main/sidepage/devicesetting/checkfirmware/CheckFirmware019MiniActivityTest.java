/*
 * Runs the 019MINI firmware-check screen end to end against a local AppServer and a Wristband
 * described by a temporary JSON file. The server is started once per class and its URL is
 * published through a system property, which the app reads. The test then binds and reconnects the
 * watch, opens the screen, taps the check button and accepts the offer dialog. Finally it compares
 * the file on disk from FirmwareDownloader with what the Wristband recorded under "firmware".
 */
package com.dorlebex.hitfitpro.main.sidepage.devicesetting.checkfirmware;

import static com.dorlebex.hitfitpro.TestViews.dialogShowing;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.device.DeviceSyncManager;
import com.dorlebex.hitfitpro.device3.BleManager;
import com.dorlebex.hitfitpro.device3.DeviceManager;
import com.dorlebex.hitfitpro.model.DeviceInfo2;
import com.dorlebex.igetfit.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import appserver.AppServer;
import wristband.Wristband;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The 019MINI's firmware update: the server's newer firmware is downloaded and sent by the PHY OTA
 * SDK to the watch.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CheckFirmware019MiniActivityTest {

    /**
     * This address has to be the same in the wristband JSON and in the saved DeviceInfo2, so the
     * reconnect reaches the described watch.
     */
    static final String MAC = "C0:00:00:00:19:11";
    private static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The server offers version 2; the watch runs version 1.
        System.setProperty("appserver.firmware.version", "2");
        // Port 0 lets the server take any free port, so the real address is only known from url()
        // afterwards.
        server = AppServer.start(0);
        // Set after start because url() carries the port the server picked.
        System.setProperty("hitfit.server.url", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void newerFirmwareIsDownloadedAndSentToThe019Mini() throws Exception {
        // Each run writes its own JSON file, and deleteOnExit removes it when the JVM ends.
        File data = File.createTempFile("wristband", ".json");
        data.deleteOnExit();
        Files.write(data.toPath(), ("{\"address\":\"" + MAC + "\",\"model\":\"019MINI\",\"version\":\"DW_019MINI_V1.01\"}")
                .getBytes(StandardCharsets.UTF_8));
        // Must be set before the reconnect below, which is what reaches the Wristband built from
        // this file.
        System.setProperty(Wristband.DATA_PROPERTY, data.getPath());
        // The Bluetooth adapter is switched on first so the BLE reconnect is not refused.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        DataManager.getInstance().saveDevice(new DeviceInfo2(MAC, DataManager.getInstance().getUserId(),
                "019MINI-11", "", "DW_019MINI_", true, "", "", "", 0, 0, 0));
        // Order matters: reload the bound device, pick its handler, reconnect, then idle the main
        // looper so queued connection callbacks run before the screen is built.
        DeviceManager.getInstance().reloadBindedDeviceInfo();
        DeviceSyncManager.getInstance().selectDeviceHandler();
        BleManager.getInstance().reconnectLastDevice();
        shadowOf(Looper.getMainLooper()).idle();

        CheckFirmware019MiniActivity screen = Robolectric.buildActivity(CheckFirmware019MiniActivity.class).setup().get();
        // Runs work posted with delays of up to 500 ms after setup, so the screen has what it
        // needs before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        screen.findViewById(R.id.tv_click).performClick();
        // The offer dialog is found by the version text it shows.
        Dialog offer = dialogShowing("V1.02");
        offer.findViewById(R.id.rlay_confirm).performClick();
        // Seeing this tip after confirming shows that the update went ahead past the offer.
        dialogShowing(screen.getString(R.string.firm_firmwareUpdateTip));

        // The downloaded file must be non-empty and byte-for-byte the same as what the watch
        // received.
        byte[] downloaded = Files.readAllBytes(new File(FirmwareDownloader.getInstance().getFilePath()).toPath());
        assertTrue(downloaded.length > 0);
        assertArrayEquals(downloaded, Wristband.get().file("firmware"));
    }
}
