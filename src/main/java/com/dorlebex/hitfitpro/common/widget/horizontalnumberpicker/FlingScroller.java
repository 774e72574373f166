/*
 * Animates a scroll position over time in one of two modes. startScroll selects mode 0, which
 * moves by a fixed offset over a given duration, shaped by the supplied interpolator or by the
 * built-in viscous curve. fling selects mode 1, which derives duration and distance from the start
 * speed, follows the precomputed SPLINE and clamps to the given bounds. Nothing moves by itself:
 * the caller polls computeScrollOffset, then reads getCurrX and getCurrY until isFinished returns
 * true. All times come from AnimationUtils.currentAnimationTimeMillis and are measured from
 * startTime, which is set when each motion begins.
 */
package com.dorlebex.hitfitpro.common.widget.horizontalnumberpicker;

import android.content.Context;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

public class FlingScroller {

    private final float physicalCoeff;
    /**
     * This ratio of two logarithms is about 2.73. fling builds the exponents for its duration and
     * its distance from it.
     */
    private static float DECELERATION_RATE = (float) (Math.log(0.75D) / Math.log(0.9D));
    private static float ALPHA = 800.0F;
    private static float START_TENSION = 0.40F;
    private static float END_TENSION = 1.0F - START_TENSION;
    /**
     * Holds the fraction of total fling distance covered at each hundredth of the duration,
     * running from 0 up to 1.
     */
    private static final float[] SPLINE = new float[101];
    private static float VISCOUS_FLUID_SCALE;
    private static float VISCOUS_FLUID_NORMALIZE;
    private int mode;
    private int startX;
    private int startY;
    private int currX;
    private int currY;
    private int finalX;
    private int finalY;
    private int minX;
    private int maxX;
    private int minY;
    private int maxY;
    private long startTime;
    private int duration;
    private float durationInverse;
    private float deltaX;
    private float deltaY;
    private float velocity;
    private boolean finished;
    private Interpolator interpolator;
    private float friction;
    private boolean flywheel;

    // Precomputes the fling distance spline by bisection for 101 time samples
    static {
        // xMin is declared outside the loop and kept between samples. Each bisection therefore
        // starts from the previous sample's solution as t grows, while xMax is reset to 1 for
        // every sample.
        float xMin = 0.0F;
        int i = 0;
        while (i <= 100) {
            float t = i / 100.0F;
            float xMax = 1.0F;
            while (true) {
                float x = (xMax - xMin) / 2.0F + xMin;
                float oneMinusX = 1.0F - x;
                float coef = 3.0F * x * oneMinusX;
                float xCubed = x * x * x;
                float tx = (oneMinusX * START_TENSION + END_TENSION * x) * coef + xCubed;
                // Bisection stops once the curve value is within 1e-5 of t. It then stores the
                // distance curve at the same x and moves on to the next sample.
                if (Math.abs(tx - t) < 1e-05) {
                    SPLINE[i] = coef + xCubed;
                    i++;
                    break;
                }
                if (tx > t) {
                    xMax = x;
                    continue;
                }
                xMin = x;
            }
        }
        // Overwrites the last computed sample so the curve ends at exactly the full distance.
        SPLINE[100] = 1.0F;
        VISCOUS_FLUID_SCALE = 8.0F;
        // Normalize is set to 1 first so that viscousFluid(1) returns its raw value. Taking the
        // reciprocal then makes viscousFluid(1) equal exactly 1.
        VISCOUS_FLUID_NORMALIZE = 1.0F;
        VISCOUS_FLUID_NORMALIZE = 1.0F / viscousFluid(1.0F);
    }

    public FlingScroller(Context context, Interpolator interpolaotr) {
        this(context, interpolaotr, true);
    }

    private float physicalForce(float f) {
        // Scales f by physicalCoeff (160 times the display density) and a fixed constant. It is
        // used only to turn the system scroll friction into the friction field.
        return this.physicalCoeff * 386.0878F * f;
    }




