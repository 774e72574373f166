/*
 * Draws a horizontal gray scale along the view's top edge. It has a baseline across the full width
 * and four downward ticks: longer ones at one and five sixths of the width, shorter ones at two
 * and four sixths, and no tick in the middle. The paint is rebuilt on every draw, and the whole
 * path is stroked in one drawPath call.
 */
package com.dorlebex.hitfitpro.common.widget.goalssleeppicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.dorlebex.igetfit.R;

public class ScaleView extends View {

    private Path path;
    private Paint paint;


    public ScaleView(Context context) {
        super(context);
        initPaint();
    }

    public ScaleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public ScaleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.mainGray));
        // The stroke width is 5 raw pixels and is not scaled by screen density.
        paint.setStrokeWidth(5);
        paint.setStyle(Paint.Style.STROKE);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        initPaint();
        float height = canvas.getHeight();
        float width = canvas.getWidth();

        // With a 600-pixel width each step is 100. That gives ticks 30 pixels deep at x = 100 and
        // 500, and ticks 20 pixels deep at x = 200 and 400.
        float widthSpace = width/6F;
        path = new Path();
        // A new Path starts at (0, 0), so this first segment draws the baseline from the left
        // edge.
        path.lineTo(widthSpace, 0);
        path.lineTo(widthSpace, 30);
        // Moving back to the baseline after each tick keeps the next lineTo on y = 0 instead of
        // drawing a diagonal from the tick's tip.
        path.moveTo(widthSpace, 0);

        path.lineTo(2 * widthSpace, 0);
        path.lineTo(2 * widthSpace, 20);
        path.moveTo(2 * widthSpace, 0);
        path.lineTo(4 * widthSpace, 0);
        path.lineTo(4 * widthSpace, 20);
        path.moveTo(4 * widthSpace, 0);
        path.lineTo(5 * widthSpace, 0);
        path.lineTo(5 * widthSpace, 30);
        path.moveTo(5 * widthSpace, 0);
        path.lineTo(6 * widthSpace, 0);

        //绘制Path
        canvas.drawPath(path, paint);

    }
}
