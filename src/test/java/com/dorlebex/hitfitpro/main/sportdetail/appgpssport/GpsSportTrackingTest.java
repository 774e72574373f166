/*
 * Drives the app's own GPS sport flow under Robolectric with simulated hardware. setUp clears four
 * singletons, grants location and activity permissions, and saves a 70 kg, 175 cm metric user. It
 * also adds a step counter, enables the GPS provider and creates MainService, which tearDown
 * destroys. Tests go from the setting screen to the sport screen and press start, then push
 * location fixes and step totals, alternating looper time with real sleeps. They check the saved
 * distance and segments, the detail screen and its map, that ground covered while paused is left
 * out, that a two-fix run is not saved, the lock, and back during the countdown.
 */
package com.dorlebex.hitfitpro.main.sportdetail.appgpssport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.common.service.MainService;
import com.dorlebex.hitfitpro.main.sportdetail.SportDetailActivity;
import com.dorlebex.hitfitpro.main.sportdetail.appgpssport.bean.SportEvent;
import com.dorlebex.hitfitpro.main.sportdetail.appgpssport.tracker.LocationTracker;
import com.dorlebex.hitfitpro.main.sportdetail.appgpssport.tracker.SportTracker;
import com.dorlebex.hitfitpro.main.sportdetail.appgpssport.tracker.StepSensor;
import com.dorlebex.hitfitpro.model.SportRecord;
import com.dorlebex.hitfitpro.model.User;
import com.dorlebex.igetfit.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.PolylineOptions;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;

