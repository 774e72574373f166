package com.dorlebex.hitfitpro.main.sidepage.personalizedial;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.device.DeviceSyncManager;
import com.dorlebex.hitfitpro.device3.BleManager;
import com.dorlebex.hitfitpro.main.sidepage.personalizedial.hetang.WatchFaceInfo;
import com.dorlebex.hitfitpro.main.sidepage.personalizedial.hetang.WatchFaceManager;
import com.dorlebex.hitfitpro.device3.DeviceManager;
import com.dorlebex.hitfitpro.model.DeviceInfo2;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.igetfit.R;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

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
public class PersonalizedDialShowActivityTest {

    private static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppServer.start(0);
        System.setProperty("hitfit.server.url", server.url());
        System.setProperty("hitfit.watchface.url", server.url());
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
        DeviceInfo2 device = new DeviceInfo2(Wristband.get().address, DataManager.getInstance().getUserId(),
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

    @Test
    public void hotFacePickedIsPushedToTheConnectedM1AndListedUnderMyFaces() throws Exception {
        BleManager.getInstance().reconnectLastDevice();
        PersonalizedDialShowActivity screen = Robolectric.buildActivity(PersonalizedDialShowActivity.class).setup().get();
        for (int i = 0; i < 100 && screen.hotWatchFaces.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        screen.showDialHotList.getAdapter().getView(0, null, screen.showDialHotList).performClick();
        // The battery check and the file's size come first, then the push dialog.
        for (int i = 0; i < 100 && (screen.progressDialog == null || !screen.progressDialog.isShowing()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        screen.progressDialog.findViewById(R.id.bottom_layout).performClick();
        // Download, then the transfer 2.5 s after the link is closed for the watch's DFU mode.
        for (int i = 0; i < 100 && Wristband.get().file("watchFace") == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();

        WatchFaceInfo face = screen.hotWatchFaces.get(0);
        String path = WatchFaceManager.getInstance().getCachedBinPath(face);
        assertArrayEquals(Files.readAllBytes(new File(path).toPath()), Wristband.get().file("watchFace"));
        List<WatchFaceInfo> mine = WatchFaceManager.getInstance().getMyWatchFaces("M1");
        assertEquals(1, mine.size());
        assertEquals(face.getName(), mine.get(0).getName());
    }
}
