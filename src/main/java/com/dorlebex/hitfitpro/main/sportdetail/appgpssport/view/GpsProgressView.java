/*
 * Draws a 216-degree gauge that is open at the bottom: 49 short white tick marks spaced evenly
 * along the arc, then a red, round-capped progress arc over them whose length is the percentage
 * set through setProgress.
 */
package com.dorlebex.hitfitpro.main.sportdetail.appgpssport.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.dorlebex.hitfitpro.util.DensityUtil;
import com.dorlebex.igetfit.R;

public class GpsProgressView extends View {
    Paint progressPaint;
    private Paint backgroundPaint;
    int viewWidth;
    int viewHeight;
    /**
     * Sine and cosine of 18 degrees, the angle by which each end of the 216-degree arc sits below
     * the horizontal diameter.
     */
    float arcSin=0.309f;
    float arcCos=0.951f;
    float radius;
    float strokeWidth;
    int progress = 0;

    public GpsProgressView(Context context) {
        super(context);
        init(context);
    }

    public GpsProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GpsProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    void init(Context context){
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(getResources().getColor(R.color.mainRed));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        strokeWidth=DensityUtil.dip2px(10,context);
        progressPaint.setStrokeWidth(strokeWidth);

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(getResources().getColor(R.color.mainWhite));
        backgroundPaint.setStrokeWidth(strokeWidth);
        backgroundPaint.setStyle(Paint.Style.STROKE);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawArc(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // Chosen so the top of the circle's stroke centre sits at strokeWidth/2 and the arc ends,
        // radius*arcSin below the centre, reach the bottom edge; e.g. a height of 300px and a
        // stroke of 30px give a radius of 285/1.309, about 217.7px.
        radius=(viewHeight-strokeWidth/2)/(arcSin+1);
    }

    private void drawArc(Canvas canvas){
        RectF rectF=new RectF(viewWidth/2-radius, strokeWidth/2,viewWidth/2+radius,2*radius+strokeWidth/2);
        for (int i=0;i<=48;i++){
            float oneSweep = (216f / 48);
            float blank=0.5f;
            // Ticks are 0.5 degrees long and placed every 4.5 degrees from -198 to 18, so the
            // first and last ticks mark the ends of the arc.
            float blankAngle=-198+i *oneSweep;
            canvas.drawArc(rectF,blankAngle,blank,false,backgroundPaint);
        }

        // Zero still draws a 0.01-degree sweep so the round cap shows as a dot at the start; e.g.
        // progress 50 sweeps 108 degrees.
        canvas.drawArc(rectF,-198,progress==0 ? 0.01F : ((float)progress/100*216),false,progressPaint);
    }

    public void setProgress(int progress,int rectColor) {
        Log.d("hinteengps", "initData: "+progress);
        // Values outside 0..100 keep the previous progress, but the colour still changes and the
        // view still redraws.
        if (progress>=0&&progress<=100){
            this.progress = progress;
        }
        progressPaint.setColor(rectColor);
        invalidate();
    }
}
