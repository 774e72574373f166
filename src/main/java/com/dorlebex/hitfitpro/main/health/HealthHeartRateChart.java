/*
 * Draws a heart-rate line chart: integer readings joined by cubic curves across a band between a
 * top and bottom margin, stroked with a vertical gradient whose colors follow value thresholds,
 * plus Y labels, an optional grid, optional start and end labels and a tooltip box with one
 * reading. setData and setDataWithLabels round the bounds to multiples of 15 and refill yLabels,
 * but only setDataWithLabels rebuilds the gradient. onLayout stores the size and margins that
 * every draw step reads. Touches store touchX and redraw, and drawTooltip maps touchX to a data
 * index, marks it and reports its value to the listener.
 */
package com.dorlebex.hitfitpro.main.health;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dorlebex.hitfitpro.util.DensityUtil;
import com.dorlebex.igetfit.R;

import java.util.ArrayList;
import java.util.List;

public class HealthHeartRateChart extends View {

    //color
    int lineColor, textColor, maskColor, maskTextColor, circleColor;
    int[] mColors; //渐变色
    //可以为其设置一个UI变化的监听器
    OnDataChangeListener onDataChangeListener;
    //画渐变线条的paint
    Paint linePaint;
    //画网格线的paint
    Paint gridPaint;
    //画文字的paint
    Paint axisTextPaint;
    //画tooltip背景的paint
    Paint tooltipBackgroundPaint;
    //画tooltip文字的paint
    Paint tooltipTextPaint;
    //画外圈圆的paint
    Paint whitePaint;
    /**
     * When false, the tooltip shows the last reading instead of the one under touchX; any
     * ACTION_DOWN sets it true, and setData and setFirstTouch set it directly.
     */
    private boolean firstTouch;
    Shader.TileMode tileMode;

    //padding
    float leftPadding, rightPadding;
    //传进来的内容在Y轴上的最小最大值
    float maxValue, minValue;
    //Y轴上的最小，最大，和中间的3个重点的字符串
    String[] yLabels;
    Context context;
    //数据源
    List<Integer> datas;
    //数据指定label
    List<String> labels;
    //view本身的长,宽
    int height, width;
    //Y轴方向实际可以绘制的高度
    float contentHeight;
    //每个向量之间的间距
    float itemWidth;

    //偏移量
    float leftOffset = 0, rightOffset = 0, topOffset = 0, bottomOffset = 0;

    //数据的总个数
    int dataCount;
    //触摸的x,y坐标
    float downX, downY, touchX;
    /**
     * Default end label; drawYAxisLabels compares endText with this same resource string and draws
     * nothing while they match, so only a caller-supplied label appears.
     */
    String endText = getResources().getString(com.dorlebex.igetfit.R.string.heartRate_end);
    /**
     * Same rule as endText: the start label is drawn only once it differs from this resource
     * string.
     */
    String startText = getResources().getString(com.dorlebex.igetfit.R.string.heartRate_start);
    /**
     * 数据个数小于这个值时按这个值计算间距
     */
    int miniValueSize = 10;
    /**
     * When false, drawTooltip skips the reading, the marker and the listener call, and the box
     * shows only the no-data title.
     */
    private boolean touchEnabled = true;
    /**
     * Read only in onDraw; setShowLine does not invalidate, so a change appears on the next
     * redraw.
     */
    boolean showLine = false;

    //smoothness是一个范围在0到1之间的浮点数表示曲线的弯曲程度。如果是0曲线就是直线。如果是一个比较高的值则曲线弯曲的就比较厉害。
    float smoothness = 0.5f;
    //垂直曲率
    float curveScale = 1.0f;



    public HealthHeartRateChart(Context context) {
        super(context);
        init(context);
    }

