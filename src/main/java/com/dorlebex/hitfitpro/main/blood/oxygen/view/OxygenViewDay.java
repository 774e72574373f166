/*
 * Draws a day chart of up to seven blood-oxygen readings as thin red bars over dark column
 * backgrounds, on a 90–100 scale with time-of-day labels below. setData turns records into offsets
 * above 90, reverses their order, then invalidates. onMeasure fixes the column width and chart
 * height that every draw step uses. onDraw paints the y labels first, and that step also sets the
 * text size later reused for the time labels; it then paints the backgrounds and bars, and the
 * frame goes on top.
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

import com.dorlebex.hitfitpro.model.BloodPressureRecord;
import com.dorlebex.hitfitpro.util.DensityUtil;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.igetfit.R;

import java.util.List;

public class OxygenViewDay extends View {
    Paint paint;
    Paint textPaint;
    Context context;
    String[] yLabels = {"90", "92", "94", "96", "98", "100"};
    /**
     * Offsets above 90 in reversed record order; null means no bars are drawn.
     */
    int[] values;
    /**
     * Time labels paired with values by index; they are only read while values is non-null.
     */
    String[] labels;
    float barUnit, chartHeight;
    /**
     * Offset span mapped onto the full chart height: offset 10 (reading 100) reaches the top.
     */
    float valueRange = 10;

    float marginLeft;
    float marginRight;
    float marginBottom;
    float width;
    float height;


    public OxygenViewDay(Context context) {
        super(context);
        init(context);
    }

    public OxygenViewDay(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OxygenViewDay(Context context, AttributeSet attrs, int defStyleAttr) {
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
        // Geometry is recomputed on each measure pass, so later draws use the latest size.
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        // 7 columns of width barUnit, separated by gaps of 0.6 * barUnit
        barUnit = (width - marginLeft - marginRight) / 10.6f;
        chartHeight = height - marginBottom;
    }

    private void drawBackground(Canvas canvas) {
        paint.setColor(Color.parseColor("#2f2e33"));
        // Seven columns are drawn even with fewer readings; column i starts at marginLeft +
        // 1.6·i·barUnit, e.g. with barUnit 30 px column 2 starts at marginLeft + 96.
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
            // Offset 5 (reading 95) gives barTop = 0.5·chartHeight; offset 12 gives a negative
            // top, which the next line clamps to 0, so readings above 100 stop at the frame.
            float barTop = chartHeight * (1 - values[i] / valueRange);
            barTop = barTop >= 0 ? barTop : 0;
            // An offset below 0 (a reading under 90) is held at the bottom edge, giving no bar.
            barTop = barTop <= chartHeight ? barTop : chartHeight;
            canvas.drawRect(new RectF(marginLeft + unit * 2f + barUnit * 1.6f * i, barTop, marginLeft + unit * 3f + barUnit * 1.6f * i, chartHeight), paint);
            Rect time_rect = new Rect();
            textPaint.getTextBounds("00:00", 0, 5, time_rect);
            textPaint.setColor(Color.WHITE);
            // The time label starts at the column's left edge, 12 dp below the chart; its text
            // size comes from drawYLabels, which runs earlier in onDraw.
            canvas.drawText(labels[i], marginLeft + barUnit * 1.6f * i, height - marginBottom + DensityUtil.dip2px(12,context), textPaint);
        }
    }

    private void drawYLabels(Canvas canvas) {
        textPaint.setTextSize(DensityUtil.sp2px(10, context));
        textPaint.setColor(Color.parseColor("#9b959b"));
        Rect rect = new Rect();
        textPaint.getTextBounds("0", 0, 1, rect);
        for (int i = 0; i < yLabels.length; i++) {
            // Label i sits i/5 of the chart height above the bottom, matching the bar scale, with
            // its text hanging just below that level.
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
    public void setData(List<BloodPressureRecord> records) {
        // Cleared first so a null or empty list leaves values null and drawBars draws nothing.
        this.values = null;
        // Seven columns: only the seven newest records are drawn.
        if (records != null && records.size() > 7) {
            records = records.subList(0, 7);
        }
        if (records != null && records.size() > 0) {
            // Arrays are sized to the possibly truncated list, so they hold at most seven entries.
            values = new int[records.size()];
            labels = new String[records.size()];
            // stored in reverse order, as offset above the 90 baseline
            for (int i = 0; i < records.size(); i++) {
                String diastolic = records.get(i).getValue();
                // Reversal puts records.get(0) in the last column: with three records, record 0
                // goes to index 2 and record 2 to index 0. A reading of 96 is stored as 6, and
                // Integer.parseInt throws NumberFormatException if the value is not a plain
                // integer.
                values[records.size() - 1 - i] = Integer.parseInt(diastolic) - 90;
                labels[records.size() - 1 - i] = DateUtils.formatMillis(records.get(i).getCreateTime(), "HH:mm");
            }
        }


        // Requests a redraw so onDraw picks up the new arrays.
        invalidate();
    }
}
