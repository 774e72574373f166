/*
 * A TextView that sets its typeface to the bold asset fonts/arialbd.ttf in every constructor. This
 * runs after the superclass has applied any XML attributes, so the asset font wins over a typeface
 * from XML.
 */
package com.dorlebex.hitfitpro.common.widget.normal;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class NormalTextViewHal extends AppCompatTextView {
    public NormalTextViewHal(Context context) {
        super(context);
        applyTypeface(context);
    }

    /**
     * Runs once per constructor and loads the asset for this instance.
     */
    private void applyTypeface(Context context) {
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/arialbd.ttf");
        setTypeface(font);
    }

    public NormalTextViewHal(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyTypeface(context);
    }

    public NormalTextViewHal(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTypeface(context);
    }
}
