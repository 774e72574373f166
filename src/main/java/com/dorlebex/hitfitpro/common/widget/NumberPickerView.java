/*
 * Draws a vertical wheel and turns touches into a pixel scroll offset. While moving is set,
 * position decides what is drawn; otherwise value alone does. A drag changes position directly,
 * and on release a fling or snap is started on the OverScroller. computeScroll then follows the
 * scroller each frame, snaps to the nearest row once it stops off a row, and calls settle, which
 * turns position back into value and reports a change. setValue, the range setters and disabling
 * all stop any motion first.
 */
package com.dorlebex.hitfitpro.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

/**
 * Vertical wheel picker. It shows three rows, the middle one between two divider lines being the
 * selected value. Values run from min to max; row i shows displayedValues[i - min] when given,
 * otherwise the number. Dragging or flinging scrolls the wheel, and it settles on the nearest
 * row; a tap above or below the middle moves one row. The listener hears the value once the
 * wheel settles on a new one; setValue moves the wheel without calling it.
 */
public class NumberPickerView extends View {

    /**
     * Rows visible at once; the view height is split evenly among them.
     */
    private static final int SHOWN_COUNT = 3;
    private static final int SNAP_DURATION = 250;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;

    private String[] displayedValues;
    private int minValue = 0;
    private int maxValue = 0;
    private int value = 0;
    private int normalTextColor = Color.parseColor("#999999");
    private int selectedTextColor = Color.parseColor("#333333");
    private int dividerColor = Color.parseColor("#DDDDDD");
    private final float normalTextSize;
    private final float selectedTextSize;
    private OnValueChangeListener onValueChangeListener;

    /** Scroll position in pixels while the wheel moves: row index times row height. */
    private int position;
    /**
     * While set, onDraw draws from position and computeScroll follows the scroller.
     */
    private boolean moving;
    private float downY;
    private float lastY;
    /**
     * Keeps computeScroll idle while a finger is down.
     */
    private boolean touching;
    /**
     * Set once the finger has moved more than the touch slop; until then the gesture counts as a
     * tap.
     */
    private boolean dragging;
    private VelocityTracker velocityTracker;

    /** Hears the picked value change: old and new value, both between min and max. */
    public interface OnValueChangeListener {
        void onValueChange(NumberPickerView picker, int oldVal, int newVal);
    }

