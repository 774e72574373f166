package com.dorlebex.hitfitpro.main.weeklyexercise.calendar;

import java.util.ArrayList;
import java.util.List;

/**
 * Events to mark on the month grid, read like a cursor: moveToFirst, then moveToNext until it
 * returns false. All-day events hold UTC midnights; their end is the day after the last day.
 */
class EventCursor {
    private final List<long[]> events = new ArrayList<>();
    private int position = -1;

    /**
     * @param allDay 1 for an all-day event, else 0
     */
    void add(long startTime, long endTime, boolean allDay) {
        events.add(new long[]{startTime, endTime, allDay ? 1 : 0});
    }

    boolean moveToFirst() {
        position = 0;
        return !events.isEmpty();
    }

    boolean moveToNext() {
        position++;
        return position < events.size();
    }

    long getStartTime() {
        return events.get(position)[0];
    }

    long getEndTime() {
        return events.get(position)[1];
    }

    boolean isAllDay() {
        return events.get(position)[2] == 1;
    }
}
