/*
 * Draws a daily step ring: a thin white full circle, with a thicker arc over it whose sweep is the
 * share of the goal reached. The arc starts at the top and is red up to the goal and green above
 * it. Callers push the count through setSteps. onDraw reads the goal from DataManager on every
 * draw and stores it in the field before using it, so a value given to setGoal is replaced at the
 * next draw.
 */
package com.dorlebex.hitfitpro.main.sportdatacenter.todaysteps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.igetfit.R;

public class StepGoalRingView extends View {
    /*
    * 两个圆环，底下是一个完整的白色细圆环，
    * 上方按步数比例画进度圆环，当 steps 不超过 goal 的时候是红色，
    * 否则是绿色。
    * */
    private int steps;
    private int max;
    private int goal = 8000;
    Paint paint = new Paint();





    public StepGoalRingView(Context context) {
        super(context);
    }

    public StepGoalRingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StepGoalRingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public StepGoalRingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public int getGoal() {
        return goal;
    }

    public int getMax() {
        return max;
    }

    public int getSteps() {
        return steps;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        goal = DataManager.getInstance().getDailyStepGoal();
        Log.d("fitlog0319","goal="+goal);
        // This is the sweep in whole degrees: 4000 of 8000 steps gives 180. A goal of 0 counts
        // as 1.
        int percentage = steps*360/Math.max(goal, 1);
        int height = canvas.getHeight();
        int width = canvas.getWidth();
        // Stroke is a twentieth of the width, and the ring's box is inset by one stroke on every
        // side so the thick arc stays inside the view. The box uses width for both axes, so the
        // circle is sized by width alone: width 400 gives stroke 20 and a box from 20 to 380.
        float stroke = width/20;

        // The background track is a fifth as thick as the progress arc, so 4 pixels when stroke is
        // 20.
        paint.setStrokeWidth(stroke/5);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(getResources().getColor(R.color.mainWhite));
        canvas.drawArc(stroke,stroke,width-stroke,width-stroke,0,360,false,paint);

        // The comparison is strict, so steps exactly equal to the goal still draw red.
        if (steps>goal){
            paint.setColor(getResources().getColor(R.color.mainGreen));
        }else {
            paint.setColor(getResources().getColor(R.color.mainRed));
        }
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);

        paint.setStrokeWidth(stroke);
        int sweepAngle = percentage;
        // In Android, 270 degrees is the top of the circle and sweeps run clockwise. A count above
        // the goal gives a sweep over 360, which simply covers the whole circle; 12000 of 8000
        // gives 540.
        canvas.drawArc(stroke,stroke,width-stroke,width-stroke,270,sweepAngle,false,paint);
    }

    public void setGoal(int goal) {
        this.goal = goal;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }
}