    public float getCurrVelocity() {
        // Speed drops linearly from the fling's start speed, by friction times the elapsed
        // milliseconds divided by 2000. fling reads it to add the momentum of a fling that is
        // still running.
        return this.velocity - this.friction * (float) this.timePassed() / 2000.0F;
    }

    public final int getCurrX() {
        return this.currX;
    }

    public final int getCurrY() {
        return this.currY;
    }

    public final int getFinalX() {
        return this.finalX;
    }

    public final int getFinalY() {
        return this.finalY;
    }

    public final int getStartX() {
        return this.startX;
    }

    public final int getStartY() {
        return this.startY;
    }

    public final boolean isFinished() {
        return this.finished;
    }

    public int timePassed() {
        return (int) (AnimationUtils.currentAnimationTimeMillis() - this.startTime);
    }



    public FlingScroller(Context context, Interpolator interpolator, boolean flywheel) {
        // A new scroller starts finished, so computeScrollOffset returns false until startScroll
        // or fling is called.
        this.finished = true;
        this.interpolator = interpolator;
        this.physicalCoeff = 160.0F * context.getResources().getDisplayMetrics().density;
        this.friction = physicalForce(ViewConfiguration.getScrollFriction());
        this.flywheel = flywheel;
    }

    static float viscousFluid(float value)
    {
        // The input is scaled by 8, then follows one of two curves: an exponential rise for scaled
        // values below 1, and an exponential approach toward 1 above that. With the normalize
        // factor, an input of 0 gives 0 and an input of 1 gives 1.
        float scaled = value * VISCOUS_FLUID_SCALE;
        float result;
        if (scaled < 1.0F)
            result = scaled - (1.0F - (float)Math.exp(-scaled));
        else
            result = (1.0F - (float)Math.exp(1.0F - scaled)) * 0.63212055F + 0.36787945F;
        return result * VISCOUS_FLUID_NORMALIZE;
    }

    public final void setFinished(boolean finished)
    {
        this.finished = finished;
    }

    public boolean computeScrollOffset()
    {
        // Returns false only when the motion was already finished. The call that reaches the end
        // still returns true after snapping to the final position, so callers get one last update.
        if (this.finished)
            return false;
        int elapsed = (int)(AnimationUtils.currentAnimationTimeMillis() - this.startTime);
        if (elapsed < this.duration)
        {
            switch (this.mode)
            {
            case 0:
                // In mode 0, the 0-to-1 time fraction is shaped by the interpolator, or by
                // viscousFluid when none was given, and then scales the offset on both axes.
                float input = elapsed * this.durationInverse;
                float progress;
                if (this.interpolator == null)
                    progress = viscousFluid(input);
                else
                    progress = this.interpolator.getInterpolation(input);
                this.currX = (this.startX + Math.round(this.deltaX * progress));
                this.currY = (this.startY + Math.round(progress * this.deltaY));
                break;
            case 1:
                // Elapsed is below duration here, so t < 1, index is at most 99 and index + 1
                // stays inside SPLINE. Example: 255 ms into 1000 gives t = 0.255, index 25, and a
                // value halfway between SPLINE[25] and SPLINE[26].
                float t = (float) elapsed / this.duration;
                int index = (int)(t * 100.0F);
                float tInf = index / 100.0F;
                float tSup = (index + 1) / 100.0F;
                float dInf = SPLINE[index];
                float distanceCoef = dInf + (t - tInf) / (tSup - tInf) * (SPLINE[(index + 1)] - dInf);
                this.currX = (this.startX + Math.round((this.finalX - this.startX) * distanceCoef));
                // The position is clamped to the fling bounds. The fling ends early once both axes
                // sit on their final values.
                this.currX = Math.min(this.currX, this.maxX);
                this.currX = Math.max(this.currX, this.minX);
                this.currY = (this.startY + Math.round(distanceCoef * (this.finalY - this.startY)));
                this.currY = Math.min(this.currY, this.maxY);
                this.currY = Math.max(this.currY, this.minY);
                if (this.currX == this.finalX && this.currY == this.finalY)
                    this.finished = true;
                break;
            default:
                break;
            }
        }
        else
        {
            // Past the duration, the position jumps to its final value and the motion is marked
            // finished.
            this.currX = this.finalX;
            this.currY = this.finalY;
            this.finished = true;
        }
        return true;
    }

