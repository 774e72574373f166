/*
 * Draws a week chart of up to seven blood-oxygen readings as thin red bars over seven dark column
 * backgrounds, on a 90–100 scale with a centred label under each column. setData stores the raw
 * readings and labels as given and invalidates. onMeasure fixes the column width and chart height
 * used by every draw step. onDraw paints the y labels first, which sets the 10 sp text size the
 * column labels reuse; it then paints the backgrounds and bars, with the frame on top.
 */
package com.dorlebex.hitfitpro.main.blood.oxygen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dorlebex.hitfitpro.util.DensityUtil;
import com.dorlebex.igetfit.R;

public class OxygenViewWeek extends View {
    Paint paint;
    Paint textPaint;
    Context context;
    String[] yLabels = {"90", "92", "94", "96", "98", "100"};
    /**
     * Raw readings, one per column by index; 90 is subtracted when drawing.
     */
    int[] values;
    /**
     * Column labels; they must be non-null whenever values is, because drawBars only checks
     * values.
     */
    String[] labels;
    float barUnit, chartHeight;
    /**
     * Offset span for the full height: a reading of 100 reaches the top.
     */
    float valueRange = 10;

    float marginLeft;
    float marginRight;
    float marginBottom;
    float width;
    float height;


    public OxygenViewWeek(Context context) {
        super(context);
        init(context);
    }

    public OxygenViewWeek(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OxygenViewWeek(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Shared by all three constructors; margins are converted from dp so the layout scales with
     * screen density.
     */
    void init(Context context) {
        this.context = context;
        paint = new Paint();
        textPaint = new Paint();
        paint.setAntiAlias(true);
        textPaint.setAntiAlias(true);
        this.marginLeft = DensityUtil.dip2px(30, context);
        this.marginRight = DensityUtil.dip2px(30, context);
        this.marginBottom = DensityUtil.dip2px(20, context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawYLabels(canvas);
        drawBackground(canvas);
        drawBars(canvas);
        drawAxes(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        // 7 columns of width barUnit, separated by gaps of 0.6 * barUnit
        barUnit = (width - marginLeft - marginRight) / 10.6f;
        chartHeight = height - marginBottom;
    }

    private void drawBackground(Canvas canvas) {
        paint.setColor(Color.parseColor("#2f2e33"));
        // Seven background columns are drawn regardless of data; column i starts at marginLeft +
        // 1.6·i·barUnit.
        for (int i = 0; i < 7; i++) {
            canvas.drawRect(new RectF(marginLeft + i * barUnit * 1.6f, 0, marginLeft + i * barUnit * 1.6f + barUnit, chartHeight), paint);
        }
    }

    private void drawBars(Canvas canvas) {
        if (values == null) {
            return;
        }
        paint.setColor(context.getResources().getColor(R.color.mainRed));
        for (int i = 0; i < values.length; i++) {
            // The bar fills the middle fifth of its column, from 2/5 to 3/5 of barUnit.
            float unit = barUnit / 5.0f;
            // A reading of 97 gives barTop = chartHeight·(1 − 7/10) = 0.3·chartHeight.
            float barTop = chartHeight * (1 - (values[i] - 90) / valueRange);
            // Readings under 90 are moved to the bottom edge, giving a zero-height bar.
            barTop = (values[i] - 90) >= 0 ? barTop : chartHeight;
            canvas.drawRect(new RectF(marginLeft + unit * 2f + barUnit * 1.6f * i, barTop, marginLeft + unit * 3f + barUnit * 1.6f * i, chartHeight), paint);
        }
        // Labels get their own loop over labels.length, so their count is not tied to values.
        for (int i = 0; i < labels.length; i++) {
            Rect time_rect = new Rect();
            textPaint.getTextBounds(labels[i], 0, labels[i].length(), time_rect);
            textPaint.setColor(Color.WHITE);
            // The label is centred on column i by shifting it left by half of (text width −
            // barUnit), using the 10 sp size left by drawYLabels.
            canvas.drawText(labels[i], marginLeft + barUnit * 1.6f * i - (time_rect.right - time_rect.left - barUnit) / 2f, height - marginBottom + DensityUtil.dip2px(12, context), textPaint);
        }
    }

    private void drawYLabels(Canvas canvas) {
        textPaint.setTextSize(DensityUtil.sp2px(10, context));
        textPaint.setColor(Color.parseColor("#9b959b"));
        Rect rect = new Rect();
        textPaint.getTextBounds("0", 0, 1, rect);
        for (int i = 0; i < yLabels.length; i++) {
            // Label i sits i/5 of the chart height above the bottom, so each step of 2 in the
            // labels equals one fifth of valueRange 10.
            float y = height - marginBottom - (height - marginBottom) / 5f * i + rect.height();
            canvas.drawText(yLabels[i], 0, yLabels[i].length(), DensityUtil.dip2px(5, context), y, textPaint);
        }
    }

    private void drawAxes(Canvas canvas) {
        // Drawn last in onDraw so the frame lies over the backgrounds and bars.
        paint.setColor(Color.parseColor("#9b959b"));
        paint.setStrokeWidth(DensityUtil.dip2px(1, context));
        // vertical left line
        canvas.drawLine(0, 0, 0, height - marginBottom, paint);
        // horizontal top line
        canvas.drawLine(0, 0, width, 0, paint);
        // vertical right line
        canvas.drawLine(width, 0, width, height - marginBottom, paint);
        // horizontal bottom line
        canvas.drawLine(0, height - marginBottom, width, height - marginBottom, paint);
    }


    /**
     * Arrays are kept by reference and drawn on the next onDraw; passing null values clears the
     * bars.
     */
    public void setData(int[] values, String[] labels) {
        this.values = values;
        this.labels = labels;
        invalidate();
    }
}
