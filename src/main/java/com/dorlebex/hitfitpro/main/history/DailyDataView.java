/*
 * Draws a horizontally scrollable bar chart of daily records, one bar per record spaced
 * lineSpaceWidth apart, and treats the bar under the view's centre as the selected one. Touch
 * moves scrollOffset through updateScroll. Release, cancel or the end of a Scroller fling calls
 * snapToValue, which rounds the offset to the nearest bar, turns it into selectorValue, posts a
 * SportDataEvent and notifies the listener. The plotted metric and its colours come from the
 * data-kind preference read once in the constructor. setDataType picks the bar width, label format
 * and height cap for day, week or month. Until setData runs, minScrollOffset is 0 and every drag
 * clamps back to the first bar.
 */
package com.dorlebex.hitfitpro.main.history;

import android.content.Context;
import android.content.res.TypedArray;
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

import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.hitfitpro.main.history.daily.DailyRecord;
import com.dorlebex.hitfitpro.main.sportdatacenter.model.event.SportDataEvent;
import com.dorlebex.igetfit.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @描述 日期控件
 */
public class DailyDataView extends View {

    //是否正在拖动标尺
    private boolean dragging = false;
    /**
     * Data-kind preference read at construction: 0 steps, 1 calories, 2 distance, 3 time. It
     * matches the metric switch in onDraw and the caps in getMaxValue, and a later preference
     * change does not reach an existing view.
     */
    int dataKind;
    /**
     * Bar stroke width in dp, converted to pixels on each draw; it is set by setDataType and stays
     * 0 until then.
     */
    private float lineStrokeWidth = 0;

    /**
     * 拖动切换监听器.
     */
    public interface OnValueChangeListener {
        /**
         * @param value 当前拖拽到的值
         */
        void onValueChanged(float value);
    }

    /**
     * 视图宽度
     */
    private int viewWidth;
    /**
     * 刻度最小值
     */
    private float rangeMin = 0f;
    /**
     * 刻度最大值
     */
    private float rangeMax = 100;
    /**
     * 刻度之间的步长
     */
    private float valueStep = 1f;
    /**
     * 刻度之间的宽度间距
     */
    private float lineSpaceWidth = 10f;
    /**
     * 刻度线宽度
     */
    private float lineWidth = 1f;

    /**
     * 刻度线最大高度
     */
    private float lineMaxHeight = 30f;
    /**
     * 刻度线中等高度
     */
    private float lineMidHeight = 20f;
    /**
     * 刻度线最小高度
     */
    private float lineMinHeight = 15f;
    /**
     * 刻度线颜色
     */
    private int lineColor = 1;

    /**
     * 刻度线开始的y坐标
     */
    private float startLineY = 50f;
    /**
     * 刻度文本的上边距
     */
    private float textMarginTop = 8f;
    /**
     * 刻度文本大小
     */
    private float textSize = 14f;
    /**
     * 刻度文本颜色
     */
    private int textColor = 1;

    /**
     * 当前滑动到的刻度值
     */
    private float selectorValue = 0f;
    /**
     * 最小限速值
     */
    private int minFlingVelocity;
    /**
     * 最大和最小刻度之间的刻度的总数
     */
    private int tickCount;

    /**
     * Records are drawn in list order, with bar i at centre + scrollOffset + i * lineSpaceWidth;
     * setData replaces this with the caller's list.
     */
    private List<DailyRecord> records = new ArrayList<>();

    private VelocityTracker velocityTracker;
    private Scroller scroller;
    private Paint textPaint;
    private Paint linePaint;
    private Paint fillPaint;
    private Paint backgroundPaint;
    //绘制文本高度，字体不一样，文本高度即使设置一样也会有差异
    private float textHeight;
    private OnValueChangeListener valueChangeListener;

    /**
     * 滑动距离和刻度之间有一个比例，即：lineSpace/valueStep
     * 滑动时候的偏移距离的最小值，也就是最大刻度值对应的偏移值
     */
    private int minScrollOffset;

