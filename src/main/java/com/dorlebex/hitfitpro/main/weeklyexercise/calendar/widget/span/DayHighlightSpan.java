package com.dorlebex.hitfitpro.main.weeklyexercise.calendar.widget.span;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.text.style.ReplacementSpan;

import com.dorlebex.igetfit.R;

/**
 * Highlight behind a day of the selected week: a band with a rounded left end on the row's first
 * day (type 0), a rounded right end on its last (type 1) and square ends in between (type 2). The
 * day number is drawn on top, centred.
 */
public class DayHighlightSpan extends ReplacementSpan {
    public static final int TYPE_START = 0;
    public static final int TYPE_END = 1;
    public static final int TYPE_MIDDLE = 2;

    private final int type;
    private final int bandColor;
    private final int textColor;
    private final float padding;

    public DayHighlightSpan(Context context, int type) {
        this.type = type;
        this.bandColor = context.getResources().getColor(R.color.mainRed);
        this.textColor = context.getResources().getColor(R.color.mainWhite);
        this.padding = 10 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return Math.round(paint.measureText(text, start, end) + 2 * padding);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, @NonNull Paint paint) {
        float width = paint.measureText(text, start, end) + 2 * padding;
        float radius = (bottom - top) / 2f;
        int oldColor = paint.getColor();
        paint.setColor(bandColor);
        RectF band = new RectF(x, top, x + width, bottom);
        canvas.drawRoundRect(band, radius, radius, paint);
        // Square off the side that joins the neighbouring days.
        if (type == TYPE_START || type == TYPE_MIDDLE) {
            canvas.drawRect(x + width / 2, top, x + width, bottom, paint);
        }
        if (type == TYPE_END || type == TYPE_MIDDLE) {
            canvas.drawRect(x, top, x + width / 2, bottom, paint);
        }
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x + padding, y, paint);
        paint.setColor(oldColor);
    }
}
