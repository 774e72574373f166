/*
 * Draws a day of activity as evenly spaced vertical bars over a 00:00 to 23:59 axis and reports
 * which bar is selected. setData truncates the values to ints, finds the nonzero maximum, picks
 * the bar width and preselects the bar for the current time. onMeasure stores the view size, and
 * each onDraw lays out the bars from that size. Touches only store touchX and request a redraw;
 * drawBars then finds the bar that x falls in, highlights it and notifies the listener through
 * updateSelectedIndex when the index changes.
 */
package com.dorlebex.hitfitpro.common.widget.activechart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dorlebex.hitfitpro.util.DensityUtil;
import com.dorlebex.igetfit.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ActiveChart extends View {

    float viewHeight;
    float viewWidth;
    Context context;
    Paint paint;
    String[] timeLabels;
    float topMargin;
    float bottomMargin;
    int dataCount;    //数据个数
    float barWidth;   //矩形宽度
    float leftMargin;
    float rightMargin;
    int maxValue;
    int minValue;
    List<Integer> values;
    private float touchX;   //触摸位置
    float stripeWidth;    //竖条宽度
    /**
     * Last index reported to the listener; it is updated only while a listener is set.
     */
    int selectedIndex; //被选中的条目
    OnSelectedChangeListener touchCallBack;

    public ActiveChart(Context context) {
        super(context);
        init(context);
    }


    public ActiveChart(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public ActiveChart(Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init(context);
    }


    /**
     * The margins leave room for the time labels below the bars; the barWidth set here is replaced
     * by setData.
     */
    private void init(Context context) {
        this.context = context;
        int top = DensityUtil.dip2px(5, context);
        int right = DensityUtil.dip2px(120, context);
        topMargin = DensityUtil.dip2px(17, context);
        bottomMargin = DensityUtil.dip2px(24, context);
        barWidth = DensityUtil.dip2px(3, context);    //矩形最小宽度为3
        leftMargin = DensityUtil.dip2px(27, context);
        rightMargin = DensityUtil.dip2px(27, context);
        stripeWidth = DensityUtil.dip2px(1, context);//竖条为1
        paint = new Paint();
        paint.setAntiAlias(true);
        timeLabels = new String[]{"00:00", "06:00", "12:00", "18:00", "23:59"};
        values = new ArrayList<>();
    }

    private float barTop(int i) {
        float barHeight = 0;
        float barTop = 0;
        if (values.get(i) > 0) {
            // Height is the value's share of the nonzero maximum across the plot height. For
            // example, a 300 px plot with a maximum of 100 gives value 50 a 150 px bar, while
            // value 1 would get 3 px and is raised to 5 dp so it stays visible.
            barHeight = (values.get(i) / (maxValue * 1.0f)) * (viewHeight - bottomMargin - topMargin);  //最大高度
            if (barHeight < DensityUtil.dip2px(5, context)) {
                barHeight = DensityUtil.dip2px(5, context);
            }
            barTop = viewHeight - bottomMargin - barHeight;
        } else {   //当前没有数据
            // Zero or negative values give a top equal to the bottom, and drawBars skips such
            // bars.
            barTop = viewHeight - bottomMargin;
        }
        return barTop;
    }

    private void drawBars(Canvas canvas) {
        if (dataCount < 1) return;
        // The gap makes the first bar start at leftMargin and the last end at viewWidth -
        // rightMargin. For example, a 900 px plot with 24 bars of 18 px leaves (900 - 432) / 23 ≈
        // 20.3 px between bars; a single bar gets no gap.
        float space = dataCount > 1 ? (viewWidth - leftMargin - rightMargin - (barWidth * dataCount)) / (dataCount - 1) : 0;    //条形间距
        for (int i = 0; i < dataCount; i++) {
            RectF rectBar = new RectF();
            rectBar.left = leftMargin + (barWidth + space) * i;
            rectBar.right = rectBar.left + barWidth;
            rectBar.bottom = viewHeight - bottomMargin;
            rectBar.top = barTop(i);
            // The selected bar gets a full-height white stripe through its centre, drawn before
            // the bar so the bar covers it.
            if (isTouchInBar(rectBar, space)) {
                paint.setColor(getResources().getColor(R.color.mainWhite));
                canvas.drawRect(new RectF((rectBar.left + rectBar.right - stripeWidth) / 2, 0, (rectBar.left + rectBar.right + stripeWidth) / 2, viewHeight), paint);
                updateSelectedIndex(i);    //更新被选中条目
                if (rectBar.top != rectBar.bottom) {
                    paint.setColor(getResources().getColor(R.color.mainBlue));
                    canvas.drawRect(rectBar, paint);
                }
            } else {
                if (rectBar.top != rectBar.bottom) {
                    paint.setColor(getResources().getColor(R.color.minorBlue));
                    canvas.drawRect(rectBar, paint);
                }
            }
        }
    }

    /**
     * Clamps touchX into the plot and stores the clamped value, so a touch past either edge
     * selects the first or last bar. Each bar's hit zone reaches half a gap to each side, so
     * neighbouring zones meet and every x in the plot falls in at least one bar.
     */
    private boolean isTouchInBar(RectF rectBar, float space) {
        if (touchX < leftMargin) {
            touchX = leftMargin;
        }
        if (touchX > viewWidth - rightMargin) {
            touchX = viewWidth - rightMargin;
        }
        return touchX <= rectBar.right + space / 2 && touchX >= rectBar.left - space / 2;
    }

    private void drawTimeLabels(Canvas canvas) {
        paint.setTextSize(DensityUtil.sp2px(10, context));
        paint.setColor(context.getResources().getColor(R.color.mainGray));
        for (int i = 0; i < timeLabels.length; i++) {
            Rect rect = new Rect();
            paint.getTextBounds(timeLabels[i], 0, timeLabels[i].length(), rect);
            // The baseline centres the text height within the bottom margin.
            float textY = viewHeight - (bottomMargin - rect.height()) / 2;
            // Spreads the labels so that label i is centred i quarters of the plot width past
            // leftMargin: i = 0 centres on leftMargin and i = 4 on viewWidth - rightMargin, when
            // the labels measure the same width.
            float TextStartX = (leftMargin - rect.width() / 2.0f + (viewWidth - (leftMargin + rightMargin) + rect.width() - rect.width() * timeLabels.length) / (timeLabels.length - 1) * i + rect.width() * i);
            canvas.drawText(timeLabels[i], TextStartX, textY, paint);
        }
    }

    private void updateSelectedIndex(int index) {
        // Fires only on a change, so repeated redraws during a drag don't repeat the callback for
        // the same bar.
        if (null != touchCallBack && selectedIndex != index) {
            selectedIndex = index;
            touchCallBack.onCallBack(selectedIndex);
        }
    }

    public void setOnTouchCallBack(OnSelectedChangeListener onTouchCallBack) {
        this.touchCallBack = onTouchCallBack;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBars(canvas);
        drawTimeLabels(canvas);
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
                touchX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                touchX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        invalidate();
        return true;
    }

    /**
     * Float values are truncated to ints. Zeros are stored but skipped when finding the maximum
     * and minimum, so an all-zero list leaves maxValue at 0 and no bar is drawn. A null or empty
     * list clears the chart.
     */
    public void setData(List<Float> values) {
        this.values.clear();
        dataCount = 0;
        maxValue = 0;
        minValue = 0;
        if (values == null || values.size() == 0) {
            invalidate();
            return;
        }
        dataCount = values.size();
        for (Float value : values) {
            this.values.add(value.intValue());
            if (value.intValue() == 0) continue;  //为0不计算
            if (maxValue < value.intValue()) {
                maxValue = value.intValue();
            }
            if (minValue == 0 || minValue > value.intValue()) {
                minValue = value.intValue();
            }
        }
        setCurrentTimeSelection(dataCount);
        // Hourly data, 24 points or fewer, gets 6 dp bars; finer data gets 3 dp.
        if (dataCount <= 24) {
            barWidth = DensityUtil.dip2px(6, context);
        } else {
            barWidth = DensityUtil.dip2px(3, context);
        }
        invalidate();
    }

    /**
     * Preselects the bar that covers the current time of day. Each bar spans 1440 / dataCount
     * minutes, so with 24 bars at 14:30 (870 minutes) the index is 870 / 60 = 14.
     */
    public void setCurrentTimeSelection(int dataCount) {
        if (dataCount == 0) return;
        Calendar calendar = Calendar.getInstance();
        int minuteOfTheDay = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);//获取当前时分(转换为分钟)
        float dateWidth = viewWidth - leftMargin - rightMargin;     //一天的宽度
        float space = dataCount > 1 ? (dateWidth - (barWidth * dataCount)) / (dataCount - 1) : 0;
        int index = minuteOfTheDay / (1440 / dataCount);
        float left = leftMargin + index * (space + barWidth);   //左侧占比
        // Seeds touchX only while it is still 0, as it is before any touch; the extra 0.1 puts it
        // just inside the bar's left edge, so drawBars highlights the same bar.
        if (touchX == 0.0f)
            touchX = left + 0.1f;
        updateSelectedIndex(index);
    }

    public interface OnSelectedChangeListener {
        void onCallBack(int selected);
    }


}
