/*
 * Draws a month chart of daily blood-oxygen readings as narrow red bars on a 90–100 scale. A dot
 * goes under every bar, and a day label under the first bar and every fifth one. setData stores
 * the raw readings and labels as given and invalidates. onMeasure sets the chart height, while bar
 * spacing is worked out inside drawBars from the measured width. onDraw paints the y labels, then
 * the bars, then the frame; drawBars resets the text size to 9 sp after drawYLabels set 10 sp.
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

public class OxygenViewMonth extends View {
    Paint paint;
    Paint textPaint;
    Context context;
    String[] yLabels = {"90", "92", "94", "96", "98", "100"};
    /**
     * Raw readings, not offsets; 90 is subtracted when drawing.
     */
    int[] values;
    /**
     * Day labels matched to bars by index; they must be non-null whenever values is, because
     * drawBars only checks values.
     */
    String[] labels;
    float chartHeight;
    /**
     * Offset span for the full height: a reading of 100 reaches the top.
     */
    float valueRange_ = 10;

    float marginLeft;
    float marginRight;
    float marginBottom;
    float width;
    float height;
/**
 * Width of each bar, and also the gap unit in the slot spacing: 5 dp.
 */
float barGap;


    public OxygenViewMonth(Context context) {
        super(context);
        init(context);
    }

    public OxygenViewMonth(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OxygenViewMonth(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    void init(Context context) {
        this.context = context;
        paint = new Paint();
        textPaint = new Paint();
        paint.setAntiAlias(true);
        textPaint.setAntiAlias(true);
        this.marginLeft = DensityUtil.dip2px(30, context);
        this.marginRight = DensityUtil.dip2px(30, context);
        this.marginBottom = DensityUtil.dip2px(20, context);
        this.barGap = DensityUtil.dip2px(5, context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawYLabels(canvas);
        drawBars(canvas);
        drawAxes(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        chartHeight = height - marginBottom;

    }

    private void drawBars(Canvas canvas) {
        if (values == null) {
            return;
        }
        this.paint.setColor(this.context.getResources().getColor(R.color.mainRed));
        this.textPaint.setTextSize(DensityUtil.sp2px(9, this.context));
        // space between bars for 31 days
        float barUnit = (width  - this.marginLeft - this.marginRight-31*barGap)/30f;
        int i = 0;
        for (;i<values.length;) {
            // A reading of 96 gives barTop = chartHeight·(1 − 6/10) = 0.4·chartHeight.
            float barTop = chartHeight * (1.0F - (float)(values[i]-90) / this.valueRange_);

            // Readings of 90 or lower get a zero-height bar at the bottom edge.
            barTop = (values[i]-90)>0?barTop: (chartHeight);


            // Each bar is barGap wide, spanning from the slot start to one barGap further.
            canvas.drawRect(new RectF(this.marginLeft + i*barGap + barUnit*i, barTop, this.marginLeft + (i + 1)*barGap + barUnit*i, this.chartHeight), this.paint);
            ++i;
        }
        textPaint.setColor(getResources().getColor(R.color.timex_mainWhite));
        for (int i2 = 0; i2 < labels.length;) {
            Rect time_rect = new Rect();
            // Text bounds are measured before the index advances, so time_rect matches the label
            // drawn below as labels[i2 − 1].
            this.textPaint.getTextBounds(this.labels[i2], 0, this.labels[i2].length(), time_rect);
            // label the first day and every fifth day
            if ((++i2) % 5 == 0 || i2 == 1) {
                // The label is centred on the bar by shifting it left by half of (text width −
                // barGap).
                canvas.drawText(this.labels[i2 - 1], this.marginLeft + (i2-1)*barGap + barUnit*(i2-1)- (time_rect.right-time_rect.left-barGap)/2f, this.height - this.marginBottom + DensityUtil.dip2px(12, this.context), this.textPaint);
            }
            // Every day gets a 3 dp dot centred on its bar (2.5 dp is half of barGap), placed 5 dp
            // below the label baseline.
            canvas.drawCircle(this.marginLeft + (i2-1)*barGap + DensityUtil.dip2px(2.5f, this.context) + barUnit*(i2-1), this.height - this.marginBottom + DensityUtil.dip2px(12.0f, this.context) + DensityUtil.dip2px(5, this.context), DensityUtil.dip2px(3, this.context), textPaint);
        }
    }

    private void drawYLabels(Canvas canvas) {
        textPaint.setTextSize(DensityUtil.sp2px(10, context));
        textPaint.setColor(Color.parseColor("#9b959b"));
        Rect rect = new Rect();
        textPaint.getTextBounds("0", 0, 1, rect);
        for (int i = 0; i < yLabels.length; i++) {
            float y = height - marginBottom - (height - marginBottom) / 5f * i + rect.height();
            canvas.drawText(yLabels[i], 0, yLabels[i].length(), DensityUtil.dip2px(5, context), y, textPaint);
        }
    }

    private void drawAxes(Canvas canvas) {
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
        this.values =values;
        this.labels =labels;
        invalidate();
    }
}
