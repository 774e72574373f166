/*
 * Draws a hold-to-confirm button: a red 85dp circle with a white 17dp square in the centre, and a
 * white ring that fills clockwise from the top while the view is pressed. Touching down starts a
 * 30 ms tick loop on a Handler that adds 2 to progress and redraws; lifting or cancelling resets
 * progress to 0. Once progress passes 100 the CompleteListener is called and the ticks stop.
 */
package com.dorlebex.hitfitpro.main.sportdetail.appgpssport.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.dorlebex.hitfitpro.util.DensityUtil;
import com.dorlebex.igetfit.R;

public class GpsOverView extends View {
    Paint circlePaint;
    Paint rectPaint;
    int viewHeight;
    int viewWidth;
    int rectWidth;
    int rectHeight;
    float scale =1;
    int scaledWidth;
    private Paint arcPaint;
    Context context;
    int progress;
    boolean pressed;
    /**
     * Bound to the looper of the thread that creates the view, so the ticks run on that thread.
     */
    Handler handler=new Handler();
    CompleteListener listener;

    public GpsOverView(Context context) {
        super(context);
        init(context);
    }

    public GpsOverView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GpsOverView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    void init(Context context){
        this.context=context;
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(getResources().getColor(R.color.mainRed));

        rectPaint=new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setColor(getResources().getColor(R.color.mainWhite));
        rectWidth = DensityUtil.dip2px(17,context);
        rectHeight = DensityUtil.dip2px(17,context);

        arcPaint = new Paint();
        arcPaint.setColor(getResources().getColor(R.color.mainWhite));
        arcPaint.setAntiAlias(true);
        arcPaint.setStrokeWidth(DensityUtil.dip2px(3,context));
        arcPaint.setStyle(Paint.Style.STROKE);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int progress=this.progress;
        canvas.drawCircle((float)this.viewWidth / 2,(float)this.viewHeight / 2 ,(float)(DensityUtil.dip2px(85,context)/2),circlePaint);
        // The square is centred using integer halves, e.g. a 51px side gives a 50px square.
        Rect rect = new Rect(viewWidth/2-rectWidth/2,viewHeight/2-rectHeight/2,viewWidth/2+rectWidth/2,viewHeight/2+rectHeight/2);
        canvas.drawRect(rect,rectPaint);
        // The ring is inset 2dp from the view bounds and sweeps progress percent of 360 degrees
        // from -90, the top; e.g. progress 50 draws a half ring that ends at the bottom.
        canvas.drawArc(DensityUtil.dip2px(2,context),DensityUtil.dip2px(2,context),viewWidth-DensityUtil.dip2px(2,context),viewHeight-DensityUtil.dip2px(2,context),-90,(float)this.progress/100*360,false,arcPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        scaledWidth = (int)(scale*viewWidth);
    }

    public interface CompleteListener{
        void onComplete();
    }

    public void setListener(CompleteListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                this.pressed=true;
                // Pending ticks from an earlier press are cleared so only one loop runs; progress
                // is not reset here because the last release already zeroed it.
                this.handler.removeCallbacksAndMessages(null);
                this.scheduleProgress();
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                this.pressed=false;
                this.progress=0;
                invalidate();
                break;
        }
        // Every event is consumed, so the view keeps getting the move, up and cancel events of the
        // gesture.
        return true;
    }
    /**
     * Each tick schedules the next only while progress stays at or below 100. Fifty redraws take
     * progress from 2 to 100, and the 51st tick, about 1.5 s after touch-down, reaches 102 and
     * fires onComplete once. A tick that runs after release does nothing.
     */
    void scheduleProgress(){
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pressed){
                    progress+=2;
                    if (progress<=100){
                        invalidate();
                        scheduleProgress();
                    }else {
                        Log.d("tempcan", "run: onComplete ");
                        if (listener!=null) listener.onComplete();
                    }
                }
            }
        },30);
    }
}