    public HealthHeartRateChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HealthHeartRateChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Sets placeholder bounds and labels until updateRange replaces them, and builds every paint;
     * the color fields hold color resource ids that are resolved with getColor whenever a paint
     * color is set.
     */
    private void init(Context context) {

        //默认使用系统的渐变方式..
        tileMode = Shader.TileMode.CLAMP;

        //默认值
        lineColor = R.color.mainGray;
        textColor = R.color.mainGray;
        maskColor = R.color.mainWhite;
        maskTextColor = R.color.heartRateBlue;
        circleColor = R.color.mainWhite;

        mColors = new int[]{Color.argb(255, 51, 255, 209), Color.argb(255, 51, 225, 225),
                Color.argb(255, 51, 204, 255)};
        yLabels = new String[]{"0", "96", "192"};
        maxValue = 206;
        minValue = 0;

        this.context = context;

        leftOffset = 0;
        rightOffset = 0;
        topOffset = 0;
        bottomOffset = 0;

        // leftPadding is the gap before the first point and also where touch mapping starts;
        // rightPadding only reduces the width that point spacing is computed from.
        leftPadding = DensityUtil.dip2px(49, context);
        rightPadding = DensityUtil.dip2px(24, context);

        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setColor(context.getResources().getColor(lineColor));
        gridPaint.setStrokeWidth(DensityUtil.dip2px(0.5f, context));

        axisTextPaint = new Paint();
        axisTextPaint.setAntiAlias(true);
        axisTextPaint.setColor(context.getResources().getColor(textColor));
        axisTextPaint.setTextSize(context.getResources().getDimension(com.dorlebex.igetfit.R.dimen.heart_rate_chart_text_size));

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(DensityUtil.dip2px(1, context));
        linePaint.setStyle(Paint.Style.STROKE);

        tooltipBackgroundPaint = new Paint();
        tooltipBackgroundPaint.setAntiAlias(true);
        tooltipBackgroundPaint.setColor(context.getResources().getColor(maskColor));

        whitePaint = new Paint();
        whitePaint.setAntiAlias(true);
        whitePaint.setColor(context.getResources().getColor(circleColor));

        tooltipTextPaint = new Paint(Paint.FAKE_BOLD_TEXT_FLAG);
        tooltipTextPaint.setAntiAlias(true);
        tooltipTextPaint.setTextSize(context.getResources().getDimension(com.dorlebex.igetfit.R.dimen.heart_rate_chart_text_size));
        tooltipTextPaint.setColor(context.getResources().getColor(maskTextColor));
        tooltipTextPaint.setStrokeWidth(DensityUtil.dip2px(2, context));
    }

    /**
     * ondraw时候绘制网格线
     *
     * @param canvas
     */
    private void drawGrid(Canvas canvas) {
        //绘制水平线
        canvas.drawLine(leftOffset, topOffset, width - rightOffset, topOffset, gridPaint);
        // The two inner lines split the band between topOffset and height - bottomOffset into
        // thirds.
        canvas.drawLine(
                leftOffset,
                topOffset + (height - topOffset - bottomOffset) / 3.f * 1,
                width - rightOffset,
                topOffset + (height - topOffset - bottomOffset) / 3.f * 1,
                gridPaint);
        canvas.drawLine(
                leftOffset,
                topOffset + (height - topOffset - bottomOffset) / 3.f * 2,
                width - rightOffset,
                topOffset + (height - topOffset - bottomOffset) / 3.f * 2,
                gridPaint);
        canvas.drawLine(leftOffset, height - bottomOffset, width - rightOffset, height - bottomOffset, gridPaint);

        //绘制垂直线
        canvas.drawLine(leftOffset, topOffset, leftOffset, height - bottomOffset, gridPaint);
        canvas.drawLine(width - rightOffset, topOffset, width - rightOffset, height - bottomOffset, gridPaint);
    }

