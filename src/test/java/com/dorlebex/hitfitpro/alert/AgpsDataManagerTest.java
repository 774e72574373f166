package com.dorlebex.hitfitpro.alert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorlebex.hitfitpro.ShadowWatchLink;
import com.dorlebex.hitfitpro.bluetooth.controller.BluetoothController;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.common.service.MainService;
import com.dorlebex.hitfitpro.device.DeviceSyncManager;
import com.dorlebex.hitfitpro.device3.DeviceManager;
import com.dorlebex.hitfitpro.model.DeviceInfo2;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import appserver.AppServer;

/** AGPS for a MediaTek watch (028): the EPO file from the stand-in server goes to the watch in SET,20 blocks. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowWatchLink.Manager.class, ShadowWatchLink.Link.class})
public class AgpsDataManagerTest {

    private static AppServer server;

    @BeforeClass
    public static void startServer() {
        server = AppServer.start(0);
        System.setProperty("hitfit.server.url", server.url());
        System.setProperty("hitfit.epo.url", server.url() + "/EPO_07.DAT");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The watch's request (GET,19,0) fetches the EPO file and sends it in 2000-byte blocks, numbered of their count. */
    @Test
    public void watchRequestSendsEpoBlocks() throws Exception {
        ShadowWatchLink.reset(true);
        long now = System.currentTimeMillis();
        DataManager.getInstance().saveDeviceIfNew(new DeviceInfo2("AA:BB:CC:DD:EE:05", DataManager.getInstance().getUserId(),
                "AA:BB:CC:DD:EE:05", "", "DW_028_01", true, "", "", "", now, now, now));
        DeviceManager.getInstance().reloadBindedDeviceInfo();
        DeviceSyncManager.getInstance().selectDeviceHandler();
        ServiceController<MainService> service = Robolectric.buildService(MainService.class).create();
        shadowOf(Looper.getMainLooper()).idle();

        BluetoothController.getInstance().onReceive("kct_pedometer KCT_PEDOMETER 0 8 GET,19,0".getBytes());
        List<String> blocks = new ArrayList<>();
        for (int i = 0; i < 100 && blocks.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
            blocks.clear();
            for (String payload : ShadowWatchLink.sent) {
                if (payload.startsWith("SET,20,")) {
                    blocks.add(payload);
                }
            }
        }
        assertEquals(2, blocks.size());
        assertTrue(blocks.get(0).startsWith("SET,20,2,1,2000,"));
        assertEquals(2000, blocks.get(0).split(",").length - 5);
        assertTrue(blocks.get(1).startsWith("SET,20,2,2,304,"));
        assertEquals(304, blocks.get(1).split(",").length - 5);
        service.destroy();
    }
}