/**
 * GPS sport from the setting screen: pick running, start, count down, track fixes fed through the
 * phone's location and step sensors (MainService hosts the tracker), stop, save, open the detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GpsSportTrackingTest {

    private Context app;
    /**
     * Shadow of the system sensor manager and the fake step counter added to it; step() sends its
     * events through both.
     */
    private ShadowSensorManager sensors;
    private Sensor stepCounter;

    /**
     * Kept so tearDown can destroy the service that each test's setUp created.
     */
    private ServiceController<MainService> service;

    @Before
    public void setUp() throws Exception {
        // These singletons outlive Robolectric's per-test Application: start each test afresh.
        for (Class<?> type : new Class<?>[]{DataManager.class, SportTracker.class, StepSensor.class, LocationTracker.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        app = HitFitApplication.getInstance();
        shadowOf(HitFitApplication.getInstance()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, "android.permission.ACTIVITY_RECOGNITION");
        User user = new User();
        // The user id is read from the freshly reset DataManager, so the saved user matches the
        // current one.
        user.setUserId(DataManager.getInstance().getUserId());
        user.setWeight(70);
        user.setHeight(175);
        user.setMetric(true);
        DataManager.getInstance().saveUser(user);
        // The step counter has to be registered on the shadow manager, or a lookup of that sensor
        // type finds nothing.
        stepCounter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        sensors.addSensor(stepCounter);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The service is created, not started; the tests need only its instance to exist.
        service = Robolectric.buildService(MainService.class).create();
    }

    @After
    public void tearDown() {
        service.destroy();
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void step(int count) {
        // Sends one step-counter event whose value is a running total, stamped with the elapsed
        // clock. A step counter reports totals, so callers send growing counts.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(stepCounter)
                .setValues(new float[]{count}).setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
    }

    /** Walks north from (51.5, -0.12) in steps of about 100 m (a fix a second, as the GPS gives them), one fix each 2 s. */
    private Activity track(int fixes) throws Exception {
        // Start is clicked, then 4 s of looper time covers the countdown. Totals of 1000 and 1010
        // set a step base before the first fix.
        Activity sport = openSport().get();
        sport.findViewById(R.id.rlay_start).performClick();
        idle(4000);
        step(1000);
        step(1010);
        feed(0, fixes);
        return sport;
    }

    /** Opens the sport screen for running from the setting screen, not yet started. */
    private ActivityController<StartAppGpsSportActivity> openSport() {
        Activity setting = Robolectric.buildActivity(AppGpsSportSettingActivity.class).setup().get();
        // A second of looper time lets the setting screen finish loading before running is picked.
        idle(1000);
        setting.findViewById(R.id.tv_running).performClick();
        idle(100);
        setting.findViewById(R.id.tv_sport_setting_start).performClick();
        Intent start = shadowOf(setting).getNextStartedActivity();
        assertEquals(StartAppGpsSportActivity.class.getName(), start.getComponent().getClassName());
        // The controller is returned, not just the activity, so a test can drive its lifecycle
        // later.
        ActivityController<StartAppGpsSportActivity> sport = Robolectric.buildActivity(StartAppGpsSportActivity.class, start).setup();
        idle(1000);
        return sport;
    }

    /** Fixes from to to-1 of the walk north, each followed by 70 steps. */
    private void feed(int from, int to) throws Exception {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Fix i lies 0.0009 × i degrees north of the start, so fixes are about 100 m apart, with
        // speed 3 m/s and 5 m accuracy. After each fix the looper runs 2 s, and the step total
        // becomes 1010 + 70 × (i + 1), e.g. 1080 after fix 0. A real 1 s sleep follows.
        for (int i = from; i < to; i++) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(51.5 + i * 0.0009);
            fix.setLongitude(-0.12);
            fix.setAltitude(20);
            fix.setSpeed(3f);
            fix.setAccuracy(5);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(lm).simulateLocation(fix);
            idle(2000);
            step(1010 + (i + 1) * 70);
            Thread.sleep(1000);
        }
        // A last real 1.2 s sleep and 100 ms of looper time let the final fix be handled before
        // the caller acts.
        Thread.sleep(1200);
        idle(100);
    }

    private void holdFinish(Activity sport) {
        android.view.View finish = sport.findViewById(R.id.sport_over_view);
        // Only ACTION_DOWN is sent, with no up, and 2 s of looper time pass, so the touch is held
        // on the finish view.
        finish.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        idle(2000);
    }

    @Test
    public void trackedRunOverOneKmIsSavedAndOpensItsDetail() throws Exception {
        // Counting as the pause test does, the first leg gives 10 m and the ten after it 100 m
        // each, about 1010 m, inside the 1000 to 1050 check.
        Activity sport = track(12);
        holdFinish(sport);
        Intent detail = null;
        for (int i = 0; i < 50 && detail == null; i++) {
            Thread.sleep(100);
            idle(1000);
            detail = shadowOf(sport).getNextStartedActivity();
        }
        assertNotNull(detail);
        assertEquals(SportDetailActivity.class.getName(), detail.getComponent().getClassName());
        List<SportRecord> phone = DataManager.getInstance().getSportsBySource(0);
        assertEquals(1, phone.size());
        SportRecord saved = phone.get(0);
        assertTrue(saved.getTotalDistance() + " m", saved.getTotalDistance() > 1000 && saved.getTotalDistance() < 1050);
        // One stored segment for each of the 12 fixes.
        assertEquals(12, DataManager.getInstance().getSportSegments(saved.getId()).size());
        // The detail intent is replayed by hand, since Robolectric only records it.
        Activity shown = Robolectric.buildActivity(SportDetailActivity.class, detail).setup().get();
        idle(1000);
        // about 1010 m: one whole km and a last short split
        RecyclerView splits = shown.findViewById(R.id.rv_pace_bar);
        assertEquals(2, splits.getAdapter().getItemCount());
        // the map draws the route: a line through the 12 fixes, the start, end and flag markers
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) ((SportDetailActivity) shown).getSupportFragmentManager().findFragmentById(R.id.map))
                .getMapAsync(ready -> map[0] = ready);
        idle(100);
        // The maps are read by reflection, so these field names must exist on the GoogleMap class
        // on the test classpath.
        Field lines = GoogleMap.class.getDeclaredField("polylines");
        Field markers = GoogleMap.class.getDeclaredField("markers");
        lines.setAccessible(true);
        markers.setAccessible(true);
        assertEquals(12, ((PolylineOptions) ((Map<?, ?>) lines.get(map[0])).values().iterator().next()).getPoints().size());
        assertEquals(3, ((Map<?, ?>) markers.get(map[0])).size());
    }

    @Test
    public void wayWalkedWhilePausedIsNotCounted() throws Exception {
        // 10 m for the first leg, then 4 legs of 100 m
        Activity sport = track(6);
        // After pausing, fixes 6 to 10 are fed while paused.
        sport.findViewById(R.id.pause_layout).performClick();
        idle(100);
        feed(6, 11);
        sport.findViewById(R.id.re_start_layout).performClick();
        idle(100);
        // the first fix after the pause starts afresh; one more leg of 100 m
        feed(11, 13);
        holdFinish(sport);
        List<SportRecord> phone = null;
        for (int i = 0; i < 50 && (phone == null || phone.isEmpty()); i++) {
            Thread.sleep(100);
            idle(1000);
            phone = DataManager.getInstance().getSportsBySource(0);
        }
        assertEquals(1, phone.size());
        float metres = phone.get(0).getTotalDistance();
        // Expected: 10 m plus 4 × 100 m before the pause, plus one 100 m leg after it, about 510
        // m, inside the 500 to 530 check.
        assertTrue(metres + " m", metres > 500 && metres < 530);
    }

    @Test
    public void runUnderHundredMetresIsNotSaved() throws Exception {
        // Two fixes give only the short first leg, about 10 m by the pause test's count.
        Activity sport = track(2);
        holdFinish(sport);
        // Finishing this short run shows a dialog. Confirming it must close the screen and leave
        // no phone sport stored.
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.rlay_confirm).performClick();
        Thread.sleep(300);
        idle(1000);
        assertTrue(sport.isFinishing());
        assertEquals(0, DataManager.getInstance().getSportsBySource(0).size());
    }

    @Test
    public void sportScreenOpensWithLocationSwitchedOff() throws Exception {
        // Location is switched off before the screens open; the sport screen must stay open
        // anyway.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        Activity sport = openSport().get();
        assertFalse(sport.isFinishing());
    }

    @Test
    public void slightDragLeftOnTheLockKeepsItLocked() throws Exception {
        Activity sport = openSport().get();
        sport.findViewById(R.id.rlay_start).performClick();
        idle(4000);
        sport.findViewById(R.id.gps_sport_lock).performClick();
        idle(100);
        View track = sport.findViewById(R.id.layout_unlock);
        // The unlock track must be shown and laid out, or the touches below would land on a view
        // with no size.
        assertTrue(track.isShown() && track.getWidth() > 0);
        // the thumb is pressed near its left edge and the finger slips a little left of the track
        track.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0));
        track.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, -5, 20, 0));
        // An x of 0 means the thumb stayed at the left edge; the drag to -5 must not move it.
        assertEquals(0f, sport.findViewById(R.id.gps_sport_unlock).getX(), 0f);
        assertEquals(View.VISIBLE, sport.findViewById(R.id.layout_lock).getVisibility());
        // the run this case started stops, so its one-second ticks reach no later case's screen
        SportTracker.getInstance().stopSport(app);
    }

    @Test
    public void backDuringTheCountdownStartsNoTracking() throws Exception {
        ActivityController<StartAppGpsSportActivity> sport = openSport();
        sport.get().findViewById(R.id.rlay_start).performClick();
        // Back is pressed only 1 s into the countdown.
        idle(1000);
        sport.get().onBackPressed();
        assertTrue(sport.get().isFinishing());
        sport.pause().stop().destroy();
        // Four seconds of looper time run past the countdown, so any task it left queued would
        // have fired by now.
        idle(4000);
        assertFalse(SportTracker.getInstance().getState() == SportEvent.STATE_RECORDING);
    }
}
