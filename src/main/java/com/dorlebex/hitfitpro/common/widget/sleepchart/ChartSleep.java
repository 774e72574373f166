/*
 * Draws a weekly sleep chart: seven vertical day columns over a fixed 20:30-to-08:30 window, each
 * filled with colored segments from setData, keyed by day index 0..6. onDraw rebuilds the paints
 * and reads the measured size. It then paints the bars first, so the border, hour ticks, weekday
 * labels and the two end-hour labels land on top.
 */
package com.dorlebex.hitfitpro.common.widget.sleepchart;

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

import java.util.HashMap;
import java.util.List;

public class ChartSleep extends View {
	private String[] weekLabels = getResources().getStringArray(R.array.week);
	private float leftMargin = dpToPx(30.0f);
	private float baselineY;
	private float plotWidth;

	float width;
	float height;

	float paddingX = dpToPx(15f);
	float labelGap = dpToPx(30f);
	float topMargin = dpToPx(30f);
	float bottomMargin = dpToPx(15f);

	Paint barPaint;
	Paint textPaint;

	HashMap<Integer, List<SleepSegment>> sleepData;

	int noonMinute = 12 * 60;
	int minutesPerDay = 24 * 60;
	/**
	 * The window runs from minute 1230 to 1950, so spanMinutes is 720 and spanHours is 12. Times
	 * after midnight are kept as values above 1440.
	 */
	int bedtimeMinute = 20 * 60 + 30; // 20:30
	int wakeMinute = 24 * 60 + 8 * 60 + 30; // 08:30 of the next day

	int spanMinutes = wakeMinute - bedtimeMinute;
	int spanHours = spanMinutes / 60;

	private void drawGrid(Canvas canvas) {
		float ychartH = (height - bottomMargin) / spanHours;

		barPaint.setColor(getResources().getColor(R.color.mainGray));

		canvas.drawLine(paddingX, 0, paddingX, height - bottomMargin, barPaint);
		canvas.drawLine(width - paddingX, 0, width - paddingX, height - bottomMargin, barPaint);
		canvas.drawLine(paddingX, height - bottomMargin, width - paddingX, height - bottomMargin, barPaint);
		canvas.drawLine(paddingX, 0, width - paddingX, 0, barPaint);

		for (int i = 0; i <= spanHours; i++) {
			// Short 4 dp ticks along the left border, one per hour-height step.
			canvas.drawLine(paddingX, ychartH * (1 + i), paddingX + dpToPx(4), ychartH * (1 + i), barPaint);
		}
	}

	private void drawTimeLabels(Canvas canvas) {
		float ychartH = (height - bottomMargin) / spanHours;

		// 1950 % 1440 / 60 gives 8 for the top label, and 1230 / 60 gives 20 for the bottom one:
		// the wake and bed hours.
		canvas.drawText("" + wakeMinute % minutesPerDay / 60, paddingX + dpToPx(5f), ychartH -dpToPx(5f), textPaint);
		canvas.drawText("" + bedtimeMinute % minutesPerDay / 60, paddingX + dpToPx(5f), height - bottomMargin - dpToPx(5f), textPaint);

	}

