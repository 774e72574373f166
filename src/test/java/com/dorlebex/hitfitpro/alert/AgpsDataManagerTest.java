package com.dorlebex.hitfitpro.alert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorlebex.hitfitpro.common.service.MainService;
import com.dorlebex.hitfitpro.device.SyncFixture;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

import appserver.AppServer;
import wristband.Wristband;

/** AGPS for a MediaTek watch (028): the EPO file from the stand-in server goes to the watch in SET,20 blocks. */
@RunWith(RobolectricTestRunner.class)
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

    /** The watch's request (GET,19,0) fetches the EPO file and sends it in 2000-byte blocks, numbered of their count: the last is 2 of 2. */
    @Test
    public void watchRequestSendsEpoBlocks() throws Exception {
        SyncFixture.useWristband("{\"address\":\"AA:BB:CC:DD:EE:05\",\"model\":\"028\",\"presses\":[{\"after\":1,\"event\":\"agps\"}]}");
        SyncFixture.bind("AA:BB:CC:DD:EE:05", "H028-05", "DW_028_01");
        ServiceController<MainService> service = SyncFixture.connect();
        for (int i = 0; i < 100 && !String.valueOf(Wristband.get().setting("SET,20")).startsWith("2,2,"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        String last = (String) Wristband.get().setting("SET,20");
        assertTrue(last.startsWith("2,2,304,"));
        assertEquals(304, last.split(",").length - 3);
        service.destroy();
    }
}
