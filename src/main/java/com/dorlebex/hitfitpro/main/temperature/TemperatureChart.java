/*
 * Custom view that plots temperature readings as a smooth curve drawn with a vertical red-to-green
 * gradient. It also draws three y-axis labels, start and end captions, an optional grid and a
 * value tag in the top-right corner. setData stores the readings, reads the unit preference and
 * sets the value range; onLayout computes the plot area and rebuilds the gradient; onDraw then
 * draws grid, labels, curve and tag in that order. Touches update touchX, and the tag snaps it to
 * the nearest reading, marks that column and reports the index to the listener. setData and
 * drawCurrentValueTag lock on the same interned string literal.
 */
package com.dorlebex.hitfitpro.main.temperature;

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

import com.dorlebex.hitfitpro.util.AppConfig;
import com.dorlebex.hitfitpro.util.DensityUtil;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.hitfitpro.util.UnitConverter;
import com.dorlebex.hitfitpro.main.health.HealthHeartRateChart;
import com.dorlebex.igetfit.R;

import java.util.List;

public class TemperatureChart extends View {
    /**
     * The color fields hold color resource IDs, not ARGB values; each is resolved with getColor
     * when its paint is set.
     */
    int lineColor;
    int circleColor;
    int textColor;
    Paint linePaint;
    Paint textPaint;
    Paint curvePaint;
    Paint circlePaint;
    boolean fahrenheit;
    /**
     * plotLeft and rightMargin start at 0 and no method in this class changes them, so the plot
     * spans the full width apart from the padding.
     */
    float plotLeft = 0;
    float rightMargin = 0;
    float plotTop = 0;
    float bottomMargin = 0;
    /**
     * Horizontal padding inside the plot, converted from dp to pixels, which calculateStepWidth
     * subtracts before dividing the width into columns.
     */
    float leftPadding;
    float rightPadding;
    int width;
    int height;
    /**
     * These defaults are replaced by updateRange on each setData call.
     */
    String[] yLabels = {"35", "37", "40"};
    /**
     * The range that valueToRatio maps onto the plot's height; updateRange overwrites these
     * defaults.
     */
    float maxValue = 50;
    float minValue = 0;
    /**
     * Minimum number of columns: with fewer points the width is still divided into this many
     * steps, so a short series does not stretch across the whole chart.
     */
    int valueStepCount = 7;
    List<Float> values;
    int maskColor, maskTextColor;
    Shader.TileMode tileMode;
    Context context;
    Paint maskTextPaint;
    Paint tagBackgroundPaint;
    float plotHeight;
    float stepWidth;
    /**
     * Column count passed to setData; it can differ from the number of values, which only sets how
     * many points are drawn.
     */
    int pointCount;
    /**
     * Until the first ACTION_DOWN, the tag shows the last reading instead of following touchX.
     */
    private boolean firstTouch;
    float touchX;
    float downX;
    float downY;
    private boolean touchEnabled = true;
    boolean showLine = false;
    String endText, startText;
    HealthHeartRateChart.OnDataChangeListener dataChangeListener;
    List<String> labels;
    /**
     * curveTension sets where along each segment the control points sit, and curveScale multiplies
     * their y coordinates (see computeControlPoints).
     */
    float curveTension;
    float curveScale;

    public TemperatureChart(Context context) {
        super(context);
        endText = getResources().getString(R.string.heartRate_end);
        startText = getResources().getString(R.string.heartRate_start);
        curveTension = 0.5F;
        curveScale = 1.0F;
        initPaints(context);
    }

