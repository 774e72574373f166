/*
 * Draws a horizontal wheel and turns touches into a pixel offset. While moving is set, position
 * decides what is drawn; otherwise value alone does. Touch changes position directly, and a
 * release hands a fling or snap to FlingScroller. computeScroll follows that scroller each frame
 * and snaps again when it stops between columns, and settle turns the offset back into value and
 * reports a change. setValue and the range setters mark the scroller finished and clear every
 * motion flag.
 */
package com.dorlebex.hitfitpro.common.widget.horizontalnumberpicker;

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
import android.view.animation.DecelerateInterpolator;

/**
 * Horizontal wheel picker: five columns, the middle one (between two divider lines) is the
 * selected value. Values run from min to max and column i shows displayedValues[i - min]. A drag
 * or fling moves it through FlingScroller and it settles on the nearest column; a tap on a side
 * column moves one step. The listener hears the value once the wheel settles on a new one.
 */
public class NumberPicker extends View {

    /**
     * Columns visible at once; the view width is split evenly among them.
     */
    private static final int SHOWN_COUNT = 5;
    private static final int SNAP_DURATION = 250;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final FlingScroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private final float normalTextSize;
    private final float selectedTextSize;

    private String[] displayedValues;
    private int minValue = 0;
    private int maxValue = 0;
    private int value = 0;
    private OnValueChangedListener onValueChangedListener;

    /** Scroll position in pixels while the wheel moves: column index times column width. */
    private int position;
    private boolean moving;
    /**
     * Set while a finger is down; computeScroll does nothing then.
     */
    private boolean touching;
    /**
     * Set after the finger moves more than the touch slop; until then the gesture is a tap.
     */
    private boolean dragging;
    private float downX;
    private float lastX;
    private VelocityTracker velocityTracker;

    /** Hears the picked value change: old and new value, both between min and max. */
    public interface OnValueChangedListener {
        void onValueChanged(NumberPicker picker, int oldVal, int newVal);
    }

