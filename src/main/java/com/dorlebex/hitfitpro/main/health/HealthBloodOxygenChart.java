/*
 * A custom Android view draws a list of integer percentages as a smoothed white curve, with an
 * optional grid, three axis labels and a rounded value box in its top-right corner. Callers supply
 * the data and value range through setData or setDataWithRange, and those calls request a redraw.
 * onLayout derives the plot band from the measured size, and onDraw then paints the grid, labels,
 * curve and value box in that order. dispatchTouchEvent and onTouchEvent track the finger's x
 * position. drawValueLabel snaps that position to the nearest point and shows its value, or shows
 * the last point when no touch has happened yet.
 */
package com.dorlebex.hitfitpro.main.health;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dorlebex.hitfitpro.util.DensityUtil;
import com.dorlebex.igetfit.R;

import java.util.List;

/**
 * Chart view for displaying blood oxygen (SPO2) data as a line chart with touch interactivity.
 * Includes curve smoothing, range configuration, and value display on touch.
 */
public class HealthBloodOxygenChart extends View {
    float plotTop;
    int maskTextColorRes;
    List<Integer> data;
    Paint maskPaint;
    float chartRightPadding;
    private boolean touchEnabled;
    float maxValue;
    float plotLeft;
    float plotHeight;
    int lineColorRes;
    int textColorRes;
    int viewHeight;
    float bottomMargin;
    Paint curvePaint;
    Paint circlePaint;
    float touchDownX;
    float rightMargin;
    int valueMiniSize;
    int viewWidth;
    float verticalScale;
    Paint maskTextPaint;
    Paint gridPaint;
    float chartLeft;
    private boolean touchActive;
    int visibleCount;
    int circleColorRes;
    String[] labels = {"0", "96", "192"};
    float minValue;
    float smoothness;
    float touchStartY;
    float touchX;
    float pointSpacing;
    Paint labelPaint;
    float touchDownY;
    Context context;
    int maskColorRes;
    boolean showLine;

    /**
     * All three constructors set the same defaults, so the range is 0 to 206 until setRange runs.
     * plotLeft and rightMargin are set here and reassigned nowhere in this class, so they stay
     * zero.
     */
    public HealthBloodOxygenChart(Context context) {
        super(context);
        int[] shaderColors = new int[]{Color.argb(255, 51, 255, 209), Color.argb(255, 51, 225, 225), Color.argb(255, 51, 204, 255)};
        String hrLabelEnd = getResources().getString(R.string.heartRate_end);
        String hrLabelStart = getResources().getString(R.string.heartRate_start);
        this.touchEnabled = true;
        this.showLine = false;
        this.plotLeft = 0.0f;
        this.rightMargin = 0.0f;
        this.plotTop = 0.0f;
        this.bottomMargin = 0.0f;
        this.maxValue = 206.0f;
        this.minValue = 0.0f;
        this.smoothness = 0.5f;
        this.verticalScale = 1.0f;
        this.valueMiniSize = 10;
        initPaints(context);
    }

