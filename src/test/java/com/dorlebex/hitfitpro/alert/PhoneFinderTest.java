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

import com.dorlebex.hitfitpro.common.service.MainService;
import com.dorlebex.hitfitpro.device.DeviceSyncManager;
import com.dorlebex.hitfitpro.device.SyncFixture;
import com.dorlebex.hitfitpro.main.sidepage.FindPhoneActivity;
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

import java.time.Duration;

import wristband.Wristband;

/** Find phone and find watch with a MediaTek watch (028) bound and connected. */
@RunWith(RobolectricTestRunner.class)
public class PhoneFinderTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SyncFixture.unbindPreviousWatch();
        PhoneFinder.getInstance().resetState();
    }

    /** The bound 028 as MainService's reconnect reaches it, pressing these buttons. */
    private ServiceController<MainService> connect(String presses) throws Exception {
        SyncFixture.useWristband("{\"address\":\"AA:BB:CC:DD:EE:03\",\"model\":\"028\",\"presses\":[" + presses + "]}");
        SyncFixture.bind("AA:BB:CC:DD:EE:03", "H028-03", "DW_028_01");
        return SyncFixture.connect();
    }

    /** The watch's find request (SET,40,1) rings and vibrates the phone and opens the find screen; confirming there stops it. */
    @Test
    public void watchRequestRingsUntilConfirmed() throws Exception {
        ServiceController<MainService> service = connect("{\"after\":1,\"event\":\"findPhone\"}");
        Intent started = null;
        for (int i = 0; i < 30 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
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

        PrefsHelper.putBoolean(app, "find_it", true);
        finder.handleCommand("1");
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(shadowOf(finder.getVibrator()).isVibrating());
        finder.handleCommand("0");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(shadowOf(finder.getVibrator()).isVibrating());
    }

    /** Find watch from the phone (MainActivity's find-watch item) sends the find command to the watch. */
    @Test
    public void findWatchSendsFindCommand() throws Exception {
        ServiceController<MainService> service = connect("");
        DeviceSyncManager.getInstance().getDeviceHandler().findWatch();
        assertEquals("1", Wristband.get().setting("SET,40"));
        service.destroy();
    }
}
