/*
 * Runs one full sync of a model 028 wristband through MainService and checks what DataManager
 * stored for each day. It also checks that the first CountHolder event with count 100 arrives only
 * after both the run and the swim are saved. Finally it posts a phone notification and checks that
 * its text reaches the watch's NOTI setting. The out-of-reach case is handed to SyncFixture with
 * this model's address and name.
 */
package com.dorlebex.hitfitpro.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.dorlebex.hitfitpro.device.SyncFixture.day1;
import static com.dorlebex.hitfitpro.device.SyncFixture.day2;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.common.receiver.NotificationReceiver18;
import com.dorlebex.hitfitpro.common.service.MainService;
import com.dorlebex.hitfitpro.device2.CountHolder;
import com.dorlebex.hitfitpro.model.DailyStepRecord;
import com.dorlebex.hitfitpro.model.SleepRecord;
import com.dorlebex.hitfitpro.model.SportRecord;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Locale;

import appserver.AppServer;
import wristband.Wristband;

/**
 * A MediaTek watch (028, text protocol) bound as the app stores it after binding: the app's
 * reconnect timer connects to the stand-in wristband and the first sync stores its two days of
 * steps, sleep, heart rate, sports and swims.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaTekSyncTest {

    /**
     * This address is shared by the wristband JSON and by bind, so the bound device and the
     * wristband match.
     */
    static final String MAC = "C0:00:00:00:02:08";
    static AppServer server;

    @BeforeClass
    public static void startServerAndWristband() throws Exception {
        server = SyncFixture.startServer();
        // SyncFixture's sections come first. The run's type is taken from SportType.RUN, and a
        // swim on day1 at 07:00 (900 s, 20 laps, 90 calories) is written in place.
        String json = "{\"name\":\"H028-01\",\"address\":\"" + MAC + "\",\"model\":\"028\",\"version\":\"028_2.1\",\"battery\":76,"
                + SyncFixture.steps() + ","
                + SyncFixture.sleep() + ","
                + SyncFixture.heartRate() + ","
                + SyncFixture.bloodAndTemperature() + ","
                + SyncFixture.run(com.dorlebex.hitfitpro.main.sportdatacenter.data.model.SportType.RUN.value()) + ","
                + "\"swims\":[{\"start\":\"" + day1 + " 07:00\",\"duration\":900,\"laps\":20,\"calories\":90}]}";
        SyncFixture.useWristband(json);
    }

    @AfterClass
    public static void stopServer() {
        SyncFixture.stopServer(server);
    }

    /** A watch another test left connected is unbound the app's way first; its sync counts as long ago. */
    @Before
    public void unbindPreviousWatch() {
        SyncFixture.unbindPreviousWatch();
    }

    @Test
    public void boundMediaTekWatchConnectsAndSyncsTwoDays() throws Exception {
        SyncFixture.bind(MAC, "H028-01", "DW_028_H028-01");
        DataManager dm = DataManager.getInstance();
        // Registered before the service starts, so the first count-100 event is seen.
        SyncEnd end = new SyncEnd();
        EventBus.getDefault().register(end);

        ServiceController<MainService> service = SyncFixture.connect();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // the watch answers one packet each 100 ms; the app parses each off the main thread
        for (int i = 0; i < 100 && dm.getSportsBySource(1).size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        // Extra margin for writes still running after the second sport appears.
        Thread.sleep(300);

        DailyStepRecord steps2 = dm.getDailyStepsByDate(day2);
        assertEquals(1200, steps2.getTotalSteps());
        // Day2's two step entries are stored as two segments.
        assertEquals(2, dm.getDailyStepsSegments(steps2.getId()).size());
        assertEquals(1000, dm.getDailyStepsByDate(day1).getTotalSteps());

        SleepRecord sleep = dm.getSleepByDate(day1);
        assertEquals(120, sleep.getDeepSleepTime());
        assertEquals(300, sleep.getLightSleepTime());
        // The same fixture sleep gives five segments here, against four for the KCT watch.
        assertEquals(5, dm.getSleepSegments(sleep.getSleepId()).size());

        assertEquals(72, dm.getStaticHeartRateByDate(day2).getHeartRate());
        assertEquals(80, dm.getStaticHeartRateByDate(day1).getHeartRate());

        SimpleDateFormat at = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
        long run = at.parse(day2 + " 18:00").getTime();
        // The run starts at 18:00 local time on day2. Adding the zone offset before dividing by
        // 1000 gives local wall-clock seconds; for example, at UTC+2 this adds 7,200,000 ms. The
        // range searched runs from that second to 1800 s later.
        SportRecord sport = dm.getSportByTimeRange((run + java.util.TimeZone.getDefault().getOffset(run)) / 1000,
                (run + java.util.TimeZone.getDefault().getOffset(run)) / 1000 + 1800);
        assertEquals(3000, sport.getTotalSteps());
        assertEquals(2, dm.getSportSegments(sport.getId()).size());
        long swim = at.parse(day1 + " 07:00").getTime();
        // The window is 900 s, the swim's duration in the JSON.
        SportRecord swimRecord = dm.getSportByTimeRange((swim + java.util.TimeZone.getDefault().getOffset(swim)) / 1000,
                (swim + java.util.TimeZone.getDefault().getOffset(swim)) / 1000 + 900);
        // The swim is stored as sport type 18 with the JSON's 90 calories.
        assertEquals(18, swimRecord.getSportType());
        assertEquals(90, swimRecord.getTotalCalorie(), 0.01);
        assertEquals(2, dm.getSportsBySource(1).size());
        // the sync ends (CountHolder 100) once the replies are in, the run and the swim stored
        EventBus.getDefault().unregister(end);
        // Two sports were already stored when the end event came, so the end was posted only after
        // both writes.
        assertEquals(2, end.sports);

        assertEquals(MAC, dm.getBoundDevice().getDeviceId());
        // a notification the phone shows is forwarded to the connected watch
        Notification shown = new Notification.Builder(RuntimeEnvironment.getApplication(), "c").setContentTitle("Ann")
                .setContentText("see you at eight").setSmallIcon(android.R.drawable.star_on).build();
        // The notification service is built and created by Robolectric, and onNotificationPosted
        // is called directly with a posted notification from the com.whatsapp package.
        Robolectric.buildService(NotificationReceiver18.class).create().get().onNotificationPosted(new StatusBarNotification(
                "com.whatsapp", "com.whatsapp", 1, null, Process.myUid(), 0, 0, shown, Process.myUserHandle(), System.currentTimeMillis()));
        assertTrue(String.valueOf(Wristband.get().setting("NOTI")).contains("see you at eight"));
        service.destroy();
    }

    /** How many sports were stored when the sync's end was posted. */
    public static class SyncEnd {
        /**
         * Stays -1 until the first count-100 event; any later event leaves the first reading in
         * place.
         */
        int sports = -1;

        @Subscribe
        public void onEvent(CountHolder event) {
            if (event.getCount() == 100 && sports < 0) {
                sports = DataManager.getInstance().getSportsBySource(1).size();
            }
        }
    }

    @Test
    public void syncWithTheWatchGoneOutOfReachEndsInTheMainScreensTimeout() throws Exception {
        // Shares the out-of-reach scenario with other models; only the address, model and device
        // name differ.
        SyncFixture.syncOutOfReachFromTheMainScreen("C0:00:00:00:02:09", "028", "DW_028_H028-02");
    }
}
