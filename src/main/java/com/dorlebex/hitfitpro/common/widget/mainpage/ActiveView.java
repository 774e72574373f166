/*
 * Draws a circular dial of 12 arc segments over two filled discs, coloring each segment from an
 * hourly value: mainGray when inactive or not yet reached, activeColor below 300, and mainBlue at
 * 300 or above. onLayout computes the center, a square arc rectangle reaching 47 dp from the
 * center, and the per-segment arc step shared by onDraw, drawBase and drawSegment, so layout must
 * happen before drawing. After drawing, onDraw compares the number of high values with a day key
 * and count saved through PrefsHelper. It posts a BubbleMessage on EventBus when the day is new or
 * the count has grown.
 */
package com.dorlebex.hitfitpro.common.widget.mainpage;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;

import com.dorlebex.hitfitpro.common.base.BaseView;
import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.device2.BubbleMessage;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.hitfitpro.main.BubbleManager;
import com.dorlebex.igetfit.R;

import org.greenrobot.eventbus.EventBus;

import java.util.Calendar;
import java.util.List;

public class ActiveView extends BaseView {

    private int[] colors = new int[3];

    private int viewWidth;
    private int viewHeight;

    private int selected = 0;
    private int selectCount;
    private int centerX;
    private int centerY;
    private int gapWidth;
    /**
     * Counts values of 300 or more found during the current draw; it is reset at the start of each
     * draw.
     */
    private int beyondCount = 0;
    private float strokeWidth;
    private int radius;
    /**
     * Holds the degrees per segment, excluding gaps, used in selection mode.
     */
    private float arcStep;
    private int innerColor;
    private int outerColor;
    private int trackColor;
    private int activeColor = getResources().getColor(R.color.mainRed);
    private RectF arcBounds;

    private Paint paint;

    private boolean showSelect = false;
    private List<Float> activeValues;

    /**
     * Offset into activeValues of the first drawn segment; currentIndex sets the last segment that
     * may show as active.
     */
    private int startIndex;
    private int currentIndex;

    public ActiveView(Context context) {
        this(context, null);
    }

    public ActiveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActiveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attributes are read by index within the ActiveView styleable, and defaults apply when an
        // attribute is absent: 50 dp radius, 6 dp stroke, 12 segments and 3-degree gaps.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ActiveView);
        radius = ta.getInteger(3, dp2px(50.0F));
        strokeWidth = ta.getFloat(6, dp2px(6.0F));
        selectCount = ta.getInteger(8, 12);
        gapWidth = ta.getInteger(7, 3);
        innerColor = ta.getColor(0, context.getResources().getColor(R.color.cardBg));
        outerColor = ta.getColor(2, context.getResources().getColor(R.color.cardBg));
        trackColor = ta.getColor(5 , context.getResources().getColor(R.color.mainGray));

        showSelect = ta.getBoolean(1, false);
        selected = ta.getInt(4, 0);
        // recycle releases the TypedArray, so no reads from it may follow.
        ta.recycle();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        setWillNotDraw(false);
        colors[0] = Color.parseColor("#ff4a56");
        colors[1] = Color.parseColor("#ff4a56");
        colors[2] = Color.parseColor("#ff4a56");
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();

        centerX = viewWidth / 2;
        centerY = viewHeight / 2;

        arcBounds = new RectF(
                centerX - dp2px(47.0F),
                centerY - dp2px(47.0F),
                centerX + dp2px(47.0F),
                centerY + dp2px(47.0F));
        // Integer division happens before the float assignment. With 12 segments and 3-degree
        // gaps, (360 - 36) / 12 = 27 degrees. A selectCount of 0 makes this division throw.
        arcStep = (360 - gapWidth * selectCount) / selectCount;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // In selection mode, a selection larger than the segment count draws nothing at all, not
        // even the discs.
        if (showSelect) {
            if (selected > selectCount) {
                return;
            }
        }
        // The outer disc extends 20 pixels beyond the ring's stroke, and the inner disc is drawn
        // over its center.
        paint.setColor(outerColor);
        canvas.drawCircle(
                centerX, centerY, radius + strokeWidth + 20, paint
        );
        paint.setColor(innerColor);
        canvas.drawCircle(centerX, centerY, radius, paint);

