/*
 * Draws a weekly blood-pressure bar chart: seven dark column backgrounds, each holding a systolic
 * bar and a diastolic bar, with y labels on the left, a frame of lines and optional x labels under
 * the columns. setData parses "diastolic,systolic" strings into two int arrays and calls
 * invalidate. onMeasure derives the column width and chart bottom from the measured size and the
 * paddings set in initPaints. onDraw then paints labels, backgrounds, bars and finally the frame,
 * so the lines sit on top. Bar heights scale against maxValue, and bar colours come from the
 * BloodPressureRange checks.
 */
package com.dorlebex.hitfitpro.main.blood.pressure;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dorlebex.hitfitpro.main.blood.BloodPressureRange;
import com.dorlebex.hitfitpro.util.DensityUtil;
import com.dorlebex.igetfit.R;

public class PressureViewWeek extends View {
    Paint fillPaint;
    Paint textPaint;
    float viewWidth;
    float viewHeight;
    float leftPadding;
    float rightPadding;
    float bottomPadding;
    Context context;

    String[] yLabels = {"0", "50", "100", "150", "200"};
    String[] xLabels;
    /**
     * Top of the bar scale; it is 250 while the y labels stop at 200, which sits at four fifths of
     * the chart height.
     */
    float maxValue = 250f;
    /**
     * Seven zeros by default, so a chart drawn before setData shows zero-height bars and no x
     * labels.
     */
    int[] systolicValues = new int[7];
    int[] diastolicValues = new int[7];
    float columnWidth;
    float chartBottom;

