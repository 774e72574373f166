/*
 * Draws a heart-rate series as a smoothed Bézier curve over a band from minRange to maxRange. The
 * curve is stroked with a vertical gradient built from the rate thresholds in getColorArea, with
 * optional grid lines, three axis labels and a value bubble at the top right. setData fills datas
 * and times from sport segments, rounds the range to multiples of 15 and builds the gradient
 * shader. onLayout supplies width, height, the top and bottom insets and plotHeight, which drawing
 * and the gradient read. Touches store touchX and redraw, and drawValueBubble maps touchX to the
 * nearest sample, marks it, shows its value and reports it to the listener.
 */
package com.dorlebex.hitfitpro.main.sportdetail.ui;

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

import com.dorlebex.hitfitpro.model.SportSegment;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.igetfit.R;

import java.util.ArrayList;
import java.util.List;

import static com.dorlebex.hitfitpro.util.DensityUtil.dip2px;

public class HealthHeartRateChart extends View {

    Paint gridPaint;
    Paint curvePaint;
    Paint circlePaint;
    Paint labelPaint;
    Paint bubblePaint;
    Paint valuePaint;

    /**
     * Set from the measured size in onLayout and zero before the first layout.
     */
    int width;
    int height;

    float downX;
    float downY;
    /**
     * Heart-rate samples in drawing order. Sample i is drawn at x = paddingLeft + leftMargin +
     * stepWidth·i.
     */
    List<Integer> datas;

    /**
     * The chart's own insets, separate from View padding. onLayout sets top and bottom.
     */
    float paddingLeft = 0;
    float paddingRight = 0;
    float paddingTop = 0;
    float paddingBottom = 0;

    /**
     * These hold color resource IDs, not ARGB values. They are resolved through
     * getResources().getColor when a paint is set.
     */
    int lineColor = R.color.mainGray;
    int textColor = R.color.mainGray;
    int maskColor = R.color.mainWhite;
    int maskTextColor = R.color.heartRateBlue;
    int circleColor = R.color.mainWhite;

    Context context;

    /**
     * Bottom, middle and top labels. updateRange replaces them.
     */
    String[] axisLabels = {"0", "96", "192"};

    /**
     * Defaults until updateRange runs. normalize maps minRange to the plot bottom and maxRange to
     * the top.
     */
    float maxRange = 206;
    float minRange = 0;

    /**
     * Field initializers run after the View super constructor and before initPaints, so
     * getResources() is already usable here.
     */
    private String startText = getResources().getString(R.string.heartRate_start);
    String endText = getResources().getString(R.string.heartRate_end);

    /**
     * Recomputed in both drawCurve and drawValueBubble from the current width and dataCount.
     */
    float stepWidth;
    float leftMargin;
    float rightMargin;

    float plotHeight;

    /**
     * Floor on the number of horizontal slots. With the default of 10, a 4-sample series fills
     * only 4/10 of the plot width instead of stretching across it.
     */
    int valueMiniSize = 10;
    /**
     * Slot count passed to setData, used for spacing independently of datas.size().
     */
    int dataCount;
    List<String> times;
    /**
     * False until ACTION_DOWN or setFirstTouch(true). While false, the bubble shows the last
     * sample.
     */
    private boolean firstTouch;
    float touchX;
    private boolean touchable = true;
    Shader.TileMode tileMode;
    OnDataChangeListener onDataChangeListener;
    boolean showLine = false;

    int[] levelColors = {
            Color.argb(255, 51, 255, 209)
            , Color.argb(255, 51, 225, 225)
            , Color.argb(255, 51, 204, 255)};

    /**
     * Fraction of the horizontal gap at which the control points sit. curveScale multiplies their
     * y.
     */
    float smoothness = 0.5f;
    float curveScale = 1;

    public HealthHeartRateChart(Context context) {
        super(context);
        initPaints(context);
    }