    public void startScroll(int startX, int startY, int dx, int dy, int duration)
    {
        // Mode 0 ignores the min and max bounds, and its final position is start plus delta.
        // durationInverse caches 1/duration for the per-frame progress calculation.
        this.mode = 0;
        this.finished = false;
        this.duration = duration;
        this.startTime = AnimationUtils.currentAnimationTimeMillis();
        this.startX = startX;
        this.startY = startY;
        this.finalX = (startX + dx);
        this.finalY = (startY + dy);
        this.deltaX = dx;
        this.deltaY = dy;
        this.durationInverse = (1.0F / this.duration);
    }

    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY)
    {
        // Flywheel: if a fling is still running and the new velocity has the same sign as the
        // current motion on both axes, the current speed is split along the old direction and
        // added to the new velocity.
        if ((this.flywheel) && (!isFinished()))
        {
            float oldVelocity = getCurrVelocity();
            float dx = this.finalX - this.startX;
            float dy = this.finalY - this.startY;
            float hypot = (float)Math.sqrt(dx * dx + dy * dy);
            float oldVelocityX = dx / hypot * oldVelocity;
            float oldVelocityY = dy / hypot * oldVelocity;
            if ((Math.signum((float) velocityX) == Math.signum(oldVelocityX)) && (Math.signum((float) velocityY) == Math.signum(oldVelocityY)))
            {
                velocityX = (int)(velocityX + oldVelocityX);
                velocityY = (int)(velocityY + oldVelocityY);
            }
        }
        this.mode = 1;
        this.finished = false;
        // Example: a speed of 2000 gives log(0.4 * 2000 / 800) = 0, so the duration is 1000 ms and
        // the total distance is 800 pixels. A speed of 0 gives negative infinity, so duration and
        // distance both come out 0 and the next computeScrollOffset snaps to the start point.
        float velocity = (float)Math.sqrt(velocityX * velocityX + velocityY * velocityY);
        this.velocity = velocity;
        double logValue = Math.log(START_TENSION * velocity / ALPHA);
        this.duration = (int)(Math.exp(logValue / (DECELERATION_RATE - 1.0D)) * 1000.0D);
        this.startTime = AnimationUtils.currentAnimationTimeMillis();
        this.startX = startX;
        this.startY = startY;
        // Splits the distance by each axis's share of the speed. With zero speed both shares are
        // 1, but the distance is then 0.
        float coeffX = velocity == 0.0F ? 1.0F : velocityX / velocity;
        float coeffY = velocity != 0.0F ? velocityY / velocity : 1.0F;
        int totalDistance = (int)(ALPHA * Math.exp(DECELERATION_RATE / (DECELERATION_RATE - 1.0D) * logValue));
        this.minX = minX;
        this.maxX = maxX;
        this.minY = minY;
        this.maxY = maxY;
        float distance = totalDistance;
        this.finalX = (startX + Math.round(coeffX * distance));
        // The final position is clamped into the bounds. The max is applied before the min, so the
        // min wins if the bounds cross.
        this.finalX = Math.min(this.finalX, this.maxX);
        this.finalX = Math.max(this.finalX, this.minX);
        this.finalY = (Math.round(distance * coeffY) + startY);
        this.finalY = Math.min(this.finalY, this.maxY);
        this.finalY = Math.max(this.finalY, this.minY);
    }
}
