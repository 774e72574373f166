package com.dorlebex.hitfitpro.main.weeklyexercise.calendar;

/**
 * State the month grid shares with the highlight it draws: whether the selected week's row is cut
 * short by the start or the end of the month, so its highlight starts or ends mid-row.
 */
final class EventCalendarView {
    static boolean selectionStartsMidRow;
    static boolean selectionEndsMidRow;

    private EventCalendarView() {
    }
}
