/*
 * Draws one horizontal gray line, 5 pixels thick, across the full width of the view at half its
 * height. Every constructor prepares the paint, and onDraw rebuilds the paint and the path on each
 * pass.
 */
package com.dorlebex.hitfitpro.main.sportdatacenter.weeklygoal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.dorlebex.igetfit.R;

public class LineView extends View {

    private Path path;
    private Paint paint;

    public LineView(Context context) {
        super(context);
        initPaint();
    }

    private void initPaint(){
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.mainGray));
        paint.setStrokeWidth(5f);
        // STROKE style renders the path as a line, since a filled path that encloses no area would
        // show nothing.
        paint.setStyle(Paint.Style.STROKE);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        initPaint();
        int height = canvas.getHeight();
        float width = canvas.getWidth();
        // Height is converted to float before halving, so an odd height such as 41 gives 20.5
        // rather than 20.
        float center = (float)height / 2f;
        path = new Path();
        // The path starts on the left edge at the center height. A height of 40 gives a center of 20.
        path.moveTo(0f,center);
        path.lineTo(width,center);
        path.moveTo(0f,center);
        canvas.drawPath(path,paint);
    }

    public LineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public LineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }


}