    /**
     * ondraw时候绘制蒙版(背景)和读数文字
     *
     * @param canvas
     */
    private void drawTooltip(Canvas canvas) {
        // Uses the same interned string literal as the data setters, so this read of datas is
        // serialized with their updates.
        synchronized ("HeartRateChartLock") {
            //绘制背景
            int backgroundWidth = labels == null ? 66 : 94;

            // The right edge sits 16dp from the view's right side, and the top is chosen so the
            // 20dp-high box is vertically centered in the topOffset margin above the plot.
            RectF rectF = new RectF(
                    width - DensityUtil.dip2px(backgroundWidth, context),//左
                    (topOffset - DensityUtil.dip2px(20, context)) / 2,//上
                    width - DensityUtil.dip2px(16, context),//右
                    (topOffset - DensityUtil.dip2px(20, context)) / 2 + DensityUtil.dip2px(20, context));//下
            canvas.drawRoundRect(rectF, DensityUtil.dip2px(2, context), DensityUtil.dip2px(2, context),
                    tooltipBackgroundPaint);

            //绘制文字
            String title = context.getResources().getString(com.dorlebex.igetfit.R.string.commonUI_noData) + " " + context.getResources()
                    .getString(
                            com.dorlebex.igetfit.R.string.commonUnit_BPM);

            // Without touch or data, the title stays as the no-data text plus the BPM unit and no
            // marker is drawn.
            if (touchEnabled && (datas != null && datas.size() > 0)) {
                int targetPosition;

                // Recomputed here because width is only known after layout and dataCount changes
                // with each data call.
                itemWidth = getItemWidth(dataCount);

                //如果是第一次触摸，则显示对应位置的数值，否则显示最后一个数值
                if (firstTouch) {
                    //如果当前触摸位置在左面留白区域则取第一个数值
                    if (touchX < leftPadding) {
                        // A touch left of the first point selects index 0.
                        targetPosition = 0;
                    } else {
                        //如果当前触摸位置不在留白区域，则取当前触摸点所在item位置的数值
                        //： 触摸点超过当前item间距的一半时，取后一个item的数值
                        if ((touchX - leftPadding) % itemWidth > itemWidth / 2) {
                            // Rounds to the nearest point: with itemWidth 90, a touch 140px past
                            // leftPadding gives 140 % 90 = 50 > 45 and index 2, while 130px gives
                            // 40 and index 1.
                            targetPosition = (int) ((touchX - leftPadding) / itemWidth) + 1;
                        } else {//否则取当前item的数值
                            targetPosition = (int) ((touchX - leftPadding) / itemWidth);
                        }

                        // Touches past the last point clamp to datas.size() - 1, keeping the get()
                        // below in range.
                        if(targetPosition >= datas.size()){
                            targetPosition = datas.size();
                            targetPosition--;
                        }

                    }
                } else {
                    // Without a first touch, the tooltip shows the most recent reading.
                    targetPosition = datas.size();
                    targetPosition--;
                }

                // getLabel returns an empty string when no label exists for this index, so the
                // title then starts with a space.
                title = getLabel(targetPosition) + " " + String.valueOf(datas.get(targetPosition)) + " " + context
                        .getResources().getString(com.dorlebex.igetfit.R.string.commonUnit_BPM);



                //同时绘制对应的竖线
                canvas.drawRect(
                        itemWidth * targetPosition + leftPadding - DensityUtil.dip2px(0.5f, context),
                        topOffset,
                        itemWidth * targetPosition + leftPadding + DensityUtil.dip2px(0.5f, context),
                        topOffset + contentHeight,
                        gridPaint);

                //如果可以获取到onDataChangeListener则修改的时候传回
                if (onDataChangeListener != null) {
                    // Called on every draw that reaches this point, not only when the index
                    // changes, so the listener can receive the same value repeatedly.
                    onDataChangeListener.onDataChange(datas.get(targetPosition));
                }
            }

            //绘制文字
            Rect rect = new Rect();
            // The measured bounds center the title in the box: horizontally by splitting the
            // leftover width, vertically by putting the baseline half the text height below the
            // box center.
            tooltipTextPaint.getTextBounds(title, 0, title.length(), rect);
            canvas.drawText(title,
                    rectF.left + (rectF.width() - rect.width()) / 2,
                    (rectF.height() + rect.height()) / 2 + rectF.top,
                    tooltipTextPaint);
        }
    }

