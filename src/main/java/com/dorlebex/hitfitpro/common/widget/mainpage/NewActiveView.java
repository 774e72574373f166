/*
 * Draws 24 dots around a circle, one per hour, going clockwise from twelve o'clock. Each dot is
 * colored from the current hour and an optional list of 24 hourly values. setActiveList copies the
 * values into the view's own list and redraws. onLayout sets the center and the inset bounds whose
 * height gives the circle radius, so layout must come before drawing.
 */
package com.dorlebex.hitfitpro.common.widget.mainpage;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.dorlebex.hitfitpro.common.base.BaseView;
import com.dorlebex.igetfit.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class NewActiveView extends BaseView {

    private int[] colors = new int[3];

    private int viewWidth;
    private int viewHeight;

    private int selected = 0;
    private int selectCount;
    private int centerX;
    private int centerY;
    private int gapWidth;
    private int fillColor;
    private RectF bounds;

    private Paint paint;

    private boolean showSelect = false;
    private List<Float> activeValues = new ArrayList<>();

    private int activeColor = getResources().getColor(R.color.mainActiveDeepBlue);
    public NewActiveView(Context context) {
        this(context, null);
    }

    public NewActiveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewActiveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ActiveView);
        int radius = ta.getInteger(3, dp2px(50.0F));
        float strokeWidth = ta.getFloat(6, dp2px(6.0F));
        selectCount = ta.getInteger(8, 12);
        gapWidth = ta.getInteger(7, 3);
        int innerColor = ta.getColor(0, context.getResources().getColor(R.color.cardBg));
        fillColor = ta.getColor(2, context.getResources().getColor(R.color.cardBg));
        int trackColor = ta.getColor(5 , context.getResources().getColor(R.color.mainGray));

        showSelect = ta.getBoolean(1, false);
        selected = ta.getInt(4, 0);
        ta.recycle();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        setWillNotDraw(false);
        colors[0] = Color.parseColor("#ff4a56");
        colors[1] = Color.parseColor("#ff4a56");
        colors[2] = Color.parseColor("#ff4a56");
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();

        centerX = viewWidth / 2;
        centerY = viewHeight / 2;

        // The bounds are inset by 4 dp, matching the 4 dp dot radius, so the top and bottom dots
        // stay inside the view.
        bounds = new RectF(
                dp2px(4.0F),
                dp2px(4.0F),
                viewWidth - dp2px(4.0F),
                viewHeight - dp2px(4.0F));
        int arcStep = (360 - gapWidth * selectCount) / selectCount;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showSelect) {
            if (selected > selectCount) {
                return;
            }
        }
        paint.setColor(fillColor);

        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // The radius is half the inset height only; the width is not considered.
        float radius = (bounds.bottom - bounds.top)/2;
        for(int i=0;i<24;i++){
            // Hours up to and including the current one are lit: mainBlue where the hour's value
            // exceeds 300, otherwise activeColor. Later hours use chartBackground.
            if(i<=hour){
                // The size check guards get(i): with anything other than exactly 24 values, no
                // hour shows mainBlue.
                if (activeValues.size() == 24 && activeValues.get(i) > 300F) {
                    paint.setColor(getResources().getColor(R.color.mainBlue));
                }else{
                    paint.setColor(activeColor);
                }
            }else{
                paint.setColor(getResources().getColor(R.color.chartBackground));
            }

            // Integer math gives 15 degrees per hour. Using sine for x and negative cosine for y
            // starts at the top and goes clockwise. Example: i = 6 is 90 degrees, which places the
            // dot at (centerX + radius, centerY).
            float x = (float) (centerX + radius*Math.sin(Math.toRadians(i*360/24)));
            float y = (float) (centerY - radius*Math.cos(Math.toRadians(i*360/24)));
            canvas.drawCircle(x,y,dp2px(4.0F),paint);
        }



    }

    /**
     * Null clears the list. Otherwise the given values are copied, so later changes to the
     * caller's list do not affect the view.
     */
    public void setActiveList(List<Float> activeValues) {
        this.activeValues.clear();
        if(activeValues!=null) {
            this.activeValues.addAll(activeValues);
        }
        invalidate();
    }

    public void setColor(int[] colors) {
        this.colors = colors;
    }

    public void setSelect(int selected) {
        this.selected = selected;
        invalidate();
    }

    public void setShowSelect(boolean showSelect) {
        this.showSelect = showSelect;
    }

    public void setSelectCount(int selectCount) {
        this.selectCount = selectCount;
    }

    public void setActiveColor(int color) {
        // Takes a color resource id and resolves it immediately.
        activeColor = getResources().getColor(color);
        invalidate();
    }



}