        drawBase(canvas);
        beyondCount = 0;
        try {
            if (activeValues != null) {
                // Always draws 12 segments of 30 degrees, whatever selectCount is. Segments past
                // the end of activeValues are skipped and show only the track.
                for(int i=0;i<12;i++) {
                    int index = i%12;
                    int state = 0;//0 not active, 1  active, 2 too active
                    if(startIndex+i<activeValues.size()) {
                        if (activeValues.get(startIndex + i) < 300F) {
                            state = 1;
                        } else {
                            state = 2;
                            // beyondCount is incremented before the time check below, so a high
                            // value in a segment later forced to gray still counts.
                            beyondCount++;
                        }
                        Calendar calendar = Calendar.getInstance();
                        int hour = calendar.get(Calendar.HOUR_OF_DAY);
                        // Forces gray for segments past currentIndex, or whose hour (startIndex +
                        // i) is later than the current hour. Example: by the hour check alone,
                        // startIndex 0 at hour 9 leaves segments 10 and 11 gray.
                        if (i > currentIndex - startIndex || hour < i + startIndex) {
                            state = 0;
                        }

                        drawSegment(canvas, index, state);
                    }
                }

                // remember today's count of busy hours and post a bubble message when it grows
                int lastSaveTime = PrefsHelper.getInt(getContext(),
                        "active_save_time", 0);
                int lastBeyondCount = PrefsHelper.getInt(getContext(),
                        "active_num_of_beyond", 0);
                Log.d("acme_active","active num of beyond is\t"+beyondCount);
                Calendar now = Calendar.getInstance();
                // The day key is year * 10000 + zero-based month * 100 + day of month. It grows
                // with the date, so keys compare in calendar order.
                int day = now.get(Calendar.YEAR) * 10000 + now.get(Calendar.MONTH) * 100
                        + now.get(Calendar.DAY_OF_MONTH);
                Log.d("acme_active_", "last save time\t"+lastSaveTime);
                Log.d("acme_active_", "save time\t"+day);
                Log.d("acme_active_", "last num\t"+lastBeyondCount);
                Log.d("acme_active_", "num\t"+beyondCount);
                if(beyondCount>0) {
                    // Posts only a non-zero count that either belongs to a later day or beats the
                    // stored count for the same day. The stored pair is updated first, so
                    // redrawing with the same count posts nothing.
                    if((day==lastSaveTime&&beyondCount>lastBeyondCount)||day>lastSaveTime) {
                        PrefsHelper.putInt(getContext(),
                                "active_save_time", day);
                        PrefsHelper.putInt(getContext(),
                                "active_num_of_beyond", beyondCount);
                        Log.d("acme_active", "time new and num bigger and not zero");
                        BubbleMessage msg = null;
                        BubbleManager manager = BubbleManager.getInstance();
                        msg = new BubbleMessage("");
                        msg.setUserId(DataManager.getInstance().getUserId());
                        msg.setType(5);
                        msg.setMsg(HitFitApplication.getInstance().getResources().getString(R.string.mainPage_bubbleActiveStep));
                        msg.setLink("");
                        EventBus.getDefault().post(msg);
                    }else {
                        Log.d("acme_active", "num not bigger or zero");
                    }
                }else{
                    Log.d("acme_active", "num is 0");
                }
            } else {
                for (int i = 0; i < 12; i++) {
                    drawSegment(canvas, i, 0);
                }
            }
        }catch (Exception e){
            // Any exception while drawing segments or handling the bubble is printed, and the rest
            // of the draw is skipped.
            e.printStackTrace();
        }

    }

    public void setColor(int[] colors) {
        this.colors = colors;
    }

    /**
     * setSelect redraws immediately. setShowSelect and setSelectCount take effect on the next
     * draw, and a new selectCount reaches arcStep only after the next layout.
     */
    public void setSelect(int selected) {
        this.selected = selected;
        invalidate();
    }

    public void setShowSelect(boolean showSelect) {
        this.showSelect = showSelect;
    }

    public void setSelectCount(int selectCount) {
        this.selectCount = selectCount;
    }

    public void setActiveColor(int color) {
        // Takes a color resource id rather than a color value, and resolves it here.
        activeColor = getResources().getColor(color);
        invalidate();
    }

    private void drawSegment(Canvas canvas, int index, int active) {
        // Copies the shared paint so the stroke settings do not carry over to the filled discs
        // drawn with paint.
        Paint arcPaint = new Paint(paint);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(strokeWidth);
        if(active == 0){
            arcPaint.setColor(getResources().getColor(R.color.mainGray));
        }else if(active == 1){
            arcPaint.setColor(activeColor);

        }else{
            arcPaint.setColor(getResources().getColor(R.color.mainBlue));
        }
        // The start angle is index * 30, minus half a segment, minus 90, with 0 degrees at three
        // o'clock. With 12 segments, segment 0 starts at -105 degrees, 15 degrees before twelve
        // o'clock. Outside selection mode the sweep is selected degrees.
        if (!showSelect) {
            canvas.drawArc(
                    arcBounds,
                    index * 30 - 360 / selectCount / 2 - 90,
                    selected,
                    false,
                    arcPaint
            );
        } else {
            // Draws a full circle when every segment is selected; otherwise the arc sweeps the
            // selected steps plus their gaps.
            if (selectCount == selected && selected != 0 && selectCount != 0) {
                canvas.drawArc(
                        arcBounds,
                        index * 30 - 360 / selectCount / 2 - 90,
                        360,
                        false,
                        arcPaint
                );
            } else {
                Log.d("SuperCircleView", "" + (arcStep * selected + gapWidth + selected));
                canvas.drawArc(
                        arcBounds,
                        index * 30 - 360 / selectCount / 2 - 90,
                        selected * arcStep + gapWidth * selected,
                        false,
                        arcPaint
                );
            }

            // Redraws each gap in the outer color over the arc, so the selection appears split
            // into steps.
            arcPaint.setColor(outerColor);
            for (int i = 0; i < selected; i++) {
                canvas.drawArc(
                        arcBounds,
                        index * 30 - 360 / selectCount / 2 + (i * arcStep + i * gapWidth) - 90,
                        gapWidth,
                        false,
                        arcPaint
                );
            }
        }

    }


    private void drawBase(Canvas canvas) {
        Paint arcPaint = new Paint(paint);

        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setColor(trackColor);

        // Draws the full track ring in trackColor. Its start angle matters only for where the gaps
        // land.
        canvas.drawArc(
                arcBounds,
                270 - 360 / selectCount / 2,
                360,
                false,
                arcPaint
        );

        if (!showSelect) {
            return;
        }
        arcPaint.setColor(outerColor);
        // In selection mode, cuts selectCount gaps of gapWidth degrees into the track, spaced one
        // arcStep plus one gap apart.
        for (int i = 0; i < selectCount; i++) {
            canvas.drawArc(
                    arcBounds,
                    i * arcStep + i * gapWidth + (270 - 360 / selectCount / 2),
                    gapWidth,
                    false,
                    arcPaint
            );
        }

    }
}
