/*
 * A TextView that sets fonts/arial.ttf from assets in each constructor and always reports itself
 * as focused.
 */
package com.dorlebex.hitfitpro.common.widget.normal;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class NormalTextView extends AppCompatTextView {
    public NormalTextView(Context context) {
        super(context);
        applyTypeface(context);
    }

    /**
     * Called from every constructor after super, so the asset font replaces any typeface set from
     * XML attributes.
     */
    private void applyTypeface(Context context) {
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/arial.ttf");
        setTypeface(font);
    }

    public NormalTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyTypeface(context);
    }

    public NormalTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTypeface(context);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
