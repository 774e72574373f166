/*
 * Draws a night's sleep as a horizontal bar chart and reports where the user touches it.
 * setSegments copies the caller's segments into the shared list, filling each gap between
 * consecutive segments with an inserted type-0 segment. Each onDraw re-reads the device type and
 * recomputes the time range from the first and last segment. It then either draws one bar per
 * segment in time order or, for four device types, three summed bars for deep, light and awake
 * time. Touches clamp an x position, pass it to the listener and redraw, and drawSegment puts a
 * white triangle over whichever bar contains that x.
 */
package com.dorlebex.hitfitpro.main.sleep;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.model.SleepRecord;
import com.dorlebex.hitfitpro.model.SleepSegment;
import com.dorlebex.hitfitpro.util.DensityUtil;
import com.dorlebex.hitfitpro.device3.DeviceManager;
import com.dorlebex.igetfit.R;

import java.util.ArrayList;
import java.util.List;

public class SleepSectionView extends View {
    /**
     * Measured size in pixels, set in onMeasure and used to scale minutes to x positions and bar
     * heights.
     */
    int viewWidth;
    int viewHeight;
    int durationColor;//睡眠总时长背景色
    int deepColor;
    int lightColor;
    int awakeColor;

    /**
     * Start of the first segment and end of the last; an end below startMinute is read as falling
     * after midnight, wrapping at 24*60.
     */
    int startMinute;
    int endMinute;
    /**
     * Minutes from startMinute to endMinute across midnight; every x position is minutes *
     * viewWidth / sleepSpan, so a zero span stops drawing.
     */
    int sleepSpan;
    /**
     * Per-type minute totals, zeroed in computeTimeRange and summed in the segment loop of each
     * onDraw; only the summary drawing reads them.
     */
    int awakeMinutes;
    int deepMinutes;
    int lightMinutes;
    Paint durationPaint;//睡眠总时长背景画笔
    Paint deepPaint;
    Paint lightPaint;
    Paint awakePaint;
    /**
     * Last touch x in pixels; -1 means no touch yet, so no marker triangle is drawn.
     */
    float touchX = -1;

    List<SleepSegment> segments;
    SectionTouchListener callback;

    private Paint markerPaint;

    /**
     * Chooses summary bars over per-segment bars; refreshed at the start of every onDraw.
     */
    boolean isSpecialDevice;

    public SleepSectionView(Context context) {
        super(context);
        initView();
    }

    public SleepSectionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SleepSectionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Colours come from the application's resources rather than the view's context; the segment
     * list starts empty so onDraw returns early until setSegments fills it.
     */
    private void initView() {
        durationColor = HitFitApplication.getInstance().getResources().getColor(R.color.sleep_duration);
        deepColor = HitFitApplication.getInstance().getResources().getColor(R.color.sleep_deep);
        lightColor = HitFitApplication.getInstance().getResources().getColor(R.color.sleep_light);
        awakeColor = HitFitApplication.getInstance().getResources().getColor(R.color.sleep_awake);

        durationPaint = new Paint();
        deepPaint = new Paint();
        lightPaint = new Paint();
        awakePaint = new Paint();
        markerPaint = new Paint();

        durationPaint.setColor(durationColor);
        deepPaint.setColor(deepColor);
        lightPaint.setColor(lightColor);
        awakePaint.setColor(awakeColor);
        markerPaint.setColor(Color.WHITE);

        markerPaint.setAntiAlias(true);
        segments = new ArrayList<>();
    }

    public void setSleep(SleepRecord record) {
    }