    /**
     * ondraw时候绘制Y坐标轴读数
     *
     * @param canvas
     */
    private void drawYAxisLabels(Canvas canvas) {
        // yLabels[0] (minValue) sits just above the plot bottom, yLabels[1] is centered on the
        // middle of the band, and yLabels[2] has its top at topOffset; each starts 12dp right of
        // leftOffset.
        for (int i = 0; i < yLabels.length; i++) {
            Rect rect = new Rect();
            if(i == 0) {
                //第一个的位置
                axisTextPaint.getTextBounds(yLabels[0], 0, yLabels[0].length(), rect);
                // height - topOffset - bottomOffset + topOffset reduces to height - bottomOffset,
                // so the baseline is 3.5dp above the bottom edge of the plot.
                canvas.drawText(yLabels[0],
                        leftOffset + DensityUtil.dip2px(12, context),
                        height - topOffset - bottomOffset + topOffset - DensityUtil.dip2px(3.5f, context),
                        axisTextPaint);
            }else if(i == 1){
                //第二个的位置
                axisTextPaint.getTextBounds(yLabels[1], 0, yLabels[1].length(), rect);
                canvas.drawText(yLabels[1],
                        leftOffset + DensityUtil.dip2px(12, context),
                        topOffset + (height - topOffset - bottomOffset) / 2 + rect.height() / 2f,
                        axisTextPaint);
            }else if(i == 2){
                //第三个的位置
                axisTextPaint.getTextBounds(yLabels[2], 0, yLabels[2].length(), rect);
                canvas.drawText(yLabels[2],
                        leftOffset + DensityUtil.dip2px(12, context),
                        topOffset + rect.height(),
                        axisTextPaint);

            }
        }

        //绘制起止标签,默认文字时不绘制
        if (!startText.equals(getResources().getString(com.dorlebex.igetfit.R.string.heartRate_start))) {
            // A baseline at the full view height puts the text inside the bottomOffset margin
            // below the plot.
            canvas.drawText(startText, leftOffset + DensityUtil.dip2px(34, context), height, axisTextPaint);
        }

        Rect rect = new Rect();
        axisTextPaint.getTextBounds(endText, 0, endText.length(), rect);
        // Right-aligned: the measured width keeps the end label's right edge 18dp from the view
        // edge.
        if (!endText.equals(getResources().getString(com.dorlebex.igetfit.R.string.heartRate_end))) {
            canvas.drawText(endText,
                    width - rect.width() - DensityUtil.dip2px(18, context), height, axisTextPaint);
        }
    }

