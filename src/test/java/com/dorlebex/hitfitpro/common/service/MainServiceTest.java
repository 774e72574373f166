package com.dorlebex.hitfitpro.common.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.os.Looper;

import com.mediatek.ctrl.notification.NotificationController;
import com.mediatek.wearable.WearableManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainServiceTest {

    /** The app starts MainService: it goes to the foreground and joins the watch's controllers. */
    @Test
    public void startsInForegroundWithControllers() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainService.class);
        ServiceController<MainService> controller = Robolectric.buildService(MainService.class, intent).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Notification notification = shadowOf(controller.get()).getLastForegroundNotification();
        assertNotNull(notification);
        assertTrue(WearableManager.getInstance().getControllers().contains(NotificationController.getInstance(RuntimeEnvironment.getApplication())));
        controller.destroy();
    }
}
