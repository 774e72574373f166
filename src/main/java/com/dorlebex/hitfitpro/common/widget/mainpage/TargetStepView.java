/*
 * Draws a circular step-goal ring: a full background circle, a clockwise progress arc that starts
 * at twelve o'clock, and small dots at both ends of the arc. onLayout must run before drawing,
 * because it builds the square arc bounds and the radius that onDraw uses. Callers set the goal
 * and current count with setSteps and then call setAnimation, which turns their ratio into a sweep
 * angle and animates completeSweepAngle up from zero, invalidating on every frame. The paints are
 * rebuilt at the start of each draw, so a color set with setColor shows on the next frame.
 */
package com.dorlebex.hitfitpro.common.widget.mainpage;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import com.dorlebex.hitfitpro.common.base.BaseView;
import com.dorlebex.igetfit.R;

public class TargetStepView extends BaseView {
    private int viewHeight;
    private int viewWidth;
    private RectF arcBounds;
    private int centerX;
    private int centerY;
    private Paint backgroundPaint;
    private Paint progressPaint;
    private Paint dotPaint;
    private float arcRadius;

    /**
     * Defaults used until setSteps is called; with these values the ring fills 3500/6000 ≈ 58%,
     * about 210 degrees.
     */
    float targetSteps = 6000;
    /**
     * 当前步数
     */
    float currentSteps = 3500;
    /**
     * 当前步数达成目标百分比
     */
    float progressRatio;

    /**
     * Sweep of the progress arc in degrees, read by onDraw; it stays 0 until setAnimation or
     * setCompleteSweepAngle changes it, and at 0 onDraw shows only a start dot.
     */
    float completeSweepAngle;

    int progressColor;

    private ValueAnimator sweepAnimator;

    public TargetStepView(Context context) {
        super(context);
        progressColor = getResources().getColor(R.color.mainActiveDeepBlue);
        initBackgroundPaint();
        initProgressPaint();
        initDotPaint();
    }
    public TargetStepView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        progressColor = getResources().getColor(R.color.mainActiveDeepBlue);
        initBackgroundPaint();
        initProgressPaint();
        initDotPaint();
    }
    public TargetStepView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        progressColor = getResources().getColor(R.color.mainActiveDeepBlue);
        initBackgroundPaint();
        initProgressPaint();
        initDotPaint();
    }

    private void initDotPaint() {
        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setColor(getResources().getColor(R.color.mainCircleBlue));
    }

    /**
     * 初始化画笔
     */
    private void initProgressPaint() {
        progressPaint = new Paint();
        progressPaint.setStrokeWidth(dp2px(9f));
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(progressColor);
    }

    private void initBackgroundPaint() {
        backgroundPaint = new Paint();
        backgroundPaint.setStrokeWidth(dp2px(9f));
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setColor(getResources().getColor(R.color.chartBackground));
    }

    public float getCompleteSweepAngle() {
        return completeSweepAngle;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Rebuilding the paints here picks up a color set with setColor and resets the dot paint
        // after the zero-sweep branch below has recolored it.
        initBackgroundPaint();
        initProgressPaint();
        initDotPaint();
        canvas.drawArc(arcBounds,0,360,false,backgroundPaint);
        progressRatio = currentSteps/targetSteps;
        if(progressRatio>=1){
            progressPaint.setColor(progressColor);
        }else{
            progressPaint.setColor(progressColor);
        }
        if(getCompleteSweepAngle()!=0){
            // Android measures arc angles clockwise from three o'clock, so 270 starts the arc at
            // the top of the ring.
            canvas.drawArc(arcBounds,270,getCompleteSweepAngle(),false,progressPaint);
            canvas.drawCircle((arcBounds.left+arcBounds.right)/2,arcBounds.top, dp2px(3f), dotPaint);
            // End dot: with the angle measured clockwise from the top, x = cx + r·sin θ and y = cy
            // − r·cos θ; for θ = 90 this gives (cx + r, cy), the right edge of the ring.
            canvas.drawCircle((float) (centerX+arcRadius*Math.sin(Math.toRadians(getCompleteSweepAngle()))), (float) (centerY-arcRadius*Math.cos(Math.toRadians(getCompleteSweepAngle()))), dp2px(3f), dotPaint);
        }else{
            dotPaint.setColor(progressColor);
            canvas.drawCircle((arcBounds.left+arcBounds.right)/2,arcBounds.top, dp2px(4.5f), dotPaint);
        }
    }
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewHeight =  getMeasuredHeight();
        viewWidth = getMeasuredWidth();
        centerX = viewWidth /2;
        centerY = viewHeight /2;
        // Square bounds as wide as the view, centred vertically and inset 20dp left and top and
        // 19dp right and bottom; for a 300×400 px view the square's top sits at 50 px plus 20dp.
        arcBounds = new RectF(dp2px(20f), (viewHeight-viewWidth)/2+ dp2px(20f), viewWidth - dp2px(19f), (viewHeight-viewWidth)/2+viewWidth - dp2px(19f));
        arcRadius = (arcBounds.bottom-arcBounds.top)/2;
    }



    /**
     * 播放动画
     */
    public void setAnimation(float splitTime) {
        progressRatio = currentSteps/targetSteps;
        // Clamped so that going past the goal draws exactly one full circle; a zero target with
        // positive steps gives infinity, which also lands here.
        if (progressRatio > 1) {
            progressRatio = 1;
        }
        // Any nonzero progress under 2% is raised to 2% so at least 7.2 degrees of arc shows; for
        // example 50 of 6000 steps (0.8%) becomes 0.02.
        if(progressRatio!=0&&progressRatio<0.02){
            progressRatio = 0.02f;
        }
        completeSweepAngle = progressRatio * 360;
        // Cancelling the running animator keeps two animators from writing completeSweepAngle at
        // once.
        if (sweepAnimator != null) {
            sweepAnimator.cancel();
        }
        ValueAnimator va = ValueAnimator.ofFloat(0, completeSweepAngle);
        sweepAnimator = va;
        //设置值变化的过程监听
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                setCompleteSweepAngle(value);
                invalidate();
            }
        });

        va.setDuration(Math.round(splitTime));
        va.setInterpolator(new LinearInterpolator());
        va.start();
        va.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }
            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }


    /**
     * 直接设置颜色
     *
     * @param color res
     */
    public void setColor(int color) {
        // Takes a color resource id, not a color value; the new color reaches the progress paint
        // when onDraw rebuilds it.
        progressColor = getResources().getColor(color);
        invalidate();
    }

    /**
     * 设置总目标值与当前值
     *
     * @param total   总量
     * @param current 达成量
     */
    public void setSteps(float total, float current) {
        // Only stores the values; nothing redraws until setAnimation recomputes the sweep.
        targetSteps= total;
        currentSteps = current;
    }

    /**
     * 设置达成的进度 0~360 之间
     *
     * @param completeSweepAngle 角度
     */
    public void setCompleteSweepAngle(float completeSweepAngle) {
        this.completeSweepAngle = completeSweepAngle;
    }

}