    public TemperatureChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        endText = getResources().getString(R.string.heartRate_end);
        startText = getResources().getString(R.string.heartRate_start);
        curveTension = 0.5F;
        curveScale = 1.0F;
        initPaints(context);
    }

    public TemperatureChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        endText = getResources().getString(R.string.heartRate_end);
        startText = getResources().getString(R.string.heartRate_start);
        curveTension = 0.5F;
        curveScale = 1.0F;
        initPaints(context);
    }

    /**
     * Resolves colors and sizes from resources once; the setters later replace individual paint
     * colors.
     */
    private void initPaints(Context context) {
        tileMode = Shader.TileMode.CLAMP;
        lineColor = R.color.mainGray;
        textColor = R.color.mainGray;
        maskColor = R.color.mainWhite;
        maskTextColor = R.color.heartRateBlue;
        circleColor = R.color.mainWhite;
        this.context = context;
        leftPadding = DensityUtil.dip2px(49, context);
        rightPadding = DensityUtil.dip2px(24, context);
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(context.getResources().getColor(lineColor));
        linePaint.setStrokeWidth(DensityUtil.dip2px(0.5F, context));
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(context.getResources().getColor(textColor));
        textPaint.setTextSize(context.getResources().getDimension(R.dimen.heart_rate_chart_text_size));
        curvePaint = new Paint();
        curvePaint.setAntiAlias(true);
        curvePaint.setStrokeWidth(DensityUtil.dip2px(1.0F, context));
        curvePaint.setStyle(Paint.Style.STROKE);
        tagBackgroundPaint = new Paint();
        tagBackgroundPaint.setAntiAlias(true);
        tagBackgroundPaint.setColor(context.getResources().getColor(maskColor));
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(context.getResources().getColor(circleColor));
        maskTextPaint = new Paint(Paint.FAKE_BOLD_TEXT_FLAG);
        maskTextPaint.setAntiAlias(true);
        maskTextPaint.setTextSize(context.getResources().getDimension(R.dimen.heart_rate_chart_text_size));
        maskTextPaint.setColor(context.getResources().getColor(maskTextColor));
        maskTextPaint.setStrokeWidth(DensityUtil.dip2px(2.0F, context));
    }

    /**
     * Example at 3 px per dp on a 1080 px view: the padding takes 147 + 72 px, leaving 861 px. 24
     * points give 861 / 24 = 35.875 px per step, while 3 points give 861 / 7 = 123 px because the
     * minimum of 7 columns applies.
     */
    private float calculateStepWidth(int count) {
        if (count < valueStepCount) {
            return (width - plotLeft - rightMargin - leftPadding - rightPadding) / valueStepCount;
        } else {
            return (width - plotLeft - rightMargin - leftPadding - rightPadding) / count;
        }
    }

    /**
     * Draws the rounded tag box and its centred text. When readings exist and touch is enabled, it
     * also picks the selected index, draws a 1 dp vertical marker through the plot at that column
     * and calls the listener with the index on every redraw.
     */
    private void drawCurrentValueTag(Canvas canvas) {
        synchronized ("WeatherChart_Lock") {
            int startDistance = 66;
            if (labels != null) {
                // Labels make the tag text longer, so the box starts 94 dp from the right edge
                // instead of 66 dp.
                startDistance = 94;
            }
            // The 20 dp high box is centred vertically in the band above plotTop: with plotTop at
            // 34 dp it spans 7 dp to 27 dp.
            RectF rectF = new RectF(width - DensityUtil.dip2px(startDistance, context), (plotTop - DensityUtil.dip2px(20, context)) / 2, width - DensityUtil.dip2px(16, context),
                    (plotTop - DensityUtil.dip2px(20, context)) / 2 + DensityUtil.dip2px(20, context));
            canvas.drawRoundRect(rectF, DensityUtil.dip2px(2, context), DensityUtil.dip2px(2, context), tagBackgroundPaint);
            String unitStr = "";
            if (fahrenheit) {
                unitStr = getResources().getString(R.string.commonUnit_tempShortF);
            } else {
                unitStr = getResources().getString(R.string.commonUnit_tempShortC);
            }
            // Shown when there is nothing to select: the no-data string followed by the unit.
            String tagText = context.getResources().getString(R.string.commonUI_noData) + " " + unitStr;
            if (touchEnabled && values != null && values.size() > 0) {
                stepWidth = calculateStepWidth(pointCount);
                int index = 0;
                if (firstTouch) {
                    // snap the touch position to the nearest data point
                    if (touchX < leftPadding) {
                        index = 0;
                    } else {
                        // Rounds to the nearest column. With stepWidth 35.875 and leftPadding 147,
                        // touchX 200 leaves a remainder of 17.125, under half a step, giving index
                        // 1; touchX 205 leaves 22.125 and gives index 2.
                        if ((touchX - leftPadding) % stepWidth > stepWidth / 2) {
                            index = (int) ((touchX - leftPadding) / stepWidth) + 1;
                        } else {
                            index = (int) ((touchX - leftPadding) / stepWidth);
                        }
                        // Touches past the last reading clamp to the final index.
                        if (index >= values.size()) {
                            index = values.size();
                            index--;
                        }
                    }
                } else {
                    // No touch has happened yet, so the newest reading is selected.
                    index = values.size();
                    index--;
                }
                // getLabel returns an empty string when no label exists for the index, so the text
                // then starts with a space.
                tagText = getLabel(index) + " " + values.get(index) + " " + unitStr;
                canvas.drawRect(
                        index * stepWidth + leftPadding - DensityUtil.dip2px(0.5F, context),
                        plotTop,
                        index * stepWidth + leftPadding + DensityUtil.dip2px(0.5F, context),
                        plotTop + plotHeight,
                        linePaint);
                if (dataChangeListener != null) {
                    dataChangeListener.onDataChange(index);
                }
            }
            Rect bounds2 = new Rect();
            maskTextPaint.getTextBounds(tagText, 0, tagText.length(), bounds2);
            // Centres the text: the horizontal offset is half the spare width, and the baseline
            // sits half the text height below the box's vertical middle.
            float pro = (rectF.width() - bounds2.width()) / 2;
            float pro2 = (rectF.height() + bounds2.height()) / 2;
            canvas.drawText(tagText, rectF.left + pro, pro2 + rectF.top, maskTextPaint);
        }
    }

    /**
     * Places yLabels[0] just above the bottom plot line, yLabels[1] centred on the plot's vertical
     * middle and yLabels[2] with its top at plotTop, all 12 dp from the left. It then writes
     * startText and endText on the view's bottom edge, with endText right-aligned 18 dp in.
     */
    private void drawYAxisLabels(Canvas canvas) {
        for (int i = 0; i < yLabels.length; i++) {
            Rect bounds = new Rect();
            if (i == 0) {
                textPaint.getTextBounds(yLabels[0], 0, yLabels[0].length(),
                        bounds);
                // The y expression reduces to height - bottomMargin - 3.5 dp, because plotTop is
                // subtracted and then added back.
                canvas.drawText(yLabels[0], plotLeft + DensityUtil.dip2px(12, context),
                        height - plotTop - bottomMargin + plotTop - DensityUtil.dip2px(3.5F, context),
                        textPaint);
            } else if (i == 1) {
                textPaint.getTextBounds(yLabels[1], 0, yLabels[1].length(),
                        bounds);
                canvas.drawText(yLabels[1], plotLeft + DensityUtil.dip2px(12, context),
                        plotTop + (height - plotTop - bottomMargin) / 2 + bounds.height() / 2.0F,
                        textPaint);
            } else if (i == 2) {
                textPaint.getTextBounds(yLabels[2], 0, yLabels[2].length(), bounds);
                canvas.drawText(yLabels[2], plotLeft + DensityUtil.dip2px(12, context), plotTop + bounds.height(), textPaint);
            }
        }
        canvas.drawText(startText,
                plotLeft + DensityUtil.dip2px(34, context),
                height,
                textPaint);
        Rect bounds = new Rect();
        textPaint.getTextBounds(endText, 0, endText.length(),
                bounds);
        canvas.drawText(endText,
                width - bounds.width() - DensityUtil.dip2px(18, context),
                height,
                textPaint);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Raw screen coordinates keep the comparison independent of the view's own position.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                break;
            // The threshold of 30 is in raw pixels, not dp; moves of 30 pixels or less
            // horizontally leave the parent free to intercept.
            case MotionEvent.ACTION_MOVE:
                // keep the parent from taking over horizontal drags
                if (Math.abs(ev.getRawX() - downX) > 30) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        // Always passes the event on, so onTouchEvent still receives it.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Builds the curve's stroke gradient in view coordinates, from red at plotTop to green at the
     * bottom edge, so it must run after onLayout has set plotTop and height. It is called from
     * both onLayout and setData and replaces any shader set through setShader.
     */
    void getColorArea() {
        if (minValue == 0 && maxValue == 0) {
            return;
        }
        int[] colors = new int[]{
                Color.argb(255, 255, 74, 86),
                Color.argb(255, 76, 217, 43)
        };
        // A null positions array spreads the two colors evenly along the gradient line; with
        // CLAMP, the end colors extend beyond it.
        LinearGradient linearGradient = new LinearGradient(0, plotTop,
                0, height,
                colors,
                null,
                tileMode);

        curvePaint.setShader(linearGradient);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The grid is drawn first so the curve and tag paint over it; the tag comes last so its
        // marker and box sit on top.
        if (showLine) {
            drawGrid(canvas);
        }
        drawYAxisLabels(canvas);
        drawCurve(canvas);
        drawCurrentValueTag(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Sizes are taken from measurement here, so every layout pass recomputes the plot area and
        // rebuilds the gradient.
        height = getMeasuredHeight();
        width = getMeasuredWidth();
        bottomMargin = DensityUtil.dip2px(16, context);
        plotTop = DensityUtil.dip2px(34, context);
        // plotHeight is the vertical span that valueToRatio scales into; the 34 dp top band holds
        // the tag and the 16 dp bottom band holds the captions.
        plotHeight = height - plotTop - bottomMargin;
        getColorArea();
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
                break;
        }
        invalidate();
        return true;
    }

    /**
     * Takes a color resource ID, like the other color setters, and resolves it immediately.
     */
    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
        circlePaint.setColor(context.getResources().getColor(circleColor));
        invalidate();
    }

    public void setColor(int[] colors) {
        invalidate();
    }

    public void setFirstTouch(boolean firstTouch) {
        this.firstTouch = firstTouch;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
        linePaint.setColor(context.getResources().getColor(lineColor));
        invalidate();
    }

    public void setMaskColor(int maskColor) {
        this.maskColor = maskColor;
        tagBackgroundPaint.setColor(context.getResources().getColor(maskColor));
        invalidate();
    }

    public void setMaskTextColor(int maskTextColor) {
        this.maskTextColor = maskTextColor;
        maskTextPaint.setColor(context.getResources().getColor(maskTextColor));
        invalidate();
    }

    public void setOnDataChange(HealthHeartRateChart.OnDataChangeListener onDataChangeListener) {
        dataChangeListener = onDataChangeListener;
    }

    /**
     * The shader lasts only until getColorArea runs again on the next setData or layout, which
     * installs its own gradient.
     */
    public void setShader(Shader shader) {
        if (curvePaint != null) {
            curvePaint.setShader(shader);
            invalidate();
        }
    }

    public void setShowLine(boolean showLine) {
        this.showLine = showLine;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        textPaint.setColor(context.getResources().getColor(textColor));
        invalidate();
    }

    /**
     * The new mode is used only when getColorArea next builds the gradient; invalidate alone does
     * not rebuild it.
     */
    public void setTileMode(Shader.TileMode tileMode) {
        if (curvePaint != null) {
            this.tileMode = tileMode;
            invalidate();
        }

    }

    /**
     * Disabling touch makes the tag show the no-data text with no marker. touchX is reset to
     * mid-width, which takes effect only once firstTouch is set.
     */
    public void setTouch(boolean touch) {
        touchEnabled = touch;
        touchX = width / 2;
        invalidate();
    }

    /**
     * Does not redraw; the new minimum applies at the next draw through calculateStepWidth.
     */
    public void setValueMiniSize(int valueMiniSize) {
        valueStepCount = valueMiniSize;
    }

    /**
     * Draws the outer border of the plot plus two horizontal lines that divide its height into
     * thirds.
     */
    private void drawGrid(Canvas canvas) {
        canvas.drawLine(plotLeft, plotTop, width - rightMargin, plotTop, linePaint);
        canvas.drawLine(plotLeft, plotTop + 1.0f * (height - plotTop - bottomMargin) / 3, width - rightMargin, plotTop + 1.0f * (height - plotTop - bottomMargin) / 3, linePaint);
        canvas.drawLine(plotLeft, plotTop + 2.0f * (height - plotTop - bottomMargin) / 3, width - rightMargin, plotTop + 2.0f * (height - plotTop - bottomMargin) / 3, linePaint);
        canvas.drawLine(plotLeft, height - bottomMargin, width - rightMargin, height - bottomMargin, linePaint);
        canvas.drawLine(plotLeft, plotTop, plotLeft, height - bottomMargin, linePaint);
        canvas.drawLine(width - rightMargin, plotTop, width - rightMargin, height - bottomMargin, linePaint);
    }

    private void drawCurve(Canvas canvas) {
        if (values != null && values.size() > 0) {
            // The x of point i is plotLeft + leftPadding + i * stepWidth, and its y is plotTop
            // plus plotHeight scaled by valueToRatio, so higher temperatures sit nearer the top.
            stepWidth = calculateStepWidth(pointCount);
            Path path = new Path();
            for (int i = 0; i < values.size(); i++) {
                if (i == 0) {
                    path.moveTo(plotLeft + leftPadding + i * stepWidth, plotHeight * valueToRatio(values.get(i)) + plotTop);
                } else {
                    // Each segment runs from the previous point to this one, with control points
                    // from computeControlPoints.
                    float[] controlPoints = computeControlPoints(
                            plotLeft + leftPadding + (i - 1) * stepWidth,
                            plotHeight * valueToRatio(values.get(i - 1)) + plotTop,
                            plotLeft + leftPadding + i * stepWidth,
                            plotHeight * valueToRatio(values.get(i)) + plotTop);
                    path.cubicTo(controlPoints[0], controlPoints[1], controlPoints[2], controlPoints[3],
                            plotLeft + leftPadding + i * stepWidth,
                            plotHeight * valueToRatio(values.get(i)) + plotTop);
                }
            }
            canvas.drawPath(path, curvePaint);
            curvePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST));
            canvas.drawRect(
                    plotLeft,
                    plotTop,
                    width - rightMargin,
                    height - bottomMargin,
                    curvePaint);
            // Clearing the xfermode right after the rectangle makes later strokes with curvePaint
            // use normal blending.
            curvePaint.setXfermode(null);
            canvas.save();
            canvas.restore();
        }
    }

    /**
     * In Celsius the range is 35 to 42.5 with labels 35.0, 38.7 and 42.5. In Fahrenheit the range
     * and labels come from converting 35, 37.5 and 40 degrees through UnitConverter. Labels use
     * float string form, so whole numbers show a trailing .0.
     */
    private void updateRange() {
        maxValue = 42.5F;
        minValue = 35;
        float bottomValueF = 38.7F;
        if (fahrenheit) {
            double maxTemp = 40;
            maxValue = Float.parseFloat(String.valueOf(UnitConverter.toFahrenheitRounded(maxTemp)));
            double minTemp = 35;
            minValue = Float.parseFloat(String.valueOf(UnitConverter.toFahrenheitRounded(minTemp)));
            double bottomValue = 37.5;
            bottomValueF = Float.parseFloat(String.valueOf(UnitConverter.toFahrenheitRounded(bottomValue)));
        }
        yLabels[0] = minValue + "";
        yLabels[1] = bottomValueF + "";
        yLabels[2] = maxValue + "";
    }

    // 0 at the top of the plot (maxValue), 1 at the bottom (minValue)
    private float valueToRatio(float value) {
        // Example with range 35 to 42.5: 38.75 gives 1 - 3.75 / 7.5 = 0.5, the plot's middle.
        // Readings outside the range give ratios below 0 or above 1 and draw outside the plot
        // area.
        return 1 - (value - minValue) / (maxValue - minValue);
    }

    // control points of the cubic segment between (x1, y1) and (x2, y2)
    public float[] computeControlPoints(float x1, float y1, float x2, float y2) {
        float[] points = new float[4];
        // With tension 0.5 both control points sit at the segment's horizontal midpoint, and with
        // scale 1 they keep the endpoints' heights. From (100, 40) to (140, 80) they are (120, 40)
        // and (120, 80), so the curve leaves and reaches each point horizontally.
        points[0] = curveTension * x2 + (1 - curveTension) * x1;
        points[1] = curveScale * y1;
        points[2] = (1 - curveTension) * x2 + curveTension * x1;
        points[3] = curveScale * y2;
        return points;
    }

    /**
     * Stores the list itself, so later changes to it show on the next redraw. The unit preference
     * is read on every call, and updateRange runs before getColorArea so the gradient is built for
     * the new range. There is no direct invalidate here; the redraw comes from getColorArea once
     * its guard passes.
     */
    public void setData(List<Float> data, boolean touchEnabled,
                        int pointCount,
                        String startText, String endText,
                        List<String> labels) {
        synchronized ("WeatherChart_Lock") {
            values = data;
            fahrenheit = PrefsHelper.getBoolean(context, PrefKeys.settingUnitTemp, AppConfig.defaultFahrenheit);
            updateRange();
            this.touchEnabled = touchEnabled;
            this.pointCount = pointCount;
            this.startText = startText;
            this.endText = endText;
            this.labels = labels;
            getColorArea();
        }
    }

    /**
     * Returns an empty string when labels is null or has no entry at index.
     */
    String getLabel(int index) {
        if (labels != null && labels.size() > index) {
            return labels.get(index);
        }
        return "";
    }
}
