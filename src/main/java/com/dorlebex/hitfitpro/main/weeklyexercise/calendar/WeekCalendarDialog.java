/*
 * Builds the week picker's views in code and keeps two pieces of state between them: shownMonth,
 * the month start the grid shows, and selectedDate, the last day MonthView reported. The
 * constructor lays out the header, grid and buttons, wires the listeners, then sets shownMonth to
 * this month and calls showMonth(0) to fill the grid and title. The arrows go through showMonth,
 * which moves shownMonth and refreshes the grid, title and next arrow; confirm reads selectedDate.
 * The listener has to be set before confirm is tapped, or the date is dropped.
 */
package com.dorlebex.hitfitpro.main.weeklyexercise.calendar;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlebex.hitfitpro.main.sidepage.dialog.BaseDialog;
import com.dorlebex.igetfit.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Week picker of the weekly reports: a month grid (MonthView) with previous and next month
 * arrows; tapping a day up to today highlights its week. Confirm hands the tapped day's
 * timestamp to the listener and closes; cancel only closes. Months after the current one cannot
 * be shown.
 */
public class WeekCalendarDialog extends BaseDialog {

    public interface OnDateSelectedListener {
        void onDateSelected(long date);
    }

    private final MonthView monthView;
    private final TextView monthTitle;
    private final TextView nextMonth;
    private OnDateSelectedListener listener;
    /**
     * Midnight of the first day of the shown month; showMonth adds months to it, so it stays on
     * day 1.
     */
    private long shownMonth;
    /**
     * Stays NO_TIME_MILLIS until MonthView reports a tap, and confirm skips the listener while it
     * does.
     */
    private long selectedDate = CalendarDates.NO_TIME_MILLIS;

    public WeekCalendarDialog(Context context) {
        super(context, R.style.Dialog);
        float density = context.getResources().getDisplayMetrics().density;
        // Converts 12 dp to pixels; at density 2.0 this is 24 px of padding.
        int padding = (int) (12 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, padding);
        root.setMinimumWidth((int) (300 * density));

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        TextView previousMonth = headerText(context, "<", padding);
        monthTitle = headerText(context, "", padding);
        nextMonth = headerText(context, ">", padding);
        header.addView(previousMonth);
        // Zero width with weight 1 makes the title take all the room between the two arrows.
        header.addView(monthTitle, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        header.addView(nextMonth);
        root.addView(header);

        monthView = new MonthView(context);
        root.addView(monthView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = headerText(context, context.getString(R.string.weeklyWorkouts_calendarCancel), padding);
        TextView confirm = headerText(context, context.getString(R.string.weeklyWorkouts_calendarConfirm), padding);
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);

        monthView.setOnDateSelectListener(new MonthView.DateSelectListener() {
            @Override
            public void onDateSelected(long date) {
                selectedDate = date;
            }
        });
        previousMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMonth(-1);
            }
        });
        nextMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMonth(1);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CalendarDates.isInvalid(selectedDate) && listener != null) {
                    listener.onDateSelected(selectedDate);
                }
                dismiss();
            }
        });

        // Has to be set before showMonth(0), which offsets from it; with offset 0 it shows this
        // month and disables the next arrow.
        shownMonth = CalendarDates.monthStart(CalendarDates.today());
        showMonth(0);
    }

    /**
     * Shared by the arrows, title and buttons: grey, 16 sp, centred text with the same padding on
     * every side.
     */
    private TextView headerText(Context context, String text, int padding) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.parseColor("#9b959b"));
        view.setTextSize(16);
        view.setGravity(Gravity.CENTER);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    /**
     * Moves the grid by months from the one shown, never past the current month.
     */
    private void showMonth(int months) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(shownMonth);
        // Adding months to a first-of-month keeps day 1, so the compare below is month against
        // month; e.g. showing March with March current, +1 gives April 1, which is later, and
        // nothing changes.
        calendar.add(Calendar.MONTH, months);
        long month = calendar.getTimeInMillis();
        long thisMonth = CalendarDates.monthStart(CalendarDates.today());
        if (month > thisMonth) {
            return;
        }
        shownMonth = month;
        monthView.setMonth(month);
        // selectedDate survives month changes, so it is passed again to each month shown.
        monthView.setSelectedDate(selectedDate);
        monthTitle.setText(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(calendar.getTime()));
        // The arrow works only while the shown month is before the current one; at the current
        // month it is disabled and faded to 0.3.
        nextMonth.setEnabled(month < thisMonth);
        nextMonth.setAlpha(month < thisMonth ? 1f : 0.3f);
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }
}
