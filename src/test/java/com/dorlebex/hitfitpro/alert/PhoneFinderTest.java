package com.dorlebex.hitfitpro.alert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dorlebex.hitfitpro.ShadowWatchLink;
import com.dorlebex.hitfitpro.bluetooth.controller.BluetoothController;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.common.service.MainService;
import com.dorlebex.hitfitpro.device.DeviceSyncManager;
import com.dorlebex.hitfitpro.device3.DeviceManager;
import com.dorlebex.hitfitpro.main.sidepage.FindPhoneActivity;
import com.dorlebex.hitfitpro.model.DeviceInfo2;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.igetfit.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** Find phone and find watch with a MediaTek watch (028) bound and connected. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowWatchLink.Manager.class, ShadowWatchLink.Link.class})
public class PhoneFinderTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ShadowWatchLink.reset(true);
        long now = System.currentTimeMillis();
        DataManager.getInstance().saveDeviceIfNew(new DeviceInfo2("AA:BB:CC:DD:EE:03", DataManager.getInstance().getUserId(),
                "AA:BB:CC:DD:EE:03", "", "DW_028_01", true, "", "", "", now, now, now));
        DeviceManager.getInstance().reloadBindedDeviceInfo();
        DeviceSyncManager.getInstance().selectDeviceHandler();
        PhoneFinder.getInstance().resetState();
    }

    /** The watch's find request (SET,40,1) rings and vibrates the phone and opens the find screen; confirming there stops it. */
    @Test
    public void watchRequestRingsUntilConfirmed() throws Exception {
        ServiceController<MainService> service = Robolectric.buildService(MainService.class).create();
        shadowOf(Looper.getMainLooper()).idle();
        byte[] request = "kct_pedometer KCT_PEDOMETER 0 8 SET,40,1".getBytes();
        BluetoothController.getInstance().onReceive(request);
        Intent started = null;
        for (int i = 0; i < 50 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(app).getNextStartedActivity();
            Thread.sleep(100);
        }
        assertNotNull(started);
        assertEquals(FindPhoneActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(shadowOf(PhoneFinder.getInstance().getVibrator()).isVibrating());

        ActivityController<FindPhoneActivity> screen = Robolectric.buildActivity(FindPhoneActivity.class, started).setup();
        screen.get().findViewById(R.id.rlay_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(shadowOf(PhoneFinder.getInstance().getVibrator()).isVibrating());
        assertTrue(screen.get().isFinishing());
        screen.destroy();
        service.destroy();
    }

    /**
     * The ring stops by itself after 5 s; a request while the find screen is open rings without
     * opening another; any other value stops the ring.
     */
    @Test
    public void ringRules() {
        PhoneFinder finder = PhoneFinder.getInstance();
        finder.handleCommand("1");
        assertNotNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5600));
        assertFalse(shadowOf(finder.getVibrator()).isVibrating());

        PrefsHelper.putBoolean2(app, "find_it", true);
        finder.handleCommand("1");
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(shadowOf(finder.getVibrator()).isVibrating());
        finder.handleCommand("0");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(shadowOf(finder.getVibrator()).isVibrating());
    }

    /** Find watch from the phone (MainActivity's find-watch item) sends the find command to the watch. */
    @Test
    public void findWatchSendsFindCommand() {
        DeviceSyncManager.getInstance().getDeviceHandler().startBackgroundTask();
        assertTrue(ShadowWatchLink.sentContaining("SET,40,1"));
    }
}
