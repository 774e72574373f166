/*
 * Draws two integer series as smoothed cubic curves over one shared vertical range, with three
 * axis labels and a tooltip that shows the "first/second" value pair at one selected index.
 * setData stores the lists, rounds the range outward to multiples of 15 and rewrites the axis
 * labels; onLayout measures the plot area; onDraw then draws the optional grid, the labels, both
 * curves and the tooltip, in that order. Touches update touchX, which the tooltip snaps to the
 * nearest point, and dispatchTouchEvent stops the parent from intercepting once a drag turns
 * horizontal. setData and drawTooltip synchronize on the same string literal, so a data swap and a
 * tooltip pass do not interleave.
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

public class HealthBloodPressureChart extends View {

    Paint textPaint;
    float touchX;
    Paint gridPaint;
    Paint linePaint;
    Paint valuePaint;
    List<Integer> primaryValues;
    List<Integer> secondaryValues;
    List<String> valueLabels;
    float leftMargin = 0;
    float rightMargin = 0;
    float topMargin = 0;
    float bottomMargin = 0;
    float leftPadding;
    float rightPadding;
    /**
     * Start as 0/96/192 and are rewritten by setRange to the minimum, midpoint and maximum of the
     * rounded range.
     */
    String[] axisLabels = new String[]{"0", "96", "192"};
    float plotHeight;
    Paint maskPaint;

    /**
     * Defaults used by valueToRatio until setData calls setRange.
     */
    float maxValue = 206;
    float minValue = 0;
    float stepWidth;
    float touchDownX;
    float touchDownY;
    int pointCount;
    Paint circlePaint;
    /**
     * The color fields hold color resource ids, not ARGB values; every use resolves them through
     * getResources().getColor.
     */
    int lineColor;
    int textColor;
    int maskColor;
    int maskTextColor;
    int circleColor;
    Context context;
    private boolean isTouching;
    int viewWidth;
    int viewHeight;


    String heartRateEnd = getResources().getString(R.string.heartRate_end);
    String heartRateStart = getResources().getString(R.string.heartRate_start);
    /**
     * Minimum number of horizontal slots: getStepWidth divides by this instead of pointCount when
     * fewer points are expected, so short series keep a fixed spacing rather than stretching
     * across the view.
     */
    int valueMiniSize = 10;
    private int tooltipWidth;
    private boolean enabled = true;
    boolean showLine = false;


    public HealthBloodPressureChart(Context context) {
        super(context);

        int[] mainColors = new int[]{
                Color.argb(255, 51, 255, 209),
                Color.argb(255, 51, 225, 225),
                Color.argb(255, 51, 204, 255)};
        // Tension 0.5 puts both Bezier control points at the horizontal midpoint of each segment;
        // scale 1 leaves their y values unchanged.
        curveTension = 0.5F;
        curveScaleY = 1F;
        initPaints(context);

    }

    public HealthBloodPressureChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        int[] mainColors = new int[]{
                Color.argb(255, 51, 255, 209),
                Color.argb(255, 51, 225, 225),
                Color.argb(255, 51, 204, 255)
        };
        curveTension = 0.5F;
        curveScaleY = 1F;
        initPaints(context);
    }

    public HealthBloodPressureChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int[] mainColors = new int[]{
                Color.argb(255, 51, 255, 209),
                Color.argb(255, 51, 225, 225),
                Color.argb(255, 51, 204, 255)
        };
        curveTension = 0.5F;
        curveScaleY = 1F;
        initPaints(context);
    }

    /**
     * Builds every Paint from resource colors and density-scaled sizes, so it must run before any
     * setter or draw call touches a paint.
     */
    private void initPaints(Context context) {
        Shader.TileMode tile = Shader.TileMode.CLAMP;
        lineColor = R.color.mainGray;
        textColor = R.color.mainGray;
        maskColor = R.color.mainWhite;
        maskTextColor = R.color.heartRateBlue;
        circleColor = R.color.mainWhite;
        this.context = context;
        leftPadding = DensityUtil.dip2px(49, context);
        rightPadding = DensityUtil.dip2px(24, context);

        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setColor(context.getResources().getColor(lineColor));
        // Grid lines, the tooltip marker bar and the plot borders all share this paint, so
        // setLineColor recolors all of them.
        gridPaint.setStrokeWidth(DensityUtil.dip2px(0.5F, context));

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(context.getResources().getColor(textColor));
        textPaint.setTextSize(context.getResources().getDimension(R.dimen.heart_rate_chart_text_size));

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(DensityUtil.dip2px(1, context));
        // Stroke-only, so drawPath outlines the curve instead of filling the area it encloses.
        linePaint.setStyle(Paint.Style.STROKE);

        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskPaint.setColor(context.getResources().getColor(maskColor));

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(context.getResources().getColor(circleColor));

        valuePaint = new Paint(Paint.FAKE_BOLD_TEXT_FLAG);
        valuePaint.setAntiAlias(true);
        valuePaint.setTextSize(context.getResources().getDimension(R.dimen.heart_rate_chart_text_size));
        valuePaint.setColor(context.getResources().getColor(maskTextColor));
        valuePaint.setStrokeWidth(DensityUtil.dip2px(2F, context));

    }

    /**
     * Draws four horizontal lines at 0, 1/3, 2/3 and the full height between the top and bottom
     * margins, then the left and right borders; called only when showLine is set.
     */
    private void drawGrid(Canvas canvas) {
        canvas.drawLine(leftMargin, topMargin, viewWidth - rightMargin, topMargin, gridPaint);
        canvas.drawLine(leftMargin, (viewHeight - topMargin - bottomMargin) / 3F * 1 + topMargin, viewWidth - rightMargin, (viewHeight - topMargin - bottomMargin) / 3F * 1 + topMargin, gridPaint);
        canvas.drawLine(leftMargin, (viewHeight - topMargin - bottomMargin) / 3F * 2 + topMargin, viewWidth - rightMargin, (viewHeight - topMargin - bottomMargin) / 3F * 2 + topMargin, gridPaint);
        canvas.drawLine(leftMargin, viewHeight - bottomMargin, viewWidth - rightMargin, viewHeight - bottomMargin, gridPaint);

        canvas.drawLine(leftMargin, topMargin, leftMargin, viewHeight - bottomMargin, gridPaint);
        canvas.drawLine(viewWidth - rightMargin, topMargin, viewWidth - rightMargin, viewHeight - bottomMargin, gridPaint);
    }

    /**
     * 绘制提示框和文案
     */
    private void drawTooltip(Canvas canvas) {
        // Also guards the index chosen here against setData replacing the lists during the same
        // pass.
        synchronized ("HeartRateChartLock") {
            if (!enabled || primaryValues == null || primaryValues.size() <= 0) {
                return;
            }
            // Snaps the touch position to the nearest point index: with stepWidth 70 and touchX -
            // leftPadding = 150, the remainder 10 is not above 35, so count is 2; at 180 the
            // remainder 40 is, so count becomes 3.
            stepWidth = getStepWidth(pointCount);
            int count;
            if (isTouching) {
                if (touchX < leftPadding) {
                    count = 0;
                } else if ((touchX - leftPadding) % stepWidth > stepWidth / 2) {
                    count = (int) ((touchX - leftPadding) / stepWidth) + 1;

                } else {
                    count = (int) ((touchX - leftPadding) / stepWidth);
                }
                // Clamps to the last index so a touch past the final point still selects a valid
                // element.
                if (count >= primaryValues.size()) {
                    count = primaryValues.size();
                    count--;
                }
            } else {
                // With no touch yet, the tooltip shows the newest (last) point.
                count = primaryValues.size();
                count--;
            }
            if (valueLabels == null) {
                // Box widths in dp; the extra room holds the label text placed before the values.
                tooltipWidth = 66;
            } else {
                tooltipWidth = 94;
            }
            // Reads secondaryValues and valueLabels at the same index as primaryValues, so both
            // must have an entry at every index of primaryValues.
            String heartRateText = (valueLabels == null ? "" : valueLabels.get(count) + " ") + String.valueOf(primaryValues.get(count)) + "/" + String.valueOf(secondaryValues.get(count));
            // Vertical marker bar 1 dp wide, centered on the selected point and spanning the plot
            // height.
            canvas.drawRect(leftPadding + stepWidth * count - DensityUtil.dip2px(0.5F, context), topMargin, leftPadding + stepWidth * count + DensityUtil.dip2px(0.5F, context), topMargin + plotHeight, gridPaint);

            // The 20 dp high box is centered vertically inside the top margin and ends 16 dp from
            // the right edge: with topMargin 22 dp it spans 1 dp to 21 dp.
            RectF rect = new RectF(viewWidth - DensityUtil.dip2px(tooltipWidth, context), (topMargin - DensityUtil.dip2px(20, context)) / 2,
                    viewWidth - DensityUtil.dip2px(16, context), (topMargin - DensityUtil.dip2px(20, context)) / 2 + DensityUtil.dip2px(20, context));
            canvas.drawRoundRect(rect, DensityUtil.dip2px(2, context), DensityUtil.dip2px(2, context), maskPaint);

            Rect textRect = new Rect();
            valuePaint.getTextBounds(heartRateText, 0, heartRateText.length(), textRect);

            // Centers the text in the box: x is left plus half the spare width, and the baseline
            // is top plus half of box height plus text height.
            canvas.drawText(heartRateText,
                    (rect.width() - textRect.width()) / 2 + rect.left,
                    (rect.height() + textRect.height()) / 2 + rect.top, valuePaint);
        }
    }

    /**
     * Places the three labels 12 dp from the left: the minimum 3.5 dp above the bottom edge, the
     * midpoint centered on half the plot height, and the maximum with its baseline one text height
     * below the top margin.
     */
    private void drawAxisLabels(Canvas canvas) {
        for (int i = 0; i < axisLabels.length; i++) {
            Rect bounds = new Rect();
            switch (i) {
                case 0:
                    textPaint.getTextBounds(axisLabels[0], 0, axisLabels[0].length(), bounds);
                    canvas.drawText(axisLabels[0], leftMargin + DensityUtil.dip2px(12, context),
                            viewHeight - topMargin - bottomMargin + topMargin - DensityUtil.dip2px(3.5F, context),
                            textPaint);
                    break;
                case 1:
                    textPaint.getTextBounds(axisLabels[1], 0, axisLabels[1].length(), bounds);
                    canvas.drawText(axisLabels[1], leftMargin + DensityUtil.dip2px(12, context),
                            (viewHeight - topMargin - bottomMargin) / 2 + topMargin + bounds.height() / 2F,
                            textPaint);
                    break;
                case 2:
                    textPaint.getTextBounds(axisLabels[2], 0, axisLabels[2].length(), bounds);
                    canvas.drawText(axisLabels[2], leftMargin + DensityUtil.dip2px(12, context),
                            topMargin + bounds.height(),
                            textPaint);
                    break;
            }

        }
    }

    /**
     * 处理滑动冲突
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Compares each move with the down position; 30 is in pixels.
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                touchDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float curVelX = Math.abs(event.getX() - touchDownX);
                float curVelY = Math.abs(event.getY() - touchDownY);
                // Once horizontal travel passes 30 px, the parent may no longer intercept, so the
                // drag scrubs the tooltip instead of scrolling a container; a mostly vertical drag
                // leaves interception to the parent.
                if (curVelX > 30) {
                    //父控件不拦截事件
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return super.dispatchTouchEvent(event);
                } else if (curVelY > 30) {
                    return super.dispatchTouchEvent(event);
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The tooltip is drawn last so it sits above the curves it describes.
        if (showLine) {
            drawGrid(canvas);
        }
        drawAxisLabels(canvas);
        drawCurves(canvas);
        //绘制提示框
        drawTooltip(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Sizes are read here rather than in onMeasure; drawing before the first layout sees width
        // and height 0.
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
        bottomMargin = DensityUtil.dip2px(2, context);
        topMargin = DensityUtil.dip2px(22, context);
        // Plot height excludes the 22 dp top band, which holds the tooltip box, and the 2 dp
        // bottom margin.
        plotHeight = viewHeight - topMargin - bottomMargin;

    }

    /**
     * Returning true keeps the view receiving the rest of the gesture; ACTION_UP changes nothing,
     * so the marker stays at the last touched position after lifting.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A touch turns the tooltip back on even if setData or setTouch disabled it.
                enabled = true;
                isTouching = true;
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
     * Expects a color resource id, as do the other color setters.
     */
    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
        circlePaint.setColor(context.getResources().getColor(circleColor));
        invalidate();
    }

    public void setColor(int[] colors) {
        invalidate();
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
        gridPaint.setColor(context.getResources().getColor(lineColor));
        invalidate();
    }

    public void setMaskColor(int maskColor) {
        this.maskColor = maskColor;
        maskPaint.setColor(context.getResources().getColor(maskColor));
        invalidate();
    }

    public void setMaskTextColor(int maskTextColor) {
        this.maskTextColor = maskTextColor;
        valuePaint.setColor(context.getResources().getColor(maskTextColor));
        invalidate();
    }

    public void setShader(Shader shader) {
        if (linePaint != null) {
            linePaint.setShader(shader);
            invalidate();
        }
    }

    /**
     * Takes effect on the next redraw; this setter does not call invalidate.
     */
    public void setShowLine(boolean showLine) {
        this.showLine = showLine;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        textPaint.setColor(context.getResources().getColor(textColor));
        invalidate();
    }

    public void setTileMode(Shader.TileMode mode) {
        if (linePaint != null) {
            invalidate();
        }
    }

    /**
     * touchX only affects drawing once a touch has set isTouching; before that, the tooltip stays
     * on the last point.
     */
    public void setTouch(boolean isTouch) {
        enabled = isTouch;
        touchX = viewWidth / 2;
        invalidate();
    }

    public void setValueMiniSize(int valueMiniSize) {
        this.valueMiniSize = valueMiniSize;
    }

    float curveTension;
    float curveScaleY;

    /**
     * Draws the first series in red and the second in green, each as one path built from moveTo on
     * the first point and a cubic segment to every later point.
     */
    private void drawCurves(Canvas canvas) {

            linePaint.setColor(context.getResources().getColor( R.color.mainRed));
            if (primaryValues != null && primaryValues.size() > 0) {
                // Spacing comes from pointCount, not from the list size, so a partly filled series
                // occupies only the left part of the axis.
                stepWidth = getStepWidth(pointCount);
                Path linePath = new Path();
                for (int i = 0; i < primaryValues.size(); i++) {
                    if (i == 0) {
                        // y is plotHeight times valueToRatio plus the top margin, so larger values
                        // sit higher in the view.
                        linePath.moveTo(leftMargin + leftPadding + stepWidth * i, plotHeight * valueToRatio(primaryValues.get(i)) + topMargin);
                    } else {
                        float[] controlPoints1 = computeControlPoints(leftMargin + leftPadding + (i - 1) * stepWidth, plotHeight * valueToRatio(primaryValues.get(i - 1)) + topMargin,
                                leftMargin + leftPadding + stepWidth * i, plotHeight * valueToRatio(primaryValues.get(i)) + topMargin);
                        linePath.cubicTo(controlPoints1[0], controlPoints1[1], controlPoints1[2], controlPoints1[3], leftMargin + leftPadding + stepWidth * i, plotHeight * valueToRatio(primaryValues.get(i)) + topMargin);
                    }
                }
                canvas.drawPath(linePath, linePaint);
            }
        linePaint.setColor(context.getResources().getColor( R.color.mainGreen));

        //第二份数据
        if (secondaryValues != null && secondaryValues.size() > 0) {
            stepWidth = getStepWidth(pointCount);
            Path linePath = new Path();
            for (int i = 0; i < secondaryValues.size(); i++) {
                if (i == 0) {
                    linePath.moveTo(leftMargin + leftPadding + stepWidth * i, plotHeight * valueToRatio(secondaryValues.get(i)) + topMargin);
                } else {
                    float[] controlPoints1 = computeControlPoints(leftMargin + leftPadding + (i - 1) * stepWidth,
                            plotHeight * valueToRatio(secondaryValues.get(i - 1)) + topMargin,
                            leftMargin + leftPadding + stepWidth * i,
                            plotHeight * valueToRatio(secondaryValues.get(i)) + topMargin);
                    linePath.cubicTo(controlPoints1[0], controlPoints1[1], controlPoints1[2], controlPoints1[3],
                            leftMargin + leftPadding + stepWidth * i,
                            plotHeight * valueToRatio(secondaryValues.get(i)) + topMargin);
                }
            }
            canvas.drawPath(linePath, linePaint);
        }
    }

    /**
     * Divides the width left after margins and paddings by the slot count: with 700 px free,
     * valueMiniSize 10 and pointCount 7, each step is 70 px; with pointCount 20 it is 35 px.
     */
    private float getStepWidth(int pointCount) {
        if (pointCount < valueMiniSize) {
            return (viewWidth - leftMargin - rightMargin
                    - leftPadding - rightPadding) / valueMiniSize;
        }
        return (viewWidth - leftMargin - rightMargin
                - leftPadding - rightPadding) / pointCount;
    }

    /**
     * 设置数据
     */
    public void setData(List<Integer> primaryValues,List<Integer> secondaryValues, int maxValue, int minValue,
                        boolean isTouch, int pointCount) {
        synchronized ("HeartRateChartLock") {
            this.primaryValues = primaryValues;
            this.secondaryValues = secondaryValues;
            // Rounds the range before the lists are drawn, so every point lands inside the labeled
            // axis.
            setRange(maxValue, minValue);
            this.enabled = isTouch;
            this.pointCount = pointCount;
            invalidate();
        }
    }

    /**
     * 设置数据(带坐标值)
     */
    public void setData(List<Integer> values, List<Integer> values2, int maxValue, int minValue,
                        boolean isTouch, int pointCount, List<String> valueLabels) {
        synchronized ("HeartRateChartLock") {
            this.primaryValues = values;
            this.secondaryValues = values2;
            setRange(maxValue, minValue);
            this.enabled = isTouch;
            this.pointCount = pointCount;
            this.valueLabels = valueLabels;
            invalidate();
        }
    }

    /**
     * 设置最大值最小值范围
     */
    private void setRange(int maxValue, int minValue) {
        // Integer division rounds down, then one step of 15 is added: 140 gives 150, and exactly
        // 135 also gives 150, so the top is always strictly above the input.
        this.maxValue = (maxValue / 15 + 1) * 15; //取大于最大值的最小15的倍数
        // 70 becomes 60 and 59 becomes 45; with min 60 and max 150 the labels read 60, 105 and
        // 150.
        this.minValue = (minValue / 15) * 15; //向下取最接近的15的倍数

        //设置y轴坐标
        axisLabels[0] = (int) this.minValue + "";
        axisLabels[1] = (int) ((this.minValue + this.maxValue) / 2f) + "";
        axisLabels[2] = (int) this.maxValue + "";
    }

    public void setOnDataChange(OnDataChangeListener onDataChangeListener) {
    }

    public interface OnDataChangeListener {

    }

    /**
     * Maps minValue to 1 (bottom) and maxValue to 0 (top): with range 60 to 150, the value 105
     * gives 1 - 45/90 = 0.5, the middle of the plot.
     */
    private float valueToRatio(float value) {
        return (1f - (value - minValue)/(maxValue - minValue));
    }

    /**
     * Returns two control points for a cubic segment from (lastX, lastY) to (curX, curY): x values
     * are blended by curveTension and y values are kept at each end's height, so the curve leaves
     * and arrives flat. For (100, 200) to (170, 100) with tension 0.5, both controls sit at x 135,
     * at y 200 and y 100.
     */
    public float[] computeControlPoints(float lastX, float lastY, float curX, float curY) {
        float[] f = new float[4];
        float controlX1 = (curveTension * curX) + ((1 - curveTension) * lastX);
        float controlY1 = curveScaleY * lastY;
        float controlX2 = ((1 - curveTension) * curX) + (curveTension * lastX);
        float controlY2 = curveScaleY * curY;
        f[0] = controlX1;
        f[1] = controlY1;
        f[2] = controlX2;
        f[3] = controlY2;
        return f;
    }
}
