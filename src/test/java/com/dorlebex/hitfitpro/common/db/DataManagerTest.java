/*
 * Runs DataManager against the app's database under Robolectric. Before each test, the DataManager
 * and DeviceManager singletons are reset and one watch is saved as bound for the current user.
 * Reads are scoped to the user in the currentUserId preference, so tests that write a second
 * user's rows switch that preference through PrefsHelper and switch it back before reading. Each
 * test saves records and reads them through the queries the screens use, checking totals,
 * ordering, duplicate handling, inclusive ranges and per-user separation.
 */
package com.dorlebex.hitfitpro.common.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.device3.DeviceManager;
import com.dorlebex.hitfitpro.main.history.daily.DailyRecord;
import com.dorlebex.hitfitpro.model.BloodPressureRecord;
import com.dorlebex.hitfitpro.model.DailyStepRecord;
import com.dorlebex.hitfitpro.model.DaySportInfo;
import com.dorlebex.hitfitpro.model.DeviceInfo2;
import com.dorlebex.hitfitpro.model.HeartRateRecord;
import com.dorlebex.hitfitpro.model.SleepRecord;
import com.dorlebex.hitfitpro.model.SleepSegment;
import com.dorlebex.hitfitpro.model.StepSegmentRecord;
import com.dorlebex.hitfitpro.model.User;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.PrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The local store "dorlebex.db" as the app uses it: sync code saves through DataManager under the
 * logged-in user and the bound watch's MAC, and the screens read the day, week, history, health,
 * sleep, device and goal figures back from it.
 */