    public HealthBloodOxygenChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        int[] shaderColors = new int[]{Color.argb(255, 51, 255, 209), Color.argb(255, 51, 225, 225), Color.argb(255, 51, 204, 255)};
        String hrLabelEnd = getResources().getString(R.string.heartRate_end);
        String hrLabelStart = getResources().getString(R.string.heartRate_start);
        this.touchEnabled = true;
        this.showLine = false;
        this.plotLeft = 0.0f;
        this.rightMargin = 0.0f;
        this.plotTop = 0.0f;
        this.bottomMargin = 0.0f;
        this.maxValue = 206.0f;
        this.minValue = 0.0f;
        this.smoothness = 0.5f;
        this.verticalScale = 1.0f;
        this.valueMiniSize = 10;
        initPaints(context);
    }

    public HealthBloodOxygenChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int[] shaderColors = new int[]{Color.argb(255, 51, 255, 209), Color.argb(255, 51, 225, 225), Color.argb(255, 51, 204, 255)};
        String hrLabelEnd = getResources().getString(R.string.heartRate_end);
        String hrLabelStart = getResources().getString(R.string.heartRate_start);
        this.touchEnabled = true;
        this.showLine = false;
        this.plotLeft = 0.0f;
        this.rightMargin = 0.0f;
        this.plotTop = 0.0f;
        this.bottomMargin = 0.0f;
        this.maxValue = 206.0f;
        this.minValue = 0.0f;
        this.smoothness = 0.5f;
        this.verticalScale = 1.0f;
        this.valueMiniSize = 10;
        initPaints(context);
    }

    /**
     * The color fields hold resource ids, and each is resolved to a color through getColor once
     * here. chartLeft (49dp) is the x offset of the first data point from plotLeft, and
     * chartRightPadding (24dp) is the space kept free at the right.
     */
    private void initPaints(Context ctx) {
        this.lineColorRes = R.color.mainGray;
        this.textColorRes = R.color.mainGray;
        this.maskColorRes = R.color.mainWhite;
        this.maskTextColorRes = R.color.heartRateBlue;
        this.circleColorRes = R.color.mainWhite;
        this.context = ctx;
        this.chartLeft = (float) DensityUtil.dip2px(49.0f, ctx);
        this.chartRightPadding = (float) DensityUtil.dip2px(24.0f, ctx);
        Paint paint = new Paint();
        this.gridPaint = paint;
        paint.setAntiAlias(true);
        this.gridPaint.setColor(ctx.getResources().getColor(this.lineColorRes));
        this.gridPaint.setStrokeWidth((float) DensityUtil.dip2px(0.5f, ctx));
        Paint paint2 = new Paint();
        this.labelPaint = paint2;
        paint2.setAntiAlias(true);
        this.labelPaint.setColor(ctx.getResources().getColor(this.textColorRes));
        this.labelPaint.setTextSize(ctx.getResources().getDimension(R.dimen.heart_rate_chart_text_size));
        Paint paint3 = new Paint();
        this.curvePaint = paint3;
        paint3.setAntiAlias(true);
        this.curvePaint.setStrokeWidth((float) DensityUtil.dip2px(1.0f, ctx));
        // No color is set here because drawCurve assigns white on every draw.
        this.curvePaint.setStyle(Paint.Style.STROKE);
        Paint paint4 = new Paint();
        this.maskPaint = paint4;
        paint4.setAntiAlias(true);
        this.maskPaint.setColor(ctx.getResources().getColor(this.maskColorRes));
        Paint paint5 = new Paint();
        this.circlePaint = paint5;
        paint5.setAntiAlias(true);
        this.circlePaint.setColor(ctx.getResources().getColor(this.circleColorRes));
        // Flag 32 is Paint.FAKE_BOLD_TEXT_FLAG, so the value text is drawn with synthetic bold.
        Paint paint6 = new Paint(32);
        this.maskTextPaint = paint6;
        paint6.setAntiAlias(true);
        this.maskTextPaint.setTextSize(ctx.getResources().getDimension(R.dimen.heart_rate_chart_text_size));
        this.maskTextPaint.setColor(ctx.getResources().getColor(this.maskTextColorRes));
        this.maskTextPaint.setStrokeWidth((float) DensityUtil.dip2px(2.0f, ctx));
    }

    /**
     * This replaces only the list and keeps the current range, visibleCount and touch flag. It
     * takes the same string-literal lock as setDataWithRange and drawValueLabel.
     */
    public void setData(List<Integer> list) {
        synchronized ("HeartRateChartLock") {
            this.data = list;
            invalidate();
        }
    }

    public void setColor(int[] colors) {
        invalidate();
    }

    public void setShader(Shader shader) {
        if (this.curvePaint != null) {
            this.curvePaint.setShader(shader);
            invalidate();
        }
    }

    public void setTileMode(Shader.TileMode mode) {
        if (this.curvePaint != null) {
            invalidate();
        }
    }

    /**
     * This does not call invalidate, so the grid appears or disappears on the next redraw.
     */
    public void setShowLine(boolean show) {
        this.showLine = show;
    }

    /**
     * The argument is a color resource id, not a color int. It is resolved through the context's
     * resources, as are the other color setters below.
     */
    public void setLineColor(int lineColor) {
        this.lineColorRes = lineColor;
        this.gridPaint.setColor(this.context.getResources().getColor(lineColor));
        invalidate();
    }

    public void setTextColor(int textColor) {
        this.textColorRes = textColor;
        this.labelPaint.setColor(this.context.getResources().getColor(textColor));
        invalidate();
    }

    public void setMaskColor(int maskColor) {
        this.maskColorRes = maskColor;
        this.maskPaint.setColor(this.context.getResources().getColor(maskColor));
        invalidate();
    }

    public void setMaskTextColor(int maskTextColor) {
        this.maskTextColorRes = maskTextColor;
        this.maskTextPaint.setColor(this.context.getResources().getColor(maskTextColor));
        invalidate();
    }

    public void setCircleColor(int circleColor) {
        this.circleColorRes = circleColor;
        this.circlePaint.setColor(this.context.getResources().getColor(circleColor));
        invalidate();
    }

    /**
     * Moving touchX to the horizontal center only has an effect once touchActive is true. Before
     * layout, viewWidth is 0, so touchX becomes 0.
     */
    public void setTouch(boolean isTouch) {
        this.touchEnabled = isTouch;
        this.touchX = (float) (this.viewWidth / 2);
        invalidate();
    }

    /**
     * This sets the smallest number of horizontal slots computeSpacing divides the width into. It
     * does not redraw.
     */
    public void setValueMiniSize(int size) {
        this.valueMiniSize = size;
    }

    /**
     * Action 0 is ACTION_DOWN and 2 is ACTION_MOVE. The down position is stored in raw screen
     * coordinates so that later moves are measured from it.
     */
    @Override // android.view.View
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action != 0) {
            if (action == 2) {
                // After more than 30px of horizontal drift, the parent is told not to intercept,
                // so a scrolling container cannot take over a sideways scrub. Every branch still
                // forwards the event to super.
                if (Math.abs(event.getRawX() - this.touchDownX) > 30.0f) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return super.dispatchTouchEvent(event);
                } else if (Math.abs(event.getRawY() - this.touchDownY) > 30.0f) {
                    return super.dispatchTouchEvent(event);
                }
            }
        } else {
            this.touchDownX = event.getRawX();
            this.touchDownY = event.getRawY();
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * This draws four horizontal lines, at the top, one third, two thirds and the bottom of the
     * plot band, plus vertical edges at both sides. For example, with viewHeight 200, plotTop 26
     * and bottomMargin 2, the lines fall at y 26, 83.3, 140.7 and 198.
     */
    private void drawGrid(Canvas canvas) {
        canvas.drawLine(this.plotLeft, this.plotTop, ((float) this.viewWidth) - this.rightMargin, this.plotTop, this.gridPaint);
        canvas.drawLine(this.plotLeft, (((((float) this.viewHeight) - this.plotTop) - this.bottomMargin) / 3.0f) + this.plotTop, ((float) this.viewWidth) - this.rightMargin, (((((float) this.viewHeight) - this.plotTop) - this.bottomMargin) / 3.0f) + this.plotTop, this.gridPaint);
        canvas.drawLine(this.plotLeft, (2.0f * (((((float) this.viewHeight) - this.plotTop) - this.bottomMargin) / 3.0f)) + this.plotTop, ((float) this.viewWidth) - this.rightMargin, (2.0f * (((((float) this.viewHeight) - this.plotTop) - this.bottomMargin) / 3.0f)) + this.plotTop, this.gridPaint);
        canvas.drawLine(this.plotLeft, ((float) this.viewHeight) - this.bottomMargin, ((float) this.viewWidth) - this.rightMargin, ((float) this.viewHeight) - this.bottomMargin, this.gridPaint);
        canvas.drawLine(this.plotLeft, this.plotTop, this.plotLeft, ((float) this.viewHeight) - this.bottomMargin, this.gridPaint);
        canvas.drawLine(((float) this.viewWidth) - this.rightMargin, this.plotTop, ((float) this.viewWidth) - this.rightMargin, ((float) this.viewHeight) - this.bottomMargin, this.gridPaint);
    }

    /**
     * Point i sits at x = plotLeft + chartLeft + i * spacing. Its y is plotTop plus plotHeight
     * times valueToY(value). The spacing comes from visibleCount, not from the list size.
     */
    private void drawCurve(Canvas canvas) {
        if (this.data != null && this.data.size() > 0) {
            this.pointSpacing = computeSpacing(this.visibleCount);
            Path path = new Path();
            for (int i = 0; i < this.data.size(); i++) {
                if (i == 0) {
                    path.moveTo(this.plotLeft + this.chartLeft + (((float) i) * this.pointSpacing), (this.plotHeight * valueToY((float) this.data.get(i).intValue())) + this.plotTop);
                } else {
                    // Each segment runs from the previous point to the current one. With
                    // smoothness 0.5, both control x values are the segment's midpoint and the
                    // control y values equal the end y values. This flattens the tangent at every
                    // data point, so the curve has no overshoot between points.
                    float[] controlPoints = computeControlPoints(this.plotLeft + this.chartLeft + (((float) (i - 1)) * this.pointSpacing), (this.plotHeight * valueToY((float) this.data.get(i - 1).intValue())) + this.plotTop, this.plotLeft + this.chartLeft + (((float) i) * this.pointSpacing), (this.plotHeight * valueToY((float) this.data.get(i).intValue())) + this.plotTop);
                    float c1x = controlPoints[0];
                    float c1y = controlPoints[1];
                    float c2x = controlPoints[2];
                    float c2y = controlPoints[3];
                    float baseX = this.plotLeft;
                    float baseY = this.plotTop;
                    path.cubicTo(c1x, c1y, c2x, c2y, baseX + this.chartLeft + (this.pointSpacing * ((float) i)), (this.plotHeight * valueToY((float) this.data.get(i).intValue())) + baseY);
                }
            }
            this.curvePaint.setColor(this.context.getResources().getColor(R.color.mainWhite));
            canvas.drawPath(path, this.curvePaint);
        }
    }

    /**
     * The box is 60dp wide, spanning viewWidth-76dp to viewWidth-16dp. It is 20dp tall and
     * centered in the band above plotTop: with plotTop 26dp, its top is (26-20)/2 = 3dp. The
     * no-data text stays unless touch is enabled and the list is non-empty.
     */
    private void drawValueLabel(Canvas canvas) {
        synchronized ("HeartRateChartLock") {
            RectF rect = new RectF(((float) this.viewWidth) - ((float) DensityUtil.dip2px(76.0f, this.context)), (this.plotTop - ((float) DensityUtil.dip2px(20.0f, this.context))) / 2.0f, ((float) this.viewWidth) - ((float) DensityUtil.dip2px(16.0f, this.context)), ((this.plotTop - ((float) DensityUtil.dip2px(20.0f, this.context))) / 2.0f) + ((float) DensityUtil.dip2px(20.0f, this.context)));
            canvas.drawRoundRect(rect, (float) DensityUtil.dip2px(2.0f, this.context), (float) DensityUtil.dip2px(2.0f, this.context), this.maskPaint);
            int value = 0;
            String label = this.context.getResources().getString(R.string.commonUI_noData) + " " + this.context.getResources().getString(R.string.health_SPO2);
            if (this.touchEnabled && this.data != null && this.data.size() > 0) {
                this.pointSpacing = computeSpacing(this.visibleCount);
                // onTouchEvent sets touchActive on ACTION_DOWN and nothing in this class clears
                // it. After the first touch, the label keeps following touchX instead of the last
                // point.
                if (this.touchActive) {
                    // Snap the touch position to the nearest data point
                    if (this.touchX < this.chartLeft) {
                        value = 0;
                    } else if (((this.touchX - this.chartLeft) % this.pointSpacing) > this.pointSpacing / 2.0f) {
                        value = ((int) ((this.touchX - this.chartLeft) / this.pointSpacing)) + 1;
                    } else {
                        value = (int) ((this.touchX - this.chartLeft) / this.pointSpacing);
                    }
                    // A touch past the last point is clamped to the last index, so get(value)
                    // stays in bounds.
                    if (value >= this.data.size()) {
                        value = this.data.size();
                        value--;
                    }
                } else {
                    value = this.data.size();
                    value--;
                }
                label = this.data.get(value) + "% " + this.context.getResources().getString(R.string.health_SPO2);
                // The marker is a 1dp-wide bar centered on the selected point's x, spanning the
                // full plot band and painted with the grid paint.
                canvas.drawRect((this.pointSpacing * ((float) value)) + this.chartLeft - ((float) DensityUtil.dip2px(0.5f, this.context)), this.plotTop, (((float) value) * this.pointSpacing) + this.chartLeft + ((float) DensityUtil.dip2px(0.5f, this.context)), this.plotTop + this.plotHeight, this.gridPaint);
            }
            Rect textBounds = new Rect();
            this.maskTextPaint.getTextBounds(label, 0, label.length(), textBounds);
            // x centers the text's measured width in the box. The baseline is set at top plus (box
            // height + text height) / 2, which places the text's visual bounds near the vertical
            // middle.
            canvas.drawText(label, rect.left + ((rect.width() - ((float) textBounds.width())) / 2.0f), (rect.height() + ((float) textBounds.height())) / 2.0f + rect.top, this.maskTextPaint);
        }
    }

    /**
     * All three labels start 12dp right of plotLeft. Label 0 has its baseline 3.5dp above the plot
     * bottom, label 1 is centered on the band's half height, and label 2's top lines up with
     * plotTop. The middle label sits at one half, while the grid lines sit at thirds.
     */
    private void drawAxisLabels(Canvas canvas) {
        for (int i = 0; i < this.labels.length; i++) {
            Rect textBounds = new Rect();
            if (i != 0) {
                if (i != 1) {
                    if (i == 2) {
                        this.labelPaint.getTextBounds(this.labels[2], 0, this.labels[2].length(), textBounds);
                        canvas.drawText(this.labels[2], this.plotLeft + ((float) DensityUtil.dip2px(12.0f, this.context)), this.plotTop + ((float) textBounds.height()), this.labelPaint);
                    }
                } else {
                    this.labelPaint.getTextBounds(this.labels[1], 0, this.labels[1].length(), textBounds);
                    canvas.drawText(this.labels[1], this.plotLeft + ((float) DensityUtil.dip2px(12.0f, this.context)), ((((((float) this.viewHeight) - this.plotTop) - this.bottomMargin) / 2.0f) + this.plotTop) + (((float) textBounds.height()) / 2.0f), this.labelPaint);
                }
            } else {
                this.labelPaint.getTextBounds(this.labels[0], 0, this.labels[0].length(), textBounds);
                canvas.drawText(this.labels[0], this.plotLeft + ((float) DensityUtil.dip2px(12.0f, this.context)), (((((float) this.viewHeight) - this.plotTop) - this.bottomMargin) + this.plotTop) - ((float) DensityUtil.dip2px(3.5f, this.context)), this.labelPaint);
            }
        }
    }

    @Override // android.view.View
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == 0) {
            this.touchActive = true;
            this.touchX = event.getX();
            this.touchStartY = event.getY();
        } else if (action != MotionEvent.ACTION_UP && action == 2) {
            this.touchX = event.getX();
            // Once vertical drift passes 30px, the event goes to super and no redraw is requested
            // for that move.
            if (Math.abs(event.getY() - this.touchStartY) > 30.0f) {
                return super.onTouchEvent(event);
            }
        }
        // Returning true consumes the gesture, so this view keeps receiving the moves that update
        // touchX.
        invalidate();
        return true;
    }

    @Override // android.view.View
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.showLine) {
            drawGrid(canvas);
        }
        drawAxisLabels(canvas);
        drawCurve(canvas);
        drawValueLabel(canvas);
    }

    @Override // android.view.View
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        this.viewHeight = getMeasuredHeight();
        this.viewWidth = getMeasuredWidth();
        this.bottomMargin = (float) DensityUtil.dip2px(2.0f, this.context);
        this.plotTop = (float) DensityUtil.dip2px(26.0f, this.context);
        this.plotHeight = (((float) this.viewHeight) - this.plotTop) - this.bottomMargin;
    }

    /**
     * This returns the fraction of plotHeight measured down from plotTop: maxValue maps to 0 and
     * minValue maps to 1. For example, with a range of 80 to 100, the value 95 gives 1 - 15/20 =
     * 0.25. Values outside the range fall outside the plot band.
     */
    private float valueToY(float value) {
        return 1.0f - ((value - this.minValue) / (this.maxValue - this.minValue));
    }

    /**
     * The result is {c1x, c1y, c2x, c2y} for Path.cubicTo. verticalScale multiplies absolute
     * canvas y values, plotTop included, so any value other than 1 shifts control points toward or
     * away from the canvas top.
     */
    public float[] computeControlPoints(float x0, float y0, float x1, float y1) {
        return new float[]{xOpposite(this.smoothness, x0, x1), this.verticalScale * y0, xBase(this.smoothness, x0, x1), this.verticalScale * y1};
    }

    /**
     * The two helpers interpolate from opposite ends. With ratio 0.3, x0 0 and x1 10, xOpposite
     * gives 3 and xBase gives 7, so the first control point sits near the start and the second
     * near the end.
     */
    private float xBase(float ratio, float x0, float x1) {
        return ratio * x0 + ((1.0f - ratio) * x1);
    }

    private float xOpposite(float ratio, float x0, float x1) {
        return ratio * x1 + ((1.0f - ratio) * x0);
    }

    // Horizontal distance between points; at least valueMiniSize slots are laid out
    private float computeSpacing(int count) {
        // For example, with width 360, chartLeft 49, right padding 24 and count 7 (below 10), the
        // usable 287px is divided by 10, giving a spacing of 28.7.
        if (count < this.valueMiniSize) {
            return (((((float) this.viewWidth) - this.plotLeft) - this.rightMargin) - this.chartLeft - this.chartRightPadding) / ((float) this.valueMiniSize);
        }
        return (((((float) this.viewWidth) - this.plotLeft) - this.rightMargin) - this.chartLeft - this.chartRightPadding) / ((float) count);
    }

    /**
     * Labels are integer-truncated percentages for min, midpoint and max. For example, max 100 and
     * min 90 give "90%", "95%" and "100%". max must differ from min, since valueToY divides by
     * their difference.
     */
    private void setRange(int max, int min) {
        this.maxValue = (float) max;
        this.minValue = (float) min;
        this.labels[0] = ((int) this.minValue) + "%";
        this.labels[1] = ((int) ((this.minValue + this.maxValue) / 2.0f)) + "%";
        this.labels[2] = ((int) this.maxValue) + "%";
    }

    /**
     * The arguments take max before min. The list, range, labels, touch flag and visible slot
     * count all change under one lock, followed by a single redraw request.
     */
    public void setDataWithRange(List<Integer> list, int max, int min, boolean touchable, int count) {
        synchronized ("HeartRateChartLock") {
            this.data = list;
            setRange(max, min);
            this.touchEnabled = touchable;
            this.visibleCount = count;
            invalidate();
        }
    }
}