	private void drawSleepBars(Canvas canvas) {
		barPaint.setTextSize(25);
		barPaint.setColor(Color.BLACK);

		float chartTop = dpToPx(22f);

		float ychartH = (height - bottomMargin) / spanMinutes;
		// The width is split into 13 slots, seven bars with six gaps, and bar i takes slot 2i.
		float xChartW = (width - paddingX * 2 - labelGap - topMargin) / 13;

		DateUtils.getTodayWeekIndex();

		for (int i = 0; i < 7; i++) {

			// background bar of the day
			barPaint.setColor(getResources().getColor(R.color.chartDark));
			Rect rect = new Rect();
			rect.left = (int) (2 * i * xChartW + paddingX + labelGap);
			rect.top = (int) (height - (spanMinutes * ychartH + bottomMargin));
			rect.right = (int) (paddingX + (2 * i + 1) * xChartW + labelGap);
			rect.bottom = (int) (height - bottomMargin);
			canvas.drawRect(rect, barPaint);

			if (sleepData != null) {
			List<SleepSegment> segments = sleepData.get(i);

			if (segments != null) {
			for (SleepSegment segment : segments) {

				// Stages 1 and 2 get their own colors; any other stage uses the background color.
				if (segment.getStage() == 1) {
					barPaint.setColor(getResources().getColor(R.color.chartShallow));
				} else if (segment.getStage() == 2) {
					barPaint.setColor(getResources().getColor(R.color.chartDeep));
				} else {
					barPaint.setColor(getResources().getColor(R.color.chartDark));
				}

				int start = segment.getStart();
				int end = segment.getEnd();

				// times before noon belong to the next day
				if (start < noonMinute) start += minutesPerDay;
				if (end < noonMinute) end += minutesPerDay;

				// skip or clip segments outside the displayed span
				if (start > bedtimeMinute + spanMinutes) continue;
				if (end > bedtimeMinute + spanMinutes) end = bedtimeMinute + spanMinutes;
				if (end < bedtimeMinute) continue;
				if (start < bedtimeMinute) start = bedtimeMinute;

				Rect rect1 = new Rect();
				rect1.left = (int) (2 * i * xChartW + paddingX + labelGap);
				// Earlier minutes sit lower: the bottom edge rises by (start - 1230) scaled
				// minutes and the top edge by (end - 1230).
				rect1.top = (int) (height - ((end - bedtimeMinute) * ychartH + bottomMargin));
				rect1.right = (int) (paddingX + (2 * i + 1) * xChartW + labelGap);
				rect1.bottom = (int) (height - bottomMargin - (start - bedtimeMinute) * ychartH);
				canvas.drawRect(rect1, barPaint);

			}
			}

		}
			Rect rRect = new Rect();
			textPaint.getTextBounds(weekLabels[i], 0, weekLabels[i].length(), rRect);
			// Centers each label under its bar by shifting it left by half the difference between
			// the text width and the bar width.
			canvas.drawText(weekLabels[i], 2 * i * xChartW + paddingX + labelGap - (rRect.width() - xChartW) / 2, height - (bottomMargin - rRect.height()) / 2, textPaint);


		}

	}

	private void drawWeekLabels(Canvas canvas) {
		textPaint.setTextSize(dpToPx(12f));
		textPaint.setColor(getResources().getColor(R.color.mainGray));
		for (int i = 0; i < 7; i++) {
			float halfWidth = textPaint.measureText(weekLabels[i]) / 2;
			canvas.drawText(weekLabels[i], plotWidth / 6 * i + leftMargin - halfWidth, baselineY - dpToPx(1f), textPaint);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Paints are rebuilt on every draw and must exist before the helpers run, since each
		// helper uses them.
		barPaint = new Paint();
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(dpToPx(11f));
		textPaint.setColor(getResources().getColor(R.color.mainGray));

		width = getMeasuredWidth();
		height = getMeasuredHeight();

		// Bars are painted first so the grid drawn afterwards stays visible over them.
		drawSleepBars(canvas);
		drawGrid(canvas);
		drawWeekLabels(canvas);
		drawTimeLabels(canvas);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public ChartSleep(Context context) {
		super(context);
	}

	public ChartSleep(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ChartSleep(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setData(HashMap<Integer, List<SleepSegment>> data) {
		// A null map is ignored and the earlier data stays on screen; otherwise the view lays out
		// and redraws.
		if (data == null) return;
		sleepData = data;
		requestLayout();
		invalidate();
	}

	public static int dpToPx(float dp) {
		final float scale = HitFitApplication.getInstance().getResources()
				.getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds the result: 15 dp at density 2 gives 30.5, so 30 px.
		// Field initializers call this method, so the application instance must exist before the
		// view is built.
		return (int) (dp * scale + 0.5f);
	}
}
