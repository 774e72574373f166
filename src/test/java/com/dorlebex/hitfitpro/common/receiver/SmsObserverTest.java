package com.dorlebex.hitfitpro.common.receiver;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.dorlebex.hitfitpro.ShadowWatchLink;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.common.service.CallStateListener;
import com.dorlebex.hitfitpro.common.service.SmsProvider;
import com.dorlebex.hitfitpro.device.DeviceSyncManager;
import com.dorlebex.hitfitpro.device3.DeviceManager;
import com.dorlebex.hitfitpro.model.DeviceInfo2;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.PrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** Which SMS and calls are forwarded to a MediaTek watch (028), and in what form. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowWatchLink.Manager.class, ShadowWatchLink.Link.class})
public class SmsObserverTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ShadowWatchLink.reset(true);
        long now = System.currentTimeMillis();
        DataManager.getInstance().saveDevice(new DeviceInfo2("AA:BB:CC:DD:EE:07", DataManager.getInstance().getUserId(),
                "AA:BB:CC:DD:EE:07", "", "DW_028_01", true, "", "", "", now, now, now));
        DeviceManager.getInstance().reloadBindedDeviceInfo();
        DeviceSyncManager.getInstance().selectDeviceHandler();
    }

    /**
     * Only an unread inbox message younger than 30 s goes, once, as "SMS", sender, body; the
     * sender is the number when no contact has it; nothing goes with SMS forwarding off.
     */
    @Test
    public void smsRules() {
        SmsObserver observer = new SmsObserver(app, new Handler(Looper.getMainLooper()));
        long now = System.currentTimeMillis();
        SmsProvider.put("5550200", "fresh", now, 0);
        observer.onChange(false, null);
        observer.onChange(false, null);
        SmsProvider.put("5550200", "already read", now, 1);
        observer.onChange(false, null);
        SmsProvider.put("5550200", "too old", now - 31000, 0);
        observer.onChange(false, null);
        PrefsHelper.putBoolean(app, PrefKeys.M_SMS, false);
        SmsProvider.put("5550200", "switched off", now, 0);
        observer.onChange(false, null);
        assertEquals(Arrays.asList("SMS\n5550200\nfresh"), ShadowWatchLink.sent);
    }

    /**
     * A call goes once when it starts ringing, as a notification numbered 10001 holding the
     * caller and number; a ring while no watch is connected, or with calls switched off, does not.
     */
    @Test
    public void callRules() {
        CallStateListener listener = new CallStateListener(app);
        listener.onCallStateChanged(TelephonyManager.CALL_STATE_RINGING, "5550300");
        listener.onCallStateChanged(TelephonyManager.CALL_STATE_RINGING, "5550300");
        listener.onCallStateChanged(TelephonyManager.CALL_STATE_OFFHOOK, "5550300");
        ShadowWatchLink.connected = false;
        listener.onCallStateChanged(TelephonyManager.CALL_STATE_RINGING, "5550301");
        listener.onCallStateChanged(TelephonyManager.CALL_STATE_IDLE, null);
        ShadowWatchLink.connected = true;
        PrefsHelper.putBoolean(app, PrefKeys.M_CALL, false);
        listener.onCallStateChanged(TelephonyManager.CALL_STATE_RINGING, "5550302");
        assertEquals(Arrays.asList("NOTI\n10001\n10001\n5550300\n5550300\n5550300"), ShadowWatchLink.sent);
    }
}