    public NumberPickerView(Context context) {
        this(context, null);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        normalTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics());
        selectedTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics());
        textPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        this.onValueChangeListener = listener;
    }

    public String[] getDisplayedValues() {
        return displayedValues;
    }

    public void setDisplayedValues(String[] displayedValues) {
        this.displayedValues = displayedValues;
        invalidate();
    }

    /**
     * Replaces the displayed values and the maximum, and selects value: for a list whose length
     * changes, such as the days of a month.
     */
    public void updateDisplayedValues(String[] displayedValues, int maxValue, int value) {
        stopMoving();
        this.displayedValues = displayedValues;
        // setMaxValue first clamps the old value to the new maximum, then setValue selects the
        // given one, also clamped; e.g. with min 1, max 28 and value 31 the picker shows 28.
        setMaxValue(maxValue);
        setValue(value);
    }

    public int getMinValue() {
        return minValue;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
        // The maximum is pulled up so the range never becomes empty; setValue then clamps the
        // current value into it.
        if (maxValue < minValue) {
            maxValue = minValue;
        }
        setValue(value);
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = Math.max(maxValue, minValue);
        setValue(value);
    }

    public int getValue() {
        return value;
    }

    /** Selects value (clamped to min..max) without calling the listener. */
    public void setValue(int value) {
        // Any drag or scroll in progress is cut off before settle is reached, so no listener call
        // follows.
        stopMoving();
        this.value = clamp(value);
        invalidate();
    }

    public void setNormalTextColor(int color) {
        this.normalTextColor = color;
        invalidate();
    }

    public void setSelectedTextColor(int color) {
        this.selectedTextColor = color;
        invalidate();
    }

    public void setDividerColor(int color) {
        this.dividerColor = color;
        invalidate();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Disabling drops any motion at once; the view redraws either way because disabled text
        // and dividers are drawn with lower alpha.
        if (!enabled) {
            stopMoving();
        }
        invalidate();
    }

    private int clamp(int v) {
        return Math.max(minValue, Math.min(maxValue, v));
    }

    private int rowHeight() {
        // At least 1 so the divisions in onDraw and the snapping code stay valid before layout,
        // when the height is 0; e.g. a 150 px high view without padding gives 50 px rows.
        return Math.max(1, (getHeight() - getPaddingTop() - getPaddingBottom()) / SHOWN_COUNT);
    }

    private int maxPosition() {
        return (maxValue - minValue) * rowHeight();
    }

    private String textFor(int v) {
        int index = v - minValue;
        // Falls back to the number when no labels are set or the list is shorter than the range.
        if (displayedValues != null && index >= 0 && index < displayedValues.length) {
            return displayedValues[index];
        }
        return String.valueOf(v);
    }

    private void stopMoving() {
        if (!scroller.isFinished()) {
            scroller.forceFinished(true);
        }
        moving = false;
        touching = false;
        dragging = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Wants 80 dp by 144 dp (three 48 dp rows); resolveSize lets an exact or at-most spec from
        // the parent override that.
        int width = resolveSize((int) (80 * density), widthMeasureSpec);
        int height = resolveSize((int) (SHOWN_COUNT * 48 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int rowHeight = rowHeight();
        int top = getPaddingTop();
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = top + rowHeight * SHOWN_COUNT / 2f;
        // When idle, the offset is rebuilt from value, so after a resize the selected row is still
        // centred.
        int pos = moving ? position : (value - minValue) * rowHeight;
        int alpha = isEnabled() ? 255 : 110;

        // Visits rows within two of the centre row; e.g. at pos 96 with 48 px rows the loop looks
        // at rows 0 to 4, and the range check drops indices outside 0..max-min.
        int first = pos / rowHeight - SHOWN_COUNT / 2 - 1;
        int last = pos / rowHeight + SHOWN_COUNT / 2 + 1;
        for (int row = first; row <= last; row++) {
            if (row < 0 || row > maxValue - minValue) {
                continue;
            }
            float rowCenter = centerY + row * rowHeight - pos;
            float distance = Math.abs(rowCenter - centerY);
            // Rows whose centre lies more than two rows from the middle are not drawn.
            if (distance > rowHeight * (SHOWN_COUNT / 2f + 0.5f)) {
                continue;
            }
            // Only the row within half a row of the middle is drawn large and in the selected
            // colour.
            boolean selected = distance < rowHeight / 2f;
            textPaint.setColor(selected ? selectedTextColor : normalTextColor);
            textPaint.setAlpha(alpha);
            textPaint.setTextSize(selected ? selectedTextSize : normalTextSize);
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            // ascent is negative, so subtracting half of ascent plus descent centres the glyphs on
            // rowCenter.
            float baseline = rowCenter - (metrics.ascent + metrics.descent) / 2f;
            canvas.drawText(textFor(row + minValue), centerX, baseline, textPaint);
        }

        dividerPaint.setColor(dividerColor);
        dividerPaint.setAlpha(alpha);
        float dividerTop = centerY - rowHeight / 2f;
        float dividerBottom = centerY + rowHeight / 2f;
        canvas.drawLine(getPaddingLeft(), dividerTop, getWidth() - getPaddingRight(), dividerTop, dividerPaint);
        canvas.drawLine(getPaddingLeft(), dividerBottom, getWidth() - getPaddingRight(), dividerBottom, dividerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch is refused when disabled or when min equals max, so such a picker cannot be moved.
        if (!isEnabled() || maxValue <= minValue) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // During a running fling the current offset is kept, so touching the wheel stops
                // it where it is.
                if (!moving) {
                    position = (value - minValue) * rowHeight();
                }
                scroller.forceFinished(true);
                moving = true;
                touching = true;
                dragging = false;
                downY = lastY = event.getY();
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // Moving the finger up raises the offset toward later values, and the offset
                    // stays within 0..maxPosition. lastY is only updated while dragging, so the
                    // first drag step also covers the slop distance.
                    position = Math.max(0, Math.min(maxPosition(), position + (int) (lastY - event.getY())));
                    lastY = event.getY();
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocity = (int) velocityTracker.getYVelocity();
                    if (Math.abs(velocity) > minFlingVelocity) {
                        // The velocity is negated because a downward fling should lower the
                        // offset; the scroller is bounded to 0..maxPosition, and computeScroll
                        // snaps wherever it stops.
                        scroller.fling(0, position, 0, -velocity, 0, 0, 0, maxPosition());
                        postInvalidateOnAnimation();
                    } else {
                        // A slow release snaps to the nearest row, e.g. offset 70 with 48 px rows
                        // rounds 1.46 to row 1.
                        snapTo(Math.round(position / (float) rowHeight()));
                    }
                } else {
                    // A tap above or below the middle row moves one row that way.
                    float centerY = getPaddingTop() + rowHeight() * SHOWN_COUNT / 2f;
                    int row = Math.round(position / (float) rowHeight());
                    if (event.getY() < centerY - rowHeight() / 2f) {
                        row--;
                    } else if (event.getY() > centerY + rowHeight() / 2f) {
                        row++;
                    }
                    // snapTo clamps, so a tap past either end stays on the end row.
                    snapTo(row);
                    performClick();
                }
                // Clears touching so computeScroll can run the scroll just started.
                recycleTracker();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture still ends on the nearest row.
                snapTo(Math.round(position / (float) rowHeight()));
                recycleTracker();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void recycleTracker() {
        touching = false;
        dragging = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void snapTo(int row) {
        row = Math.max(0, Math.min(maxValue - minValue, row));
        int target = row * rowHeight();
        // Already aligned: settle at once, since no scroll would be started to reach
        // computeScroll.
        if (target == position) {
            settle();
            return;
        }
        scroller.startScroll(0, position, 0, target - position, SNAP_DURATION);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        // Nothing to follow when idle or while the finger holds the wheel.
        if (!moving || touching) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            position = scroller.getCurrY();
            invalidate();
            if (!scroller.isFinished()) {
                return;
            }
        }
        int rowHeight = rowHeight();
        // A fling can stop between rows, so one more snap is started; e.g. stopping at 130 px with
        // 48 px rows snaps to row 3 at 144 px.
        if (position % rowHeight != 0) {
            snapTo(Math.round(position / (float) rowHeight));
        } else {
            settle();
        }
    }

    /** The wheel has stopped on a row: that row becomes the value. */
    private void settle() {
        moving = false;
        int oldValue = value;
        // The offset is rounded to a row and clamped into min..max.
        value = clamp(Math.round(position / (float) rowHeight()) + minValue);
        invalidate();
        // The listener fires only for a real change, so a tap that lands back on the same row is
        // silent.
        if (oldValue != value && onValueChangeListener != null) {
            onValueChangeListener.onValueChange(this, oldValue, value);
        }
    }
}
