/*
 * Draws nine short gray tick marks in the right-hand third of the view, evenly spaced from top to
 * bottom, as a ruler scale.
 */
package com.dorlebex.hitfitpro.main.sportdatacenter.todaysteps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.dorlebex.igetfit.R;

public class RulerView extends View {


    Paint linePaint = new Paint();



    public RulerView(Context context) {
        super(context);
    }

    public RulerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RulerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RulerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int[] lines = new int[]{1,3,5,7,9,11,13,15,17};
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        // Splits the height into 18 rows and puts a tick on each odd row, so each tick sits
        // mid-way through a pair of rows. Height is integer-divided first: a 200-pixel view gives
        // row 11.0 and ticks at y = 11, 33, … 187.
        float row = height/18;
        // Each tick runs from 2x to 3x, which is the last third of the width; a 300-pixel-wide
        // view gives ticks from 200 to 300.
        float x = width/3;
        linePaint.setColor(getResources().getColor(R.color.mainGray));
        for (int i = 0;i <= 8;i++){

            canvas.drawLine(x*2,lines[i]*row,x*3,lines[i]*row,linePaint);
        }
    }
}
