/*
 * Everything shown hangs on scrollOffset: onDraw places bar i at the centre plus scrollOffset plus
 * i spacings, touch moves and fling steps change it through scrollBy, and snapToValue rounds it to
 * a whole bar and writes selectorValue back. A release either hands the finger's speed to a
 * Scroller, whose steps computeScroll feeds into scrollBy, or snaps at once. setData sets the
 * range and the centred bar; nothing is drawn before onSizeChanged gives the width, since bars
 * outside 0 to viewWidth are skipped.
 */
package com.dorlebex.hitfitpro.common.widget.sporttimelineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.dorlebex.hitfitpro.main.sportdatacenter.data.model.DaySportData;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.igetfit.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 运动时间轴控件
 * One bar per day, week or month of a sport, dated below, scrolled sideways like a ruler. The bar
 * under the centre line is the selected one; the listener gets the index under the centre while
 * dragging and the whole index once the bars settle. setSportShowParamType picks which of the
 * four DaySportData values the bars show; bar heights are relative to the largest of them.
 */
public class SportDayDataView extends View {

    /**
     * 拖动切换监听器.
     */
    public interface ValueChangeListener {
        /**
         * @param value index of the bar under the centre line, with a fraction while dragging
         */
        void onValueChange(float value);
    }

    private List<DaySportData> dataList = new ArrayList<>();
    private ValueChangeListener valueChangeListener;

    /**
     * 0 day, 1 week, 2 month: the date labels and the bar thickness follow it.
     */
    private int sportTimeType = 0;
    private int sportType = 6;
    /**
     * 0 to 3: first to forth value of each DaySportData.
     */
    private int sportShowParamType = 0;

    /**
     * The range decides how far the bars scroll; how many bars are drawn is dataList's size.
     */
    private float rangeMin = 0f;
    private float rangeMax = 0f;
    private float valueStep = 1f;
    /**
     * After a snap this is rangeMin plus a whole number of steps.
     */
    private float selectorValue = 0f;

    /**
     * Pixels between neighbouring bars, 35dp unless setLineSpaceWidth changes it.
     */
    private float lineSpaceWidth;
    /**
     * The tallest bar spans barTop to barBottom; date labels sit 16dp under barBottom.
     */
    private float barTop;
    private float barBottom;
    /**
     * Zero until the first onSizeChanged.
     */
    private int viewWidth;

    /**
     * 0 when the first bar is under the centre line, -(n - 1) × lineSpaceWidth for the last one.
     */
    private float scrollOffset;
    /**
     * Offset that puts the last position under the centre line; set in updateOffsets.
     */
    private float minScrollOffset;
    /**
     * The finger's last x while dragging; during a fling, the Scroller's last x.
     */
    private int lastTouchX;
    /**
     * True while a finger moves, which takes the green highlight off every bar.
     */
    private boolean dragging;

    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private final int minFlingVelocity;

    private final Paint barPaint;
    private final Paint textPaint;

    public SportDayDataView(Context context) {
        this(context, null);
    }

