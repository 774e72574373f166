/*
 * Draws four horizontal bars with rounded right ends, one per heart-rate zone, stacked top to
 * bottom in four fixed colors. setData scales the raw zone values to fractions of the largest
 * value and then redraws. onDraw turns each fraction into a bar length across the measured width,
 * so drawing depends on onMeasure having set viewWidth.
 */
package com.dorlebex.hitfitpro.main.sportdetail;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.dorlebex.hitfitpro.util.DensityUtil;

public class HeartRateTimeZoneView extends View {

    Paint paint;
    float viewWidth;
    /**
     * Holds the zone fractions, in 0..1 after setData; its length matches the four colors, and
     * onDraw indexes both arrays together.
     */
    float[] values = new float[4];
    String[] colors = new String[]{"#ff4a56", "#ff6670", "#ffb2b8", "#ffe5e7"};
    /**
     * Kept between setData calls and never reset, so a later array is scaled against an earlier
     * maximum whenever that maximum is bigger.
     */
    float maxValue = 0;
    float barHeight;
    float rowHeight;

    float rightMargin;
    float leftOffset;
    float endInset;

    public HeartRateTimeZoneView(Context context) {
        super(context);
        init(context);
    }

    public HeartRateTimeZoneView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HeartRateTimeZoneView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        rowHeight = 0;
        rightMargin = DensityUtil.dip2px(14, context);
        rowHeight = DensityUtil.dip2px(9, context);
        barHeight = DensityUtil.dip2px(30, context);
        leftOffset = DensityUtil.dip2px(30, context);
        endInset = DensityUtil.dip2px(30, context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (values != null) {
            for (int i = 0; i < values.length; i++) {
                paint.setColor(Color.parseColor(colors[i]));
                // Row i runs from (i+1)*rowHeight + i*barHeight down by barHeight. With 9 dp gaps
                // and 30 dp bars, row 0 covers 9–39 dp and row 1 covers 48–78 dp. The right edge
                // is the fraction times the usable width, moved right by leftOffset and back by
                // half of endInset.
                canvas.drawRect(
                        0,
                        (i + 1) * rowHeight + i * barHeight,
                        values[i] * (viewWidth - rightMargin - leftOffset) + leftOffset - endInset / 2,
                        (i + 1) * rowHeight + (i + 1) * barHeight,
                        paint
                );
                // A circle of radius barHeight/2, centered on the bar's right edge, rounds the
                // end. A zero fraction still leaves a stub reaching 15 dp, plus the half circle.
                canvas.drawCircle(
                        values[i] * (viewWidth - rightMargin - leftOffset) + leftOffset - endInset / 2,
                        (i + 1) * rowHeight + i * barHeight + barHeight / 2,
                        barHeight / 2,
                        paint
                );
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = this.getMeasuredWidth();
        float h = this.getMeasuredHeight();
    }

    void setData(float[] values) {
        // Arrays shorter than four leave the previous fractions in place; entries beyond the
        // fourth count toward the maximum but are not drawn.
        if (values.length > 3) {
            for (int i = 0; i < values.length; i++) {
                if (maxValue == 0 || maxValue < values[i]) {
                    maxValue = values[i];
                }
            }
            // An all-zero array would divide by zero, so the maximum falls back to 1 and every bar
            // gets fraction 0.
            if (maxValue == 0) {
                maxValue = 1;
            }
            // For example, {30, 60, 120, 30} with no larger earlier maximum gives 0.25, 0.5, 1 and
            // 0.25.
            this.values[0] = values[0] / maxValue;
            this.values[1] = values[1] / maxValue;
            this.values[2] = values[2] / maxValue;
            this.values[3] = values[3] / maxValue;
        }
        invalidate();
    }

}
