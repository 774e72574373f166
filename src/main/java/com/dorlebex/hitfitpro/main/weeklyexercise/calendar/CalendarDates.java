package com.dorlebex.hitfitpro.main.weeklyexercise.calendar;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Date arithmetic of the month grid, on millisecond timestamps in the default time zone. Weeks
 * start on Sunday, as the app's weeks do.
 */
final class CalendarDates {
    /**
     * Marks "no date".
     */
    static final long NO_TIME_MILLIS = -1;

    static int firstDayOfWeek = Calendar.SUNDAY;

    private CalendarDates() {
    }

    static long today() {
        return System.currentTimeMillis();
    }

    static boolean isInvalid(long timeMillis) {
        return timeMillis <= NO_TIME_MILLIS;
    }

    /**
     * False when either timestamp is invalid (0, the unset month, counts as valid).
     */
    static boolean isSameMonth(long first, long second) {
        if (isInvalid(first) || isInvalid(second)) {
            return false;
        }
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(first);
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(second);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.MONTH) == b.get(Calendar.MONTH);
    }

    /**
     * Midnight of the first day of the timestamp's month.
     */
    static long monthStart(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Blank cells before the first day of the timestamp's month: 0 when it falls on the first
     * day of the week, up to 6.
     */
    static int firstDayOffset(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(monthStart(timeMillis));
        return (calendar.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7;
    }

    static int daysInMonth(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    static int dayOfMonth(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * An all-day event's UTC midnight as local midnight of the same date.
     */
    static long toLocalDay(long utcTimeMillis) {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.setTimeInMillis(utcTimeMillis);
        Calendar local = Calendar.getInstance();
        local.clear();
        local.set(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH), utc.get(Calendar.DAY_OF_MONTH));
        return local.getTimeInMillis();
    }
}