    /**
     * 确认事件的传达..默认由子view处理事件
     *
     * @param event
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Raw screen coordinates measure the drag independent of the view's position. A horizontal
        // move of more than 30px asks the parent to stop intercepting, which keeps later moves
        // coming to this chart for touch tracking; every branch still passes the event to super.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                //X轴偏移超过30时禁止父view拦截事件
                if (Math.abs(event.getRawX() - downX) > 30) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return super.dispatchTouchEvent(event);
                } else if (Math.abs(event.getRawY() - downY) > 30) {
                    return super.dispatchTouchEvent(event);
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Builds the line gradient from minValue and maxValue: it cuts the range at the thresholds in
     * stage into consecutive zones, each tagged with a color level, and places each zone's color
     * at the middle of its share of the height. For bounds 60..150 the boundaries are 60, 97, 135
     * and 150, giving zone heights 37, 38 and 15.
     */
    void getColorArea() {
        // With either bound at 0, it returns before touching the shader, so linePaint keeps
        // whatever shader it already had.
        if (minValue == 0 || maxValue == 0) {
            return;
        }

        List<Float> changeRangeValue = new ArrayList<>();
        List<Integer> changeRangeColorLevel = new ArrayList<>();

        //如果最小值比当前level小,则记录下最小值的level和value
        boolean hasRecordMinValue = false;//是否记录过最小值
        // Ascending boundaries: a value below stage[i] and not below stage[i - 1] belongs to level
        // i.
        int[] stage = new int[]{97, 135, 155, 174, 250};
        // Trace for 60..150: at 97, 60 is recorded with level 0 and then 97 with level 0; at 135,
        // 135 is added with level 1; at 155, 150 < 155 adds 150 with level 2 and stops, giving
        // values [60, 97, 135, 150] and levels [0, 0, 1, 2].
        for (int i = 0; i < stage.length; i++) {
            //如果没有记录过最小值,且最小值属于当前level之下..则证明最小值是当前level或者以下
            if (!hasRecordMinValue && minValue < stage[i]) {
                //则将最小值加入记录
                changeRangeValue.add(minValue);
                changeRangeColorLevel.add(i);
                //证明最小值是当前level或者以下
                hasRecordMinValue = true;
            }
            //最大值也小于当前level，则将level和最大值记录
            if (maxValue < stage[i]) {
                //则将最大值加入记录
                changeRangeValue.add(maxValue);
                changeRangeColorLevel.add(i);
                break;
            }
            //记录过最小值的话,且最大值超过当前level,则将当前level记录在案
            if (hasRecordMinValue) {
                // Once the minimum is recorded, each threshold the maximum passes closes a zone at
                // that threshold, and the zone takes this level.
                changeRangeValue.add(stage[i] * 1.0f);
                changeRangeColorLevel.add(i);
            }
        }

        // Only true when minValue is at or above the last threshold, since no iteration then
        // records it; it goes first with the top level.
        if (!changeRangeValue.contains(minValue)) {
            //需要将最小值放到数组的第一个,并且颜色等级为最高级
            changeRangeValue.add(0, minValue);
            changeRangeColorLevel.add(0, stage.length - 1);
        }
        // Only true when maxValue is at or above the last threshold, since the break never fires;
        // it closes a final zone with the top level.
        if (!changeRangeValue.contains(maxValue)) {
            //需要将最大值放到数组的最后一个,并且颜色等级为最高级
            changeRangeValue.add(maxValue);
            changeRangeColorLevel.add(stage.length - 1);
        }

        //颜色等级
        List<Integer> colorLevel = new ArrayList<>();
        //每个等级颜色累加的总高度
        float currentValue = 0;
        //每个范围的高度
        List<Float> perHeight = new ArrayList<>();

        // Each zone takes the level stored at its upper boundary. Zero-height zones, which appear
        // when maxValue equals a passed threshold such as 135, are dropped, and currentValue ends
        // as the total span, 90 for 60..150.
        for (int i = 0; i < changeRangeValue.size() - 1; i++) {
            int range = changeRangeColorLevel.get(i + 1);
            //当前level的高度
            float currentHeightTmp = changeRangeValue.get(i + 1) - changeRangeValue.get(i);
            currentValue += currentHeightTmp;
            //如果当前高度为0,则不需要加
            if (currentHeightTmp > 0) {
                colorLevel.add(range);
                perHeight.add(currentHeightTmp);
            }
        }

        //如果只存在一个纯色的时候,需要将高度均分给画笔上下两个,形成纯色
        if(colorLevel.size() == 1){
            colorLevel.add(colorLevel.get(0));
            float average = perHeight.remove(0) / 2;
            perHeight.add(average);
            perHeight.add(average);
        }

        //写入colors数组和positions数组
        int[] colors = new int[colorLevel.size()];
        float[] position = new float[perHeight.size()];

        float accumulated = 0;
        for (int i = 0; i < colorLevel.size(); i++) {
            // Colors are reversed so the highest zone is at the top, since the gradient runs from
            // topOffset down to the bottom of the content band.
            colors[colorLevel.size() - 1 - i] = getColorForLevel(colorLevel.get(i));
            // Position counts from the top: for 60..150 the level-0 zone lands at 1 - 18.5/90 ≈
            // 0.79, level 1 at 1 - 56/90 ≈ 0.38 and level 2 at 1 - 82.5/90 ≈ 0.08, which the
            // reversed indexes store in ascending order.
            position[colorLevel.size() - 1 - i] = 1 - (accumulated + perHeight.get(i) / 2) / currentValue;
            accumulated += perHeight.get(i);
        }

        // Each color sits at the middle of its zone along the gradient.
        LinearGradient linearGradient = new LinearGradient(0, topOffset, 0, height - bottomOffset, colors,
                position, tileMode);
        // The gradient spans topOffset to height - bottomOffset, the same band the curve maps
        // values into, so each color lines up with the values of its zone.
        linePaint.setShader(linearGradient);
        //强制刷新ondraw方法
        invalidate();
    }