    /**
     * 滑动偏移x距离
     */
    private float scrollOffset;
    /**
     * Last x seen: touch pixels during a drag, and Scroller coordinates during a fling, which
     * starts at 0.
     */
    private int lastTouchX;
    /**
     * Pixels to move in this step, computed as previous x minus new x, so a leftward finger motion
     * is positive and pushes scrollOffset further negative.
     */
    private int scrollDelta;
    /**
     * 0 day, 1 week, 2 month, following the labels in setDataType.
     */
    private int dataType = 0;


    /**
     * 是否渐变标尺颜色和文本颜色
     */
    private boolean alphaEnabled = true;
    /**
     * Colour resource IDs, not colour values, resolved with getColor while drawing; an unknown
     * data kind leaves both at 0.
     */
    private int highlightColor;
    private int dimColor;

    public DailyDataView(Context context) {
        this(context, null);
    }

    public DailyDataView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DailyDataView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    /**
     * 将dp转化为px.
     */
    public int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 9dp at density 2.625 is
        // 23.625, plus 0.5 is 24.125, giving 24 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 返回绘制文本的高度.
     */
    private float getTextHeight(Paint textPaint) {
        // Ascent is negative, so descent minus ascent is the full text height from the font
        // metrics.
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        return metrics.descent - metrics.ascent;
    }

    /**
     * 设置标尺数据
     *
     * @param currentValue    当前值
     * @param rangeStartValue 最小值
     * @param rangeEndValue   最大值
     * @param valueStep       增量
     */
    public void setData(List<DailyRecord> records, float currentValue, float rangeStartValue, float rangeEndValue, float valueStep) {

        // The previous list is emptied before the reference is swapped. From then on this view
        // holds the caller's list itself, so the year filter below removes entries from that list
        // too.
        this.records.clear();
        this.records = records;
        //过滤掉2018年以前的历史记录
        Iterator<DailyRecord> iterator = this.records.iterator();
        while (iterator.hasNext()) {
            DailyRecord model = iterator.next();
            // The year is the text before the first hyphen, so each date must start with a numeric
            // year or parseInt throws NumberFormatException.
            if(Integer.parseInt(model.getDate().split("-")[0])<2018){
                iterator.remove();
            }
        }

        this.selectorValue = currentValue;
        this.rangeMax = rangeEndValue;
        this.rangeMin = rangeStartValue;
        // The step is stored multiplied by ten and truncated, so the scroll math divides it by 10
        // to get back to real units; a step of 0.1 becomes 1.
        this.valueStep = (int) (valueStep * 10);
        // Example: a range of 0 to 9 with step 0.1 gives (90 - 0) / 1 + 1 = 91 ticks, and
        // minScrollOffset = -90 * lineSpaceWidth, the offset that centres the last tick.
        tickCount = (int) ((rangeMax * 10 - rangeMin * 10) / this.valueStep) + 1;
        minScrollOffset = (int) (-(tickCount - 1) * lineSpaceWidth);
        // Offset that centres the current value: value 3 in that range gives (0 - 3) / 1 *
        // lineSpaceWidth * 10 = -30 * lineSpaceWidth, which is tick 30.
        scrollOffset = (rangeMin - selectorValue) / this.valueStep * lineSpaceWidth * 10;
        //重绘
        invalidate();
        setVisibility(VISIBLE);

    }

    public void setSportShowParamType(int sportShowParamType) {


    }

