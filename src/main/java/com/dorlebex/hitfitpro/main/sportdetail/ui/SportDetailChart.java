/*
 * Plots a list of values as a smooth line over a fixed 0 to 206 vertical range, with three fixed
 * axis labels and an optional grid frame. onLayout must run before drawing, because it records the
 * size and sets the top and bottom margins and plotHeight that every drawing step reads. drawCurve
 * spaces points evenly by stepX from count, maps each value to a y with normalizeValue, and joins
 * neighboring points with cubic segments from computeControlPoints. values and count are
 * package-private fields with no setter here, and the curve is drawn only when values holds at
 * least one entry.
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
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.dorlebex.hitfitpro.util.DensityUtil;
import com.dorlebex.igetfit.R;

import java.util.List;

public class SportDetailChart extends View {
    /**
     * count is the number of x steps the plot width is split into, separate from values.size(); it
     * must be positive for stepX to be finite.
     */
    int count;
    float plotHeight, stepX;
    Paint gridPaint, labelPaint, curvePaint, pointPaint, fillPaint, valuePaint;
    float leftPadding, rightPadding, leftMargin = 0, topMargin = 0,
            rightMargin = 0, bottomMargin = 0;
    /**
     * lineColor, textColor, pointColor, valueColor and fillColor hold color resource ids, which
     * are turned into paint colors only in init.
     */
    int lineColor = R.color.mainGray;
    int textColor = R.color.mainGray;
    /**
     * The label text is fixed and drawn at the bottom, middle and top; it is not derived from
     * minValue and maxValue.
     */
    String labels[] = new String[]{"0", "96", "192"};//Y轴值
    List<Float> values;
    float maxValue = 206, minValue = 0;
    boolean showGrid = false;
    /**
     * curveTension sets where both control points sit in x between neighboring points, and 0.5
     * puts them at the midpoint; curveScale multiplies their y.
     */
    float curveTension = .5f;//线条圆滑度
    float curveScale = 1;
    int width;
    int height;//当前view的高度
    int pointColor = R.color.mainWhite;
    int valueColor = R.color.heartRateBlue;
    int fillColor = R.color.mainWhite;
    Context context;

    public SportDetailChart(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        int[] colors = new int[]{Color.argb(255, 51, 255, 209), Color.argb(255, 51, 225, 225), Color.argb(255, 51, 204, 255)};
        Shader.TileMode mode = Shader.TileMode.CLAMP;

        leftPadding = DensityUtil.dip2px(49, context);
        rightPadding = DensityUtil.dip2px(24, context);

        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setColor(context.getResources().getColor(lineColor));
        gridPaint.setStrokeWidth(DensityUtil.dip2px(.5f, context));

        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setColor(context.getResources().getColor(textColor));
        labelPaint.setTextSize(context.getResources().getDimension(R.dimen.heart_rate_chart_text_size));

        curvePaint = new Paint();
        curvePaint.setAntiAlias(true);
        curvePaint.setStrokeWidth(DensityUtil.dip2px(1, context));
        curvePaint.setStyle(Paint.Style.STROKE);
        // The gradient runs across the screen width in pixels from x = 0, not across the view
        // width, with the three colors spaced evenly.
        curvePaint.setShader(new LinearGradient(0, 0,
                context.getResources().getDisplayMetrics().widthPixels, 0, colors, null, mode));

        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setColor(context.getResources().getColor(pointColor));

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(context.getResources().getColor(fillColor));

        valuePaint = new Paint(Paint.FAKE_BOLD_TEXT_FLAG);
        valuePaint.setAntiAlias(true);
        valuePaint.setTextSize(context.getResources().getDimension(R.dimen.heart_rate_chart_text_size));
        valuePaint.setColor(context.getResources().getColor(valueColor));
        valuePaint.setStrokeWidth(DensityUtil.dip2px(2, context));
    }

    /**
     * Draws four horizontal lines that split the plot into thirds, plus the left and right
     * borders; it is called only when showGrid is set.
     */
    private void drawGrid(Canvas canvas) {
        //画Y轴刻度线  最底部为最小分隔刻度线
        //最上部
        canvas.drawLine(leftMargin, topMargin, width - rightMargin,
                topMargin, gridPaint);
        //中间 2
        canvas.drawLine(leftMargin, topMargin + (height - topMargin - bottomMargin)
                / 3f * 1, width - rightMargin, topMargin
                + (height - topMargin - bottomMargin) / 3f * 1, gridPaint);
        //中间 1
        canvas.drawLine(leftMargin, topMargin + (height - topMargin - bottomMargin)
                / 3f * 2, width - rightMargin, topMargin
                + (height - topMargin - bottomMargin) / 3f * 2, gridPaint);
        //底部
        canvas.drawLine(leftMargin, height - bottomMargin, width - rightMargin,
                height - bottomMargin, gridPaint);
        //左侧
        canvas.drawLine(leftMargin, topMargin, leftMargin, height
                - bottomMargin, gridPaint);
        //右侧
        canvas.drawLine(width - rightMargin, topMargin, width
                - rightMargin, height - bottomMargin, gridPaint);
    }

    /**
     * Only indices 0 to 2 are drawn, and the default case skips any extra labels. Every label sits
     * 12dp right of leftMargin.
     */
    private void drawLabels(Canvas canvas) {
        for (int i = 0; i < labels.length; i++) {
            Rect targetRect = new Rect();
            switch (i) {
                case 0:
                    //最底部
                    labelPaint.getTextBounds(labels[0], 0, labels[0].length(), targetRect);
                    // The baseline is 3.5dp above the plot bottom, so the text sits just inside
                    // it.
                    canvas.drawText(labels[0], 0 + leftMargin + DensityUtil.dip2px(12, context),
                            (height - topMargin - bottomMargin) * 1 + topMargin - DensityUtil.dip2px(3.5f, context)
                            , labelPaint);
                    break;
                case 1:
                    labelPaint.getTextBounds(labels[1], 0, labels[1].length(), targetRect);
                    // The baseline is half the text height below the plot's vertical middle, which
                    // centers the text on that middle.
                    canvas.drawText(labels[1], 0 + leftMargin + DensityUtil.dip2px(12, context),
                            (height - topMargin - bottomMargin) / 2f + topMargin + ((float) targetRect.height()) / 2f
                            , labelPaint);
                    break;
                case 2:
                    labelPaint.getTextBounds(labels[2], 0, labels[2].length(), targetRect);
                    // The baseline is one text height below topMargin, so the top of the text
                    // touches the plot top.
                    canvas.drawText(labels[2], 0 + leftMargin + DensityUtil.dip2px(12, context)
                            , 0 + topMargin + targetRect.height(), labelPaint);
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showGrid) {
            drawGrid(canvas);
        }
        drawLabels(canvas);
        drawCurve(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        height = getMeasuredHeight();
        width = getMeasuredWidth();
        // Margins are set here and not in init, so they are 0 until the first layout; at density 1
        // a height of 200 gives plotHeight 200 - 34 - 16 = 150.
        bottomMargin = DensityUtil.dip2px(16, context);
        topMargin = DensityUtil.dip2px(34, context);
        plotHeight = height - topMargin - bottomMargin;//value绘制区域的高度
    }

    /**
     * Only stores the id; gridPaint takes its color from lineColor in init.
     */
    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public SportDetailChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SportDetailChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void drawCurve(Canvas canvas) {

        if (values != null && values.size() > 0) {
            stepX = computeStepX(count);

            Path path = new Path();
            for (int i = 0; i < values.size(); i++) {
                if (i == 0) {
                    // The first point only starts the path; each later point adds a cubic segment
                    // from the point before it.
                    path.moveTo(leftMargin + leftPadding + stepX * i, plotHeight
                            * normalizeValue(values.get(i)) + topMargin);
                } else {
                    //计算曲线控制点(中间取值)
                    float[] cPoint = computeControlPoints(leftMargin + leftPadding + stepX * (i - 1f),
                            plotHeight
                                    * normalizeValue(values.get(i - 1)) + topMargin,
                            leftMargin + leftPadding + stepX * (float) i,
                            plotHeight
                                    * normalizeValue(values.get(i)) + topMargin);

                    // Example at density 1 with width 400 and count 10: stepX is (400 - 49 - 24) /
                    // 10 = 32.7, so point 1 sits at x 81.7 and both control points of its segment
                    // sit at x 65.35.
                    path.cubicTo(cPoint[0], cPoint[1], cPoint[2], cPoint[3],
                            leftMargin + leftPadding + stepX * (float) i,
                            plotHeight
                                    * normalizeValue(values.get(i)) + topMargin);
                }
            }

            canvas.drawPath(path, curvePaint);

            curvePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST));
            canvas.drawRect(leftMargin, topMargin, width - rightMargin,
                    height - bottomMargin, curvePaint);
            curvePaint.setXfermode(null);

            canvas.save();
            canvas.restore();
        }
    }

    /**
     * The usable width after margins and paddings, divided into count steps; the points reach the
     * right padding edge only when values holds count + 1 entries.
     */
    private float computeStepX(int count) {
        return (width - leftMargin
                - rightMargin - leftPadding - rightPadding)
                / (count);
    }

    /**
     * Gives a fraction of plotHeight measured from the top: maxValue gives 0, minValue gives 1 and
     * 103 gives 0.5, which lands at 150 * 0.5 + 34 = 109 with the margins above.
     */
    private float normalizeValue(float value) {
        return 1 - ((value - minValue) / (maxValue - minValue));
    }

    /**
     * The first control point keeps the start y and the second keeps the end y, so each segment
     * leaves and enters its points horizontally, which makes an S-shaped step between different
     * values.
     */
    public float[] computeControlPoints(float x0, float y0, float x1, float y1) {

        float[] cPoints = new float[4];
        cPoints[0] = x1 * curveTension + x0 * (1 - curveTension);
        cPoints[1] = y0 * curveScale;
        cPoints[2] = x1 * (1 - curveTension) + x0 * curveTension;
        cPoints[3] = y1 * curveScale;

        return cPoints;

    }
}
