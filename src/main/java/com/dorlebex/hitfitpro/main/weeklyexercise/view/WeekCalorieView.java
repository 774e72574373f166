package com.dorlebex.hitfitpro.main.weeklyexercise.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.dorlebex.igetfit.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Ring of the week's kcal: one arc per day with sports, sized by that day's share of the week
 * and coloured from R.array.weekly_color by day (0 Sunday to 6 Saturday), starting at twelve
 * o'clock. An empty week draws a grey ring.
 */
public class WeekCalorieView extends View {
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private List<Integer> calories = new ArrayList<>();
    private List<Integer> days = new ArrayList<>();
    private String[] dayColors;

    public WeekCalorieView(Context context) {
        this(context, null);
    }

    public WeekCalorieView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeekCalorieView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        arcPaint.setStyle(Paint.Style.STROKE);
        dayColors = getResources().getStringArray(R.array.weekly_color);
    }

    /**
     * Sets the chart's data and redraws.
     *
     * @param calories kcal of each day, in the order of days
     * @param days     day index (0 to 6) of each entry
     */
    public void a(List<Integer> calories, List<Integer> days) {
        this.calories = calories == null ? new ArrayList<Integer>() : calories;
        this.days = days == null ? new ArrayList<Integer>() : days;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = Math.min(getWidth(), getHeight());
        if (size == 0) {
            return;
        }
        float stroke = size / 8f;
        arcPaint.setStrokeWidth(stroke);
        float left = (getWidth() - size) / 2f + stroke / 2;
        float top = (getHeight() - size) / 2f + stroke / 2;
        bounds.set(left, top, left + size - stroke, top + size - stroke);

        int total = 0;
        for (Integer calorie : calories) {
            total += calorie;
        }
        if (total <= 0) {
            arcPaint.setColor(Color.GRAY);
            canvas.drawArc(bounds, 0, 360, false, arcPaint);
            return;
        }
        float start = 270;
        for (int i = 0; i < calories.size() && i < days.size(); i++) {
            float sweep = calories.get(i) * 360f / total;
            arcPaint.setColor(colorOf(days.get(i)));
            canvas.drawArc(bounds, start, sweep, false, arcPaint);
            start += sweep;
        }
    }

    private int colorOf(int day) {
        if (dayColors != null && day >= 0 && day < dayColors.length) {
            try {
                return Color.parseColor(dayColors[day]);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return Color.GRAY;
    }
}
