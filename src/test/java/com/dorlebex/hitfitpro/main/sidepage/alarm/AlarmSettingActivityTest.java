/*
 * Checks phone-side alarms from the screens down to AlarmManager. The first test adds an alarm
 * through the list and setting screens, turning the wheels with synthetic drags and picking
 * weekdays, then checks that one alarm is scheduled per chosen day and that a fired alarm is
 * scheduled again. The other tests call AlarmScheduler and AlarmSettingActivity directly, covering
 * next-trigger arithmetic, the weekday bit mask, and a one-time alarm switching itself off.
 */
package com.dorlebex.hitfitpro.main.sidepage.alarm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.main.sidepage.alarm.service.AlarmScheduler;
import com.dorlebex.hitfitpro.main.sidepage.alarm.ui.AlarmListActivity;
import com.dorlebex.hitfitpro.main.sidepage.alarm.ui.AlarmSettingActivity;
import com.dorlebex.igetfit.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AlarmSettingActivityTest {

    /** Drags the wheel up by the given number of rows and lets go, as a finger does. */
    private static void turn(View wheel, int rows) {
        // The wheel shows three rows, so a row is a third of the inner height; for example, a 300
        // px wheel with no padding gives 100 px rows, and turning 7 rows drags up 700 px.
        int row = (wheel.getHeight() - wheel.getPaddingTop() - wheel.getPaddingBottom()) / 3;
        float y = wheel.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down at the centre, move after one second, up after two: the drag is spread over two
        // seconds and ends where the finger stopped.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 10, y - rows * row, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 10, y - rows * row, 0));
    }

    private static void click(View view) {
        view.performClick();
        // Click handlers can post work, so the looper is drained after each click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void alarmForMondayAndWednesdayIsSetForThoseDaysAndRings() {
        ActivityController<AlarmListActivity> list = Robolectric.buildActivity(AlarmListActivity.class).setup();
        click(list.get().findViewById(R.id.fab_addAlarm));
        Intent open = shadowOf(list.get()).getNextStartedActivity();
        AlarmSettingActivity setting = Robolectric.buildActivity(AlarmSettingActivity.class, open).setup().get();
        turn(setting.findViewById(R.id.num_picker_hour), 7);
        turn(setting.findViewById(R.id.num_picker_minute), 30);
        click(setting.findViewById(R.id.btn_mon));
        click(setting.findViewById(R.id.btn_wed));
        click(setting.findViewById(R.id.btn_addTo));

        AlarmManager manager = (AlarmManager) HitFitApplication.getInstance().getSystemService(Context.ALARM_SERVICE);
        // Each chosen weekday should have its own scheduled alarm at 07:30.
        List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf(manager).getScheduledAlarms();
        List<Integer> days = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(alarm.triggerAtTime);
            assertEquals(7, c.get(Calendar.HOUR_OF_DAY));
            assertEquals(30, c.get(Calendar.MINUTE));
            days.add(c.get(Calendar.DAY_OF_WEEK));
        }
        // Sorting removes any dependence on scheduling order; Calendar.MONDAY is 2 and WEDNESDAY
        // is 4.
        Collections.sort(days);
        assertEquals(java.util.Arrays.asList(Calendar.MONDAY, Calendar.WEDNESDAY), days);

        // The list shows both; when one rings it is set again a week later.
        list.pause().stop().restart().resume();
        assertEquals(2, ((RecyclerView) list.get().findViewById(R.id.rlv_alarmList)).getAdapter().getItemCount());
        ShadowAlarmManager.ScheduledAlarm first = shadowOf(manager).peekNextScheduledAlarm();
        shadowOf(manager).fireAlarm(first);
        shadowOf(Looper.getMainLooper()).idle();
        // Still two after firing: the alarm that rang was scheduled again rather than dropped.
        assertEquals(2, shadowOf(manager).getScheduledAlarms().size());
    }

    @Test
    public void nextTriggerIsTheNextSuchWeekdayAndTimeAfterNow() {
        Calendar monday = Calendar.getInstance();
        monday.set(2026, Calendar.DECEMBER, 14, 8, 0, 0);   // a Monday, 08:00
        monday.set(Calendar.MILLISECOND, 0);
        long now = monday.getTimeInMillis();
        // hour is 3,600,000 ms and day is 24 of those.
        long hour = 3600_000L, day = 24 * hour;
        // {weekday (1 Monday .. 7 Sunday), hour, minute, expected offset from now}
        long[][] cases = {
                {1, 9, 0, hour},                 // later today
                {1, 8, 0, 7 * day},              // this very minute: next week
                {1, 7, 30, 7 * day - hour / 2},  // earlier today: next week
                {3, 8, 0, 2 * day},              // Wednesday
                {7, 8, 0, 6 * day},              // Sunday ends the week
        };
        // Note the call's order (hour, minute, weekday, now) differs from the case row's order
        // (weekday, hour, minute, offset).
        for (long[] c : cases) {
            assertEquals("weekday " + c[0] + " " + c[1] + ":" + c[2], now + c[3],
                    AlarmScheduler.nextTriggerMillis((int) c[1], (int) c[2], (int) c[0], now));
        }
        // The weekday mask: Monday 1 .. Sunday 64; none chosen means every day.
        assertEquals("1,3", AlarmSettingActivity.parseRepeate(5));
        // 69 is 64 + 4 + 1: Sunday, Wednesday and Monday, listed in weekday order.
        assertEquals("1,3,7", AlarmSettingActivity.parseRepeate(69));
        assertEquals("1,2,3,4,5,6,7", AlarmSettingActivity.parseRepeate(0));
    }

    @Test
    public void oneTimeAlarmIsSwitchedOffOnceItHasRung() {
        Context context = HitFitApplication.getInstance();
        // The alarm is scheduled straight through AlarmScheduler, without the screens.
        AlarmScheduler.scheduleAlarm(context, 0, 6, 15, 0, 2, "once", 2);
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        shadowOf(manager).fireAlarm(shadowOf(manager).peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        // Once a one-time alarm rings, nothing is scheduled again.
        assertEquals(0, shadowOf(manager).getScheduledAlarms().size());
        // The stored alarm stays in the list but is marked disabled.
        assertEquals(false, AlarmScheduler.getAlarms(context).get(0).optBoolean("enabled"));
    }
}