    public SportDayDataView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SportDayDataView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        lineSpaceWidth = dpToPx(35);
        barTop = dpToPx(20);
        barBottom = dpToPx(153);

        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(dpToPx(9));
    }

    private int dpToPx(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * @param dataList     one entry per bar, oldest first
     * @param currentValue index shown under the centre line
     * @param rangeStart   first index
     * @param rangeEnd     last index
     * @param valueStep    index step between bars
     */
    public void setData(List<DaySportData> dataList, int currentValue, float rangeStart, int rangeEnd, float valueStep) {
        // A null list is kept as an empty one so onDraw can test isEmpty.
        this.dataList = dataList == null ? new ArrayList<DaySportData>() : dataList;
        this.rangeMin = rangeStart;
        this.rangeMax = rangeEnd;
        // A zero or negative step would make the offsets infinite or NaN, so it becomes 1.
        this.valueStep = valueStep <= 0 ? 1f : valueStep;
        this.selectorValue = currentValue;
        updateOffsets();
        invalidate();
        setVisibility(VISIBLE);
    }

    private void updateOffsets() {
        // With rangeMin 0, rangeMax 6 and step 1 there are 7 positions; at 105 pixels spacing
        // minScrollOffset is -630, and currentValue 6 gives scrollOffset -630, so the last bar
        // starts under the centre line.
        int tickCount = (int) ((rangeMax - rangeMin) / valueStep) + 1;
        // A range with no positions gives 0, which pins scrolling to the first bar.
        minScrollOffset = -(Math.max(tickCount, 1) - 1) * lineSpaceWidth;
        scrollOffset = (rangeMin - selectorValue) / valueStep * lineSpaceWidth;
    }

    public void setOnValueChangeListener(ValueChangeListener valueChangeListener) {
        this.valueChangeListener = valueChangeListener;
    }

    public void setSportShowParamType(int sportShowParamType) {
        this.sportShowParamType = sportShowParamType;
        invalidate();
    }

    public void setSportTimeType(int sportTimeType) {
        this.sportTimeType = sportTimeType;
        invalidate();
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
        invalidate();
    }

    public void setLineSpaceWidth(float lineSpaceWidth) {
        this.lineSpaceWidth = lineSpaceWidth;
        // Recomputed from selectorValue so the same bar stays centred at the new spacing.
        updateOffsets();
        invalidate();
    }

    public float getSelectorValue() {
        return selectorValue;
    }

    private double valueOf(DaySportData data) {
        // Any type other than 1 to 3 shows the first value.
        switch (sportShowParamType) {
            case 1:
                return data.getSecondValue();
            case 2:
                return data.getThirdValue();
            case 3:
                return data.getForthValue();
            default:
                return data.getFirstValue();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            viewWidth = w;
            // Keeps 20dp under the baseline for the date labels: a 150dp tall view gets its
            // baseline at 130dp instead of 153dp.
            barBottom = Math.min(dpToPx(153), h - dpToPx(20));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dataList.isEmpty()) {
            return;
        }
        // Taken over the whole list, drawn or not, so bar heights do not change while scrolling.
        double maxValue = 0;
        for (DaySportData data : dataList) {
            if (data != null) {
                maxValue = Math.max(maxValue, valueOf(data));
            }
        }
        float centre = viewWidth / 2f;
        // Half of 72, 52 or 32dp: month bars are 36dp thick, week bars 26dp, day bars 16dp.
        float strokeWidth = dpToPx(sportTimeType == 2 ? 72 : sportTimeType == 1 ? 52 : 32) / 2f;
        barPaint.setStrokeWidth(strokeWidth);
        // Compared with the list index i below, so the highlight falls on the centred bar when
        // rangeMin is 0 and valueStep is 1.
        int selected = Math.round(selectorValue);
        for (int i = 0; i < dataList.size(); i++) {
            DaySportData data = dataList.get(i);
            float x = centre + scrollOffset + lineSpaceWidth * i;
            // A bar whose centre is off the view is skipped together with its label.
            if (data == null || x < 0 || x > viewWidth) {
                continue;
            }
            boolean highlighted = i == selected && !dragging;
            // Fades with distance from the centre line: on a 1080-pixel view a bar 270 pixels off
            // centre gets 255 × 0.5 = 127, and the floor of 40 keeps edge bars faintly visible.
            // With centre 0 before the first layout, alpha stays full.
            int alpha = centre == 0 ? 255 : (int) (255 * (1.0f - Math.abs(x - centre) / centre));
            barPaint.setColor(getResources().getColor(highlighted ? R.color.mainGreen : R.color.mainGray));
            barPaint.setAlpha(Math.max(alpha, 40));
            double value = valueOf(data);
            float top = barBottom;
            // A zero or negative value, or a list whose values are all zero, leaves top at
            // barBottom, a zero-length line.
            if (maxValue > 0 && value > 0) {
                top = (float) (barBottom - value / maxValue * (barBottom - barTop));
            }
            canvas.drawLine(x, top, x, barBottom, barPaint);

            String label = getDateLabel(data.getDate());
            textPaint.setColor(getResources().getColor(highlighted ? R.color.mainGreen : R.color.mainGray));
            textPaint.setTypeface(highlighted ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            textPaint.setAlpha(Math.max(alpha, 40));
            canvas.drawText(label, x - textPaint.measureText(label) / 2, barBottom + dpToPx(16), textPaint);
        }
    }

    /**
     * Day: "today" or d/M; week: "this week" or d/M - d/M; month: "this month" or the short month
     * name. Dates are "yyyy-MM-dd".
     */
    private String getDateLabel(String date) {
        String today = DateUtils.getTodayDate();
        // Expects three parts split by '-'; month 03, day 07 prints as 7/3, since Integer.valueOf
        // drops the leading zeros.
        String[] parts = date.split("-");
        switch (sportTimeType) {
            case 1: {
                String[] week = DateUtils.getWeekBounds(DateUtils.getWeekDaysFormatted(date, "yyyy-MM-dd"));
                String[] thisWeek = DateUtils.getWeekBounds(DateUtils.getWeekDaysFormatted(today, "yyyy-MM-dd"));
                // Two weeks match when they start on the same day.
                if (week[0].equals(thisWeek[0])) {
                    return getResources().getString(R.string.sportDetail_thisWeek);
                }
                String[] first = week[0].split("-");
                String[] last = week[1].split("-");
                return Integer.valueOf(first[2]) + "/" + Integer.valueOf(first[1]) + " - "
                        + Integer.valueOf(last[2]) + "/" + Integer.valueOf(last[1]);
            }
            case 2:
                // Compares the yyyy-MM prefix, so only the same month of the same year counts as
                // this month.
                if (date.substring(0, 7).equals(today.substring(0, 7))) {
                    return getResources().getString(R.string.sportDetail_thisMonth);
                }
                return DateUtils.getMonthShortName(Integer.valueOf(parts[1]));
            default:
                if (date.equals(today)) {
                    return getResources().getString(R.string.sportDetail_today);
                }
                return Integer.valueOf(parts[2]) + "/" + Integer.valueOf(parts[1]);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Asked on every event so a scrolling parent does not take over the sideways drag.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a running fling so the finger picks the bars up where they are.
                scroller.forceFinished(true);
                lastTouchX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                // A finger moving right gives a negative delta, which raises scrollOffset and
                // brings earlier bars to the centre.
                scrollBy(lastTouchX - x);
                lastTouchX = x;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Pixels per second; above the system's minimum fling speed the bars coast,
                // otherwise they settle at once.
                velocityTracker.computeCurrentVelocity(1000);
                float xVelocity = velocityTracker.getXVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(xVelocity) > minFlingVelocity) {
                    // The fling starts at x 0, so lastTouchX restarts there for computeScroll's
                    // deltas.
                    lastTouchX = 0;
                    // Unbounded in x; scrollBy clamps at the first and last bar and ends the fling
                    // there.
                    scroller.fling(0, 0, (int) xVelocity, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
                    invalidate();
                } else {
                    snapToValue();
                }
                return false;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Runs on each redraw; the postInvalidate in scrollBy keeps it running until the fling
        // ends.
        if (scroller.computeScrollOffset()) {
            if (scroller.getCurrX() == scroller.getFinalX()) {
                snapToValue();
            } else {
                int newX = scroller.getCurrX();
                scrollBy(lastTouchX - newX);
                lastTouchX = newX;
                // Also true right after scrollBy ended the fling at an edge, so the bars still
                // snap.
                if (scroller.isFinished()) {
                    snapToValue();
                }
            }
        }
    }

    /**
     * Moves the bars by delta pixels, within the first and last bar, and tells the listener.
     */
    private void scrollBy(int delta) {
        scrollOffset -= delta;
        // Clamping also ends a fling, so the bars stop at the first or last bar.
        if (scrollOffset <= minScrollOffset) {
            scrollOffset = minScrollOffset;
            scroller.forceFinished(true);
        } else if (scrollOffset >= 0) {
            scrollOffset = 0;
            scroller.forceFinished(true);
        }
        if (valueChangeListener != null && lineSpaceWidth > 0) {
            // Reports a fractional index: an offset of -157.5 at 105 pixels spacing gives rangeMin
            // plus 1.5 steps.
            valueChangeListener.onValueChange(rangeMin + Math.abs(scrollOffset) / lineSpaceWidth * valueStep);
        }
        postInvalidate();
    }

    /**
     * Settles on the nearest bar and reports its whole index.
     */
    private void snapToValue() {
        // A zero spacing would divide by zero below.
        if (lineSpaceWidth <= 0) {
            return;
        }
        // An offset of -230 at 105 pixels spacing is 2.19 bars, rounded to 2, so with rangeMin 0
        // and step 1 selectorValue becomes 2 and the offset is set to exactly -210.
        selectorValue = rangeMin + Math.round(Math.abs(scrollOffset) / lineSpaceWidth) * valueStep;
        scrollOffset = (rangeMin - selectorValue) / valueStep * lineSpaceWidth;
        if (valueChangeListener != null) {
            valueChangeListener.onValueChange(selectorValue);
        }
        postInvalidate();
    }
}