    /**
     * Sets the bar width per tab in dp: 32 for day, 52 for week, 72 for month; any other type
     * keeps the previous width. The height cap follows dataType on the next draw through
     * updateValueScale.
     */
    public void setDataType(int type) {
        dataType = type;
        switch (dataType) {
            case 0:
                //日
                lineStrokeWidth = 32;
                break;
            case 1:
                //周
                lineStrokeWidth = 52;
                break;
            case 2:
                //月
                lineStrokeWidth = 72;
                break;
        }
        invalidate();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        dataKind = PrefsHelper.getInt(context, PrefKeys.choiceDataType, 0);
        switch (dataKind) {
            case 0:
                highlightColor = R.color.daily_history_step;
                dimColor = R.color.daily_history_step_dark;
                break;
            case 1:
                highlightColor = R.color.daily_history_cal;
                dimColor = R.color.daily_history_cal_dark;
                break;
            case 2:
                highlightColor = R.color.daily_history_distance;
                dimColor = R.color.daily_history_distance_dark;
                break;
            case 3:
                highlightColor = R.color.daily_history_time;
                dimColor = R.color.daily_history_time_dark;
                break;
        }
        scroller = new Scroller(context);

        // Attributes are fetched by raw index into the RulerView styleable, so each number must
        // match that attribute's position in the styleable. The range and step read here are
        // unscaled while the scroll math divides valueStep by 10, so they only become consistent
        // after setData overwrites them.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RulerView);
        //是否渐变
        alphaEnabled = ta.getBoolean(0, alphaEnabled);
        //刻度之间的宽度间距
        lineSpaceWidth = ta.getDimension(6, dpToPx(context, lineSpaceWidth));
        //刻度线宽度
        lineWidth = ta.getDimension(7, dpToPx(context, lineWidth));
        //刻度线最大高度
        lineMaxHeight = ta.getDimension(3, dpToPx(context, lineMaxHeight));
        //刻度线开始的y坐标
        startLineY = ta.getDimension(2, dpToPx(context, startLineY));
        //刻度线中等高度
        lineMidHeight = ta.getDimension(4, dpToPx(context, lineMidHeight));
        //最小刻度线的高度
        lineMinHeight = ta.getDimension(5, dpToPx(context, lineMinHeight));
        //刻度线颜色
        lineColor = ta.getColor(1, lineColor);
        //刻度文本大小
        textSize = ta.getDimension(14, dpToPx(context, textSize));
        //刻度文本颜色
        textColor = ta.getColor(12, textColor);
        //刻度文本的上边距
        textMarginTop = ta.getDimension(13, dpToPx(context, textMarginTop));

        //当前滑动到的刻度值
        selectorValue = ta.getFloat(11, 0F);
        //刻度尺最小值
        rangeMin = ta.getFloat(9, 0F);
        //刻度尺最大值
        rangeMax = ta.getFloat(8, 100F);
        //刻度之间的步长
        valueStep = ta.getFloat(10, 0.1F);

        //最小限速值，超过该值才认为是快速滑动
        minFlingVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();


        // Labels use a fixed 9dp size; the textSize attribute read above does not reach this
        // paint, and textHeight is measured once from it here.
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(dpToPx(context, 9));
        textPaint.setColor(textColor);
        textHeight = getTextHeight(textPaint);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStrokeWidth(lineWidth);
        // onDraw reassigns the bar colour and alpha for each bar, so this grey is only a starting
        // value.
        linePaint.setColor(getResources().getColor(R.color.mainGray));

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(getResources().getColor(R.color.mainGreen));

        backgroundPaint = new Paint();
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(getResources().getColor(R.color.mainWhite));

        ta.recycle();
    }