    public void setSegments(List<SleepSegment> sleepSegments, float totalSleepTime) {
        // 补充 没有睡眠数据的时间段
        segments.clear();
        // -1 marks that no segment has been seen yet, so no gap is ever inserted before the first
        // one. Example: segments 0–30 and 40–60 become 0–30, an inserted type-0 segment 30–40,
        // then 40–60; segments that meet end to start get nothing inserted.
        int exceptStart = -1;
        for (SleepSegment segment : sleepSegments) {
            if(exceptStart != -1) {
                if(segment.getStartTime() != exceptStart) {
                    SleepSegment exceptSegment = new SleepSegment();
                    exceptSegment.setStartTime(exceptStart);
                    exceptSegment.setEndTime(segment.getStartTime());
                    exceptSegment.setSleepType(0);
                    segments.add(exceptSegment);
                }
            }
            segments.add(segment);
            exceptStart = segment.getEndTime();
        }
    }

    /**
     * Only DEVICE_028, DEVICE_027, DEVICE_027S and DEVICE_028P set the flag; every other type gets
     * per-segment bars.
     */
    private void updateDeviceType() {
        switch (DeviceManager.getInstance().getDeviceType()) {
            case DEVICE_028:
            case DEVICE_027:
            case DEVICE_027S:
            case DEVICE_028P:
                isSpecialDevice = true;
                break;
            default:
                isSpecialDevice = false;
        }
    }

    /**
     * Assumes a non-empty list, which onDraw checks before calling. Example: start 1380 and end
     * 420 give end < start, so end becomes 1860 and sleepSpan 480; equal start and end give a span
     * of 0.
     */
    private void computeTimeRange() {
        if (segments == null) return;
        SleepSegment segment = segments.get(0);
        if (segment == null) return;
        startMinute = segment.getStartTime();
        endMinute = segments.get(segments.size() - 1).getEndTime();

        int end = endMinute;
        if (end < startMinute) {
            end += 24 * 60;
            sleepSpan = end - startMinute;
        } else {
            sleepSpan = end - startMinute;
        }

        // Totals are reset here because onDraw adds to them on every pass; without this they would
        // grow with each redraw.
        lightMinutes = 0;
        deepMinutes = 0;
        awakeMinutes = 0;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Asks every ancestor not to intercept this gesture, so a scrolling parent doesn't take a
        // horizontal drag away from the chart.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (segments == null || segments.size() == 0) return;
        updateDeviceType();
        computeTimeRange();
        // Guards the divisions by sleepSpan below.
        if (sleepSpan == 0) return;
        for (SleepSegment segment : segments) {
            int minuteFrom = segment.getStartTime();
            int minuteTo = segment.getEndTime();
            int sleepType = segment.getSleepType();
            // Shifts both ends to minutes after startMinute, adding a day when a time is before
            // startMinute. Example with startMinute 1380: 60 becomes 60 + 1440 - 1380 = 120, and
            // at viewWidth 960 and sleepSpan 480 that maps to x = 240.
            if (minuteFrom < startMinute) {
                minuteFrom = minuteFrom + 24 * 60 - startMinute;
            } else {
                minuteFrom = minuteFrom - startMinute;
            }
            if (minuteTo < startMinute) {
                minuteTo = minuteTo + 24 * 60 - startMinute;
            } else {
                minuteTo = minuteTo - startMinute;
            }


            // Integer division truncates, but contiguous segments compute the same x for their
            // shared minute, so their bars meet without gap or overlap.
            int left = minuteFrom * viewWidth / sleepSpan;
            int right = minuteTo * viewWidth / sleepSpan;
            int bottom = viewHeight;
            Paint paint;
            // This day shift only feeds minutesSpan for the totals; left and right are already
            // fixed above.
            if(minuteFrom > minuteTo) {
                minuteTo += 24 * 60;
            }
            int minutesSpan = minuteTo - minuteFrom;

            // Types 0 and 2 draw at full height, type 1 and any other value at five sixths of it;
            // unknown types use the duration paint and add to no total.
            switch (sleepType){
                case 0:
                    paint = awakePaint;
                    awakeMinutes += minutesSpan;
                    break;
                case 1:
                    bottom = bottom * 5 / 6;
                    lightMinutes += minutesSpan;
                    paint = lightPaint;
                    break;
                case 2:
                    deepMinutes += minutesSpan;
                    paint = deepPaint;
                    break;
                default:
                    paint = durationPaint;
                    bottom = bottom * 5 / 6;
                    break;
            }

            if (!isSpecialDevice) {
                // The 20dp taken off every bar height leaves room above the tallest bars for the
                // marker triangle, which sits 2dp to 8dp above a bar's top.
                drawSegment(canvas, left, right, bottom - DensityUtil.dip2px(20.0F, HitFitApplication.getInstance()), paint);
            }
        }

        if (isSpecialDevice) {
            // Each total is scaled to pixels separately and the bars are laid out deep, light,
            // awake from the left; the awake bar runs to viewWidth so truncation leaves no gap at
            // the right edge.
            int time_Awake = awakeMinutes * viewWidth / sleepSpan;
            int time_Deep = deepMinutes * viewWidth / sleepSpan;
            int time_Light = lightMinutes * viewWidth / sleepSpan;
            drawSegment(canvas, 0, time_Deep, viewHeight - DensityUtil.dip2px(20.0F, HitFitApplication.getInstance()), deepPaint);
            drawSegment(canvas, time_Deep, time_Deep + time_Light, viewHeight * 5 / 6 - DensityUtil.dip2px(20.0F, HitFitApplication.getInstance()), lightPaint);
            drawSegment(canvas, time_Deep + time_Light, viewWidth, viewHeight - DensityUtil.dip2px(20.0F, HitFitApplication.getInstance()), awakePaint);
        }
    }

