/*
 * Tests notification forwarding from the listener service to a bound 028 watch, with the watch
 * link replaced by ShadowWatchLink shadows that record sent payloads and hold a connected flag.
 * Setup resets the shadows, binds the 028 device and creates the service. The post helper builds a
 * notification, gives it a fresh id and hands it to onNotificationPosted. The tests read the
 * recorded payloads to check per-app switches, the kept app list and block list, and the CLOSE_ALL
 * and connection gates. They also cover payload shape per band model, removal, and how
 * NotificationDataBuilder turns a notification into text lines.
 */
package com.dorlebex.hitfitpro.common.receiver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import com.dorlebex.hitfitpro.ShadowWatchLink;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.common.service.NotificationSwitchListener;
import com.dorlebex.hitfitpro.device.DeviceSyncManager;
import com.dorlebex.hitfitpro.device3.DeviceManager;
import com.dorlebex.hitfitpro.model.DeviceInfo2;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.hitfitpro.util.RunningAppStore;
import com.mediatek.ctrl.notification.NotificationData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Every test gets the Manager and Link shadows; forwardsByModel adds the Kct and Wristband shadows
 * on top.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowWatchLink.Manager.class, ShadowWatchLink.Link.class})
public class NotificationReceiver18Test {

    private Application app;
    private NotificationReceiver18 receiver;
    // The last id used by post. JUnit makes a new instance per test, so the first post in each
    // test gets id 1.
    private int id;

