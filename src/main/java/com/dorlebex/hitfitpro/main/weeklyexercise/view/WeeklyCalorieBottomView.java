/*
 * Draws one filled dot in the colour of the day set by setIndex, read from R.array.weekly_color on
 * each draw. Grey is used when the index is outside the array or its entry does not parse as a
 * colour.
 */
package com.dorlebex.hitfitpro.main.weeklyexercise.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.dorlebex.igetfit.R;

/**
 * Colour key of one day under the kcal ring: a dot in that day's R.array.weekly_color entry.
 */
public class WeeklyCalorieBottomView extends View {
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Starts at 0, Sunday's colour, until setIndex is called.
     */
    private int index;

    public WeeklyCalorieBottomView(Context context) {
        this(context, null);
    }

    public WeeklyCalorieBottomView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeeklyCalorieBottomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dotPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * @param index day, 0 Sunday to 6 Saturday
     */
    public void setIndex(int index) {
        this.index = index;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String[] colors = getResources().getStringArray(R.array.weekly_color);
        int color = Color.GRAY;
        // A missing or unparsable entry leaves the dot grey rather than failing the draw.
        if (index >= 0 && index < colors.length) {
            try {
                color = Color.parseColor(colors[index]);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        dotPaint.setColor(color);
        // Half the smaller side, so the dot fits the view; a 40 by 30 view gets radius 15 at
        // centre (20, 15).
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, dotPaint);
    }
}