    public HealthHeartRateChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public HealthHeartRateChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    /**
     * Setup shared by all three constructors. leftMargin keeps the curve clear of the axis labels
     * drawn 12dp from the left edge.
     */
    private void initPaints(Context context) {
        tileMode = Shader.TileMode.CLAMP;
        this.context = context;

        leftMargin = dip2px(49, context);
        rightMargin = dip2px(24, context);

        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setColor(context.getResources().getColor(lineColor));
        gridPaint.setStrokeWidth(dip2px(0.5f, context));

        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setColor(context.getResources().getColor(textColor));
        labelPaint.setTextSize(context.getResources().getDimension(R.dimen.heart_rate_chart_text_size));

        curvePaint = new Paint();
        curvePaint.setAntiAlias(true);
        curvePaint.setStrokeWidth(dip2px(1, context));
        // Stroke only. getColorArea later gives this paint its gradient shader.
        curvePaint.setStyle(Paint.Style.STROKE);

        bubblePaint = new Paint();
        bubblePaint.setAntiAlias(true);
        bubblePaint.setColor(context.getResources().getColor(maskColor));

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(context.getResources().getColor(circleColor));

        valuePaint = new Paint(Paint.FAKE_BOLD_TEXT_FLAG);
        valuePaint.setAntiAlias(true);
        valuePaint.setTextSize(context.getResources().getDimension(R.dimen.heart_rate_chart_text_size));
        valuePaint.setColor(context.getResources().getColor(maskTextColor));
        valuePaint.setStrokeWidth(dip2px(2, context));
    }

    /**
     * Example: with 900px between the margins, 5 samples give 900/10 = 90px and 300 samples give
     * 3px. Sizes below valueMiniSize use it instead, so with the default of 10 a size of zero
     * never reaches the divisor.
     */
    private float calcStepWidth(int dataSize) {
        return dataSize < valueMiniSize ?
                (width - paddingLeft - paddingRight - leftMargin - rightMargin) / valueMiniSize :
                (width - paddingLeft - paddingRight - leftMargin - rightMargin) / dataSize;
    }

    private void drawCurve(Canvas canvas) {
        // Nothing is drawn for null or empty datas.
        if (datas != null && datas.size() > 0) {
            // Spacing uses dataCount from setData, not datas.size().
            stepWidth = calcStepWidth(dataCount);
            Path curveDrawPath = new Path();
            for (int i = 0; i < datas.size(); i++) {
                if (i == 0) {
                    // normalize returns 0 at maxRange and 1 at minRange, so higher rates sit
                    // higher. With a range of 60–180, a value of 120 lands at paddingTop +
                    // plotHeight/2.
                    curveDrawPath.moveTo(paddingLeft + leftMargin + stepWidth * i,
                            paddingTop + plotHeight * normalize(datas.get(i)));
                } else {
                    // Control points for the segment from the previous sample to this one.
                    float[] controlPoints = computeControlPoints(
                            paddingLeft + leftMargin + stepWidth * (i - 1),
                            paddingTop + plotHeight * normalize(datas.get(i - 1)),
                            paddingLeft + leftMargin + stepWidth * (i),
                            paddingTop + plotHeight * normalize(datas.get(i)));

                    curveDrawPath.cubicTo(
                            controlPoints[0]
                            , controlPoints[1]
                            , controlPoints[2]
                            , controlPoints[3]
                            , paddingLeft + leftMargin + stepWidth * (i)
                            , paddingTop + plotHeight * normalize(datas.get(i)));
                }
            }

            canvas.drawPath(curveDrawPath, curvePaint);

            curvePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST));

            canvas.drawRect(paddingLeft, paddingTop, width - paddingRight, height - paddingBottom, curvePaint);

