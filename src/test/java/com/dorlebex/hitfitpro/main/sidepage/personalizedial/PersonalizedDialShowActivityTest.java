package com.dorlebex.hitfitpro.main.sidepage.personalizedial;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.device.DeviceSyncManager;
import com.dorlebex.hitfitpro.main.sidepage.personalizedial.hetang.WatchFaceInfo;
import com.dorlebex.hitfitpro.device3.DeviceManager;
import com.dorlebex.hitfitpro.model.DeviceInfo2;
import com.dorlebex.hitfitpro.util.PrefsHelper;

import java.lang.reflect.Field;
import java.time.Duration;

import appserver.AppServer;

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
public class PersonalizedDialShowActivityTest {

    private static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppServer.start(0);
        System.setProperty("hitfit.server.url", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void bindM1() throws Exception {
        for (Class<?> c : new Class<?>[]{DataManager.class, DeviceManager.class, DeviceSyncManager.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        DeviceInfo2 device = new DeviceInfo2("C0:11:22:33:44:99", DataManager.getInstance().getUserId(),
                "M1", "", "DW_M1_", true, "", "1.0", "", 0, 0, 0);
        DataManager.getInstance().saveDeviceIfNew(device);
        // What binding keeps of the chosen model.
        com.dorlebex.hitfitpro.bindingdevice.bean.DeviceInfo2 model = new com.dorlebex.hitfitpro.bindingdevice.bean.DeviceInfo2();
        model.setName("M1");
        PrefsHelper.putObject(HitFitApplication.getInstance(), "DEVICE_INFO", model);
        DeviceManager.getInstance().reloadBindedDeviceInfo();
    }

    @Test
    public void hotFacesFromTheServerFillTheM1Grid() throws Exception {
        PersonalizedDialShowActivity screen = Robolectric.buildActivity(PersonalizedDialShowActivity.class).setup().get();
        for (int i = 0; i < 100 && (screen.showDialHotList.getAdapter() == null || screen.showDialHotList.getAdapter().getCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        // The server's six M1 faces, newest first; a pick takes the face the grid shows there.
        assertEquals(6, screen.showDialHotList.getAdapter().getCount());
        assertEquals(6, ((WatchFaceInfo) screen.showDialHotList.getAdapter().getItem(0)).getId());
        assertEquals(6, screen.hotWatchFaces.get(0).getId());
    }
}