    /** A MediaTek watch (028) is bound and connected; the listener runs as the system binds it. */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Reset before each test, since forwardsByModel reads sent by index starting at 0.
        ShadowWatchLink.reset(true);
        long now = System.currentTimeMillis();
        // The 028 record uses now for all three timestamps. The binding is reloaded and the
        // handler selected before the service is created.
        DataManager.getInstance().saveDevice(new DeviceInfo2("AA:BB:CC:DD:EE:01", DataManager.getInstance().getUserId(),
                "DW_028_01", "", "DW_028_01", true, "", "", "", now, now, now));
        DeviceManager.getInstance().reloadBindedDeviceInfo();
        DeviceSyncManager.getInstance().selectDeviceHandler();
        receiver = Robolectric.buildService(NotificationReceiver18.class).create().get();
    }

    private StatusBarNotification post(String pkg, String title, String text) {
        Notification notification = new Notification.Builder(app, "c").setContentTitle(title).setContentText(text)
                .setSmallIcon(android.R.drawable.star_on).build();
        // Pre-incrementing gives every notification in a test its own id, which
        // removalReachesWatch needs to match "DEL\n" plus that id.
        StatusBarNotification sbn = new StatusBarNotification(pkg, pkg, ++id, null, Process.myUid(), 0, 0,
                notification, Process.myUserHandle(), System.currentTimeMillis());
        receiver.onNotificationPosted(sbn);
        return sbn;
    }

    /** A posted notification from an enabled app reaches the watch; once its switch is off, none does. */
    @Test
    public void forwardsEnabledAppsOnly() {
        post("com.whatsapp", "Ann", "see you at eight");
        assertTrue(ShadowWatchLink.sentContaining("see you at eight"));

        // Turns the com.whatsapp switch off, so the next post from that package must not reach the
        // watch.
        PrefsHelper.putBoolean(app, PrefKeys.whatsappKey, false);
        post("com.whatsapp", "Ann", "running late");
        assertFalse(ShadowWatchLink.sentContaining("running late"));
    }

    /**
     * Which apps go: the fixed apps by their switch, others only when kept in the app list; the
     * watch's block list turns a fixed app's switch off and drops a kept app; nothing goes with
     * CLOSE_ALL set or while no watch is connected.
     */
    @Test
    public void appRulesAndBlockList() {
        // A package without a fixed switch is forwarded only once RunningAppStore lists it.
        post("org.example.chat", "Bob", "not in the list");
        assertFalse(ShadowWatchLink.sentContaining("not in the list"));
        RunningAppStore.addName(app, "org.example.chat");
        post("org.example.chat", "Bob", "now in the list");
        assertTrue(ShadowWatchLink.sentContaining("now in the list"));

        NotificationSwitchListener blockList = new NotificationSwitchListener();
        // The assertions show three effects: 10004 turns the com.whatsapp switch off, 10009 turns
        // the outlook switch off, and 10010 drops org.example.mail from the kept list while
        // org.example.chat stays.
        blockList.notifyBlockListChanged("10004");
        assertFalse(PrefsHelper.getBoolean(app, PrefKeys.whatsappKey, true));
        blockList.notifyBlockListChanged("10009");
        assertFalse(PrefsHelper.getBoolean(app, PrefKeys.outlookKey, true));
        RunningAppStore.addName(app, "org.example.mail");
        blockList.notifyBlockListChanged("10010");
        assertTrue(RunningAppStore.containsName(app, "org.example.chat"));
        assertFalse(RunningAppStore.containsName(app, "org.example.mail"));
        // A code that is not a number is passed too; the test requires only that this does not
        // throw.
        blockList.notifyBlockListChanged("not a code");

        // CLOSE_ALL blocks even a fixed app whose switch is on. It is cleared before the
        // connection check, so each gate is tested alone.
        PrefsHelper.putBoolean(app, "CLOSE_ALL", true);
        post("com.facebook.katana", "Cy", "closed all");
        assertFalse(ShadowWatchLink.sentContaining("closed all"));
        PrefsHelper.putBoolean(app, "CLOSE_ALL", false);
        // With the flag false nothing is sent; the post after it is set back goes through, so the
        // connection alone blocked it.
        ShadowWatchLink.connected = false;
        post("com.facebook.katana", "Cy", "no watch");
        assertFalse(ShadowWatchLink.sentContaining("no watch"));
        ShadowWatchLink.connected = true;
        post("com.facebook.katana", "Cy", "watch back");
        assertTrue(ShadowWatchLink.sentContaining("watch back"));
    }

    private void bind(String mac, String model) {
        // Unbinding first leaves only the new device bound before the handler is selected again.
        DataManager.getInstance().unbindAllDevices();
        long now = System.currentTimeMillis();
        DataManager.getInstance().saveDevice(new DeviceInfo2(mac, DataManager.getInstance().getUserId(),
                mac, "", model, true, "", "", "", now, now, now));
        DeviceManager.getInstance().reloadBindedDeviceInfo();
        DeviceSyncManager.getInstance().selectDeviceHandler();
    }

    /**
     * Each model's way: an htsmart band (M1) gets the app's push type with "App:title text ", a
     * KCT band (020) a packet of the band's app type with ticker, title and text run together,
     * cut to 60 characters.
     */
    @Test
    @Config(shadows = {ShadowWatchLink.Kct.class, ShadowWatchLink.Wristband.class})
    public void forwardsByModel() {
        bind("AA:BB:CC:DD:EE:11", "DW_M1_01");
        post("com.whatsapp", "Ann", "see you at eight");
        String pushed = ShadowWatchLink.sent.get(0);
        // The payload is split on '|'. The first field must be 12, and the third must repeat the
        // app label from the second field before the title and text.
        String[] parts = pushed.split("\\|");
        assertEquals("12", parts[0]);
        assertEquals(parts[1] + ":Ann see you at eight ", parts[2]);

        // bind does not clear sent, so the 020 payloads follow at indexes 1 and 2.
        bind("AA:BB:CC:DD:EE:12", "DW_020_01");
        post("com.whatsapp", "Ann", "running late");
        assertTrue(ShadowWatchLink.sent.get(1).contains("Annrunning late"));
        // 70 digits; with the 3-character title in front, the joined text is 73 characters. The
        // two checks below show it is cut after exactly 60.
        String longText = "0123456789012345678901234567890123456789012345678901234567890123456789";
        post("com.whatsapp", "Ann", longText);
        assertTrue(ShadowWatchLink.sent.get(2).contains(("Ann" + longText).substring(0, 60)));
        assertFalse(ShadowWatchLink.sent.get(2).contains(("Ann" + longText).substring(0, 61)));
    }

    /** A forwarded notification removed on the phone is removed on the watch too, once. */
    @Test
    public void removalReachesWatch() {
        StatusBarNotification sbn = post("com.whatsapp", "Ann", "to be removed");
        receiver.onNotificationRemoved(sbn);
        // Removing the same notification a second time must not send a second delete.
        receiver.onNotificationRemoved(sbn);
        int deletes = 0;
        for (String payload : ShadowWatchLink.sent) {
            // Counts payloads equal to "DEL", a newline and the notification's id.
            if (payload.equals("DEL\n" + sbn.getId())) {
                deletes++;
            }
        }
        assertEquals(1, deletes);
    }

    /** The text sent: title then text (big text first), further lines; missing title gives the package's name. */
    @Test
    public void buildsMessageText() {
        NotificationDataBuilder builder = new NotificationDataBuilder(app);
        // No title is set here, so the first line falls back to the package name passed to build.
        // "  hi  " comes back trimmed, and the ticker and message id 7 pass through.
        Notification plain = new Notification.Builder(app, "c").setContentText("  hi  ").setTicker("tick")
                .setSmallIcon(android.R.drawable.star_on).build();
        NotificationData data = builder.build(plain, "org.example.none", "t", 7);
        assertArrayEquals(new String[]{"org.example.none", "hi"}, data.getTextList());
        assertEquals("tick", data.getTickerText());
        assertEquals(7, data.getMsgId());

        // With BigTextStyle, the big text replaces the short content text as the second line.
        Notification big = new Notification.Builder(app, "c").setContentTitle("T").setContentText("short")
                .setStyle(new Notification.BigTextStyle().bigText("the long one"))
                .setSmallIcon(android.R.drawable.star_on).build();
        assertArrayEquals(new String[]{"T", "the long one"}, builder.build(big, app.getPackageName(), null, 1).getTextList());

        // Inbox lines follow the content text. The line equal to the content text is not repeated,
        // which leaves "one" and "two" in order.
        Notification inbox = new Notification.Builder(app, "c").setContentTitle("T").setContentText("2 new")
                .setStyle(new Notification.InboxStyle().addLine("one").addLine("2 new").addLine("two"))
                .setSmallIcon(android.R.drawable.star_on).build();
        assertArrayEquals(new String[]{"T", "2 new", "one", "two"}, builder.build(inbox, app.getPackageName(), null, 1).getTextList());
    }
}