            // Cleared so the next frame's stroke draws with the normal mode.
            curvePaint.setXfermode(null);
            canvas.save();
            canvas.restore();
        }
    }

    /**
     * Four horizontal lines at 0, 1/3, 2/3 and the full inner height, plus left and right borders.
     * onDraw calls this only when showLine is set.
     */
    private void drawGrid(Canvas canvas) {
        canvas.drawLine(paddingLeft, paddingTop, width - paddingRight, paddingTop, gridPaint);
        canvas.drawLine(paddingLeft
                , paddingTop + (height - paddingTop - paddingBottom) / 3 * 1
                , width - paddingRight
                , paddingTop + (height - paddingTop - paddingBottom) / 3 * 1, gridPaint);
        canvas.drawLine(paddingLeft
                , paddingTop + (height - paddingTop - paddingBottom) / 3 * 2
                , width - paddingRight
                , paddingTop + (height - paddingTop - paddingBottom) / 3 * 2, gridPaint);
        canvas.drawLine(paddingLeft, height - paddingBottom, width - paddingRight, height - paddingBottom, gridPaint);

        canvas.drawLine(paddingLeft, paddingTop, paddingLeft, height - paddingBottom, gridPaint);
        canvas.drawLine(width - paddingRight, paddingTop, width - paddingRight, height - paddingBottom, gridPaint);
    }

    private void drawValueBubble(Canvas canvas) {
        // String literals are interned, so this block, setData and setDatas all lock the same
        // object.
        synchronized ("HeartRateChartLock") {
            // Width in dp. It is widened when times exist so the HH:mm prefix fits.
            int bubbleWidth = 66;
            if (times != null) {
                bubbleWidth = 94;
            }
            // The bubble is 20dp tall and centred in the top inset. With paddingTop at 34dp its
            // top is at 7dp and its bottom at 27dp, and its right edge sits 16dp from the view
            // edge.
            RectF rectF = new RectF(width - dip2px(bubbleWidth, context),
                    (paddingTop - dip2px(20, context)) / 2,
                    width - dip2px(16, context),
                    (paddingTop - dip2px(20, context)) / 2 + dip2px(20, context));
            canvas.drawRoundRect(rectF,
                    dip2px(2, context), dip2px(2, context), bubblePaint);

            // Text shown when touch is off or there are no samples.
            String showValue = context.getResources().getString(R.string.commonUI_noData) + " " + context.getResources().getString(R.string.commonUnit_BPM);
            if (touchable && datas != null && datas.size() > 0) {

                stepWidth = calcStepWidth(dataCount);

                // Rounds touchX to the nearest slot. With leftMargin 100 and stepWidth 20, touchX
                // 135 gives 35 % 20 = 15 > 10, so index 2, while touchX 125 gives index 1. Touches
                // left of the margin pick 0, and the result is clamped to the last sample.
                int dataIndex;
                if (firstTouch) {
                    if (touchX < leftMargin) {
                        dataIndex = 0;
                    } else if ((touchX - leftMargin) % stepWidth > stepWidth / 2) {
                        dataIndex = (int) ((touchX - leftMargin) / stepWidth) + 1;
                    } else {
                        dataIndex = (int) ((touchX - leftMargin) / stepWidth);
                    }
                    dataIndex = dataIndex < datas.size() ? dataIndex : datas.size() - 1;
                } else {
                    dataIndex = datas.size() - 1;
                }

                // Times are seconds stored as strings. An index without an entry gets "" from
                // getTime and is shown without a time. setData fills times one-to-one
                // with datas, but setDatas does not.
                String time = getTime(dataIndex);
                // Seconds are multiplied by 1000 before the DateUtils conversion. A non-numeric
                // entry makes Long.parseLong throw NumberFormatException.
                showValue = (time.isEmpty() ? "" : DateUtils.formatMillis(DateUtils.toUtcMillis(Long.parseLong(time) * 1000), "HH:mm") + " ") + datas.get(dataIndex) + " " + context.getResources().getString(R.string.commonUnit_BPM);
                // A 1dp-wide marker centred on the sample's x, spanning the plot height.
                canvas.drawRect(leftMargin + stepWidth * dataIndex - dip2px(0.5f, context),
                        paddingTop,
                        leftMargin + stepWidth * dataIndex + dip2px(0.5f, context),
                        paddingTop + plotHeight,
                        gridPaint);

                // Fires on every redraw with samples and touch enabled, not only when the index
                // changes.
                if (onDataChangeListener != null) {
                    onDataChangeListener.onValueChanged(datas.get(dataIndex));
                }
            }
            // Centres the text in the bubble: x = left + (width − textWidth)/2, with the baseline
            // at top + (height + textHeight)/2.
            Rect r = new Rect();
            valuePaint.getTextBounds(showValue, 0, showValue.length(), r);
            canvas.drawText(showValue, rectF.left + (rectF.width() - r.width()) / 2,
                    rectF.top + (rectF.height() + r.height()) / 2,
                    valuePaint);
        }
    }

    String getTime(int position) {
        return times != null && times.size() > position ? times.get(position) : "";
    }

    /**
     * The min label's baseline sits 3.5dp above the plot bottom. The middle label is centred on
     * half the inner height, and the max label's baseline is one text height below paddingTop, so
     * its top meets the top edge.
     */
    private void drawAxisLabels(Canvas canvas) {
        Rect r;
        for (int i = 0; i < axisLabels.length; i++) {
            r = new Rect();
            switch (i) {
                case 0:
                    labelPaint.getTextBounds(axisLabels[0], 0, axisLabels[0].length(), r);
                    canvas.drawText(axisLabels[0], paddingLeft + dip2px(12, context),
                            (height - paddingTop - paddingBottom) + paddingTop - dip2px(3.5f, context),
                            labelPaint);
                    break;
                case 1:
                    labelPaint.getTextBounds(axisLabels[1], 0, axisLabels[1].length(), r);
                    canvas.drawText(axisLabels[1], paddingLeft + dip2px(12, context),
                            paddingTop + (height - paddingTop - paddingBottom) / 2 + r.height() / 2f,
                            labelPaint);
                    break;
                case 2:
                    labelPaint.getTextBounds(axisLabels[2], 0, axisLabels[2].length(), r);
                    canvas.drawText(axisLabels[2], paddingLeft + dip2px(12, context),
                            paddingTop + r.height(),
                            labelPaint);
                    break;
            }
        }

        r = new Rect();
        labelPaint.getTextBounds(endText, 0, endText.length(), r);
    }

    /**
     * Example: range 90–105 and value 100 give 1 − 10/15 ≈ 0.333. Values outside the range give
     * results below 0 or above 1 and land outside the plot.
     */
    private float normalize(float value) {
        return 1 - (value - minRange) / (maxRange - minRange);
    }

    /**
     * Example: x0 = 0, x1 = 10 and smoothness 0.5 put both control x values at 5. With curveScale
     * 1 the control y values equal the endpoints, so the curve is flat at each sample and S-shaped
     * between samples.
     */
    public float[] computeControlPoints(float x0, float y0, float x1, float y1) {
        float px0 = (1f - smoothness) * x0 + smoothness * x1;
        float py0 = y0 * curveScale;
        float px1 = smoothness * x0 + (1f - smoothness) * x1;
        float py1 = y1 * curveScale;
        return new float[]{px0, py0, px1, py1};
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = ev.getRawX();
                float moveY = ev.getRawY();
                if (Math.abs(moveX - downX) > 30) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return super.dispatchTouchEvent(ev);
                }
                if (Math.abs(moveY - downY) > 30) {
                    return super.dispatchTouchEvent(ev);
                }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Splits minRange..maxRange at the thresholds. For range 60–150, the boundaries are [60, 97,
     * 135, 150] with zones [0, 0, 1, 2], giving bands of zone 0, 1 and 2. Skipped when either
     * bound is 0, for example when a min below 15 rounds minRange to 0, and curvePaint then keeps
     * its previous shader.
     */
    void getColorArea() {
        if (minRange != 0 && maxRange != 0) {
            List<Float> originLevels = new ArrayList<>();
            List<Integer> levelNum = new ArrayList<>();
            int[] heartLevel = {97, 135, 155, 174, 250};
            boolean add = false;
            for (int i = 0; i < heartLevel.length; i++) {
                if (!add && minRange < heartLevel[i]) {
                    originLevels.add(minRange);
                    levelNum.add(i);
                    add = true;
                }
                if (maxRange < heartLevel[i]) {
                    originLevels.add(maxRange);
                    levelNum.add(i);
                    break;
                } else {
                    if (add) {
                        originLevels.add((float) heartLevel[i]);
                        levelNum.add(i);
                    }
                }
            }
            // Reached when minRange is at or above the last threshold. The band below is then
            // labelled with the top zone.
            if (!originLevels.contains(minRange)) {
                originLevels.add(0, minRange);
                levelNum.add(0, heartLevel.length - 1);
            }
            // Reached when the loop ends without break, i.e. maxRange at or above the last
            // threshold.
            if (!originLevels.contains(maxRange)) {
                originLevels.add(maxRange);
                levelNum.add(heartLevel.length - 1);
            }
            List<Integer> levels = new ArrayList<>();
            List<Float> rates = new ArrayList<>();
            float range = 0;
            for (int i = 0; i < originLevels.size() - 1; i++) {
                int j = i + 1;
                int level = levelNum.get(j);
                float rate = originLevels.get(j) - originLevels.get(i);
                range += rate;
                // Zero-width bands are dropped. For example, maxRange 135 adds 135 twice, once for
                // zone 1 and once for zone 2.
                if (rate > 0) {
                    levels.add(level);
                    rates.add(rate);
                }
            }

            // LinearGradient needs at least two colors, so a single zone is doubled.
            if (levels.size() == 1) {
                levels.add(levels.get(0));
                float firstLevelRate = rates.remove(0) / 2;
                rates.add(firstLevelRate);
                rates.add(firstLevelRate);
            }

            int[] newLevel = new int[levels.size()];
            float[] newRate = new float[rates.size()];
            for (int i = 0; i < levels.size(); i++) {
                // Reversed so the first color, drawn at paddingTop, belongs to the highest zone.
                newLevel[levels.size() - 1 - i] = levelColor(levels.get(i));
                newRate[i] = rates.get(i) / range;
            }

            // A vertical gradient from paddingTop to the bottom edge. With null positions the
            // colors are spaced evenly, and tileMode decides what lies beyond the ends.
            Shader lg = new LinearGradient(0, paddingTop, 0, height, newLevel, null, tileMode);
            curvePaint.setShader(lg);
            invalidate();
        }
    }

    /**
     * Copies heart rates and deltaTimestamp strings from the segments, which must be non-null. max
     * and min set the range rather than being computed from the samples. A redraw is requested
     * only through getColorArea, when both rounded bounds are nonzero.
     */
    public void setData(int max, int min, boolean isTouch, int dataSize, String startText, String endText, List<String> times, List<SportSegment> sportSegmentList) {
        synchronized ("HeartRateChartLock") {
            List<Integer> data = new ArrayList<>();
            List<String> dataTime = new ArrayList<>();
            for (SportSegment sportSegment : sportSegmentList) {
                data.add(sportSegment.getHeartRate());
                dataTime.add(String.valueOf(sportSegment.getDeltaTimestamp()));
            }
            this.datas = data;
            updateRange(max, min);
            touchable = isTouch;
            dataCount = dataSize;
            this.endText = endText;

            this.times = dataTime;
            getColorArea();
        }
    }

    /**
     * Replaces only the samples. The range, dataCount and gradient stay from the last setData.
     */
    public void setDatas(List<Integer> datas) {
        synchronized ("HeartRateChartLock") {
            this.datas = datas;
            invalidate();
        }
    }

    /**
     * Integer division rounds down. max 143 and min 62 give maxRange 150 and minRange 60, with
     * labels 60, 105 and 150. A max of exactly 150 gives 165, so maxRange always lies above max.
     */
    private void updateRange(int maxData, int minData) {
        maxRange = (maxData / 15 + 1) * 15;
        minRange = minData / 15 * 15;
        axisLabels[0] = "" + (int) minRange;
        axisLabels[1] = "" + (int) ((minRange + maxRange) / 2);
        axisLabels[2] = "" + (int) (maxRange);
    }

    public void setAverage(int aver) {
    }

    /**
     * Takes effect at the next drawCurve or drawValueBubble.
     */
    public void setValueMiniSize(int valueMiniSize) {
        this.valueMiniSize = valueMiniSize;
    }

    /**
     * Maps zone index 0–4 to a color. Any other index gets the same red as 4.
     */
    int levelColor(int level) {
        switch (level) {
            case 0:
                // 绿色
                return Color.argb(255, 76, 217, 43);
            case 1:
                // 蓝色
                return Color.argb(255, 0, 160, 233);
            case 2:
                // 黄色
                return Color.argb(255, 255, 241, 0);
            case 3:
                // 橘色
                return Color.argb(255, 255, 152, 109);
            case 4:
                // 红色
                return Color.argb(255, 255, 74, 86);
            default:
                return Color.argb(255, 255, 74, 86);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showLine) {
            drawGrid(canvas);
        }
        drawAxisLabels(canvas);
        drawCurve(canvas);
        drawValueBubble(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Measured size and insets are refreshed on every layout pass. plotHeight is the height
        // minus 34dp and 16dp.
        height = getMeasuredHeight();
        width = getMeasuredWidth();

        paddingBottom = dip2px(16, context);
        paddingTop = dip2px(34, context);

        plotHeight = height - paddingTop - paddingBottom;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                firstTouch = true;
                touchX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                touchX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
        }
        invalidate();
        return true;
    }

    public void setFirstTouch(boolean firstTouch) {
        this.firstTouch = firstTouch;
    }

    public void setOnDataChange(OnDataChangeListener onDataChangeListener) {
        this.onDataChangeListener = onDataChangeListener;
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
        circlePaint.setColor(context.getResources().getColor(circleColor));
    }

    public void setColor(int[] color) {
        invalidate();
    }

    public void setMaskTextColor(int maskTextColor) {
        this.maskTextColor = maskTextColor;
        valuePaint.setColor(context.getResources().getColor(maskTextColor));
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
        gridPaint.setColor(context.getResources().getColor(lineColor));
    }

    public void setMaskColor(int maskColor) {
        this.maskColor = maskColor;
        bubblePaint.setColor(context.getResources().getColor(maskColor));
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        labelPaint.setColor(context.getResources().getColor(textColor));
    }

    /**
     * Stored for the next gradient that getColorArea builds. The current shader is left unchanged.
     */
    public void setTileMode(Shader.TileMode tileMode) {
        if (curvePaint != null) {
            this.tileMode = tileMode;
            invalidate();
        }
    }

    /**
     * Replaces the gradient until the next getColorArea call.
     */
    public void setShader(Shader shader) {
        if (curvePaint != null) {
            curvePaint.setShader(shader);
            invalidate();
        }
    }

    /**
     * Moves touchX to the centre. The bubble still shows the last sample unless firstTouch is
     * true.
     */
    public void setTouch(boolean isTouch) {
        this.touchable = isTouch;
        touchX = width / 2;
        invalidate();
    }

    /**
     * Takes effect at the next redraw.
     */
    public void setShowLine(boolean show) {
        this.showLine = show;
    }

    /**
     * Receives the BPM under the bubble on each qualifying redraw.
     */
    public interface OnDataChangeListener {
        void onValueChanged(int value);
    }
}
