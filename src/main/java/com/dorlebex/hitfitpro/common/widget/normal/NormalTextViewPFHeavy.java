/*
 * A NormalTextView that swaps its font for fonts/arialbd.ttf and keeps the parent's always-focused
 * behaviour.
 */
package com.dorlebex.hitfitpro.common.widget.normal;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

public class NormalTextViewPFHeavy extends NormalTextView {
    public NormalTextViewPFHeavy(Context context) {
        super(context);
        applyTypeface(context);
    }

    /**
     * This method is private, so it doesn't override NormalTextView's private applyTypeface. The
     * parent constructor first sets arial.ttf, then this class's constructor sets arialbd.ttf over
     * it, loading two fonts per instance.
     */
    private void applyTypeface(Context context) {
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/arialbd.ttf");
        setTypeface(font);
    }

    public NormalTextViewPFHeavy(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyTypeface(context);
    }

    public NormalTextViewPFHeavy(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTypeface(context);
    }

}
