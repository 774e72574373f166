/*
 * Provides a base View that holds one anti-aliased Paint and three integer settings, dataType,
 * leftCount and bottomCount, behind plain getters and setters. It draws nothing itself and
 * measures exactly as View does. None of the setters asks for a redraw or a new layout.
 */
package com.dorlebex.hitfitpro.main.sportdetail.ui;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class SportDetailChartView extends View {
    public Paint paint;

    protected int dataType;

    protected int leftCount, bottomCount;

    public SportDetailChartView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Every constructor calls this, so paint is set once construction ends.
     */
    void init(Context context) {
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public int getBottomCount() {
        return bottomCount;
    }

    public int getDataType() {
        return dataType;
    }

    public int getLeftCount() {
        return leftCount;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setBottomCount(int bottomCount) {
        this.bottomCount = bottomCount;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setLeftCount(int leftCount) {
        this.leftCount = leftCount;
    }

    public SportDetailChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SportDetailChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
}
