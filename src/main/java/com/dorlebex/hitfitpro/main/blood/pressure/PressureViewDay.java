/*
 * Draws one day's blood pressure readings as up to seven columns, each with a pair of bars over a
 * dark background and a time label, on a scale from 0 to 250. setData parses "a,b" record values
 * into two int arrays plus HH:mm labels, then invalidates. onMeasure derives the column width and
 * plot height from the measured size. onDraw then paints the y-axis numbers, the background
 * columns and the bars, and draws the frame last so it sits on top. Each bar's colour comes from
 * BloodPressureRange, with one colour pair per series depending on whether the value counts as
 * normal.
 */
package com.dorlebex.hitfitpro.main.blood.pressure;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dorlebex.hitfitpro.model.BloodPressureRecord;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.hitfitpro.util.DensityUtil;
import com.dorlebex.hitfitpro.main.blood.BloodPressureRange;
import com.dorlebex.igetfit.R;

import java.util.List;

/**
 * 日血压图
 */
public class PressureViewDay extends View {
	float chartWidth;
	float chartHeight;
	float marginLeft;
	float marginRight;
	float marginBottom;
	float barMaxHeight;
	float columnWidth;
	int[] systolics;
	int[] diastolics;
	String[] labels;

	String[] axisLabels = new String[]{"0", "50", "100", "150", "200"};
	/**
	 * This value maps to the full plot height; the labelled gridlines stop at 200.
	 */
	float maxValue = 250;

	Paint barPaint;
	Paint textPaint;
	Context context;

	public PressureViewDay(Context context) {
		super(context);
		init(context);
	}

