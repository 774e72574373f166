/*
 * Stand-in for the unserved GifView library. The app's layouts give it no GIF, only use it as a
 * "busy" animation, so this view draws a turning arc. It starts playing, as the library does;
 * play() and pause() start and stop the animation clock, isPlaying() reports it.
 */
package com.cunoraz.gifview.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class GifView extends View {

    private static final long TURN_MS = 1000;
    private static final long FRAME_MS = 40;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private boolean playing = true;
    /** Animation time already played before the current run (ms). */
    private long playedMs;
    private long runStart = SystemClock.uptimeMillis();

    public GifView(Context context) {
        this(context, null);
    }

    public GifView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.GRAY);
    }

    public void play() {
        if (!playing) {
            playing = true;
            runStart = SystemClock.uptimeMillis();
            invalidate();
        }
    }

    public void pause() {
        if (playing) {
            playedMs += SystemClock.uptimeMillis() - runStart;
            playing = false;
            invalidate();
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long time = playedMs + (playing ? SystemClock.uptimeMillis() - runStart : 0);
        float size = Math.min(getWidth(), getHeight());
        float stroke = Math.max(2f, size / 10f);
        paint.setStrokeWidth(stroke);
        float left = (getWidth() - size) / 2f + stroke;
        float top = (getHeight() - size) / 2f + stroke;
        oval.set(left, top, left + size - 2 * stroke, top + size - 2 * stroke);
        float start = 360f * (time % TURN_MS) / TURN_MS;
        canvas.drawArc(oval, start, 270f, false, paint);
        if (playing && isShown()) {
            postInvalidateDelayed(FRAME_MS);
        }
    }
}
