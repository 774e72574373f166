/*
 * Draws a pill-shaped progress bar: a light red rounded track across the whole view, then a darker
 * red fill whose width is progress percent of the measured width. The fill falls into one of four
 * cases, depending on where its right edge lands: inside the left cap, along the straight middle,
 * inside the right cap, or at the end. Size comes from onMeasure, and progress comes from
 * setProgress, which triggers a redraw.
 */
package com.dorlebex.hitfitpro.main.sidepage.personalizedial;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.dorlebex.igetfit.R;

public class WatchFaceButton extends View {
    Context context;

    public WatchFaceButton(Context context) {
        super(context);
        init(context);
    }

    public WatchFaceButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WatchFaceButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor ends here; the context is kept for colour lookups in drawProgress.
     */
    private void init(Context context) {
        this.context = context;
        paint = new Paint();
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
    }
    Paint paint;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawProgress(canvas);

    }

    private void drawProgress(Canvas canvas) {
        paint.setColor(context.getResources().getColor(R.color.mainRedLight));
        canvas.drawRoundRect(0,0, width, height,width/2,width/2,paint);
        paint.setColor(context.getResources().getColor(R.color.mainRed));

        // The caps are half-circles of radius height/2. For example, width 200 and height 40 give
        // radius 20, and progress 50 gives currentWidth 100, which falls in the middle case.
        float radius = height/2;

        float currentWidth = progress*width/100;
        Path path;
        RectF rect;
        if(currentWidth < radius ) {
            //在左边
            double arcAngle = Math.acos((radius - currentWidth)/radius);
            float arc = (float) (arcAngle*180/3.1415);
            float arc2 = 2*arc;

            float y = (float) (radius-radius*Math.sin(arcAngle));
            path = new Path();
            rect = new RectF(0,0, height, height);
            path.addArc(rect, 180-arc, arc2);
            path.moveTo(currentWidth, radius+y);
            path.addArc(rect, 180-arc, arc2);
            path.lineTo(currentWidth, radius+y);
            canvas.drawPath(path, paint);

        } else if(currentWidth < width - radius) {
            // Straight middle: the left half-circle from 90 to 270 degrees plus the rectangle from
            // x = radius to currentWidth.
            path = new Path();
            path.moveTo(radius,height);
            path.addArc(new RectF(0,0, height, height), 90, 180); //再画长方形
            path.moveTo(currentWidth,0);
            path.lineTo(radius, 0);
            path.lineTo(radius, height);
            path.lineTo(currentWidth, height);
            canvas.drawPath(path, paint);

        } else if(currentWidth < width) {
            // Partial right cap: the full left half-circle and the middle rectangle come first.
            // Then the part of the right circle left of currentWidth is added, with its angle
            // taken from acos of the distance past that cap's centre.
            rect = new RectF(0, 0, height, height);
            canvas.drawArc(rect, 90, 180,true, paint);
            rect = new RectF(radius, 0, width-radius, height);
            canvas.drawRect(rect, paint); //先画圆弧扇形和长方形

            path = new Path();
            path.moveTo(width-radius,0);
            rect = new RectF(width-height, 0, width, height);
            double arcAngle = Math.acos((currentWidth - (width-radius))/radius);
            float arc = (float) (arcAngle*180/3.1415);
            float arc3 = 90-arc;
            path.addArc(rect, -90, arc3);
            path.lineTo(currentWidth, (float) (radius+radius*Math.sin(arcAngle)));
            path.addArc(rect, arc, arc3);
            path.lineTo(width-radius, 0);
            canvas.drawPath(path, paint);

        } else {
            // currentWidth has reached width, so the whole pill is filled.
            canvas.drawRoundRect(0,0, width, height,width/2,width/2,paint);
        }
    }

    float width;
    float height;
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Drawing uses these cached sizes, so the bar only draws correctly after a measure pass.
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        paint.setStrokeWidth(height/2);
    }

    /**
     * Starts full. setProgress drops values above 100 without a redraw; other values are stored
     * and redrawn.
     */
    int progress = 100;
    public void setProgress(int progress) {
        if(progress > 100) return;
        this.progress = progress;
        invalidate();
    }
}
