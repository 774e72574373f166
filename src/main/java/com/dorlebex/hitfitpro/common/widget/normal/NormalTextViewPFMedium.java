/*
 * Each constructor runs NormalTextView's constructor first and then sets arialbd.ttf, so this file
 * replaces whatever typeface NormalTextView or the XML left. Every view reads the font from the
 * app's assets again when it is built.
 */
package com.dorlebex.hitfitpro.common.widget.normal;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

/**
 * A NormalTextView in the medium weight, arialbd.ttf.
 */
public class NormalTextViewPFMedium extends NormalTextView {
    public NormalTextViewPFMedium(Context context) {
        super(context);
        applyTypeface(context);
    }

    /**
     * Called after super in every constructor, so this is the typeface that stays in place.
     */
    private void applyTypeface(Context context) {
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/arialbd.ttf");
        setTypeface(font);
    }

    public NormalTextViewPFMedium(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyTypeface(context);
    }

    public NormalTextViewPFMedium(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTypeface(context);
    }
}
