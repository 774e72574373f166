/*
 * Draws one row for each pace value: a gray track between 53dp side margins, a colored bar over it
 * that gets shorter as the value grows, a label at each side and one centered on the bar. The pace
 * values and the three label arrays are read straight from package-private fields, and each label
 * array needs at least as many entries as paceValues. onMeasure records the width that onDraw
 * uses. Unless the height is exact, it also sizes the view to fit all rows.
 */
package com.dorlebex.hitfitpro.main.sportdetail.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dorlebex.hitfitpro.util.DensityUtil;
import com.dorlebex.igetfit.R;

public class SpeedPreKmBarView extends View {
    Paint paint;

    float barHeight;
    float barSpacing;

    Context context;

    /**
     * Pace values above upperThreshold get the shortest bar and values below lowerThreshold get
     * the full track; between the two, the length falls linearly.
     */
    float width, upperThreshold = 15f, lowerThreshold = 3f;

    float[] paceValues;

    String leftLabels[], centerLabels[], rightLabels[];

    float leftMargin, rightMargin;

    public SpeedPreKmBarView(Context context) {
        super(context);
        init(context);
    }

    public void init(Context context) {
        this.context = context;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(DensityUtil.sp2px(10,context));
        paint.setColor(getResources().getColor(R.color.mainGray));

        barHeight = DensityUtil.dip2px(8, context);
        barSpacing = DensityUtil.dip2px(15, context);

        leftMargin = DensityUtil.dip2px(53, context);
        rightMargin = DensityUtil.dip2px(53, context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (paceValues != null && paceValues.length > 0) {
            for (int i = 0; i < paceValues.length; i++) {
                float maxWidth = width - (leftMargin + rightMargin);

                paint.setColor(getResources().getColor(R.color.mainGray));
                Rect targetRect = new Rect();
                paint.getTextBounds(leftLabels[i], 0, leftLabels[i].length(), targetRect);
                // Row i's bar spans y from (i+1)*barHeight + i*barSpacing to
                // (i+1)*(barHeight+barSpacing), so each bar is barSpacing tall with a barHeight
                // gap above it; at density 1, row 0 is 8..23 and row 1 is 31..46. The baseline
                // sits half the leftover space above the bar's bottom, which centers the left
                // label vertically; the right and center labels reuse this baseline.
                canvas.drawText(leftLabels[i], 0, leftLabels[i].length(), DensityUtil.dip2px(1, context), (i + 1) * barHeight + (i + 1) * barSpacing - (barSpacing - targetRect.height()) / 2, paint);

                Rect targetRect1 = new Rect();
                paint.getTextBounds(rightLabels[i], 0, rightLabels[i].length(), targetRect1);
                // Right-aligned: x is the label's measured width plus 1dp in from the right edge.
                canvas.drawText(rightLabels[i], 0, rightLabels[i].length(), width - (DensityUtil.dip2px(1, context) + targetRect1.width()), (i + 1) * barHeight + (i + 1) * barSpacing - (barSpacing - targetRect.height()) / 2, paint);

                float progressWidth;
                // Example at density 1 with a 400px wide view: the track is 294px, so pace 9 gives
                // (15 - 9) / 12 * (294 - 20) + 20 = 157px, pace 16 gives 20px and pace 2 gives
                // 294px.
                if (paceValues[i] > upperThreshold) {
                    progressWidth = DensityUtil.dip2px(20, context);
                } else if (paceValues[i] < lowerThreshold) {
                    progressWidth = width - (leftMargin + rightMargin);
                } else {
                    progressWidth = (upperThreshold - paceValues[i]) / (upperThreshold - lowerThreshold) * (width - leftMargin - rightMargin - DensityUtil.dip2px(20, context)) + DensityUtil.dip2px(20, context);
                }

                //底部背景
                paint.setColor(getResources().getColor(R.color.mainGray));
                canvas.drawRect(new RectF(leftMargin, (i + 1) * barHeight + i * barSpacing, leftMargin + maxWidth, (i + 1) * barHeight + (i + 1) * barSpacing), paint);

                // 画完成进度
                paint.setColor(getResources().getColor(R.color.sport_detail_pace));
                // Drawn after the track with the same top and bottom, so the colored part covers
                // the left end of the gray track.
                canvas.drawRect(new RectF(leftMargin, (i + 1) * barHeight + i * barSpacing, leftMargin + progressWidth, (i + 1) * barHeight + (i + 1) * barSpacing), paint);

                // The color goes back to gray because the progress bar left the paint set to the
                // pace color.
                paint.setColor(getResources().getColor(R.color.mainGray));
                Rect targetRect2 = new Rect();
                paint.getTextBounds(centerLabels[i], 0, centerLabels[i].length(), targetRect2);
                // x is the middle of the bar (leftMargin + maxWidth / 2) less half the text width,
                // so the text is centered on the bar.
                canvas.drawText(centerLabels[i], 0, centerLabels[i].length(), leftMargin + maxWidth / 2f - targetRect2.width() / 2f, (i + 1) * barHeight + (i + 1) * barSpacing - (barSpacing - targetRect.height()) / 2, paint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        width = getMeasuredWidth();
        
        int widthResult = 0;
        int heightResult = 0;

        //判断widthMeasureSpec的测量方式
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        //判断heightSpecMode的测量方式
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        //根据条件测算出当前View的实际测量值
        //条件为精确测量(match_parent,具体宽高值)
        if (widthMode == MeasureSpec.EXACTLY) {
            // Any mode other than EXACTLY keeps the default measured width.
            widthResult = widthSize;
        } else {
            widthResult = (int) width;
        }
        //非精确测量时按数据条数计算高度
        if (heightMode == MeasureSpec.EXACTLY) {
            heightResult = heightSize;
        } else {
            // Each row takes barHeight + barSpacing, e.g. 5 values at density 1 give 5 * 23 =
            // 115px; with no data the height is 0.
            heightResult = paceValues != null ? (int) ((barHeight + barSpacing) * paceValues.length) : 0;
        }

        //设置当前view的测量值
        setMeasuredDimension(widthResult, heightResult);
    }

    public SpeedPreKmBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SpeedPreKmBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
}
