/*
 * Each constructor runs NormalTextView's constructor first and then sets arial.ttf, so this file
 * replaces whatever typeface NormalTextView or the XML left. Every view reads the font from the
 * app's assets again when it is built.
 */
package com.dorlebex.hitfitpro.common.widget.normal;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

/**
 * A NormalTextView in the regular weight, arial.ttf.
 */
public class NormalTextViewPFRegular extends NormalTextView {
    public NormalTextViewPFRegular(Context context) {
        super(context);
        applyTypeface(context);
    }

    /**
     * Called after super in every constructor, so this is the typeface that stays in place.
     */
    private void applyTypeface(Context context) {
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/arial.ttf");
        setTypeface(font);
    }

    public NormalTextViewPFRegular(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyTypeface(context);
    }

    public NormalTextViewPFRegular(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTypeface(context);
    }
}