    /**
     * Shared by all three constructors; paddings are converted from dp once and reused by
     * onMeasure and every draw method.
     */
    void initPaints(Context context) {
        this.context=context;
        fillPaint = new Paint();
        textPaint = new Paint();
        fillPaint.setAntiAlias(true);
        textPaint.setAntiAlias(true);
        leftPadding = DensityUtil.dip2px(30,context);
        rightPadding = DensityUtil.dip2px(30,context);
        bottomPadding = DensityUtil.dip2px(20,context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawYLabels(canvas);
        drawColumnBackgrounds(canvas);
        drawBars(canvas);
        drawAxes(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // Seven columns of width 1 plus six gaps of 0.6 give 7 + 6 * 0.6 = 10.6 units; for 530px
        // of usable width, columnWidth is 50, the stride is 80, and the last column ends at 6 * 80
        // + 50 = 530.
        columnWidth = (viewWidth - leftPadding - rightPadding) / 10.6f;
        // Baseline shared by backgrounds and bars; the space below it holds the x labels.
        chartBottom = viewHeight - bottomPadding;
    }

    public PressureViewWeek(Context context) {
        super(context);
        initPaints(context);
    }

    public PressureViewWeek(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public PressureViewWeek(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    private void drawAxes(Canvas canvas) {
        fillPaint.setColor(Color.parseColor("#9b959b"));
        // Stroke width only matters for the frame lines, and the colour is reset by later draws
        // before fillPaint is used again.
        fillPaint.setStrokeWidth(DensityUtil.dip2px(1,context));
        // 绘制左侧Y轴
        canvas.drawLine(0, 0, 0, viewHeight - bottomPadding, fillPaint);
        // 绘制顶部X轴
        canvas.drawLine(0, 0, viewWidth, 0, fillPaint);
        // 绘制右侧Y轴
        canvas.drawLine(viewWidth, 0, viewWidth, viewHeight - bottomPadding, fillPaint);
        // 绘制底部X轴
        canvas.drawLine(0, viewHeight - bottomPadding, viewWidth, viewHeight - bottomPadding, fillPaint);
    }

    private void drawYLabels(Canvas canvas) {
        textPaint.setTextSize(DensityUtil.sp2px(10,context));
        textPaint.setColor(Color.parseColor("#9b959b"));
        Rect bounds = new Rect();
        textPaint.getTextBounds("0", 0, 1, bounds);
        for (int i = 0; i < yLabels.length; i++) {
            // Label i sits i fifths of the chart height above the bottom, lifted 5dp so the text
            // clears the line; with a 500px chart, "100" is drawn at 500 - 200 - 5dp.
            float yPosition = viewHeight - bottomPadding - (viewHeight - bottomPadding) / 5f * i -DensityUtil.dip2px(5, context);
            // Text size set above also applies to the x labels drawn later in the same onDraw.
            canvas.drawText(yLabels[i], 0, yLabels[i].length(), DensityUtil.dip2px(5,context), yPosition, textPaint);
        }
    }

    private void drawColumnBackgrounds(Canvas canvas) {
        fillPaint.setColor(Color.parseColor("#2f2e33"));
        // Always seven backgrounds at a stride of 1.6 column widths, whatever the data length.
        for (int i = 0; i < 7; i++) {
            RectF columnRect = new RectF(
                    leftPadding + i * columnWidth*1.6f,
                    0,
                    leftPadding + i * columnWidth *1.6f+ columnWidth,
                    chartBottom
            );
            canvas.drawRect(columnRect, fillPaint);
        }
    }

    private void drawBars(Canvas canvas) {
        if (systolicValues != null & diastolicValues != null) {
            for (int i = 0; i < systolicValues.length; i++) {
                // Each column is cut into five slices: systolic fills slice 1 and diastolic fills
                // slice 3, leaving slices 0, 2 and 4 as gaps.
                float barWidth = columnWidth / 5.0f;
                // The int is divided by a float, so this is a float ratio; with chartBottom 500
                // and systolic 120, the top is 500 * (1 - 0.48) = 260, and values above 250 go
                // negative and are clamped to the top edge.
                float systolicHeight = chartBottom * (1 - systolicValues[i] / maxValue);
                if (systolicHeight < 0){
                    systolicHeight = 0f;
                }
                RectF systolicRect = new RectF(
                        leftPadding + i * columnWidth*1.6f + barWidth,
                        systolicHeight,
                        leftPadding + i * columnWidth*1.6f + barWidth * 2,
                        chartBottom
                );
                // A value that passes the normal check gets the mainRed resource, any other value
                // mainBlue.
                if (BloodPressureRange.isSystolicNormal(systolicValues[i])){
                    fillPaint.setColor(this.context.getResources().getColor(R.color.mainRed));
                }else {
                    fillPaint.setColor(this.context.getResources().getColor(R.color.mainBlue));
                }
                canvas.drawRect(systolicRect, fillPaint);

                float diastolicHeight = chartBottom * (1 - diastolicValues[i] / maxValue);
                if (diastolicHeight < 0){
                    diastolicHeight = 0f;
                }
                RectF diastolicRect = new RectF(
                        leftPadding + i * columnWidth*1.6f + barWidth * 3,
                        diastolicHeight,
                        leftPadding + i * columnWidth*1.6f + barWidth * 4,
                        chartBottom
                );
                // A value that passes the normal check gets mainGreen, any other value mainYellow.
                if (BloodPressureRange.isDiastolicNormal(diastolicValues[i])){
                    fillPaint.setColor(this.context.getResources().getColor(R.color.mainGreen));
                }else {
                    fillPaint.setColor(this.context.getResources().getColor(R.color.mainYellow));
                }
                canvas.drawRect(diastolicRect, fillPaint);
                Rect bounds = new Rect();
                textPaint.getTextBounds("00:00", 0, "00:00".length(), bounds);
                textPaint.setColor(Color.WHITE);
                if (xLabels != null) {
                    // Left-aligned with the column's left edge, 12dp below the chart bottom; it
                    // indexes xLabels with the bar index, which setData keeps the same length.
                    canvas.drawText(xLabels[i],0,xLabels[i].length(),leftPadding + i * (columnWidth*1.6f),viewHeight-bottomPadding+DensityUtil.dip2px(12,context),textPaint);
                }
            }
        }
    }

    public void setData( String [] list, String [] xList) {
        // Both arrays take xList's length, so list must have at least that many entries, each with
        // two comma-separated integers, or the parsing below throws.
        systolicValues = new int[xList.length];
        diastolicValues = new int[xList.length];
        for (int i = 0; i < xList.length; i++) {
            // each entry holds "diastolic,systolic"
            String[] split = list[i].split(",");
            systolicValues[i] = Integer.parseInt(split[1]);
            diastolicValues[i] = Integer.parseInt(split[0]);
        }
        this.xLabels = xList;
        // Schedules onDraw so the new bars and labels appear.
        invalidate();
    }

}
