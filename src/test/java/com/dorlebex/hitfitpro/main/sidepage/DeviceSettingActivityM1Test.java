/*
 * Checks that the M1 settings hub and its sedentary and message-push screens write their choices
 * into the WristbandConfig held by the wristband manager. Setup clears the shared singletons and
 * binds an M1 watch, so every test builds those managers fresh against its own application. Tests
 * then read the config fields back, such as the sedentary window in minutes and the flag bits,
 * instead of packets.
 */
package com.dorlebex.hitfitpro.main.sidepage;

import static com.dorlebex.hitfitpro.TestViews.scrollTo;
import static com.dorlebex.hitfitpro.TestViews.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.common.widget.SwitchButton;
import com.dorlebex.hitfitpro.device.DeviceSyncManager;
import com.dorlebex.hitfitpro.device3.DeviceManager;
import com.dorlebex.hitfitpro.main.sedentary.SedentaryAlertActivity;
import com.dorlebex.hitfitpro.model.DeviceInfo2;
import com.dorlebex.igetfit.R;
import com.htsmart.wristband2.WristbandApplication;
import com.htsmart.wristband2.bean.WristbandConfig;
import com.htsmart.wristband2.bean.config.NotificationConfig;
import com.htsmart.wristband2.bean.config.SedentaryConfig;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DeviceSettingActivityM1Test {

    @Before
    public void bindM1() throws Exception {
        // Static singletons outlive the sandbox's per-test application. Nulling these instance
        // fields, the sync handler and the wristband manager makes each of them rebuild on next
        // use.
        for (Class<?> c : new Class<?>[]{DataManager.class, DeviceManager.class, DeviceSyncManager.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        Field handler = DeviceSyncManager.class.getDeclaredField("deviceHandler");
        handler.setAccessible(true);
        handler.set(null, null);
        Field band = WristbandApplication.class.getDeclaredField("wristbandManager");
        band.setAccessible(true);
        band.set(null, null);
        // The device is saved before reloadBindedDeviceInfo and selectDeviceHandler, so both see
        // the M1 as the bound watch.
        DataManager.getInstance().saveDevice(new DeviceInfo2("C0:11:22:33:44:77", DataManager.getInstance().getUserId(),
                "M1", "", "DW_M1_", true, "", "1.0", "", 0, 0, 0));
        DeviceManager.getInstance().reloadBindedDeviceInfo();
        DeviceSyncManager.getInstance().selectDeviceHandler();
    }

    @Test
    public void sedentaryReminderSetOnTheM1HubReachesTheWristband() throws Exception {
        DeviceSettingActivityM1 hub = Robolectric.buildActivity(DeviceSettingActivityM1.class).setup().get();
        hub.findViewById(R.id.rlay_sedentaryAlert).performClick();
        // The hub row starts an intent instead of opening a dialog, and the sedentary screen is
        // built from that same intent.
        Intent open = shadowOf(hub).getNextStartedActivity();
        assertEquals(SedentaryAlertActivity.class.getName(), open.getComponent().getClassName());
        SedentaryAlertActivity sedentary = Robolectric.buildActivity(SedentaryAlertActivity.class, open).setup().get();

        sedentary.findViewById(R.id.rlay_sedentary_time).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((SwitchButton) dialog.findViewById(R.id.swbtn_sedentary)).setChecked(true);
        // Both wheels step in half hours: start index 18 is 18 × 30 min = 09:00, and end index 35
        // is (35 + 1) × 30 min = 18:00.
        scrollTo(dialog.findViewById(R.id.picker_disturb_start_time), 18);   // 09:00
        scrollTo(dialog.findViewById(R.id.picker_disturb_end_time), 35);     // ends 18:00
        dialog.findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        SedentaryConfig sent = WristbandApplication.getWristbandManager().getWristbandConfig().getSedentaryConfig();
        assertTrue(sent.isEnable());
        // The config holds times as minutes since midnight, so 09:00 is 540 and 18:00 is 1080.
        assertEquals(9 * 60, sent.getStart());
        assertEquals(18 * 60, sent.getEnd());
    }

    @Test
    public void eachM1HubSwitchSendsItsSetting() {
        DeviceSettingActivityM1 hub = Robolectric.buildActivity(DeviceSettingActivityM1.class).setup().get();
        // The config is fetched once, before the toggles, so the asserts below see the changes
        // only if the manager updates this same object in place.
        WristbandConfig watch = WristbandApplication.getWristbandManager().getWristbandConfig();

        hub.swbtnTurnWristLigh.setChecked(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(watch.getTurnWristLightingConfig().isEnable());

        hub.swbtnAutoHeartRate.setChecked(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(watch.getHealthyConfig().isEnable());

        hub.findViewById(R.id.rlay_leftHand).performClick();
        Dialog hand = ShadowDialog.getLatestDialog();
        // withText finds the dialog's right-hand option by its label, so the test does not depend
        // on that option's view id.
        withText(hand.getWindow().getDecorView(), hub.getString(R.string.deviceCenter_rightHand)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(watch.getFunctionConfig().isFlagEnable(0));   // worn on the right
    }

    @Test
    public void messagePushSwitchTurnedOffStopsThatAppOnTheWatch() {
        DeviceSettingActivityM1 hub = Robolectric.buildActivity(DeviceSettingActivityM1.class).setup().get();
        hub.findViewById(R.id.rlay_messagePush).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(hub).getNextStartedActivity();
        ActivityController<MessagePushHTActivity> push = Robolectric.buildActivity(MessagePushHTActivity.class, open).setup();
        push.get().swbtnWhatsapp.setChecked(false);
        // The screen is driven through pause, stop and destroy before the check, so a setting sent
        // while the screen closes is counted too.
        push.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();

        NotificationConfig sent = WristbandApplication.getWristbandManager().getWristbandConfig().getNotificationConfig();
        assertFalse(sent.isFlagEnable(9));   // WhatsApp
        assertTrue(sent.isFlagEnable(3));    // WeChat stays on
    }

    @Test
    public void pinterestSwitchKeepsItsStateWhenTheScreenReopens() {
        ActivityController<MessagePushHTActivity> push = Robolectric.buildActivity(MessagePushHTActivity.class).setup();
        push.get().swbtnPinterest.setChecked(false);
        // Turning the switch off and then on again leaves it checked, but it goes through the
        // change handling twice. A fresh instance of the screen must then show it still checked.
        push.get().swbtnPinterest.setChecked(true);
        push.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(Robolectric.buildActivity(MessagePushHTActivity.class).setup().get().swbtnPinterest.isChecked());
    }
}
