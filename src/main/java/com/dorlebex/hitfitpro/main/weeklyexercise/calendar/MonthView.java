/*
 * Shows one month as a seven-column grid: seven weekday header cells, then blank cells up to the
 * first weekday of the month, then one cell per day. setMonth builds a CalendarAdapter for the
 * month and registers an observer. When a user tap selects a day, the adapter sends a change
 * notification carrying a DatePayload, and that observer passes the date to the
 * DateSelectListener. setSelectedDate and setEvents delegate to the adapter, which repaints the
 * whole grid row of the selected day and marks days covered by events. Days after the current day
 * are drawn disabled and are not highlighted.
 */
package com.dorlebex.hitfitpro.main.weeklyexercise.calendar;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlebex.hitfitpro.main.weeklyexercise.calendar.widget.span.DayHighlightSpan;
import com.dorlebex.igetfit.R;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * A View that renders one month as a grid of days from which the user picks a date.
 */
class MonthView extends RecyclerView {
    /**
     * Set by setOnDateSelectListener and read on each notification; if it is null, selections are
     * silently not reported.
     */
    private DateSelectListener listener;
    private CalendarAdapter adapter;
    @VisibleForTesting
    long month;

    public MonthView(Context context) {
        this(context, null);
    }

    public MonthView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MonthView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Seven columns means each grid row is one week and position / 7 is the row, which the
        // selection logic depends on.
        setLayoutManager(new GridLayoutManager(getContext(), 7));
        setHasFixedSize(true);
        // Calling setMonth here guarantees an adapter exists before setEvents or setSelectedDate
        // can run.
        setMonth(CalendarDates.today());
    }


    void setOnDateSelectListener(DateSelectListener listener) {
        this.listener = listener;
    }


    /**
     * An invalid timestamp throws. A timestamp in the month already shown returns early, keeping
     * the adapter, selection and event marks.
     */
    void setMonth(long month) {
        if (CalendarDates.isInvalid(month)) {
            throw new IllegalArgumentException("Invalid timestamp value");
        }
        if (CalendarDates.isSameMonth(this.month, month)) {
            return;
        }
        this.month = month;
        adapter = new CalendarAdapter(month);
        // Only notifications carrying a DatePayload are reported. updateSelection attaches one
        // only for a tap, so programmatic selection via setSelectedDate does not call the
        // listener.
        adapter.registerAdapterDataObserver(new AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                if (listener == null) {
                    return;
                }
                if (payload instanceof DatePayload) {
                    listener.onDateSelected(((DatePayload) payload).timestamp);
                }
            }
        });
        setAdapter(adapter);
    }


    void setEvents(@NonNull EventCursor events) {
        adapter.setEvents(events);
    }

    /**
     * A date outside the shown month, or an invalid one, passes -1, which clears the current
     * selection.
     */
    void setSelectedDate(long date) {
        if (CalendarDates.isInvalid(month)) {
            return;
        }
        if (CalendarDates.isInvalid(date)) {
            adapter.selectDate(-1);
        } else if (CalendarDates.isSameMonth(month, date)) {
            adapter.selectDate(date);
        } else {
            adapter.selectDate(-1);
        }
    }

    /**
     * A Calendar adapter that only holds the dates and days of week details for one month of dates.
     */
    static class CalendarAdapter extends RecyclerView.Adapter<BaseDayViewHolder> {
        /**
         * firstDayIndex is the adapter position of day 1. It counts the seven header cells plus
         * the blank cells before the first weekday.
         */
        private final long monthStart;
        private final int firstDayIndex, itemTotal;
        @VisibleForTesting
        final Set<Integer> dirtyPositions = new HashSet<>();
        private EventCursor events;
        private int selectedPosition = -1;
        private String[] weekdayLabels = {"", "Sun.", "Mon.", "Tue.", "Wed.", "Thu.", "Fri.", "Sat."};

        // 计算 月视图每天的日期
        public CalendarAdapter(long timestamp) {
            // Example: if firstDayOffset gives 3 and the month has 30 days, firstDayIndex is 10
            // and itemTotal is 40, so day 1 sits at position 10 and day 30 at 39.
            monthStart = CalendarDates.monthStart(timestamp);
            firstDayIndex = CalendarDates.firstDayOffset(monthStart) + 7;
            itemTotal = firstDayIndex + CalendarDates.daysInMonth(timestamp);
        }

        /**
         * Packs year, month and day into one number so calendar dates compare without the time of
         * day. The month is at most 11 and the day at most 31, so the fields never overlap.
         * Returns true for today and earlier days, false for future ones.
         */
        private boolean isDayEnabled(int position) {
            Calendar calendar = Calendar.getInstance();
            long now = calendar.get(Calendar.YEAR) * 10000 + calendar.get(Calendar.MONTH) * 100 + calendar.get(Calendar.DAY_OF_MONTH);
            calendar.setTimeInMillis(monthStart);
            calendar.add(Calendar.DATE, (position - firstDayIndex));
            long current = calendar.get(Calendar.YEAR) * 10000 + calendar.get(Calendar.MONTH) * 100 + calendar.get(Calendar.DAY_OF_MONTH);
            return now >= current;
        }

        /**
         * Offsets monthStart by the day index, the same way as isDayEnabled, then compares the
         * field values with the current date.
         */
        private boolean isToday(int position) {
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            calendar.setTimeInMillis(monthStart);
            calendar.add(Calendar.DATE, (position - firstDayIndex));
            return calendar.get(Calendar.YEAR) == year && calendar.get(Calendar.MONTH) == month && calendar.get(Calendar.DAY_OF_MONTH) == day;
        }

        @Override
        public int getItemCount() {
            return itemTotal;
        }

        @Override
        public BaseDayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // View type 0, the first seven positions, gets the header layout; all others get the
            // day layout.
            return viewType != 0 ? new DayViewHolder(inflater.inflate(
                    R.layout.grid_item_content, parent, false)) : new HeaderViewHolder(
                    inflater.inflate(R.layout.grid_item_header, parent, false));
        }

        @Override
        public void onBindViewHolder(BaseDayViewHolder holder, int position) {
            if (holder instanceof HeaderViewHolder) {
                // Map the header column to a weekday label according to the first day of week
                switch (CalendarDates.firstDayOfWeek) {
                    case Calendar.MONDAY:
                        position += 2;
                        if (position == weekdayLabels.length) {
                            position = 1;
                        }
                        break;
                    case Calendar.SATURDAY:
                        if (position == 0) {
                            position = 7;
                        }
                        break;
                    default:
                        position++;
                        break;
                }

                HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
                headerHolder.headerText.setText(weekdayLabels[position]);
            } else if (position < firstDayIndex) {
                DayViewHolder dayHolder = (DayViewHolder) holder;
                dayHolder.dayText.setText(null);
            } else {
                // The label and the click handler use the holder's adapter position; the clicked
                // position goes to updateSelection.
                final int adapterPosition = holder.getAdapterPosition();
                TextView dayText = ((DayViewHolder) holder).dayText;
                String dayString = String.valueOf(adapterPosition - firstDayIndex + 1);
                SpannableString string = new SpannableString(dayString);

                // Highlights every enabled day in the selected day's grid row. When nothing is
                // selected, selectedPosition is -1 and -1 / 7 is 0 in Java, the header row, so no
                // day cell matches.
                if ((selectedPosition / 7 == position / 7) && isDayEnabled(position)) {
                    // 0: left end of the selected row, 1: right end, 2: middle
                    int type = 2;
                    int positionColumn = position % 7;
                    if (positionColumn == 0 || position == firstDayIndex) {
                        type = 0;
                        // These static flags on EventCalendarView record whether the highlighted
                        // row starts after column 0 (day 1 falls mid-row) or ends before column 6
                        // (the last day falls mid-row).
                        EventCalendarView.selectionStartsMidRow = position == firstDayIndex && positionColumn != 0;
                    } else if (positionColumn == 6 || isToday(position) || position == getItemCount() - 1) {
                        type = 1;
                        EventCalendarView.selectionEndsMidRow = position == getItemCount() - 1 && positionColumn != 6;
                    }
                    string.setSpan(new DayHighlightSpan(dayText.getContext(), type), 0,
                            dayString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                // The enabled state and text colour are reset on every bind because recycled
                // holders may carry the state of a different day.
                if (!isDayEnabled(position)) {
                    dayText.setEnabled(false);
                    dayText.setTextColor(Color.parseColor("#dbdbdb"));
                } else {
                    dayText.setEnabled(true);
                    dayText.setTextColor(Color.parseColor("#9b959b"));
                }

                dayText.setText(string, TextView.BufferType.SPANNABLE);

                dayText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        updateSelection(adapterPosition, true);
                    }
                });

            }
        }

        @Override
        public int getItemViewType(int position) {
            return position < 7 ? 0 : 1;
        }

        void selectDate(long date) {
            int position;
            // Example: with firstDayIndex 10, day 5 maps to position 14. smooth is false, so no
            // DatePayload is sent and the listener is not called.
            if (CalendarDates.isInvalid(date)) {
                position = -1;
            } else {
                position = firstDayIndex + CalendarDates.dayOfMonth(date) - 1;
            }
            updateSelection(position, false);
        }

        void setEvents(@NonNull EventCursor events) {
            // Passing the same cursor object again is a no-op. A new cursor first repaints every
            // previously marked day and forgets it, even if the new cursor is empty.
            if (this.events == events) {
                return;
            }
            this.events = events;
            Iterator<Integer> it = dirtyPositions.iterator();
            while (it.hasNext()) {
                int position = it.next();
                it.remove();
                notifyItemChanged(position + firstDayIndex);
            }
            if (!this.events.moveToFirst()) {
                return;
            }
            do {
                long startTime = events.getStartTime();
                long endTime = events.getEndTime();
                if (events.isAllDay()) {
                    // All-day events are mapped to local days
                    startTime = CalendarDates.toLocalDay(startTime);
                    //第二天时间上-1天
                    endTime = CalendarDates.toLocalDay(endTime) - 86400000L;
                }
                // Whole-day offsets from monthStart. They are clamped to 0 through daysInMonth -
                // 1, since getItemCount() - firstDayIndex - 1 equals that. Example: an event from
                // two days before the month to offset 3 marks offsets 0 to 3.
                int startPosition = (int) ((startTime - monthStart) / 86400000L);
                int endPosition = (int) ((endTime - monthStart) / 86400000L);
                // Show event in current month only.
                startPosition = Math.max(startPosition, 0);
                endPosition = Math.min(endPosition, getItemCount() - firstDayIndex - 1);
                for (int position = startPosition; position <= endPosition; ++position) {
                    // Days already marked by an earlier event in the cursor are not notified
                    // again.
                    if (!dirtyPositions.contains(position)) {
                        dirtyPositions.add(position);
                        notifyItemChanged(position + firstDayIndex);
                    }
                }
            } while (events.moveToNext());
        }

        private void updateSelection(int position, boolean smooth) {
            // Reselecting the current position is ignored, so repeated taps on one day report the
            // date only once.
            if (position == selectedPosition) {
                return;
            }
            int oldPosition = selectedPosition;
            selectedPosition = position;

            if (oldPosition >= 0) {
                for (int index = 0; index < 7; ++index) {
                    // oldPosition / 7 * 7 is the first position of the old row. All seven cells
                    // are refreshed so their highlight spans are removed.
                    notifyItemChanged(oldPosition / 7 * 7 + index);
                }
            }
            if (position >= 0) {
                // Example: position 14 with firstDayIndex 10 gives monthStart plus 4 days, which
                // is the fifth of the month.
                long selectedDate = monthStart + (selectedPosition - firstDayIndex) * 86400000L;
                for (int index = 0; index < 7; ++index) {
                    // Only the tapped cell gets the payload, so the observer in setMonth fires
                    // once per tap; the other six cells are just redrawn.
                    notifyItemChanged(position / 7 * 7 + index,
                            smooth && index == position % 7 ? new DatePayload(selectedDate) : null);
                }
            }
        }

    }


    static abstract class BaseDayViewHolder extends RecyclerView.ViewHolder {
        public BaseDayViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class DayViewHolder extends BaseDayViewHolder {
        final TextView dayText;

        public DayViewHolder(View itemView) {
            super(itemView);
            // The inflated item itself must be a TextView; any other root makes this cast throw.
            dayText = (TextView) itemView;
        }
    }

    static class HeaderViewHolder extends BaseDayViewHolder {
        final TextView headerText;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            headerText = (TextView) itemView;
        }
    }

    /**
     * Carries the selected day's timestamp through notifyItemChanged to the observer registered in
     * setMonth.
     */
    static class DatePayload {
        final long timestamp;

        public DatePayload(long timestamp) {
            this.timestamp = timestamp;
        }
    }

    interface DateSelectListener {
        void onDateSelected(long date);
    }


}
