/*
 * Draws a horizontal bar: a full-width rounded track, then a rounded fill from the left edge that
 * covers progress percent of the width. setProgress and setComplete both write the progress and
 * complete fields that onDraw reads, and each calls invalidate so the next frame redraws. The
 * later call wins, since setProgress clears complete.
 */
package com.dorlebex.hitfitpro.main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Thin bar on the main screen showing how far a watch sync has got: a light track filled from
 * the left to progress percent. setComplete(true) fills it in the done colour; setComplete(false)
 * empties it.
 */
public class SyncProgressView extends View {
    private static final int TRACK_COLOR = Color.parseColor("#33FFFFFF");
    private static final int PROGRESS_COLOR = Color.parseColor("#2F80ED");
    private static final int COMPLETE_COLOR = Color.parseColor("#51D367");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progress;
    private boolean complete;

    public SyncProgressView(Context context) {
        this(context, null);
    }

    public SyncProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SyncProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Sets the progress in percent, 0 to 100. */
    public void setProgress(int progress) {
        // Clamped to 0..100, so 150 becomes 100 and -5 becomes 0; any new progress also switches
        // back to the in-progress colour.
        this.progress = Math.max(0, Math.min(100, progress));
        this.complete = false;
        invalidate();
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
        this.progress = complete ? 100 : 0;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 4 dp of height (8 px at density 2.0) but takes the parent's exact height, or
        // stays within its limit, when the spec sets one; the width follows the spec.
        int height = resolveSize((int) (4 * getResources().getDisplayMetrics().density), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A corner radius of half the height gives both bars round ends.
        float radius = getHeight() / 2f;
        paint.setColor(TRACK_COLOR);
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, paint);
        if (progress > 0) {
            paint.setColor(complete ? COMPLETE_COLOR : PROGRESS_COLOR);
            // A width of 300 px at progress 40 gives a fill 120 px wide; at 0 the fill is skipped
            // and only the track shows.
            rect.set(0, 0, getWidth() * progress / 100f, getHeight());
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }
}
