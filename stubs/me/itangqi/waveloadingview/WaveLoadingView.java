/*
 * Stand-in for the unserved WaveLoadingView library: a shape (circle, square, rectangle) filled
 * with a wave up to its progress value (0..100), with a top and a centre title drawn over it.
 */
package me.itangqi.waveloadingview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;

public class WaveLoadingView extends View {

    public enum ShapeType {
        TRIANGLE, CIRCLE, SQUARE, RECTANGLE
    }

    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path shape = new Path();
    private final Path wave = new Path();
    private int progressValue;
    private String topTitle;
    private String centerTitle;
    private int waveColor = Color.BLUE;
    private float borderWidth;
    private int amplitudeRatio = 20;
    private ShapeType shapeType = ShapeType.CIRCLE;

    public WaveLoadingView(Context context) {
        this(context, null);
    }

    public WaveLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderPaint.setStyle(Paint.Style.STROKE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.BLACK);
    }

    public void setProgressValue(int progressValue) {
        this.progressValue = Math.max(0, Math.min(100, progressValue));
        invalidate();
    }

    public void setTopTitle(String topTitle) {
        this.topTitle = topTitle;
        invalidate();
    }

    public void setCenterTitle(String centerTitle) {
        this.centerTitle = centerTitle;
        invalidate();
    }

    public void setWaveColor(int waveColor) {
        this.waveColor = waveColor;
        invalidate();
    }

    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
        invalidate();
    }

    public void setAmplitudeRatio(int amplitudeRatio) {
        this.amplitudeRatio = Math.max(0, Math.min(100, amplitudeRatio));
        invalidate();
    }

    public void setShapeType(ShapeType shapeType) {
        this.shapeType = shapeType;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        float size = Math.min(w, h);
        shape.reset();
        switch (shapeType) {
            case CIRCLE:
                shape.addCircle(w / 2f, h / 2f, size / 2f - borderWidth, Path.Direction.CW);
                break;
            case SQUARE:
                shape.addRect((w - size) / 2f, (h - size) / 2f, (w + size) / 2f, (h + size) / 2f, Path.Direction.CW);
                break;
            case TRIANGLE:
                shape.moveTo(w / 2f, 0);
                shape.lineTo(w, h);
                shape.lineTo(0, h);
                shape.close();
                break;
            default:
                shape.addRect(0, 0, w, h, Path.Direction.CW);
                break;
        }
        // The wave's mean level sits at progressValue percent of the height, from the bottom.
        float level = h - h * progressValue / 100f;
        float amplitude = h * 0.1f * amplitudeRatio / 100f;
        wave.reset();
        wave.moveTo(0, h);
        // This stub draws the wave at one fixed phase and redraws it only when a setter calls
        // invalidate, so it never moves, unlike the library, which keeps animating the wave
        // sideways.
        for (int x = 0; x <= w; x += 4) {
            wave.lineTo(x, level + (float) (amplitude * Math.sin(2 * Math.PI * x / w)));
        }
        wave.lineTo(w, h);
        wave.close();

        canvas.save();
        canvas.clipPath(shape, Region.Op.INTERSECT);
        wavePaint.setColor(waveColor);
        canvas.drawPath(wave, wavePaint);
        canvas.restore();
        if (borderWidth > 0) {
            borderPaint.setStrokeWidth(borderWidth);
            // This stub paints the border in the wave colour, unlike the library, which draws it
            // in a border colour of its own.
            borderPaint.setColor(waveColor);
            canvas.drawPath(shape, borderPaint);
        }
        textPaint.setTextSize(size / 10f);
        if (topTitle != null) {
            canvas.drawText(topTitle, w / 2f, h * 0.3f, textPaint);
        }
        if (centerTitle != null) {
            canvas.drawText(centerTitle, w / 2f, h / 2f, textPaint);
        }
    }
}
