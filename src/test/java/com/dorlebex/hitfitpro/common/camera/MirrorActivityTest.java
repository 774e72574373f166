/*
 * Checks how MirrorActivity reacts to camera commands from a watch. The first test binds and
 * connects a 028 through SyncFixture with one scripted shutter press, grants the camera permission
 * and adds a back camera. It then polls a cache subdirectory for a JPEG, and finally feeds a raw
 * watch line through BluetoothController and waits for the screen to finish. The second test sends
 * the text "exit" through the MediaTek RemoteCameraController singleton and expects the screen to
 * be finishing after one idle. Each test destroys the activity before the service.
 */
package com.dorlebex.hitfitpro.common.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.hardware.Camera;
import android.os.Looper;

import com.dorlebex.hitfitpro.bluetooth.controller.BluetoothController;
import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.service.MainService;
import com.dorlebex.hitfitpro.device.SyncFixture;
import com.dorlebex.igetfit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.time.Duration;

/** Camera keys of a MediaTek watch (028) while the phone's camera screen is open. */
@RunWith(RobolectricTestRunner.class)
public class MirrorActivityTest {

    /**
     * Puts the same kct_pedometer header before every message and hands the bytes to
     * BluetoothController.onReceive as received data.
     */
    private void fromWatch(String message) throws Exception {
        BluetoothController.getInstance().onReceive(("kct_pedometer KCT_PEDOMETER 0 8 " + message).getBytes());
    }

    /** The watch's shutter key (SET,14,2, a second after it connects) takes a picture; leaving its camera page closes the screen. */
    @Test
    public void shutterTakesPictureAndExitCloses() throws Exception {
        SyncFixture.useWristband("{\"address\":\"AA:BB:CC:DD:EE:06\",\"model\":\"028\",\"presses\":[{\"after\":1,\"event\":\"shutter\"}]}");
        SyncFixture.bind("AA:BB:CC:DD:EE:06", "H028-06", "DW_028_01");
        // The permission and the back camera at index 0 are set before the screen is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        ServiceController<MainService> service = SyncFixture.connect();
        ActivityController<MirrorActivity> screen = Robolectric.buildActivity(MirrorActivity.class).setup();
        // Photos are looked for in a directory under the cache dir named by the app_name string.
        File photos = new File(HitFitApplication.getInstance().getCacheDir(), screen.get().getString(R.string.app_name));

        File[] taken = null;
        // Up to 50 rounds of 100 ms of looper time, a directory listing and 100 ms of sleep.
        // listFiles gives null while the directory is missing, and the loop treats that like an
        // empty listing.
        for (int i = 0; i < 50 && (taken == null || taken.length == 0); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            taken = photos.listFiles();
            Thread.sleep(100);
        }
        // Exactly one picture is expected from the single scripted press.
        assertEquals(1, taken.length);
        assertTrue(taken[0].getName().endsWith(".jpg"));

        assertFalse(screen.get().isFinishing());
        fromWatch("SET,35,0");
        // Polls up to 50 times, 100 ms apart, idling each time, until the screen reports it is
        // finishing.
        for (int i = 0; i < 50 && !screen.get().isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertTrue(screen.get().isFinishing());
        // The activity is destroyed before the service it depends on.
        screen.destroy();
        service.destroy();
    }

    /** The watch's camera controller (MediaTek SDK) commands reach the screen through the listener MainService sets: "exit" closes it. */
    @Test
    public void cameraControllerExitCloses() {
        ServiceController<MainService> service = Robolectric.buildService(MainService.class).create();
        ActivityController<MirrorActivity> screen = Robolectric.buildActivity(MirrorActivity.class).setup();
        // The command reaches the screen only through the listener MainService set, which is why
        // the service is created first.
        com.mediatek.camera.service.RemoteCameraController.getInstance().onReceive("exit".getBytes());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.get().isFinishing());
        screen.destroy();
        service.destroy();
    }
}
