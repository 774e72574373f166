/*
 * A TextView that sets its typeface to the asset fonts/HalvettUltr.TTF in every constructor, after
 * super has applied XML attributes, so the asset font wins.
 */
package com.dorlebex.hitfitpro.common.widget.normal;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class NormalTextViewHitFitPro extends AppCompatTextView {
    public NormalTextViewHitFitPro(Context context) {
        super(context);
        applyTypeface(context);
    }

    /**
     * Asset paths are case-sensitive, so the .TTF extension must match the file name exactly.
     */
    private void applyTypeface(Context context) {
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/HalvettUltr.TTF");
        setTypeface(font);
    }

    public NormalTextViewHitFitPro(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyTypeface(context);
    }

    public NormalTextViewHitFitPro(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTypeface(context);
    }
}