    public NumberPicker(Context context) {
        this(context, null);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new FlingScroller(context, new DecelerateInterpolator());
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        normalTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13,
                getResources().getDisplayMetrics());
        selectedTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17,
                getResources().getDisplayMetrics());
        textPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setColor(Color.parseColor("#DDDDDD"));
        dividerPaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
    }

    public void setOnValueChangedListener(OnValueChangedListener listener) {
        this.onValueChangedListener = listener;
    }

    public String[] getDisplayedValues() {
        return displayedValues;
    }

    public void setDisplayedValues(String[] displayedValues) {
        this.displayedValues = displayedValues;
        invalidate();
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
        // The maximum is raised so min..max never becomes empty, then the current value is clamped
        // again.
        if (maxValue < minValue) {
            maxValue = minValue;
        }
        setValue(value);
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
        scroller.setFinished(true);
        moving = false;
        touching = false;
        dragging = false;
        this.value = Math.max(minValue, Math.min(maxValue, value));
        invalidate();
    }

    private int columnWidth() {
        // At least 1 so the divisions stay valid before layout; e.g. 320 px wide without padding
        // gives 64 px columns.
        return Math.max(1, (getWidth() - getPaddingLeft() - getPaddingRight()) / SHOWN_COUNT);
    }

    private int maxPosition() {
        return (maxValue - minValue) * columnWidth();
    }

    private String textFor(int v) {
        int index = v - minValue;
        // Falls back to the number when no labels are set or the list is too short.
        if (displayedValues != null && index >= 0 && index < displayedValues.length) {
            return displayedValues[index];
        }
        return String.valueOf(v);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Wants five 64 dp columns by 56 dp; resolveSize lets the parent's spec override that.
        int width = resolveSize((int) (SHOWN_COUNT * 64 * density), widthMeasureSpec);
        int height = resolveSize((int) (56 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int columnWidth = columnWidth();
        float centerX = getPaddingLeft() + columnWidth * SHOWN_COUNT / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // When idle, the offset is derived from value, so a resize keeps the chosen column
        // centred.
        int pos = moving ? position : (value - minValue) * columnWidth;

        // Visits columns within three of the centre one; e.g. with 64 px columns at pos 192 that
        // is columns 0 to 6, and indices outside 0..max-min are skipped.
        int first = pos / columnWidth - SHOWN_COUNT / 2 - 1;
        int last = pos / columnWidth + SHOWN_COUNT / 2 + 1;
        for (int column = first; column <= last; column++) {
            if (column < 0 || column > maxValue - minValue) {
                continue;
            }
            float columnCenter = centerX + column * columnWidth - pos;
            float distance = Math.abs(columnCenter - centerX);
            // Columns whose centre is more than three widths from the middle are not drawn.
            if (distance > columnWidth * (SHOWN_COUNT / 2f + 0.5f)) {
                continue;
            }
            // Only the column within half a width of the middle gets the large, dark text.
            boolean selected = distance < columnWidth / 2f;
            textPaint.setColor(selected ? Color.parseColor("#333333") : Color.parseColor("#999999"));
            textPaint.setTextSize(selected ? selectedTextSize : normalTextSize);
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            // All columns share one baseline that centres the glyphs vertically, ascent being
            // negative.
            float baseline = centerY - (metrics.ascent + metrics.descent) / 2f;
            canvas.drawText(textFor(column + minValue), columnCenter, baseline, textPaint);
        }

        // The dividers are vertical lines at the edges of the middle column.
        float left = centerX - columnWidth / 2f;
        float right = centerX + columnWidth / 2f;
        canvas.drawLine(left, getPaddingTop(), left, getHeight() - getPaddingBottom(), dividerPaint);
        canvas.drawLine(right, getPaddingTop(), right, getHeight() - getPaddingBottom(), dividerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // No touch handling when disabled or when min equals max.
        if (!isEnabled() || maxValue <= minValue) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Mid-fling, the current offset is kept, so a touch stops the wheel where it is.
                if (!moving) {
                    position = (value - minValue) * columnWidth();
                }
                scroller.setFinished(true);
                moving = true;
                touching = true;
                dragging = false;
                downX = lastX = event.getX();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getX() - downX) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // Moving the finger left raises the offset toward later values, clamped to
                    // 0..maxPosition. lastX only moves while dragging, so the first drag step
                    // includes the slop.
                    position = Math.max(0, Math.min(maxPosition(), position + (int) (lastX - event.getX())));
                    lastX = event.getX();
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocity = (int) velocityTracker.getXVelocity();
                    if (Math.abs(velocity) > minFlingVelocity) {
                        // The x velocity is negated so a rightward fling lowers the offset;
                        // computeScroll snaps wherever the fling ends.
                        scroller.fling(position, 0, -velocity, 0, 0, maxPosition(), 0, 0);
                        postInvalidateOnAnimation();
                    } else {
                        // A slow release rounds to the nearest column, e.g. offset 100 with 64 px
                        // columns rounds 1.56 to column 2.
                        snapTo(Math.round(position / (float) columnWidth()));
                    }
                } else {
                    float centerX = getPaddingLeft() + columnWidth() * SHOWN_COUNT / 2f;
                    // Only the sign is used: a tap about half a column or more from the centre
                    // moves one column that way, however far out it is. E.g. with 64 px columns
                    // and centre 160, x 260 gives 1.56, which rounds to 2 and moves one column
                    // right.
                    int steps = Math.round((event.getX() - centerX) / columnWidth());
                    snapTo(Math.round(position / (float) columnWidth()) + Integer.signum(steps));
                    performClick();
                }
                // Clears touching so computeScroll can run the scroll started above.
                recycleTracker();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture still ends on the nearest column.
                snapTo(Math.round(position / (float) columnWidth()));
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

    private void snapTo(int column) {
        column = Math.max(0, Math.min(maxValue - minValue, column));
        int target = column * columnWidth();
        // Already aligned: settle now, as no scroll will reach computeScroll.
        if (target == position) {
            settle();
            return;
        }
        scroller.startScroll(position, 0, target - position, 0, SNAP_DURATION);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        // Idle, or the finger still holds the wheel: nothing to follow.
        if (!moving || touching) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            position = scroller.getCurrX();
            invalidate();
            if (!scroller.isFinished()) {
                return;
            }
        }
        int columnWidth = columnWidth();
        // The fling may stop between columns, so one more snap runs; e.g. 150 px with 64 px
        // columns snaps to column 2 at 128 px.
        if (position % columnWidth != 0) {
            snapTo(Math.round(position / (float) columnWidth));
        } else {
            settle();
        }
    }

    /** The wheel has stopped on a column: that column becomes the value. */
    private void settle() {
        moving = false;
        int oldValue = value;
        // Rounded to the nearest column and kept within min..max.
        value = Math.max(minValue, Math.min(maxValue, Math.round(position / (float) columnWidth()) + minValue));
        invalidate();
        // Only a real change is reported, so a tap at an end of the range that stays put is
        // silent.
        if (oldValue != value && onValueChangedListener != null) {
            onValueChangedListener.onValueChanged(this, oldValue, value);
        }
    }
}
