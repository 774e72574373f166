package com.dorlebex.hitfitpro.common.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.dorlebex.hitfitpro.ShadowWatchLink;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.device.DeviceSyncManager;
import com.dorlebex.hitfitpro.device3.BleManager;
import com.dorlebex.hitfitpro.device3.DeviceManager;
import com.dorlebex.hitfitpro.main.sportdetail.appgpssport.bean.SportEvent;
import com.dorlebex.hitfitpro.main.sportdetail.appgpssport.tracker.SportTracker;
import com.dorlebex.hitfitpro.model.DeviceInfo2;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.mediatek.ctrl.notification.NotificationController;
import com.mediatek.wearable.WearableManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * MainService started the way the app starts it (StartPageAct, StepsGoalsSettingsActivity,
 * MainActivity: startService/startForegroundService), with a MediaTek watch (028) bound.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowWatchLink.Manager.class, ShadowWatchLink.Link.class})
public class MainServiceTest {

    private Application app;
    private ServiceController<MainService> service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ShadowWatchLink.reset(false);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        long now = System.currentTimeMillis();
        DataManager.getInstance().saveDevice(new DeviceInfo2("AA:BB:CC:DD:EE:02", DataManager.getInstance().getUserId(),
                "AA:BB:CC:DD:EE:02", "", "DW_028_01", true, "", "", "", now, now, now));
        DeviceManager.getInstance().reloadBindedDeviceInfo();
        DeviceSyncManager.getInstance().selectDeviceHandler();
        BleManager.getInstance().setSubState(0);
        service = Robolectric.buildService(MainService.class, new Intent(app, MainService.class)).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @After
    public void tearDown() {
        service.destroy();
    }

    /**
     * It goes to the foreground, joins the watch's controllers, hosts the GPS sport tracker (the
     * sport screen's pause and resume reach it) and, the watch being away, reconnects it at once.
     */
    @Test
    public void runsInForegroundAndReconnects() throws Exception {
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());
        assertTrue(WearableManager.getInstance().getControllers().contains(NotificationController.getInstance(app)));
        EventBus.getDefault().post(new SportEvent(3));
        assertEquals(3, SportTracker.getInstance().getState());
        EventBus.getDefault().post(new SportEvent(4));
        assertEquals(1, SportTracker.getInstance().getState());
        for (int i = 0; i < 50 && BleManager.getInstance().getSubState() == 0; i++) {
            Thread.sleep(100);
        }
        assertTrue(BleManager.getInstance().getSubState() > 0);
    }

    /** A new unread SMS is forwarded to the watch by the observer MainService registers. */
    @Test
    public void forwardsNewSms() {
        ShadowWatchLink.connected = true;
        SmsProvider.put("5550100", "dinner is ready", System.currentTimeMillis(), 0);
        app.getContentResolver().notifyChange(Uri.parse("content://sms"), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowWatchLink.sentContaining("dinner is ready"));
    }

    /** An incoming call is forwarded to the watch by the listener MainService registers; with calls switched off, none is. */
    @Test
    public void forwardsIncomingCall() {
        ShadowWatchLink.connected = true;
        // MainService listens through the context it kept when its class was loaded (one per process on a phone).
        Context context = ReflectionHelpers.getStaticField(MainService.class, "applicationContext");
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550111");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowWatchLink.sentContaining("5550111"));

        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        PrefsHelper.putBoolean(app, PrefKeys.M_CALL, false);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550122");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowWatchLink.sentContaining("5550122"));
    }
}
