/*
 * Each constructor lets AppCompatEditText apply the XML attributes and style first, then sets
 * arial.ttf, so this font replaces any typeface the layout or theme gave. Every field reads the
 * font from the app's assets again when it is built.
 */
package com.dorlebex.hitfitpro.common.widget.normal;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * The app's text field, in arial.ttf.
 */
public class NormalEditText extends AppCompatEditText {
    public NormalEditText(Context context) {
        super(context);
        applyTypeface(context);
    }

    /**
     * Reads fonts/arial.ttf from the assets on each call; the file has to be in the app's assets
     * under that path.
     */
    private void applyTypeface(Context context) {
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/arial.ttf");
        setTypeface(font);
    }

    public NormalEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyTypeface(context);
    }

    public NormalEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTypeface(context);
    }
}