    /**
     * 绘制一段睡眠，触摸位置落在该段内时在其上方画出指示三角
     */
    private void drawSegment(Canvas canvas, int left, int right, int top, Paint paint) {
        // The top argument is the bar's height measured up from the bottom edge of the view, not a
        // y coordinate.
        RectF rectF = new RectF(left, viewHeight - top, right, viewHeight);
        canvas.drawRect(rectF, paint);
        // The half-open test left <= x < right gives the marker to only one bar when x falls on a
        // shared edge.
        if (touchX != -1
                && rectF.left <= touchX
                && rectF.right > touchX) {
            Path path = new Path();
            // Downward-pointing triangle, 8dp wide, apex 2dp and base 8dp above the bar's top,
            // centred on the bar.
            path.moveTo((rectF.left + rectF.right) / 2, rectF.top - DensityUtil.dip2px(2.0F, HitFitApplication.getInstance()));
            path.lineTo((rectF.left + rectF.right) / 2 - DensityUtil.dip2px(4.0F, HitFitApplication.getInstance()), rectF.top - DensityUtil.dip2px(8.0F, HitFitApplication.getInstance()));
            path.lineTo((rectF.left + rectF.right) / 2 + DensityUtil.dip2px(4.0F, HitFitApplication.getInstance()), rectF.top - DensityUtil.dip2px(8.0F, HitFitApplication.getInstance()));
            path.lineTo((rectF.left + rectF.right) / 2, rectF.top - DensityUtil.dip2px(2.0F, HitFitApplication.getInstance()));
            canvas.drawPath(path, markerPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (callback != null) {
                    // Clamped to 0..viewWidth-1 so the reported x stays inside the chart; it is
                    // only updated when a listener is set, so without one a touch changes nothing
                    // on screen.
                    touchX = event.getX();
                    if(touchX < 0) {
                        touchX = 0;
                    }
                    if(touchX >= viewWidth) {
                        touchX = viewWidth - 1;
                    }
                    callback.onPositionChanged(touchX);
                    invalidate();
                }
                Log.d("app_sleep", "onTouch: 2 ");
                break;
            default:
                break;
        }
        // Returns true for every action so the view keeps receiving the move events of the
        // gesture.
        return true;
    }

    public void setCallBacK(SectionTouchListener listener) {
        this.callback = listener;
    }

    /**
     * Receives the clamped touch x in pixels on each down and move event.
     */
    interface SectionTouchListener {
        void onPositionChanged(float x);
    }

}
