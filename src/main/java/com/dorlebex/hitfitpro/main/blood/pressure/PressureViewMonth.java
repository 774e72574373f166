/*
 * Draws a month of blood pressure as one narrow pair of bars per day on a 0 to 250 scale. It puts
 * a dot under every day and a label under the first and every fifth entry. setData stores the
 * systolic, diastolic and label arrays and invalidates; onMeasure records the size and plot
 * height. onDraw paints the y-axis numbers, the bars with their labels, then the frame. Slot
 * positions are computed in drawBars from the measured width, sized for 30 slots.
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

import com.dorlebex.hitfitpro.util.DensityUtil;
import com.dorlebex.hitfitpro.main.blood.BloodPressureRange;
import com.dorlebex.igetfit.R;

/**
 * 月血压分布图
 */
public class PressureViewMonth extends View {
	float chartWidth;
	float chartHeight;
	float marginLeft;
	float marginRight;
	float barMaxHeight;
	float marginBottom;
	float barSpacing;
	int[] systolics;
	int[] diastolics;
	String[] labels;

	String[] axisLabels = new String[]{"0", "50", "100", "150", "200"};
	float maxValue = 250;

	Paint barPaint;
	Paint textPaint;
	Context context;

	public PressureViewMonth(Context context) {
		super(context);
		init(context);
	}

	public PressureViewMonth(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PressureViewMonth(Context context, AttributeSet attrs, int defStyleAttr) {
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
		marginBottom = DensityUtil.dip2px(20f, context);
		// Each day's pair of bars is one barSpacing wide; see drawBars.
		barSpacing = DensityUtil.dip2px(4f, context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawYLabels(canvas);
		drawBars(canvas);
		drawAxes(canvas);
	}

	/**
	 * 绘制柱形
	 * @param canvas 画布
	 */
	private void drawBars(Canvas canvas) {
		// setData assigns all three arrays together, so drawing assumes diastolics and labels are
		// set whenever systolics is; each array is iterated by its own length.
		if (systolics != null) {
			barPaint.setColor(context.getResources().getColor(R.color.mainRed));
			// Set here for the day labels; drawYLabels runs first in each frame and restores 10sp.
			textPaint.setTextSize(DensityUtil.sp2px(9f, context));
			// 31 spacings and 30 widths fill the inner width. Day i's pair starts at marginLeft +
			// i × (barSpacing + barWidth) and is barSpacing wide, leaving barWidth empty before
			// the next day.
			float barWidth = (chartWidth - marginLeft - marginRight - barSpacing*31)/30f;
			for (int i = 0; i < systolics.length; i++) {
				float barHeight = barMaxHeight * (1 - (float)systolics[i] / maxValue);
				// values above the scale are clamped to the top
				if (1 - (float)systolics[i] / maxValue < 0) {
					barHeight = 0;
				}
				if (BloodPressureRange.isSystolicNormal(systolics[i])) {
					barPaint.setColor(context.getResources().getColor(R.color.mainRed));
				} else {
					barPaint.setColor(context.getResources().getColor(R.color.mainBlue));
				}
				// The first series takes the left half of the pair, from x to x + barSpacing/2.
				// For example, with barSpacing 8 and barWidth 20, day 2 starts at marginLeft + 56.
				canvas.drawRect(new RectF(barSpacing*i + barWidth*i + marginLeft, barHeight,
						barSpacing*(i + 1) + barWidth*i + marginLeft - barSpacing/2, barMaxHeight), barPaint);
			}
			for (int i = 0; i < diastolics.length; i++) {
				float barHeight = barMaxHeight * (1 - (float)diastolics[i] / maxValue);
				if (1 - (float)diastolics[i] / maxValue < 0) {
					barHeight = 0;
				}
				if (BloodPressureRange.isDiastolicNormal(diastolics[i])) {
					barPaint.setColor(context.getResources().getColor(R.color.mainGreen));
				} else {
					barPaint.setColor(context.getResources().getColor(R.color.mainYellow));
				}
				// The second series takes the right half, from x + barSpacing/2 to x + barSpacing.
				canvas.drawRect(new RectF(barSpacing*i + barWidth*i + marginLeft + barSpacing/2, barHeight,
						barSpacing*(i + 1) + barWidth*i + marginLeft, barMaxHeight), barPaint);
			}
			textPaint.setColor(getResources().getColor(R.color.timex_mainWhite));
			for (int i = 0; i < labels.length; i++) {
				Rect targetRect = new Rect();
				textPaint.getTextBounds(labels[i], 0, labels[i].length(), targetRect);
				// Labels appear only at index 0 and at indices 4, 9, 14, 19, 24 and 29.
				if ((i + 1) % 5 == 0 || i == 0) {
					// Shifting left by half of (text width − barSpacing) centres the text over the
					// pair.
					canvas.drawText(labels[i], i*barSpacing + barWidth*i - (targetRect.right - targetRect.left - barSpacing)/2 +
							marginLeft, chartHeight - marginBottom + DensityUtil.dip2px(12f, context), textPaint);
				}
				// Each day gets a dot of radius 3dp, 5dp under the label baseline, drawn in the
				// label colour.
				canvas.drawCircle(i*barSpacing + barWidth*i +marginLeft + DensityUtil.dip2px(2.5f, context),
						chartHeight - marginBottom + DensityUtil.dip2px(12f, context) + DensityUtil.dip2px(5f, context),
						DensityUtil.dip2px(3f, context), textPaint);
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
			// Same layout as the daily chart: label i sits at i/5 of the plot height, which is
			// value 50 × i on the 250 scale.
			float y = chartHeight - marginBottom - (chartHeight - marginBottom) / 5 * i - DensityUtil.dip2px(5f, context);
			canvas.drawText(axisLabels[i], 0, axisLabels[i].length(), DensityUtil.dip2px(5f, context), y, textPaint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		chartWidth = getMeasuredWidth();
		chartHeight = getMeasuredHeight();
		// The full plot height above the bottom margin stands for maxValue.
		barMaxHeight = chartHeight - marginBottom;
	}

	/**
	 * 设置数据
	 * @param systolic 收缩压
	 * @param diastolic 舒张压
	 */
	public void setData(int[] systolic, int[] diastolic, String[] labels) {
		this.systolics = systolic;
		this.diastolics = diastolic;
		this.labels = labels;
		invalidate();
	}
}