    /**
     * 启动惯性滑动
     */
    private void startFling() {
        // Velocity is in pixels per second. The fling starts at x = 0 with unbounded limits, and
        // updateScroll clamps to the chart's ends as computeScroll feeds the Scroller positions
        // back.
        velocityTracker.computeCurrentVelocity(1000);
        float xVelocity = velocityTracker.getXVelocity();
        if (Math.abs(xVelocity) > minFlingVelocity) {
            scroller.fling(0, 0, (int) xVelocity, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
        }
    }

    /**
     * 当拖拽的值改变时调用，主要是给{@link OnValueChangeListener}做回调.
     */
    private void notifyValueChanged() {
        if (valueChangeListener != null) {
            // The listener gets the unrounded value: with lineSpaceWidth 20, scrollOffset -45,
            // stored step 1 and rangeMin 0 it receives 2.25 * 1 / 10 = 0.225.
            float currentValue = rangeMin + Math.abs(scrollOffset) * 1.0f / lineSpaceWidth * valueStep / 10;

            valueChangeListener.onValueChanged(currentValue);
        }
        // selectorValue is rounded to whole ticks instead, so the same case gives round(2.25) = 2,
        // which is 0.2.
        float currentValue = rangeMin + Math.round((Math.abs(scrollOffset) * 1.0f / lineSpaceWidth)) * valueStep / 10;
        selectorValue = currentValue;
    }

    /**
     * 用于快照到最近的刻度
     */
    private void snapToValue() {
        // The event is posted at the start of every snap, whether it follows a release, a cancel
        // or the end of a fling, and even when nothing moved.
        EventBus.getDefault().post(new SportDataEvent(0));
        // Any pending delta is applied and the offset clamped to [minScrollOffset, 0] before
        // rounding.
        scrollOffset -= scrollDelta;
        if (scrollOffset <= minScrollOffset) {
            scrollOffset = minScrollOffset;
        } else if (scrollOffset >= 0) {
            scrollOffset = 0;
        }
        lastTouchX = 0;
        scrollDelta = 0;

        // The offset is rounded to the nearest tick index and then rebuilt from that tick, so the
        // chosen bar sits exactly at the centre: offset -47 with lineSpaceWidth 20 rounds to tick
        // 2 and becomes -40.
        float a = (Math.round(Math.abs(scrollOffset) * 1.0f / lineSpaceWidth));
        float value = rangeMin + a * valueStep / 10;
        selectorValue = value;
        scrollOffset = (rangeMin - selectorValue) * 10 / valueStep * lineSpaceWidth;
        notifyValueChanged();
        postInvalidate();
    }

    /**
     * Moves by scrollDelta during a drag or fling. Reaching either end clamps the offset, clears
     * the delta and stops any running fling.
     */
    private void updateScroll() {
        scrollOffset -= scrollDelta;
        if (scrollOffset <= minScrollOffset) {
            scrollOffset = minScrollOffset;
            scrollDelta = 0;
            scroller.forceFinished(true);
        } else if (scrollOffset >= 0) {
            scrollOffset = 0;
            scrollDelta = 0;
            scroller.forceFinished(true);
        }
        notifyValueChanged();
        postInvalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Stops ancestors from intercepting any gesture that reaches this view, so horizontal
        // drags scroll the chart rather than an enclosing container.
        getParent().requestDisallowInterceptTouchEvent(true);
        //在这里可以监听到手势滑动
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Zero sizes are ignored, so viewWidth keeps its last real width; onDraw centres bars on
        // viewWidth / 2.
        if (w > 0 && h > 0) {
            viewWidth = w;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // barMaxValue is refreshed from dataType on every draw, so a tab change takes effect with
        // no other call.
        updateValueScale(dataType);
        int viewGap = viewWidth / 2;
        int alpha = 0;
        for (int i = 0; i < records.size(); i++) {
            // Bar i sits at the centre when scrollOffset equals -i * lineSpaceWidth.
            float x = viewGap + scrollOffset + lineSpaceWidth * i;
            //显示的日期
            String dateStr = records.get(i).getDate();

            String dateShowStr = getDateLabel(dataType, dateStr);
            // A bar whose centre is off-screen is skipped together with its label.
            if (x < 0 || x > viewWidth) {//x为每个条形图中间位置
                continue;
            } else {
                linePaint.setStrokeWidth(dpToPx(getContext(), lineStrokeWidth));
                linePaint.setColor(getResources().getColor(R.color.mainGray));
                if (alphaEnabled) {
                    // Alpha falls linearly from 255 at the centre to 0 at either edge: with
                    // viewGap 200, a bar at x 300 gets 255 * (1 - 100 / 200) = 127.
                    alpha = (int) (255 * (1.0f - (Math.abs(x - viewGap) / (float) viewGap)));
                    linePaint.setAlpha(alpha);
                }

                //选中日期高亮条形
                if (x >= getMeasuredWidth() / 2 - dpToPx(HitFitApplication.getInstance(), 1) && x <=
                        getMeasuredWidth() / 2 + dpToPx(HitFitApplication.getInstance(), 1)) {
                    // A bar within 1dp either side of the midpoint is the selected one. It shows
                    // the dim colour while a drag is in progress, and the highlight colour with
                    // bold text once released.
                    if(dragging){
                        linePaint.setColor(getResources().getColor(dimColor));
                        textPaint.setTypeface(Typeface.DEFAULT);
                    }else{
                        textPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        linePaint.setColor(getResources().getColor(highlightColor));
                    }
                    
                } else {
                    linePaint.setColor(getResources().getColor(dimColor));
                    textPaint.setTypeface(Typeface.DEFAULT);
                }
                // Alpha is set again because setColor above replaced the whole ARGB colour, alpha
                // included.
                if (alphaEnabled) {
                    linePaint.setAlpha(alpha);
                }
                //条形图高度
                double showValue = 0;
                // Picks the metric for the stored data kind; an unknown kind leaves 0 and takes
                // the zero-value drawing branch.
                switch (dataKind){
                    case 0:
                        showValue = records.get(i).getStep();
                        break;
                    case 1:
                        showValue = records.get(i).getCal();
                        break;
                    case 2:
                        showValue = records.get(i).getDistance();
                        break;
                    case 3:
                        showValue = records.get(i).getTime();
                        break;
                }
                
                
                // Each bar runs from a top y down to startLineY. Values at or over the cap start
                // at 20dp and zero starts at 153dp. Other values start value / cap * (startLineY -
                // 20dp) above 153dp, so half the cap rises half that span. While barMaxValue is
                // still 0, every value meets the first test and is drawn full height.
                if (showValue >= barMaxValue) {
                    //全部绘制
                    canvas.drawLine(x, dpToPx(getContext(), 20), x, startLineY, linePaint);
                } else if(showValue == 0){
                    //0的情况
                    canvas.drawLine(x, dpToPx(getContext(), 153), x, startLineY, linePaint);
                } else {
                    //非0，未超过最大值
                    float newlineY = Float.valueOf(String.valueOf(showValue/barMaxValue * (startLineY - dpToPx(getContext(), 20))));
                    canvas.drawLine(x, dpToPx(getContext(), 153) - newlineY, x, startLineY, linePaint);
                }
                if (alphaEnabled) {
                    textPaint.setAlpha(alpha);
                }
            }
            //选中Item高亮
            if (x == getMeasuredWidth() / 2) {
                textPaint.setColor(getResources().getColor(highlightColor));
                textPaint.setFakeBoldText(true);
            } else {
                textPaint.setColor(getResources().getColor(R.color.mainGray));
                textPaint.setFakeBoldText(false);
            }
            //确保字体的Item和中间的文字编号颜色一致
            if (x == getMeasuredWidth() / 2) {
                textPaint.setColor(getResources().getColor(highlightColor));
            } else {
                textPaint.setColor(getResources().getColor(R.color.mainGray));
            }
            if (alphaEnabled) {
                textPaint.setAlpha(alpha);
            }
            // The label is centred under the bar, with its baseline 1.5 text heights below
            // startLineY.
            canvas.drawText(dateShowStr, x - textPaint.measureText(dateShowStr) / 2,
                    startLineY + textHeight * 1.5F, textPaint);
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // While the Scroller runs, each frame turns its current x into a delta against lastTouchX
        // and scrolls by it. When it reaches its final x, the position is snapped to a tick.
        if (scroller.computeScrollOffset()) {
            if (scroller.getCurrX() == scroller.getFinalX()) {// over
                snapToValue();
            } else {
                int newX = scroller.getCurrX();
                scrollDelta = lastTouchX - newX;
                updateScroll();
                lastTouchX = newX;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int x = (int) event.getX();

        // One tracker is kept for the view's lifetime and fed every event.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Touching down halts a running fling, so the finger takes over from the current
                // offset.
                scroller.forceFinished(true);
                lastTouchX = x;
                scrollDelta = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                // Dragging left makes scrollDelta positive, which lowers scrollOffset and brings
                // later records to the centre.
                scrollDelta = lastTouchX - x;
                updateScroll();
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel and up both snap and then possibly fling; returning false skips the
                // lastTouchX update at the end.
                dragging = false;
                snapToValue();
                startFling();
                return false;
            case MotionEvent.ACTION_UP:
                dragging = false;
                snapToValue();
                //如果当前拖拽的位置到最大量程不够，而滑动速度比较快，就让它滚动一段距离
                // startFling must follow snapToValue, which resets lastTouchX to 0 to match the
                // fling's start x.
                startFling();
                return false;
        }
        // After a down or move, the current x becomes the baseline for the next move.
        lastTouchX = x;
        return true;
    }

    /**
     * 获取当前标尺值.
     */
    public float getSelectorValue() {
        return selectorValue;
    }

    /**
     * Stores the value only; scrollOffset and the drawing are not updated.
     */
    public void setSelectorValue(float selectorValue) {
        this.selectorValue = selectorValue;
    }

    public void setAlphaEnable(boolean enable) {
        alphaEnabled = enable;
        invalidate();
    }
    
    /**
     * 设置标尺线条颜色
     */
    public void setLineColor(int lineColor) {
        this.linePaint.setColor(lineColor);
        invalidate();
    }

    /**
     * 设置刻度线最大高度
     */
    public void setLineMaxHeight(float lineMaxHeight) {
        this.lineMaxHeight = lineMaxHeight;
        invalidate();
    }

    /**
     * 设置刻度线中等高度
     */
    public void setLineMidHeight(float lineMidHeight) {
        this.lineMidHeight = lineMidHeight;
        invalidate();
    }

    /**
     * 最小刻度线的高度
     */
    public void setLineMinHeight(float lineMinHeight) {
        this.lineMinHeight = lineMinHeight;
        invalidate();
    }

    /**
     * 刻度之间的宽度间距
     */
    public void setLineSpaceWidth(float lineSpaceWidth) {
        this.lineSpaceWidth = lineSpaceWidth;
        invalidate();
    }

    /**
     * 设置刻度线宽度
     */
    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
        invalidate();
    }

    /**
     * 设置拖动切换监听器.
     */
    public void setOnValueChangeListener(OnValueChangeListener valueChangeListener) {
        this.valueChangeListener = valueChangeListener;
    }

    /**
     * 设置标尺文本颜色.
     */
    public void setTextColor(int textColor) {
        textPaint.setColor(textColor);
        invalidate();
    }

    /**
     * 设置标尺文本上边距
     */
    public void setTextMarginTop(float textMarginTop) {
        this.textMarginTop = textMarginTop;
        invalidate();
    }

    /**
     * 设置标尺文本字体大小
     */
    public void setTextSize(float textSize) {
        textPaint.setTextSize(textSize);
        invalidate();
    }

    /**
     * 每个数据的日期/周
     * @param dataType
     * @return
     */
    private String getDateLabel(int dataType, String date) {
        // Builds the label under a bar from a hyphen-separated year-month-day date. Day: today
        // gives the localized today string, and other dates give day/month without leading zeros,
        // so 2019-03-07 gives 7/3. Week: if the first bound from DateUtils.getWeekBounds matches
        // today's, the result is the this-week string; otherwise both bounds are shown as
        // day/month joined by " - ". Month: a matching year-month gives the this-month string.
        // Unknown types give an empty string.
        String showDateStr = "";
        String todayStr = DateUtils.getTodayDate();
        String[] todayStrArray = todayStr.split("-");
        switch (dataType) {
            case 0:
                if (date.equals(todayStr)) {
                    showDateStr = getResources().getString(R.string.sportDetail_today);
                } else {
                    String[] dateStrArray = date.split("-");
                    String dateStr = (Integer.valueOf(dateStrArray[2]) + "/" +Integer.valueOf(dateStrArray[1]));
                    showDateStr = dateStr;
                }
                break;
            case 1:
                String[] weekNumberArray = new String[]{DateUtils.getWeekBounds(DateUtils.getWeekDaysFormatted(
                        DateUtils.getTodayDate(), "yyyy-MM-dd"))[0]};
                String currentWeekNumberStr = weekNumberArray[0];  //因为统计的是周, 只要获取开始的日期, 就可以算出是几周了
                String[] compareWeekNumberArray = DateUtils.getWeekBounds(DateUtils.getWeekDaysFormatted(date, "yyyy-MM-dd"));
                String compareWeekNumberStr = compareWeekNumberArray[0];

                if (compareWeekNumberStr.equals(currentWeekNumberStr)) {
                    showDateStr = getResources().getString(R.string.sportDetail_thisWeek);
                } else {
                    String[] firstDayOfTheWeekStrArray = DateUtils.getWeekBounds(DateUtils.getWeekDaysFormatted(
                            date, "yyyy-MM-dd"))[0].split("-");
                    String firstDayOfTheWeekMD = Integer.valueOf(firstDayOfTheWeekStrArray[2]) + "/" + Integer.valueOf
                            (firstDayOfTheWeekStrArray[1]);
                    String[] lastDayOfTheWeekStrArray = DateUtils.getWeekBounds(DateUtils.getWeekDaysFormatted(date,
                            "yyyy-MM-dd"))[1].split("-");
                    String lastDayOfTheWeekMD = Integer.valueOf(lastDayOfTheWeekStrArray[2]) + "/" + Integer.valueOf
                            (lastDayOfTheWeekStrArray[1]);
                    String dateRange = firstDayOfTheWeekMD + " - " + lastDayOfTheWeekMD;
                    showDateStr = dateRange;
                }
                break;
            case 2:
                String[] monthStrArray = date.split("-");

                String month = (monthStrArray[0] + "-" + monthStrArray[1]);
                String currentMonth = (todayStrArray[0] + "-" + todayStrArray[1]);

                if (month.equals(currentMonth)) {
                    showDateStr = getResources().getString(R.string.sportDetail_thisMonth);
                } else {
                    // Integer.valueOf strips the leading zero, so 2019-03-15 passes 3 for the
                    // short month name.
                    showDateStr = DateUtils.getMonthShortName(Integer.valueOf(date.split("-")[1]));
                }
                break;
        }
        return showDateStr;
    }

    /**
     * Value that fills a bar to full height, in the current metric's units; it is recomputed each
     * draw and is 0 before the first.
     */
    private float barMaxValue = 0;

    /**
     * 更新条形图高度最大值
     * @param type
     */
    private void updateValueScale(int type) {

        // The week tab uses seven times the daily cap and the month tab 31 times. Other types keep
        // the previous cap.
        switch (type){
            // Steps example: 15000 per day, 105000 per week, 465000 per month.
            case 0:
                barMaxValue = getMaxValue();
                break;
            case 1:
                barMaxValue = getMaxValue() * 7;
                break;
            case 2:
                barMaxValue = getMaxValue() * 31;
                break;
            default:
                break;
                
        }
    }

    //数据类型对应的条形图高度最大值
    private float getMaxValue() {
        
        // Daily caps per data kind: 15000 for steps, 800 for calories, 5 for distance and 120 for
        // time; an unknown kind also gets 120.
        switch (dataKind){
            case 0:
                return 15000;
            case 1:
                return 800;
            case 2:
                return 5;
            case 3:
                return 120;
        }
        return 120;
    }
}
