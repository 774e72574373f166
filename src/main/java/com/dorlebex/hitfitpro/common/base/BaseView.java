package com.dorlebex.hitfitpro.common.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Base of the app's drawn views: the three view constructors and dp to pixel conversion. */
public class BaseView extends View {

    public BaseView(Context context) {
        super(context);
    }

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected int dp2px(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
