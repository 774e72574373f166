/*
 * Draws a horizontal progress bar: a gray full-width background, a colored bar sized by a
 * percentage with a 20dp minimum, and up to two bold labels over them, the title near the left
 * edge and the subtitle from the horizontal middle. setData stores the text and percent and asks
 * for a redraw. The bar color is read from paintBarColor on every draw, and all drawing uses the
 * size recorded in onMeasure.
 */
package com.dorlebex.hitfitpro.main.sportdetail.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.dorlebex.hitfitpro.util.DensityUtil;
import com.dorlebex.hitfitpro.util.FormatUtil;
import com.dorlebex.igetfit.R;

public class SportBaseBarView extends View {
    Context context;

    Paint barPaint, textPaint;

    String title, subtitle;

    /**
     * percent is read as 0 to 100 of the width and is not clamped.
     */
    int width, height, percent, minBarWidth, textSize, textColor, paintBarColor;

    public SportBaseBarView(Context context) {
        super(context);
        init(context);
    }

    void init(Context context) {
        this.context = context;
        this.minBarWidth = DensityUtil.dip2px(20, context);

        this.textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textSize = DensityUtil.sp2px(11, context);
        textColor = context.getResources().getColor(R.color.mainWhite);


        this.barPaint = new Paint();
        barPaint.setAntiAlias(true);
        // paintBarColor still holds its default 0, a fully transparent color, at this point;
        // onDraw applies the current value before every bar draw.
        barPaint.setColor(paintBarColor);
    }

    public int getPaintBarColor() {
        return paintBarColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // textPaint also paints the background, so its color is reset to gray here; drawing the
        // text on the previous frame left it set to textColor.
        textPaint.setColor(context.getResources().getColor(R.color.mainGray));
        RectF rect = new RectF(0, 0, width, height);
        //画背景色
        canvas.drawRoundRect(rect, width / 2, width / 2, textPaint);

        //画进度色
        barPaint.setColor(paintBarColor);
        // Example at density 1: width 300 and percent 50 give 150px, while percent 5 gives 15px,
        // which is below minBarWidth, so 20px is used.
        float percentWidth = width * percent / 100f > minBarWidth ? width * percent / 100f : minBarWidth;
        RectF barRect = new RectF(0, 0, percentWidth, height);
        canvas.drawRoundRect(barRect, width / 2, width / 2, barPaint);

        //写Title
        if (!FormatUtil.isBlank(title)) {
            textPaint.setColor(textColor);
            Typeface font = Typeface.defaultFromStyle(Typeface.BOLD);
            textPaint.setTypeface(font);
            textPaint.setTextSize(textSize);

            Rect targetRect = new Rect();
            textPaint.getTextBounds(title, 0, title.length(), targetRect);

            final Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            final float fontTotalHeight = fontMetrics.descent - fontMetrics.ascent + fontMetrics.bottom - fontMetrics.top + fontMetrics.leading;

            // The baseline sits half the spare height above the bottom, which centers the text
            // bounds: height 40 and a text height of 10 give baseline 25.
            canvas.drawText(title, DensityUtil.dip2px(5, context), height - (height - targetRect.height()) / 2f, textPaint);
        }

        //写right text
        if (subtitle != null && !FormatUtil.isBlank(subtitle)) {
            textPaint.setColor(textColor);
            Typeface font = Typeface.defaultFromStyle(Typeface.BOLD);
            textPaint.setTypeface(font);
            textPaint.setTextSize(textSize);

            Rect targetRect = new Rect();
            textPaint.getTextBounds(subtitle, 0, subtitle.length(), targetRect);

            final Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            final float fontTotalHeight = fontMetrics.descent - fontMetrics.ascent + fontMetrics.bottom - fontMetrics.top + fontMetrics.leading;

            // The subtitle starts at the horizontal center instead of being centered on it.
            canvas.drawText(subtitle, (float) width / 2, height - (height - targetRect.height()) / 2f, textPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        height = getMeasuredHeight();
        width = getMeasuredWidth();
    }

    /**
     * Does not invalidate; the new color shows on the next draw, for example after setData.
     */
    public void setPaintBarColor(int paintBarColor) {
        this.paintBarColor = paintBarColor;
    }

    public SportBaseBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SportBaseBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Leaves any earlier subtitle in place, so that subtitle keeps being drawn.
     */
    public void setData(String title, int percent) {
        this.title = title;
        this.percent = percent;
        invalidate();
    }

    public void setData(String title, String subtitle, int percent) {
        this.title = title;
        this.subtitle = subtitle;
        this.percent = percent;
        invalidate();
    }
}
