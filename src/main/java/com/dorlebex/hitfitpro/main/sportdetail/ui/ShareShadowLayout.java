/*
 * Paints a vertical shadow behind the children of a LinearLayout: one rectangle over the whole
 * measured area, filled with a gradient that is solid dark gray above 90dp, stays solid to halfway
 * between 90dp and the bottom edge, then fades to transparent at the bottom. The gradient depends
 * on the measured height, so initPaint runs in each constructor and again after every measure, and
 * onDraw uses the shader from the last measure.
 */
package com.dorlebex.hitfitpro.main.sportdetail.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.dorlebex.hitfitpro.util.DensityUtil;

public class ShareShadowLayout extends LinearLayout {

    Paint shadowPaint;

    int width;

    int height;

    public ShareShadowLayout(Context context) {
        super(context);
        initPaint(context);
    }

    public ShareShadowLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    public ShareShadowLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }

    private void initPaint(Context context) {
        // ViewGroups skip onDraw by default, and without this the shadow rectangle would never be
        // painted.
        setWillNotDraw(false);
        shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        //从映射器的顶部创建一个LinearGradient到它的底部的两个点
        int[] colors = new int[]{Color.argb(255, 47, 46, 51), Color.argb(255, 47, 46, 51), Color.argb(0, 47, 46, 51)};
        // With null positions the three colors are spaced evenly from 90dp down to height. At
        // density 1 a 290px view is solid to y 190 and then fades. Before the first measure height
        // is 0.
        Shader shader = new LinearGradient(0, DensityUtil.dip2px(90, context), 0, height, colors, null, Shader.TileMode.CLAMP);
        shadowPaint.setShader(shader);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, width, height, shadowPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        initPaint(getContext());
    }
}