    /**
     * Later steps paint over earlier ones: grid and labels first, then the curve, then the tooltip
     * box and its marker.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //网格线
        if (showLine)
            drawGrid(canvas);
        //读数
        drawYAxisLabels(canvas);
        //曲线
        drawCurve(canvas);
        //蒙版
        drawTooltip(canvas);
    }

    /**
     * @param changed 如果该视图的大小发生了变化，则为真
     * @param left    此视图左边缘相对于父代的左位置
     * @param top     此视图顶部边缘相对于父对象的顶部位置
     * @param right   此视图右边缘相对于父代的正确位置
     * @param bottom  此视图底部边缘相对于父对象底部的位置
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Stores the measured size and fixed margins (34dp top, where the tooltip box is centered,
        // and 16dp bottom, where the start and end labels sit); contentHeight is the plot band
        // that every y mapping multiplies by.
        super.onLayout(changed, left, top, right, bottom);
        height = getMeasuredHeight();
        width = getMeasuredWidth();

        bottomOffset = DensityUtil.dip2px(16, context);
        topOffset = DensityUtil.dip2px(34, context);

        contentHeight = height - topOffset - bottomOffset;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_DOWN has no break and falls into ACTION_MOVE, so a press both sets firstTouch and
        // records touchX. Returning true for every action keeps the following events of the
        // gesture coming to this view.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                firstTouch = true;
            case MotionEvent.ACTION_MOVE:
                touchX = event.getX();
                break;
        }
        invalidate();
        return true;
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
        whitePaint.setColor(context.getResources().getColor(circleColor));
        invalidate();
    }

    /**
     * 外部接口,目前只刷新视图,不使用传入的颜色.
     *
     * @param ints 未使用
     */
    public void setColor(int[] ints) {
        invalidate();
    }

    /**
     * 外部接口,设置数据源.
     *
     * @param data 所要显示的点
     */
    public void setDatas(List<Integer> data) {
        // Replaces only the list; dataCount, the bounds and the gradient stay as they were, so
        // spacing still follows the last count given.
        synchronized ("HeartRateChartLock") {
            datas = data;
            invalidate();
        }
    }

    /**
     * Does not invalidate; the change shows on the next draw.
     */
    public void setFirstTouch(boolean firstTouch) {
        this.firstTouch = firstTouch;
    }

