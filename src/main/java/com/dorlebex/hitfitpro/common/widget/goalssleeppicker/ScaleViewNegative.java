/*
 * Draws the mirror image of the top-edge scale: a gray baseline 30 pixels below the top, running
 * across the full width. Ticks rise from it, reaching the top edge at one and five sixths of the
 * width and reaching y = 10 at two and four sixths. The 1 dp stroke is converted to pixels through
 * DensityUtil using the stored context. The whole path is rebuilt and stroked once per draw.
 */
package com.dorlebex.hitfitpro.common.widget.goalssleeppicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.dorlebex.hitfitpro.util.DensityUtil;
import com.dorlebex.igetfit.R;

public class ScaleViewNegative extends View {

    private Path path;
    private Paint paint;
    private Context context;


    public ScaleViewNegative(Context context) {
        super(context);
        // The context must be stored before initPaint runs, because initPaint passes it to
        // DensityUtil.dip2px for the stroke width.
        this.context = context;
        initPaint();
    }

    public ScaleViewNegative(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaint();
    }

    public ScaleViewNegative(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaint();
    }

    private void initPaint() {

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.mainGray));
        paint.setStrokeWidth(DensityUtil.dip2px(1.0F, context));
        paint.setStyle(Paint.Style.STROKE);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        initPaint();
        float height = canvas.getHeight();
        float width = canvas.getWidth();

        float widthSpace = width/6F;
        path = new Path();
        // Places the pen at the left end of the baseline; without this moveTo the first segment
        // would start at the origin (0, 0).
        path.moveTo(0, 30);
        path.lineTo(widthSpace, 30);
        path.lineTo(widthSpace, 0);
        // Moving back to y = 30 after each tick keeps the next segment on the baseline. Example: a
        // width of 600 puts ticks reaching y = 0 at x = 100 and 500, and ticks reaching y = 10 at
        // x = 200 and 400.
        path.moveTo(widthSpace, 30);

        path.lineTo(2 * widthSpace, 30);
        path.lineTo(2 * widthSpace, 10);
        path.moveTo(2 * widthSpace, 30);
        path.lineTo(4 * widthSpace, 30);
        path.lineTo(4 * widthSpace, 10);
        path.moveTo(4 * widthSpace, 30);
        path.lineTo(5 * widthSpace, 30);
        path.lineTo(5 * widthSpace, 0);
        path.moveTo(5 * widthSpace, 30);
        path.lineTo(6 * widthSpace, 30);

        //绘制Path
        canvas.drawPath(path, paint);

    }
}
