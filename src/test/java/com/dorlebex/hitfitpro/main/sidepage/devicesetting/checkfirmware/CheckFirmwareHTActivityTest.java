package com.dorlebex.hitfitpro.main.sidepage.devicesetting.checkfirmware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.device.DeviceSyncManager;
import com.dorlebex.hitfitpro.device3.DeviceManager;
import com.dorlebex.hitfitpro.model.DeviceInfo2;
import com.dorlebex.igetfit.R;

import java.io.File;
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
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CheckFirmwareHTActivityTest {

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
        DataManager.getInstance().saveDeviceIfNew(new DeviceInfo2("C0:11:22:33:44:88", DataManager.getInstance().getUserId(),
                "M1", "", "DW_M1_", true, "", "1.0", "", 0, 0, 0));
        DeviceManager.getInstance().reloadBindedDeviceInfo();
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void newerFirmwareOnTheServerIsFoundDownloadedAndHandedToTheTransfer() throws Exception {
        CheckFirmwareHTActivity screen = Robolectric.buildActivity(CheckFirmwareHTActivity.class).setup().get();
        // What the check button does once the watch reports enough battery.
        BatteryChecker.getInstance().setCallBack(screen);
        BatteryChecker.getInstance().query();

        String done = screen.getString(R.string.firm_upgradeFailed);
        String updated = screen.getString(R.string.firm_updateFinish);
        String downloadError = screen.getString(R.string.firm_downloadError);
        Dialog last = null;
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            last = ShadowDialog.getLatestDialog();
            View root = last == null ? null : last.getWindow().getDecorView();
            if (root != null && (shows(root, done) || shows(root, updated) || shows(root, downloadError))) {
                break;
            }
            Thread.sleep(50);
        }
        View root = last.getWindow().getDecorView();
        assertFalse(shows(root, downloadError));
        // The transfer's end: finished once the stand-in wristband takes the file, failed while
        // the DFU stand-in has no link.
        assertTrue(shows(root, done) || shows(root, updated));
        File file = new File(FirmwareDownloader.getInstance().getFilePath());
        assertEquals("M1.bin", file.getName());
        assertEquals(16384, file.length());
    }
}