	public PressureViewDay(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PressureViewDay(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	void init(Context context) {
		this.context = context;
		barPaint = new Paint();
		textPaint = new Paint();

		barPaint.setAntiAlias(true);
		textPaint.setAntiAlias(true);

		marginLeft = DensityUtil.dip2px(30f, context);
		marginRight = DensityUtil.dip2px(30f, context);
		// The bottom margin leaves room for the time labels under the plot.
		marginBottom = DensityUtil.dip2px(20f, context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawYLabels(canvas);
		drawBackground(canvas);
		drawBars(canvas);
		drawAxes(canvas);
	}

	/**
	 * 绘制背景
	 * @param canvas 画布
	 */
	private void drawBackground(Canvas canvas) {
		barPaint.setColor(Color.parseColor("#2f2e33"));
		for (int i = 0; i < 7; i++) {
			// Seven background columns are drawn whatever the number of readings; column i starts
			// at marginLeft + 1.6 × columnWidth × i.
			RectF rectF = new RectF(marginLeft + columnWidth * 1.6f * i, 0, marginLeft + columnWidth + columnWidth * 1.6f * i, barMaxHeight);
			canvas.drawRect(rectF, barPaint);
		}
	}

	/**
	 * 绘制柱形
	 * @param canvas 画布
	 */
	private void drawBars(Canvas canvas) {
		if (systolics != null & diastolics != null) {
			for (int i = 0; i < systolics.length; i++) {
				// Each column is cut into five slices: the first series fills slice 1 to 2, the
				// second fills slice 3 to 4.
				float barWidth = columnWidth / 5;
				// The bar's top edge in pixels from the top: with barMaxHeight 400, a value of 125
				// gives 400 × (1 − 0.5) = 200. Values over 250 give a negative top, which is
				// clamped to 0.
				float barHeight = barMaxHeight * (1 - (float)systolics[i] / maxValue);
				if (barHeight < 0) {
					barHeight = 0;
				}
				RectF systolicRectF = new RectF(marginLeft + columnWidth * 1.6f * i + barWidth, barHeight,
						marginLeft + columnWidth * 1.6f * i + 2 * barWidth,
						barMaxHeight);
				if (BloodPressureRange.isSystolicNormal(systolics[i])) {
					barPaint.setColor(context.getResources().getColor(R.color.mainRed));
				} else {
					barPaint.setColor(context.getResources().getColor(R.color.mainBlue));
				}
				canvas.drawRect(systolicRectF, barPaint);

				barHeight = barMaxHeight * (1 - diastolics[i] / maxValue);
				if (barHeight < 0) {
					barHeight = 0;
				}
				RectF diastolicRectF = new RectF(marginLeft + columnWidth * 1.6f * i + 3 * barWidth, barHeight,
						marginLeft + columnWidth * 1.6f * i + 4 * barWidth,
						barMaxHeight);
				if (BloodPressureRange.isDiastolicNormal(diastolics[i])) {
					barPaint.setColor(context.getResources().getColor(R.color.mainGreen));
				} else {
					barPaint.setColor(context.getResources().getColor(R.color.mainYellow));
				}
				canvas.drawRect(diastolicRectF, barPaint);

				Rect targetRect = new Rect();
				String timeText = "00:00";
				textPaint.getTextBounds(timeText, 0, timeText.length(), targetRect);
				textPaint.setColor(Color.WHITE);
				// The time label sits at the column's left edge, 12dp below the plot.
				canvas.drawText(labels[i], marginLeft + i * (columnWidth * 1.6f),
						chartHeight - marginBottom + DensityUtil.dip2px(12f, context), textPaint);
			}
		}
	}

	/**
	 * 绘制坐标轴
	 * @param canvas 画布
	 */
	private void drawAxes(Canvas canvas) {
		barPaint.setColor(Color.parseColor("#9b959b"));
		barPaint.setStrokeWidth(DensityUtil.dip2px(1f, context));
		// Four lines frame the plot from the top edge down to the baseline above the labels.
		canvas.drawLine(0, 0, 0, chartHeight - marginBottom, barPaint);
		canvas.drawLine(0, 0, chartWidth, 0, barPaint);
		canvas.drawLine(chartWidth, 0, chartWidth, chartHeight - marginBottom, barPaint);
		canvas.drawLine(0, chartHeight - marginBottom, chartWidth, chartHeight - marginBottom, barPaint);
	}

	/**
	 * 绘制竖向的数字
	 * @param canvas 画布
	 */
	private void drawYLabels(Canvas canvas) {
		textPaint.setTextSize(DensityUtil.sp2px(10f, context));
		textPaint.setColor(Color.parseColor("#9b959b"));
		Rect rect = new Rect();
		textPaint.getTextBounds("0", 0, 1, rect);
		for (int i = 0; i < axisLabels.length; i++) {
			// Label i sits at i/5 of the plot height, matching 50 × i on the 250 scale, e.g. "200"
			// at 4/5. The 5dp offset lifts it off the line.
			float y = chartHeight - marginBottom - (chartHeight - marginBottom) / 5 * i - DensityUtil.dip2px(5f, context);
			canvas.drawText(axisLabels[i], 0, axisLabels[i].length(), DensityUtil.dip2px(5f, context), y, textPaint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		chartWidth = getMeasuredWidth();
		chartHeight = getMeasuredHeight();
		// Seven columns with 0.6-column gaps need 7 + 6 × 0.6 = 10.6 column widths. For example,
		// 530 px inside the margins gives 50 px columns every 80 px.
		columnWidth = (chartWidth - marginLeft - marginRight) / 10.6f;
		barMaxHeight = chartHeight - marginBottom;
	}

	/**
	 * 设置数据
	 * @param dayBloodRecords 一天内所有血压记录
	 */
	void setData(List<BloodPressureRecord> dayBloodRecords) {
		// Reset so that a null or empty list draws no bars.
		systolics = null;
		// Seven columns: only the seven newest records are drawn.
		if (dayBloodRecords != null && dayBloodRecords.size() > 7) {
			dayBloodRecords = dayBloodRecords.subList(0, 7);
		}
		if (dayBloodRecords != null && dayBloodRecords.size() > 0) {
			systolics = new int[dayBloodRecords.size()];
			diastolics = new int[dayBloodRecords.size()];
			labels = new String[dayBloodRecords.size()];
			for (int i = 0; i < dayBloodRecords.size(); i++) {
				BloodPressureRecord dailyRecord = dayBloodRecords.get(i);
				String[] data = dailyRecord.getValue().split(",");
				// Writing to index size − 1 − i reverses the list: with three records, record 0
				// fills column 2 and record 2 fills column 0.
				systolics[dayBloodRecords.size() - 1 - i] = Integer.parseInt(data[1]);
				diastolics[dayBloodRecords.size() - 1 - i] = Integer.parseInt(data[0]);
				labels[dayBloodRecords.size() - 1 - i] = DateUtils.formatMillis(dayBloodRecords.get(i).getCreateTime(), "HH:mm");
			}
		}
		// Requests a redraw with the new arrays.
		invalidate();
	}
}
