/*
 * Checks what the main screen shows and opens for a logged-in user with a bound watch, using data
 * written straight into the database the way a sync stores it. Each test resets the database
 * singleton, saves the user, account and watch, and reloads DeviceManager's bound device before
 * openMain builds the activity. settle then advances the main looper while giving loader threads
 * real time, and tests read the views only after it. The bubble tests also drive BubbleManager:
 * its recorded sport count and notifySportInserted decide whether a newly stored sport becomes a
 * message that is kept in the prefs and shown on later starts.
 */
package com.dorlebex.hitfitpro.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.view.MotionEvent;
import android.widget.TextView;

import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.device2.BubbleMessage;
import com.dorlebex.hitfitpro.device3.DeviceManager;
import com.dorlebex.hitfitpro.login.AccountManager;
import com.dorlebex.hitfitpro.login.model.AccountInfo;
import com.dorlebex.hitfitpro.main.health.HealthActivity;
import com.dorlebex.hitfitpro.main.history.DailyHistoryActivity;
import com.dorlebex.hitfitpro.main.sidepage.AboutUsActivity;
import com.dorlebex.hitfitpro.main.sidepage.FAQActivity;
import com.dorlebex.hitfitpro.main.sidepage.privacypolicy.AuthorizationAct;
import com.dorlebex.hitfitpro.main.sidepage.rank.FriendActivity;
import com.dorlebex.hitfitpro.main.sidepage.rank.RankActivity;
import com.dorlebex.hitfitpro.main.sidepage.userpersonalcenter.ui.UserInfoActivity;
import com.dorlebex.hitfitpro.main.sleep.SleepActivity;
import com.dorlebex.hitfitpro.main.sportdetail.SportDetailActivity;
import com.dorlebex.hitfitpro.main.weeklyexercise.WeeklyNewActivity;
import com.dorlebex.hitfitpro.model.BloodPressureRecord;
import com.dorlebex.hitfitpro.model.DailyStepRecord;
import com.dorlebex.hitfitpro.model.DeviceInfo2;
import com.dorlebex.hitfitpro.model.HeartRateRecord;
import com.dorlebex.hitfitpro.model.SleepRecord;
import com.dorlebex.hitfitpro.model.SportRecord;
import com.dorlebex.hitfitpro.model.User;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.igetfit.R;
import com.liaoinstan.springview.widget.SpringView;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The main screen with a logged-in account and a bound watch whose data a sync has stored. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * The bubble test compares a kept message's user against this id, using another address for
     * the foreign case.
     */
    private static final String USER = "ann@example.com";
    /**
     * Every stored record carries this id, so readings belong to the bound watch.
     */
    private static final String WATCH = "C0:FF:EE:00:00:01";
    private static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppServer.start(0);
        // Set once per class, before any test opens the screen.
        System.setProperty("hitfit.server.url", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void loggedInWithWatch() throws Exception {
        // The sandbox keeps static fields from the previous test's application: drop the
        // database singleton so it opens this test's database.
        Field field = DataManager.class.getDeclaredField("instance");
        field.setAccessible(true);
        // Setting the static field to null forces the next getInstance to open a fresh database,
        // so each test starts without the previous test's records.
        field.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        // The BLE permissions are granted before any screen opens.
        shadowOf(app).grantPermissions("android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT");
        // The current user id goes into the prefs before any DataManager call in this setup.
        PrefsHelper.putString(app, PrefKeys.currentUserId, USER);
        User user = AccountManager.createDefaultUserInfo();
        user.setUserId(USER);
        DataManager.getInstance().saveUser(user);
        AccountInfo info = AccountManager.getInstance().getAccount();
        info.setUserId(USER);
        info.setAccountState(4);
        info.setProgress(4);
        AccountManager.getInstance().setAccount(info);
        DeviceInfo2 watch = new DeviceInfo2();
        watch.setDeviceId(WATCH);
        watch.setUserId(USER);
        watch.setName("HitFit F45");
        watch.setModelCode("DW_028_1");
        watch.setBindStatus(true);
        DataManager.getInstance().saveDevice(watch);
        // The reload after saveDevice makes DeviceManager report the watch that openMain will find
        // bound.
        DeviceManager.getInstance().reloadBindedDeviceInfo();
    }

    /**
     * Other totals are derived from steps. For 6000 steps: 6000/20f = 300 kcal, 6000*7/10 = 4200
     * distance (shown as "4.20"), and 6000/2 = 3000 active time (shown as "50").
     */
    private static void saveDay(String date, int steps) {
        DailyStepRecord day = new DailyStepRecord();
        day.setUserId(USER);
        day.setDeviceId(WATCH);
        day.setDate(date);
        day.setTotalSteps(steps);
        day.setTotalCalorie(steps / 20f);
        // Integer arithmetic multiplies before dividing: 4321*7/10 = 30247/10 = 3024, with the
        // fraction dropped.
        day.setTotalDistance(steps * 7 / 10);
        day.setTotalActiveTime(steps / 2);
        DataManager.getInstance().saveDailySteps(day);
    }

    private static MainActivity openMain() {
        // setup() takes the activity through create, start and resume and makes it visible before
        // settling.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class)
                .setup();
        settle();
        return controller.get();
    }

    /** Runs the screen's timers and lets its loader threads hand their results over. */
    private static void settle() {
        // 25 rounds of 200 ms looper time and 100 ms real sleep give 5 s on the looper and 2.5 s
        // of real time for loader threads. The final 3 s idle runs timers posted by late results,
        // for 8 s of looper time per call.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTodaysSyncedData() {
        saveDay(DateUtils.getTodayDate(), 6000);
        SleepRecord sleep = new SleepRecord();
        sleep.setUserId(USER);
        sleep.setDeviceId(WATCH);
        sleep.setDate(DateUtils.getTodayDate());
        // 455 minutes is 7 h 35 min (7 × 60 + 35), which the sleep card shows as "7" and "35".
        sleep.setTotalTime(455);
        DataManager.getInstance().saveSleep(sleep);
        HeartRateRecord heart = new HeartRateRecord();
        heart.setUserId(USER);
        heart.setDeviceId(WATCH);
        heart.setDate(DateUtils.getTodayDate());
        heart.setHeartRate(68);
        DataManager.getInstance().saveHeartRate(heart);
        BloodPressureRecord temp = new BloodPressureRecord();
        temp.setUserId(USER);
        temp.setDeviceId(WATCH);
        temp.setType(3);
        // The value splits at the comma into body and wrist temperature, which appear unchanged as
        // Celsius below.
        temp.setValue("36.6,33.1");
        temp.setCreateTime(System.currentTimeMillis());
        DataManager.getInstance().saveBlood(temp);

        MainActivity main = openMain();
        assertEquals("6,000", text(main, R.id.tv_completeValue));
        // The 8,000 target is not set in this test, so it comes from the user saved in setup.
        assertEquals("8,000", text(main, R.id.tv_targetStepValue));
        assertEquals("300", text(main, R.id.tv_totalCal));
        assertEquals("4.20", text(main, R.id.tv_totalDistance));
        assertEquals("50", text(main, R.id.tv_sportTodayTime));
        assertEquals("7", text(main, R.id.tv_sleep_hour));
        assertEquals("35", text(main, R.id.tv_sleep_min));
        assertEquals("68", text(main, R.id.tv_heartRate));
        assertEquals("36.6", text(main, R.id.tv_body_temp));
        assertEquals("33.1", text(main, R.id.tv_wrist_temp));
    }

    @Test
    public void navigationButtonOpensTheDrawerOverTheCards() {
        MainActivity main = openMain();
        DrawerLayout drawer = main.findViewById(R.id.drawrerLayout);
        // Before the tap the drawer is hidden and the step target card is on screen.
        assertFalse(drawer.isDrawerVisible(main.findViewById(R.id.fly_side)));
        assertTrue(main.findViewById(R.id.target_step_view).isShown());

        main.findViewById(R.id.iv_main_drawer_nav_btn).performClick();
        // the frames of the slide-in, which the host does not draw by itself
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }

        assertTrue(drawer.isDrawerOpen(main.findViewById(R.id.fly_side)));
    }

    @Test
    public void drawerRowsAndCardsOpenTheirScreens() {
        MainActivity main = openMain();
        // rows and screens are parallel arrays: row i must open screens[i], so both change
        // together and must keep the same length.
        int[] rows = {R.id.side_user_info_layout, R.id.rly_main_drawer_friend, R.id.rly_main_drawer_rank,
                R.id.rly_main_drawer_privacy_policy, R.id.rly_main_drawer_faq, R.id.rly_version,
                R.id.rly_weeklyExercise, R.id.ly_sleep, R.id.ly_heart_rate, R.id.data_step_layout};
        Class<?>[] screens = {UserInfoActivity.class, FriendActivity.class, RankActivity.class,
                AuthorizationAct.class, FAQActivity.class, AboutUsActivity.class, WeeklyNewActivity.class,
                SleepActivity.class, HealthActivity.class, DailyHistoryActivity.class};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity removes the intent it returns, so each round sees only the
            // start from its own click; a null fails with the expected screen's name.
            Intent next = shadowOf(main).getNextStartedActivity();
            assertNotNull(screens[i].getSimpleName(), next);
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Each opened screen is built from the intent the row sent, so a screen that cannot
            // start with that intent fails here.
            Robolectric.buildActivity(screens[i].asSubclass(Activity.class), next).setup();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void newSyncedSportBecomesBubbleKeptAcrossStarts() {
        MainActivity main = openMain();
        SportRecord run = new SportRecord();
        run.setDeviceId(WATCH);
        run.setSportType(1);
        run.setDate(DateUtils.getTodayDate());
        // A 30-minute run ending now, dated today.
        run.setStartTime(System.currentTimeMillis() - 1800000);
        run.setEndTime(System.currentTimeMillis());
        // 5250 is expected in the bubble as "5.25" followed by the km unit.
        run.setTotalDistance(5250);
        DataManager.getInstance().saveSportIfNew(run);
        // what the sync does once it has stored the watch's sports
        BubbleManager.getInstance().notifySportInserted();
        settle();

        // The bubble is kept as a BubbleMessage object in the prefs under mainBubbleMessage, which
        // is what later starts read.
        BubbleMessage kept = (BubbleMessage) PrefsHelper.getObject(main, PrefKeys.mainBubbleMessage);
        assertNotNull(kept);
        assertEquals(2, kept.getType());
        // Index 1 of sport_type_first_cap matches the run's sportType of 1.
        String run1 = main.getResources().getStringArray(R.array.sport_type_first_cap)[1];
        assertTrue(kept.getMsg(), kept.getMsg().startsWith(run1 + " 5.25 " + main.getString(R.string.commonUnit_km)));
        assertEquals(android.view.View.VISIBLE, main.findViewById(R.id.ly_msg_bubble).getVisibility());
        // tapping it opens the sport
        main.findViewById(R.id.ly_msg_bubble).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The sport screen's intent is read from the application's shadow, not from main's.
        Intent sport = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SportDetailActivity.class.getName(), sport.getComponent().getClassName());
        Robolectric.buildActivity(SportDetailActivity.class, sport).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void missingDataShowsPlaceholdersAndFahrenheitWhenChosen() {
        // True selects Fahrenheit for both temperature fields.
        PrefsHelper.putBoolean(RuntimeEnvironment.getApplication(), PrefKeys.settingUnitTemp, true);
        BloodPressureRecord temp = new BloodPressureRecord();
        temp.setUserId(USER);
        temp.setDeviceId(WATCH);
        temp.setType(3);
        temp.setValue("37.0,33.5");
        temp.setCreateTime(System.currentTimeMillis());
        // 37.0 °C gives 37.0 × 9/5 + 32 = 98.6 °F, and 33.5 °C gives 60.3 + 32 = 92.3 °F.
        DataManager.getInstance().saveBlood(temp);
        HeartRateRecord heart = new HeartRateRecord();
        heart.setUserId(USER);
        heart.setDeviceId(WATCH);
        heart.setDate(DateUtils.getTodayDate());
        heart.setHeartRate(0);
        DataManager.getInstance().saveHeartRate(heart);

        MainActivity main = openMain();
        // No daily steps are stored in this test, so the step fields show the default value, while
        // sleep and heart rate show the no-data string.
        String none = main.getString(R.string.commonUI_defaultValue);
        assertEquals(none, text(main, R.id.tv_completeValue));
        assertEquals(none, text(main, R.id.tv_totalCal));
        assertEquals(none, text(main, R.id.tv_totalDistance));
        assertEquals(none, text(main, R.id.tv_sportTodayTime));
        assertEquals(main.getString(R.string.commonUI_noData), text(main, R.id.tv_sleep_hour));
        // a heart rate of 0 counts as none
        assertEquals(main.getString(R.string.commonUI_noData), text(main, R.id.tv_heartRate));
        assertEquals("98.6", text(main, R.id.tv_body_temp));
        assertEquals("92.3", text(main, R.id.tv_wrist_temp));
    }

    @Test
    public void bubbleOnlyForANewSportOfThisUserAndShownAgainOnNextStart() {
        SportRecord walk = new SportRecord();
        walk.setDeviceId(WATCH);
        walk.setSportType(0);
        walk.setDate(DateUtils.getTodayDate());
        walk.setStartTime(System.currentTimeMillis() - 1800000);
        walk.setEndTime(System.currentTimeMillis());
        walk.setTotalSteps(2345);
        DataManager.getInstance().saveSportIfNew(walk);
        // the count taken at the application's start already includes this sport
        BubbleManager.getInstance().recordSportTableSize();
        MainActivity main = openMain();
        BubbleManager.getInstance().notifySportInserted();
        settle();
        assertEquals(null, PrefsHelper.getObject(main, PrefKeys.mainBubbleMessage));

        // a sport the sync adds makes the bubble; steps show as a whole number
        walk.setStartTime(walk.getStartTime() - 7200000);
        walk.setEndTime(walk.getEndTime() - 7200000);
        DataManager.getInstance().saveSportIfNew(walk);
        BubbleManager.getInstance().notifySportInserted();
        settle();
        BubbleMessage kept = (BubbleMessage) PrefsHelper.getObject(main, PrefKeys.mainBubbleMessage);
        String walk0 = main.getResources().getStringArray(R.array.sport_type_first_cap)[0];
        // 2345 steps appear as "2345" with no grouping separator, unlike "6,000" on the step card.
        assertTrue(kept.getMsg(), kept.getMsg().startsWith(walk0 + " 2345 " + main.getString(R.string.mainPage_bubbleStepsOn)));

        // the next start shows the kept bubble again
        MainActivity next = openMain();
        assertEquals(android.view.View.VISIBLE, next.findViewById(R.id.ly_msg_bubble).getVisibility());
        assertEquals(kept.getMsg(), text(next, R.id.tv_msg_bubble));

        // another user's bubble is not shown
        kept.setUserId("bob@example.com");
        PrefsHelper.putObject(main, PrefKeys.mainBubbleMessage, kept);
        MainActivity other = openMain();
        assertEquals(android.view.View.GONE, other.findViewById(R.id.ly_msg_bubble).getVisibility());
    }

    @Test
    public void pullingTheScreenDownReloadsTheData() {
        MainActivity main = openMain();
        // No day is stored yet, so the card starts at the default value.
        assertEquals(main.getString(R.string.commonUI_defaultValue), text(main, R.id.tv_completeValue));
        // a sync stored today meanwhile
        saveDay(DateUtils.getTodayDate(), 4321);

        SpringView spring = main.findViewById(R.id.springview_loading);
        // One timestamp serves every event in the gesture.
        long t = SystemClock.uptimeMillis();
        // Down at y=100, then 24 moves in 50 px steps from 150 to 1300, then up at 1300: a 1200 px
        // pull on the SpringView.
        spring.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 150; y <= 1300; y += 50) {
            spring.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        spring.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 1300, 0));
        // settle gives the reload started by the pull time to read the 4321 steps and post them to
        // the card.
        settle();

        assertEquals("4,321", text(main, R.id.tv_completeValue));
    }
}