    /**
     * These setters take color resource ids rather than color values, because each resolves its
     * argument with getColor.
     */
    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
        gridPaint.setColor(context.getResources().getColor(lineColor));
        invalidate();
    }

    public void setMaskColor(int maskColor) {
        this.maskColor = maskColor;
        tooltipBackgroundPaint.setColor(context.getResources().getColor(maskColor));
        invalidate();
    }

    public void setMaskTextColor(int maskTextColor) {
        this.maskTextColor = maskTextColor;
        tooltipTextPaint.setColor(context.getResources().getColor(maskTextColor));
        invalidate();
    }

    public void setOnDataChange(OnDataChangeListener onDataChangeListener) {
        this.onDataChangeListener = onDataChangeListener;
    }

    /**
     * 设置渐变色类型
     **/
    public void setShader(Shader shader) {
        if (linePaint != null) {
            linePaint.setShader(shader);
            invalidate();
        }
    }

    public void setShowLine(boolean showLine) {
        this.showLine = showLine;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        axisTextPaint.setColor(context.getResources().getColor(textColor));
        invalidate();
    }

    /**
     * The stored mode is only read when getColorArea next builds a gradient; the current shader
     * keeps its old mode.
     */
    public void setTileMode(Shader.TileMode tileMode) {
        if (linePaint != null) {
            this.tileMode = tileMode;
            invalidate();
        }
    }

    public interface OnDataChangeListener {

        void onDataChange(int i);
    }

    /**
     * 外部接口表示是否可以触摸
     *
     * @param touch
     */
    public void setTouch(boolean touch) {
        // Moves touchX to the horizontal center, so while firstTouch is true the tooltip reads the
        // point under the middle of the view.
        touchEnabled = touch;
        touchX = width / 2;
        invalidate();
    }

    /**
     * 设置有效数据
     *
     * @param miniValueSize
     */
    public void setValueMiniSize(int miniValueSize) {
        // Takes effect the next time getItemWidth runs, which happens on every draw with data.
        this.miniValueSize = miniValueSize;
    }

    /**
     * 计算每一个向量的间距
     */
    private float getItemWidth(int dataCount) {
        // Divides the usable width (minus offsets and paddings) by dataCount, or by miniValueSize
        // when there are fewer points; with 900px usable and 6 points the step is 900 / 10 = 90px,
        // so a few points do not spread across the whole width. A dataCount of 0 also takes the
        // miniValueSize branch.
        return dataCount < miniValueSize ? (width - leftOffset - rightOffset - leftPadding - rightPadding) / miniValueSize : (width - leftOffset - rightOffset - leftPadding - rightPadding) / dataCount;
    }

    /**
     * 绘制曲线
     *
     * @param canvas
     */
    private void drawCurve(Canvas canvas) {
        //添加路径
        if (datas != null && datas.size() > 0) {
            // Point i sits at x = leftOffset + leftPadding + i * itemWidth and y = topOffset +
            // toRatio(value) * contentHeight; toRatio maps minValue to 1 (band bottom) and
            // maxValue to 0 (band top), so 105 in 60..150 lands halfway down.
            itemWidth = getItemWidth(dataCount);
            Path path = new Path();
            for (int i = 0; i < datas.size(); i++) {
                if (i == 0) {
                    path.moveTo(
                            leftOffset + leftPadding + itemWidth * i,
                            toRatio(datas.get(i)) * contentHeight + topOffset);
                } else {
                    // Each segment from point i - 1 to point i is a cubic curve whose two control
                    // points come from computeControlPoints.
                    float[] bezier = computeControlPoints(
                            leftOffset + leftPadding + itemWidth * (i - 1),
                            toRatio(datas.get(i - 1)) * contentHeight + topOffset,
                            leftOffset + leftPadding + itemWidth * i,
                            toRatio(datas.get(i)) * contentHeight + topOffset);

                    path.cubicTo(
                            bezier[0],
                            bezier[1],
                            bezier[2],
                            bezier[3],
                            leftOffset + leftPadding + itemWidth * i,
                            toRatio((datas.get(i))) * contentHeight + topOffset);
                }
            }

            //绘制path
            canvas.drawPath(path, linePaint);
            //绘制矩形
            linePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST));
            canvas.drawRect(leftOffset, topOffset, width - rightOffset, height - bottomOffset,
                    linePaint);
            linePaint.setXfermode(null);

            //保存图层状态
            canvas.save();
            canvas.restore();
        }
    }

    /**
     * 将数值转换为图上的纵向位置比例
     *
     * @param data
     * @return
     */
    private float toRatio(float data) {
        //数据除以最大范围         返回一个0-1的小数,表示应该在图上的位置
        //数据在最大最小之间的百分比，对应图表位置则应该为 1 - 百分比
        return 1 - (data - minValue) / (maxValue - minValue);
    }

    //smoothness是一个范围在0到1之间的浮点数表示曲线的弯曲程度。如果是0曲线就是直线。如果是一个比较高的值则曲线弯曲的就比较厉害。
    //计算前一个点和这个点的贝塞尔曲线控制点坐标
    public float[] computeControlPoints(float x1, float y1, float x2, float y2) {
        // With smoothness 0.5, both control x values fall at the midpoint (x1 100 and x2 190 give
        // 145 and 145). With curveScale 1, each control y equals its own endpoint's y, so the
        // curve leaves and enters every point horizontally; curveScale multiplies the absolute y
        // coordinate.
        float[] bezier = new float[4];
        bezier[0] = (1 - smoothness) * x1 + smoothness * x2;
        bezier[1] = curveScale * y1;
        bezier[2] = smoothness * x1 + (1 - smoothness) * x2;
        bezier[3] = curveScale * y2;
        return bezier;
    }

    /**
     * Sets the bounds through updateRange and dataCount to the list size, but does not call
     * getColorArea, so the line keeps its previous shader; touchEnabled, labels and the start and
     * end text are left unchanged.
     */
    public void setData(List<Integer> data,int heartMax,int heartMin,boolean firstTouch){
        //数据获取
        synchronized ("HeartRateChartLock") {
            datas = data;
            //最大最小值
            updateRange(heartMax, heartMin);

            dataCount = datas.size();

            //设置触摸状态(是否是第一次触摸)
            this.firstTouch = firstTouch;

            invalidate();
        }
    }

    /**
     * @param data        数据
     * @param heartMax    最大值
     * @param heartMin    最小值
     * @param touchEnable 是否支持TouchEvent
     * @param dataCount   指定整体x轴大小
     * @param startLabel  指定开始label
     * @param endLabel    指定结束label
     * @param labels      每个数据对应的label(null则不显示)
     */
    public void setDataWithLabels(List<Integer> data,int heartMax,int heartMin,boolean touchEnable,int dataCount,
                                  String startLabel,String endLabel,List<String>labels){
        //数据获取
        synchronized ("HeartRateChartLock") {
            // dataCount comes from the argument rather than data.size(), so fewer points than
            // dataCount fill only the left part of a fixed axis; 10 points with dataCount 24 span
            // 9/24 of the usable width. Passing the default resource strings as startLabel or
            // endLabel hides those labels.
            datas = data;
            //最大最小值
            updateRange(heartMax, heartMin);
            //是否可以Touch
            this.touchEnabled = touchEnable;

            //设置总个数
            this.dataCount = dataCount;

            //设置坐标文字
            this.startText = startLabel;
            this.endText = endLabel;

            this.labels = labels;

            // Rebuilds the gradient for the new bounds and calls invalidate itself.
            getColorArea();
        }
    }

    String getLabel(int position){
        // Returns an empty string for a null list or a position past its end.
        if (labels != null && labels.size() > position) {
            return labels.get(position);
        }
        return "";
    }

    private void updateRange(int heartMax,int heartMin) {
        // Rounds outward to multiples of 15 with integer division: heartMax 145 gives (9 + 1) * 15
        // = 150 and heartMin 62 gives 4 * 15 = 60. A maximum already on a multiple still moves up,
        // 150 becoming 165, so the top of the band sits above heartMax.
        maxValue = (heartMax / 15 + 1) * 15;
        minValue = (heartMin / 15) * 15;
        yLabels[0] = "" + (int) minValue;
        // The middle label is the truncated midpoint, 105 for 60..150, which matches the vertical
        // center of the band where drawYAxisLabels puts it.
        yLabels[1] = "" + (int) ((maxValue + minValue) / 2f);
        yLabels[2] = "" + (int) maxValue;
    }

    /**
     * 根据level返回颜色值
     *
     * @param level
     * @return
     */
    int getColorForLevel(int level) {
        // Levels 0 to 3 have their own colors; 4 and any other value take the default, which also
        // covers the top level that getColorArea assigns at or above the last threshold.
        switch (level) {
            case 0:
                return Color.argb(255, 76, 217, 43);
            case 1:
                return Color.argb(255, 0, 160, 233);
            case 2:
                return Color.argb(255, 255, 241, 0);
            case 3:
                return Color.argb(255, 255, 152, 109);
            default:
                return Color.argb(255,255,74,86);
        }
    }
}
