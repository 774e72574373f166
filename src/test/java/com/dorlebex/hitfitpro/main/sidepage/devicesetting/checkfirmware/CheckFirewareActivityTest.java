package com.dorlebex.hitfitpro.main.sidepage.devicesetting.checkfirmware;

import static com.dorlebex.hitfitpro.TestViews.dialogShowing;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;

import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.device.DeviceSyncManager;
import com.dorlebex.hitfitpro.device3.BleManager;
import com.dorlebex.hitfitpro.device3.DeviceManager;
import com.dorlebex.hitfitpro.fota.service.UpdateService;
import com.dorlebex.hitfitpro.model.DeviceInfo2;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.igetfit.R;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.time.Duration;

import appserver.AppServer;
import fota.sdk.core.FotaManager;
import wristband.Wristband;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The 028's firmware update: UpdateService reads the watch's firmware revision over its LE link,
 * the FOTA check finds a newer version on the stand-in server, and the package is downloaded and
 * sent over the MediaTek link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CheckFirewareActivityTest {

    private static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The server offers version 2; the app tells the FOTA host its device runs "v1".
        System.setProperty("appserver.firmware.version", "2");
        server = AppServer.start(0);
        System.setProperty("hitfit.server.url", server.url());
        System.setProperty("hitfit.fota.url", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private UpdateService service;

    /** The 028 bound and connected, its update screen checked and version 2 offered. */
    private CheckFirewareActivity offerVersion2() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Wristband band = Wristband.get();
        band.model = "028";
        band.version = "DW_028_V1.0";
        DataManager dm = DataManager.getInstance();
        dm.saveDevice(new DeviceInfo2(band.address, dm.getUserId(), "HW-01", "DorlebexWatch", "DW_028_HW-01", true,
                null, band.version, "", 0, 0, 0));
        DeviceManager.getInstance().reloadBindedDeviceInfo();
        DeviceSyncManager.getInstance().selectDeviceHandler();
        BleManager.getInstance().reconnectLastDevice();
        shadowOf(Looper.getMainLooper()).idle();

        CheckFirewareActivity screen = Robolectric.buildActivity(CheckFirewareActivity.class).setup().get();
        screen.findViewById(R.id.tv_click).performClick();
        Intent started = shadowOf(screen).getNextStartedService();
        service = Robolectric.buildService(UpdateService.class, started).create().get();
        // the host's radio carries the LE link; the watch answers its firmware revision over it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5200));

        Dialog ready = dialogShowing(screen.getString(R.string.firm_readyCheck));
        ready.findViewById(R.id.rlay_confirm).performClick();
        dialogShowing("v2");
        return screen;
    }

    @Test
    public void newerFirmwareIsFoundDownloadedAndSentToThe028() throws Exception {
        CheckFirewareActivity screen = offerVersion2();
        dialogShowing("v2").findViewById(R.id.rlay_confirm).performClick();
        dialogShowing(screen.getString(R.string.firm_firmwareUpdateFinish));

        byte[] downloaded = Files.readAllBytes(new File(FotaManager.getFilePath()).toPath());
        assertTrue(downloaded.length > 0);
        Wristband band = Wristband.get();
        assertArrayEquals(downloaded, band.file("firmware"));
        // The watch restarts into the package's version 2: its revision (what its LE side
        // answers) keeps the model part the app checks it by.
        assertEquals("DW_028_0002", band.version);
    }

    @Test
    public void aDownloadThatFailsEndsTheUpdate() throws Exception {
        offerVersion2();
        int port = URI.create(server.url()).getPort();
        server.stop();
        try {
            dialogShowing("v2").findViewById(R.id.rlay_confirm).performClick();
            for (int i = 0; i < 50 && !shadowOf(service).isStoppedBySelf(); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertTrue(shadowOf(service).isStoppedBySelf());
        } finally {
            server = AppServer.start(port);
        }
    }

    @Test
    public void backArrowWhileTheFileIsBeingSentLeavesTheUpdateRunning() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // UpdateService sets this once the package is on its way to the watch, before any progress.
        PrefsHelper.putBoolean(HitFitApplication.getInstance(), "isSendUpdateFile", true);
        CheckFirewareActivity screen = Robolectric.buildActivity(CheckFirewareActivity.class).setup().get();
        screen.findViewById(R.id.iv_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStoppedService());
    }
}
