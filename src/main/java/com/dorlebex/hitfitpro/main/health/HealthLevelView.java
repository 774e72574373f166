/*
 * Draws a horizontal bar split into five equal colored segments, centered vertically in the view,
 * with a white vertical marker over the segment at currentLevel. onMeasure caches the size that
 * onDraw divides into fifths, and setIndex moves the marker and redraws.
 */
package com.dorlebex.hitfitpro.main.health;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.dorlebex.hitfitpro.util.DensityUtil;
import com.dorlebex.igetfit.R;

/**
 * 心率等级显示view
 */
public class HealthLevelView extends View {

    //全局变量
    Paint paint;

    /**
     * barHeight is the 5dp bar thickness and indicatorHeight the 17dp marker height, so the marker
     * extends above and below the bar.
     */
    float barHeight,indicatorHeight;

    float viewWidth;
    float viewHeight;

    Context context;

    /**
     * Index of the marked segment; a value outside 0..4 matches no segment, and no marker is
     * drawn.
     */
    int currentLevel = 0;

    int[] levelColors;

    public HealthLevelView(Context context) {
        super(context);
        init(context);
    }

    public HealthLevelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HealthLevelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    void init(Context context) {

        this.context = context;

        paint = new Paint();

        barHeight = DensityUtil.dip2px(5, context);

        indicatorHeight = DensityUtil.dip2px(17,context);

        paint.setAntiAlias(true);

        // Color resource ids in segment order from left to right, resolved with getColor on each
        // draw.
        levelColors = new int[]{
                R.color.health_heart_level1,
                R.color.health_heart_level2,
                R.color.health_heart_level3,
                R.color.health_heart_level4,
                R.color.health_heart_level5,
        };
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Segment i spans viewWidth / 5 * i to viewWidth / 5 * (i + 1); at 500px wide, segment 2
        // covers 200 to 300.
        for (int i = 0; i < 5; i++) {

            paint.setColor(context.getResources().getColor(levelColors[i]));

            RectF rectF = new RectF(
                    viewWidth / 5 * i,
                    (viewHeight - barHeight) / 2,
                    viewWidth / 5 * (i + 1),
                    (viewHeight + barHeight) / 2);

            canvas.drawRect(rectF,paint);

            //当前级别绘制白色矩形
            if(i == currentLevel) {
                paint.setColor(context.getResources().getColor(R.color.mainWhite));
                // The marker is 5dp wide, centered on its segment, and drawn right after that
                // segment's bar so it lies on top of it.
                canvas.drawRect((rectF.width() - DensityUtil.dip2px(5, context)) / 2 + rectF.left,
                        (viewHeight - indicatorHeight) / 2,
                        (rectF.width() + DensityUtil.dip2px(5, context)) / 2 + rectF.left,
                        (viewHeight + indicatorHeight) / 2,
                        paint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Cached here because onDraw reads these fields rather than the view's current size.
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }

    public void setIndex(int index) {
        currentLevel = index;
        invalidate();
    }
}
