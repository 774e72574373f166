/*
 * A LinearLayout that paints its whole measured area with mainBlack behind its children.
 * setWillNotDraw(false) makes the layout run onDraw, which ViewGroups skip by default, and
 * onMeasure records the size that the rectangle covers.
 */
package com.dorlebex.hitfitpro.main.sportdetail.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.dorlebex.igetfit.R;

public class ShadowLinearLayout extends LinearLayout {

    Paint shadowPaint;
    int measuredWidth;
    int measuredHeight;

    public ShadowLinearLayout(Context context) {
        super(context);
        initShadow(context);
    }

    public ShadowLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initShadow(context);
    }

    public ShadowLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initShadow(context);
    }

    private void initShadow(Context context) {
        // Without this call, onDraw never runs for this layout and the rectangle never appears.
        setWillNotDraw(false);
        shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        shadowPaint.setColor(context.getResources().getColor(R.color.mainBlack));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // View.draw calls onDraw before dispatchDraw, so this rectangle lands under the children
        // and over any background.
        canvas.drawRect(0, 0, measuredWidth, measuredHeight, shadowPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Cached for onDraw. The last measure pass before drawing decides the rectangle's size.
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
    }
}
