/*
 * Draws a week grid of seven day columns by twelve hour rows, covering hours 10 to 21. A cell is
 * filled green when a segment in setData's map covers that hour for that day, and dark otherwise,
 * with day labels underneath and the current weekday's label highlighted. onDraw rebuilds the
 * paints and reads the measured size on every pass, then draws the cells, the frame and tick
 * marks, and the two hour labels, in that order, so the lines sit over the cells. Map keys are
 * column indices 0 to 6.
 */
package com.dorlebex.hitfitpro.common.widget.activechart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.igetfit.R;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class ChartActive extends View {
    Paint barPaint;
    Paint labelPaint;
    Paint highlightPaint;
    float width;
    float height;
    float paddingLeft = dp2px(15);
    float bottomPadding = dp2px(15);
    int minHour = 10;
    int maxHour = 21;
    int hourRange = maxHour - minHour;
    /**
     * Indexed by column 0 to 6 for the label under each day.
     */
    String[] dayLabels = getResources().getStringArray(R.array.days_abbreviated);
    float leftGap = dp2px(30);
    float rightGap = dp2px(30);

    HashMap<Integer, List<SleepSegment>> segmentsByDay;

    public ChartActive(Context context) {
        super(context);
    }

    public ChartActive(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChartActive(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Row j stands for hour maxHour - j, so j = 0 is hour 21 at the top. Only the list stored
     * under key day is checked, and a segment covers its start hour, its end hour and every hour
     * between; start 12 and end 14 fill the rows for 12, 13 and 14.
     */
    private boolean isInSegment(int day, int hour) {
        if (segmentsByDay != null && segmentsByDay.size() > 0) {
            for (int i : segmentsByDay.keySet()) {
                if (i == day) {
                    for (int j = 0; j < segmentsByDay.get(i).size(); j++) {
                        if (segmentsByDay.get(i).get(j).getStart() == maxHour - hour || segmentsByDay.get(i).get(j).getEnd() == maxHour - hour)
                            return true;
                        if (segmentsByDay.get(i).get(j).getStart() < maxHour - hour && maxHour - hour < segmentsByDay.get(i).get(j).getEnd())
                            return true;
                    }
                }
            }
        }
        return false;
    }

    private void drawHourLabels(Canvas canvas) {
        // Rows share the height above the bottom padding equally. The max label sits just above
        // the top row's lower edge, and the min label just above the bottom edge of the grid.
        float nunitHeight = (height - bottomPadding) / (hourRange + 1);
        canvas.drawText(maxHour + "", paddingLeft + ChartActive.dp2px(5), nunitHeight - ChartActive.dp2px(5), labelPaint);
        canvas.drawText(minHour + "", paddingLeft + ChartActive.dp2px(5), height - bottomPadding - ChartActive.dp2px(5), labelPaint);
    }

    private void drawDayGrid(Canvas canvas) {
        // Calendar weeks start on Sunday, so pos runs from 0 for Sunday to 6 for Saturday; it
        // picks which label gets the highlight paint.
        int pos = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        barPaint.setTextSize(25);
        barPaint.setColor(Color.BLACK);
        // Thirteen equal units hold seven bars and six equal gaps, so column i spans units 2i to
        // 2i + 1.
        float nunitWidth = (width - paddingLeft * 2 - leftGap - rightGap) / 13;
        float nunitHeight = (height - bottomPadding) / (hourRange + 1);
        int todayPos = DateUtils.getTodayWeekIndex();
        for (int i = 0; i < 7; i++) {
            for (int j = 0; j <= hourRange; j++) {
                // Rows are drawn top first: j = 0 maps to realHour 11, which is hour 21, placed in
                // the highest slot.
                int realHour = hourRange - j;
                if (isInSegment(i, j)) {
                    barPaint.setColor(getResources().getColor(R.color.mainGreen));
                } else {
                    barPaint.setColor(getResources().getColor(R.color.chartDark));
                }
                // Later days, and today's cells above two hours before now, are forced dark
                // whatever the data. At 14:00 that means minHour + realHour above 12.
                if (i > todayPos || (i == todayPos && minHour + realHour > (getCurrentHour() - 2))) {
                    barPaint.setColor(getResources().getColor(R.color.chartDark));
                }
                Rect rect = new Rect();
                rect.left = (int) (paddingLeft + leftGap + i * nunitWidth * 2);
                rect.top = (int) (height - bottomPadding - (realHour + 1) * nunitHeight);
                rect.right = (int) (paddingLeft + leftGap + (i * 2 + 1) * nunitWidth);
                rect.bottom = (int) (height - bottomPadding - realHour * (nunitHeight));
                canvas.drawRect(rect, barPaint);
            }
            Rect rect = new Rect();
            labelPaint.getTextBounds(dayLabels[i], 0, dayLabels[i].length(), rect);
            // Both paints use the same text size, so the second measurement matches the first. The
            // label is then centred under its column and within the bottom padding.
            highlightPaint.getTextBounds(dayLabels[i], 0, dayLabels[i].length(), rect);
            if (i == pos) {
                canvas.drawText(dayLabels[i], (paddingLeft + leftGap + i * nunitWidth * 2) - ((rect.width() - nunitWidth) / 2), height - (bottomPadding - rect.height()) / 2, highlightPaint);
            } else {
                canvas.drawText(dayLabels[i], (paddingLeft + leftGap + i * nunitWidth * 2) - ((rect.width() - nunitWidth) / 2), height - (bottomPadding - rect.height()) / 2, labelPaint);
            }
        }
    }

    private int getCurrentHour() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        return (c.get(Calendar.HOUR_OF_DAY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Paints and size are refreshed on every draw, so a change in measured size is picked up
        // on the next pass.
        barPaint = new Paint();
        labelPaint = new Paint();
        highlightPaint = new Paint();
        width = getMeasuredWidth();
        height = getMeasuredHeight();

        labelPaint.setAntiAlias(true);
        labelPaint.setTextSize(dp2px(11));
        labelPaint.setColor(getResources().getColor(R.color.mainGray));

        highlightPaint.setAntiAlias(true);
        highlightPaint.setTextSize(dp2px(11));
        highlightPaint.setColor(getResources().getColor(R.color.mainWhite));

        drawDayGrid(canvas);
        drawGridLines(canvas);
        drawHourLabels(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    public void setData(HashMap<Integer, List<SleepSegment>> values) {
        // A null map is ignored, and the previous data stays drawn.
        if (values != null) {
            this.segmentsByDay = values;
            requestLayout();
            invalidate();
        }
    }

    private void drawGridLines(Canvas canvas) {
        float nunitHeight = (height - bottomPadding) / (hourRange + 1);
        barPaint.setColor(getResources().getColor(R.color.mainGray));
        // Draws a frame around the plot area, then a 4 dp tick at the lower edge of each row,
        // starting with the top one.
        canvas.drawLine(paddingLeft, 0, paddingLeft, height - bottomPadding, barPaint);
        canvas.drawLine(width - paddingLeft, 0, width - paddingLeft, height - bottomPadding, barPaint);
        canvas.drawLine(paddingLeft, height - bottomPadding, width - paddingLeft, height - bottomPadding, barPaint);
        canvas.drawLine(paddingLeft, 0, width - paddingLeft, 0, barPaint);
        for (int j = 0; j <= hourRange; j++) {
            canvas.drawLine(paddingLeft, nunitHeight * (j + 1), paddingLeft + dp2px(4), nunitHeight * (j + 1), barPaint);//刻度线
        }
    }

    public static int dp2px(float dp) {
        float v = HitFitApplication.getInstance().getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating to round to the nearest pixel; 15 dp at density 2.75 gives
        // 41.25 + 0.5, which truncates to 41.
        return (int) (dp * v + 0.5f);
    }


}