@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {

    private static final String USER = "anna@example.com";
    private static final String MAC = "C0:FF:EE:00:00:01";

    private DataManager dm;

    @Before
    public void bindWatchForUser() throws Exception {
        // Both singletons outlive Robolectric's per-test Application: start each test afresh.
        for (Class<?> type : new Class<?>[]{DataManager.class, DeviceManager.class}) {
            // Sets each class's static field named instance to null, so the next getInstance
            // builds a fresh object for this test.
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        HitFitApplication app = HitFitApplication.getInstance();
        // Set before the first save, so the bound watch is stored under this user.
        PrefsHelper.putString(app, PrefKeys.currentUserId, USER);
        dm = DataManager.getInstance();
        // Saved with bind status true, which is what makes getBoundDevice return it.
        dm.saveDevice(new DeviceInfo2(MAC, USER, "HT-Fit260HB", "DorlebexWatch", "DW_026P_", true, "DW_026P_", "1.0", "", 0L, 0L, 0L));
        // DeviceManager reloads after the save so it sees this watch as bound.
        DeviceManager.getInstance().reloadBindedDeviceInfo();
    }

    private static DailyStepRecord day(String date, int steps, float cal, int distance, int activeTime) {
        // Splits a yyyy-MM-dd string into the record's year, month and day numbers; a date with
        // fewer than two dashes throws.
        String[] ymd = date.split("-");
        return new DailyStepRecord(USER, MAC, date, Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2]),
                steps, cal, distance, activeTime);
    }

    @Test
    public void daySavedWithSegmentsReadsBackAsTotalsAndHours() {
        long id = dm.saveDailySteps(day("2026-12-14", 900, 30.5f, 700, 50));
        // A later sync of the same day updates the row in place.
        assertEquals(id, dm.saveDailySteps(day("2026-12-14", 1500, 60.5f, 1100, 90)));
        // minutes 30-149: 600 steps, 5 a minute, spread over hours 0, 1 and 2
        dm.saveStepSegment(new StepSegmentRecord(id, 500, 15f, 300, 30, 149, 60));
        // Minutes 600-629 fall in hour 10 and half-hour 20, so all 900 of its steps land there.
        dm.saveStepSegment(new StepSegmentRecord(id, 900, 40.5f, 700, 600, 629, 30));
        // the same stretch again with new counts replaces it
        dm.saveStepSegment(new StepSegmentRecord(id, 600, 20f, 400, 30, 149, 60));

        DailyStepRecord read = dm.getDailyStepsByDate("2026-12-14");
        // The day's totals come from the second saveDailySteps, not from adding up the segments.
        assertEquals(1500, read.getTotalSteps());
        assertEquals(60.5f, read.getTotalCalorie(), 0.001f);
        assertEquals(1100, read.getTotalDistance());
        assertEquals(id, (long) read.getId());
        // Saving the same day twice lists it only once.
        assertEquals(Arrays.asList("2026-12-14"), dm.getDailyDates());

        HashMap sums = dm.getDailySegmentSummary(String.valueOf(id));
        // Segment sums: 600 + 900 = 1500 steps, 20 + 40.5 = 60.5 cal, 400 + 700 = 1100 distance,
        // 60 + 30 = 90 time. The replaced 500-step segment adds nothing.
        assertEquals(1500, sums.get(PrefKeys.totalSportSteps));
        assertEquals(60.5f, (Float) sums.get(PrefKeys.totalCal), 0.001f);
        assertEquals(1100, sums.get(PrefKeys.totalDistance));
        assertEquals(90, sums.get(PrefKeys.totalSportTime));

        List<Float> hours = dm.getHourlySteps(id);
        assertEquals(24, hours.size());
        // At 5 steps a minute: hour 0 has minutes 30-59, 30 × 5 = 150; hour 1 has 60 × 5 = 300;
        // hour 2 has minutes 120-149, 150.
        assertEquals(150f, hours.get(0), 0.01f);
        assertEquals(300f, hours.get(1), 0.01f);
        assertEquals(150f, hours.get(2), 0.01f);
        assertEquals(900f, hours.get(10), 0.01f);
        assertEquals(0f, hours.get(3), 0.01f);
        List<Float> halfHours = dm.getHalfHourlySteps(id);
        // Half-hour 0 (minutes 0-29) is empty, half-hours 1-4 each get 30 × 5 = 150, and half-hour
        // 5 is empty again.
        assertEquals(Arrays.asList(0f, 150f, 150f, 150f, 150f, 0f), halfHours.subList(0, 6));
        assertEquals(900f, halfHours.get(20), 0.01f);
        assertNull(dm.getDailyStepsByDate("2026-12-15"));
    }

    @Test
    public void weekAndHistorySummariesAddOnlyTheUsersDaysInRange() {
        dm.saveDailySteps(day("2026-12-13", 4000, 100f, 3000, 1800));
        dm.saveDailySteps(day("2026-12-14", 10000, 300f, 7000, 3600));
        dm.saveDailySteps(day("2026-12-16", 1000, 20f, 500, 600));
        dm.saveDailySteps(day("2026-12-20", 99999, 999f, 99999, 9999));
        // another user's day on the same watch
        PrefsHelper.putString(HitFitApplication.getInstance(), PrefKeys.currentUserId, "bob@example.com");
        dm.saveDailySteps(new DailyStepRecord("bob@example.com", MAC, "2026-12-14", 2026, 12, 14, 55555, 555f, 5555, 555));
        PrefsHelper.putString(HitFitApplication.getInstance(), PrefKeys.currentUserId, USER);

        ArrayList<String> week = new ArrayList<>(Arrays.asList("2026-12-13", "2026-12-14", "2026-12-15", "2026-12-16"));
        HashMap week1 = dm.getSummaryForDates(week);
        assertEquals(false, week1.get("NO_DATA"));
        // Dates 13, 14 and 16 add up to 4000 + 10000 + 1000 = 15000 steps and 420 cal. Distance
        // 10500 reads as 10.5 and time 6000 as 100, and the averages divide by the four dates
        // asked for: 3750 steps and 105 cal.
        assertEquals(15000, week1.get(PrefKeys.totalSportSteps));
        assertEquals(420f, (Float) week1.get(PrefKeys.totalCal), 0.01f);
        assertEquals(10.5f, (Float) week1.get(PrefKeys.totalDistance), 0.001f);
        assertEquals(100, week1.get(PrefKeys.totalSportTime));
        assertEquals(3750, week1.get("AVG_STEP"));
        assertEquals(105f, (Float) week1.get("AVG_CAL"), 0.01f);
        // MAX_DATE is the day with the most steps and MIN_DATE the one with the fewest among days
        // that have data, so the empty 15th is skipped. BEST_TIME 60 matches the best day's 3600.
        assertEquals("2026-12-14", week1.get("MAX_DATE"));
        assertEquals("2026-12-16", week1.get("MIN_DATE"));
        assertEquals(10000, week1.get("BEST_STEP"));
        assertEquals(60, week1.get("BEST_TIME"));
        // averages are per date asked for, a day without data included
        week.add("2026-12-17");
        // 15000 / 5 = 3000 with the empty 17th counted.
        assertEquals(3000, dm.getSummaryForDates(week).get("AVG_STEP"));
        assertEquals(true, dm.getSummaryForDates(new ArrayList<>(Arrays.asList("2026-12-01"))).get("NO_DATA"));

        // both bounds count; the 20th lies outside
        DailyRecord history = dm.getHistorySummary("2026-12-13", "2026-12-16");
        // The same three days give the history the same totals as the weekly summary.
        assertEquals(15000.0, history.getStep(), 0.001);
        assertEquals(420.0, history.getCal(), 0.01);
        assertEquals(10.5, history.getDistance(), 0.001);
        assertEquals(100.0, history.getTime(), 0.001);
        assertEquals("2026-12-16", history.getDate());
    }

    @Test
    public void heartRatesLatestAndByDay() throws Exception {
        // The short sleeps put the three saves at different wall-clock milliseconds.
        dm.saveHeartRate(new HeartRateRecord(USER, MAC, false, "2026-12-14 23:50:00", 85800, 70, null));
        Thread.sleep(5);
        dm.saveHeartRate(new HeartRateRecord(USER, MAC, false, "2026-12-15 07:00:00", 25200, 58, null));
        Thread.sleep(5);
        dm.saveHeartRate(new HeartRateRecord(USER, MAC, false, "2026-12-15 08:00:00", 28800, 64, null));
        // a reading already stored for the same time is kept, not doubled
        dm.saveHeartRate(new HeartRateRecord(USER, MAC, false, "2026-12-15 08:00:00", 28800, 99, null));
        // The first reading for 08:00 (64) is the one kept; the 99 is dropped.
        assertEquals(64, dm.getStaticHeartRateByDate("2026-12-15 08:00:00").getHeartRate());
        assertEquals(64, dm.getLatestStaticHeartRate().getHeartRate());
        assertTrue(dm.hasHeartRateData());

        // Static readings of the 15th come back in time order; the 23:50 reading of the 14th is
        // left out.
        List<HeartRateRecord> day = dm.getHeartRatesByDate("2026-12-15", false);
        assertEquals(2, day.size());
        assertEquals(58, day.get(0).getHeartRate());
        assertEquals(64, day.get(1).getHeartRate());
        // Newest first.
        List<HeartRateRecord> recent = dm.getStaticHeartRatesByCount(2);
        assertEquals("2026-12-15 08:00:00", recent.get(0).getDate());
        assertEquals("2026-12-15 07:00:00", recent.get(1).getDate());

        // a measurement on the watch: all samples kept as one dynamic record
        dm.saveHeartRateBatch(Arrays.asList(72, 75, 80), DateUtils.parseMillis("2026-12-15 09:30:00", "yyyy-MM-dd HH:mm:ss"));
        // The batch becomes one dynamic record whose value is the samples as a JSON array, and it
        // adds nothing to the static count.
        HeartRateRecord measured = dm.getLatestDynamicHeartRate();
        assertEquals("[72,75,80]", measured.getValue());
        assertEquals(1, dm.getHeartRatesByDate("2026-12-15", true).size());
        assertEquals(0, dm.getHeartRatesByDate("2026-12-16", true).size());
        assertEquals(3, dm.getStaticHeartRatesByCount(20).size());

        // an older day's reading stored last, as a sync that asks for today first stores it
        dm.saveHeartRate(new HeartRateRecord(USER, MAC, false, "2026-12-14 22:00:00", 79200, 67, null));
        // The latest reading is chosen by its time, not by save order, so the older day saved last
        // does not replace 64.
        assertEquals(64, dm.getLatestStaticHeartRate().getHeartRate());
    }

    @Test
    public void bloodPressureOxygenAndTemperatureLatestAndByDate() {
        long t = DateUtils.parseMillis("2026-12-15 08:00:00", "yyyy-MM-dd HH:mm:ss");
        dm.saveBlood(new BloodPressureRecord(USER, MAC, 1, "80,120", t, t, t));
        dm.saveBlood(new BloodPressureRecord(USER, MAC, 1, "85,130", t + 60000, t + 60000, t + 60000));
        dm.saveBlood(new BloodPressureRecord(USER, MAC, 2, "97", t + 1000, t + 1000, t + 1000));
        dm.saveBlood(new BloodPressureRecord(USER, MAC, 2, "95", t + 120000, t + 120000, t + 120000));
        dm.saveBlood(new BloodPressureRecord(USER, MAC, 3, "36.2,33.0", "2026-12-14", t - 86400000, t - 86400000, t - 86400000));
        dm.saveBlood(new BloodPressureRecord(USER, MAC, 3, "37.4,34.0", "2026-12-15", t + 3600000, t + 3600000, t + 3600000));
        dm.saveBlood(new BloodPressureRecord(USER, MAC, 3, "36.6,33.2", "2026-12-15", t, t, t));

        // Type 1 rows read back as blood pressure, 2 as oxygen and 3 as temperature; each latest
        // is the row with the largest time.
        assertEquals("85,130", dm.getLatestBloodPressure().getValue());
        assertEquals("95", dm.getLatestBloodOxygen().getValue());
        assertEquals("37.4,34.0", dm.getLatestTemperature().getValue());
        assertEquals(2, dm.getBloodPressureRecords().size());

        // The temperatures of the 15th in time order: 36.6 at t, then 37.4 an hour later.
        List<BloodPressureRecord> today = dm.getTemperaturesByDate("2026-12-15");
        assertEquals(2, today.size());
        assertEquals("36.6,33.2", today.get(0).getValue());
        assertEquals("37.4,34.0", today.get(1).getValue());

        // range bounds are inclusive at both ends
        assertEquals(2, dm.getBloodPressuresInRange(t, t + 60000).size());
        // Ascending order, so the reading at t comes first; moving the start to t + 1 leaves only
        // the later one.
        assertEquals("80,120", dm.getBloodPressuresInRange(t, t + 60000).get(0).getValue());
        assertEquals(1, dm.getBloodPressuresInRange(t + 1, t + 60000).size());
        // Descending order puts the t + 120000 reading (95) first.
        assertEquals("95", dm.getBloodOxygensInRangeDesc(t, t + 120000).get(0).getValue());

        HashMap<String, String> dec15 = null;
        for (HashMap<String, String> range : dm.getBloodDailyRanges()) {
            if ("2026-12-15".equals(range.get("date"))) dec15 = range;
        }
        assertEquals("36.6,33.2", dec15.get("min"));
        assertEquals("37.4,34.0", dec15.get("max"));
        // Two entries, one for each date the temperatures were saved under; on the 15th, min and
        // max are the lower and higher of its two readings.
        assertEquals(2, dm.getBloodDailyRanges().size());
    }

    @Test
    public void sleepKeepsTheLongestNightAndItsSegmentsOnce() {
        long id = dm.saveSleep(new SleepRecord(USER, MAC, 1380, 300, 360, 150, 190, 20, "2026-12-15", 2026, 12, 15));
        // a longer sync of the same night replaces it under the same id; a shorter one is ignored
        assertEquals(id, dm.saveSleep(new SleepRecord(USER, MAC, 1350, 450, 540, 230, 270, 40, "2026-12-15", 2026, 12, 15)));
        // A total of 300 is less than the stored 540, so this night is ignored and the same id
        // comes back.
        assertEquals(id, dm.saveSleep(new SleepRecord(USER, MAC, 1380, 240, 300, 100, 180, 20, "2026-12-15", 2026, 12, 15)));
        SleepRecord night = dm.getSleepByDate("2026-12-15");
        assertEquals(540, night.getTotalTime());
        assertEquals(1350, night.getStartTime());
        assertEquals(230, night.getDeepSleepTime());
        assertEquals(270, night.getLightSleepTime());
        assertEquals(40, night.getAwakeSleepTime());
        // A date with no sleep row gives null.
        assertNull(dm.getSleepByDate("2026-12-14"));

        dm.saveSleepSegment(new SleepSegment(id, 1350, 1410, 1));
        dm.saveSleepSegment(new SleepSegment(id, 1410, 60, 2));
        dm.saveSleepSegment(new SleepSegment(id, 1350, 1410, 1));
        dm.saveSleepSegment(new SleepSegment(null, 60, 90, 3));
        List<SleepSegment> segments = dm.getSleepSegments(id);
        // The repeated 1350-1410 segment is kept once, and the one saved with a null id does not
        // belong to this night.
        assertEquals(2, segments.size());
        // Looked up by night id, start and end.
        assertEquals(60, dm.getSleepSegment(id, 1410, 60).getEndTime());
        assertEquals(2, dm.getSleepSegment(id, 1410, 60).getSleepType());
    }

    @Test
    public void watchBoundIsFoundByMacAndReplacedByTheNextOne() {
        // getDeviceName returns the bound watch's MAC here.
        assertEquals(MAC, DeviceManager.getInstance().getDeviceName());
        DeviceInfo2 found = dm.getDeviceByMac(MAC);
        assertEquals("HT-Fit260HB", found.getName());
        assertEquals("DW_026P_", found.getModelCode());
        assertTrue(found.getBindStatus());
        assertEquals(MAC, dm.getBoundDevice().getDeviceId());

        // binding a second watch: the old one is saved unbound, the new one bound
        String mac2 = "C0:FF:EE:00:00:02";
        DeviceInfo2 old = dm.getBoundDevice();
        old.setBindStatus(false);
        dm.saveDevice(old);
        dm.saveDevice(new DeviceInfo2(mac2, USER, "HT-Fit280", "DorlebexWatch", "DW_028G_", true, "DW_028G_", null, "", 0L, 0L, 0L));
        assertEquals(mac2, dm.getBoundDevice().getDeviceId());
        // Saving the old row unbound and the new one bound leaves getBoundDevice on the new MAC.
        assertFalse(dm.getDeviceByMac(MAC).getBindStatus());
        // DeviceManager only sees the switch after a reload.
        DeviceManager.getInstance().reloadBindedDeviceInfo();
        assertEquals(mac2, DeviceManager.getInstance().getDeviceName());

        // another user does not see this user's watches by MAC
        PrefsHelper.putString(HitFitApplication.getInstance(), PrefKeys.currentUserId, "bob@example.com");
        // Under another current user, the MAC lookup finds nothing.
        assertNull(dm.getDeviceByMac(mac2));
        PrefsHelper.putString(HitFitApplication.getInstance(), PrefKeys.currentUserId, USER);

        dm.deleteUnpairedDevice(MAC);
        assertNull(dm.getDeviceByMac(MAC));
        // Unbinding keeps the rows but clears their bind status, so getBoundDevice turns null.
        dm.unbindAllDevices();
        assertNull(dm.getBoundDevice());
        assertFalse(dm.getDeviceByMac(mac2).getBindStatus());
    }

    @Test
    public void stepGoalIsOneRowAndWeeklyGoalsFallBackToTheDefault() {
        // With no type 1 row, the daily goal reads as 8000.
        assertEquals(8000, dm.getDailyStepGoal());
        long now = System.currentTimeMillis();
        dm.saveGoal(new DaySportInfo(USER, null, 1, 10000, 1260, 540, 0, now, now, 0));
        dm.saveGoal(new DaySportInfo(USER, null, 1, 12000, 1260, 540, 0, now, now, 0));
        assertEquals(12000, dm.getDailyStepGoal());
        assertEquals(12000, dm.getCurrentGoal().getDayStep());
        // The second type 1 save replaced the first, so one row holds 12000.
        assertEquals(1, dm.getGoalsByType(1).size());

        // weekly goals: the default goal means "no goals set" to the screens
        assertFalse(dm.hasGoal());
        dm.insertDefaultGoal();
        assertTrue(dm.hasGoal());
        // With only the default goal stored, today's goal list is still empty.
        assertEquals(0, dm.getGoalsForDate(System.currentTimeMillis()).size());
        // ... and it stays behind as last week's set once this week's goals are set
        long lastWeek = System.currentTimeMillis() - 8 * 86400000L;
        // The default row is backdated eight days so that it falls before this week's goals.
        DaySportInfo old = dm.getGoalsByType(2).get(0);
        old.setCreateTime(lastWeek);
        old.setUpdateTime(lastWeek);
        dm.updateGoal(old);

        List<DaySportInfo> set = new ArrayList<>();
        for (int sport : new int[]{1, 3}) {
            DaySportInfo g = new DaySportInfo();
            g.setUserId(USER);
            g.setGoalType(2);
            g.setSportType(sport);
            g.setValue(30);
            // Both goals get the same dayOfWeek mask.
            g.setDayOfWeek(0b0101010);
            set.add(g);
        }
        // replaceGoals stores the two new type 2 goals.
        dm.replaceGoals(set);
        List<DaySportInfo> goals = dm.getGoalsForDate(System.currentTimeMillis());
        assertEquals(2, goals.size());
        assertEquals(1, dm.getGoalsOfDayByType(3, System.currentTimeMillis()).size());
        // Last week reads back only the default goal, whose sport type is -1.
        assertEquals(-1, dm.getGoalsOfDay(lastWeek).get(0).getSportType());
        assertEquals(1, dm.getGoalsOfDay(lastWeek).size());

        dm.deleteGoal(goals.get(0).getGoalId());
        assertEquals(1, dm.getGoalsForDate(System.currentTimeMillis()).size());
        dm.deleteGoal(dm.getGoalsForDate(System.currentTimeMillis()).get(0).getGoalId());
        assertEquals(0, dm.getGoalsForDate(System.currentTimeMillis()).size());
        // hasGoal is still true after both of this week's goals are deleted.
        assertTrue(dm.hasGoal());
    }

    @Test
    public void deletingTheUserRemovesOnlyThatUsersRows() {
        User anna = new User();
        anna.setUserId(USER);
        dm.saveUser(anna);
        long dailyId = dm.saveDailySteps(day("2026-12-15", 5000, 150f, 3500, 1200));
        dm.saveHeartRate(new HeartRateRecord(USER, MAC, false, "2026-12-15 08:00:00", 28800, 64, null));
        dm.saveBlood(new BloodPressureRecord(USER, MAC, 1, "80,120", 1L, 1L, 1L));
        dm.saveSleep(new SleepRecord(USER, MAC, 1380, 300, 360, 150, 190, 20, "2026-12-15", 2026, 12, 15));
        dm.saveGoal(new DaySportInfo(USER, null, 1, 10000, 1260, 540, 0, 1L, 1L, 0));
        // The second user's rows are written while the preference names that user.
        PrefsHelper.putString(HitFitApplication.getInstance(), PrefKeys.currentUserId, "bob@example.com");
        User bob = new User();
        bob.setUserId("bob@example.com");
        dm.saveUser(bob);
        dm.saveDailySteps(new DailyStepRecord("bob@example.com", MAC, "2026-12-15", 2026, 12, 15, 777, 7f, 70, 7));
        PrefsHelper.putString(HitFitApplication.getInstance(), PrefKeys.currentUserId, USER);
        assertNotNull(dm.getCurrentUser());

        // Deletes the rows of the current user only.
        dm.deleteUserData();
        assertNull(dm.getCurrentUser());
        assertNull(dm.getDailyStepsByDate("2026-12-15"));
        assertNull(dm.getLatestStaticHeartRate());
        assertNull(dm.getLatestBloodPressure());
        assertNull(dm.getSleepByDate("2026-12-15"));
        // With the goal row gone, the daily goal falls back to 8000 and the total summary counts
        // zero steps.
        assertEquals(8000, dm.getDailyStepGoal());
        assertNull(dm.getDeviceByMac(MAC));
        assertEquals(0, (int) dm.getTotalSummary().get("total_steps"));

        PrefsHelper.putString(HitFitApplication.getInstance(), PrefKeys.currentUserId, "bob@example.com");
        assertNotNull(dm.getCurrentUser());
        // The second user's row is left in place.
        assertEquals(777, dm.getDailyStepsByDate("2026-12-15").getTotalSteps());
    }
}
