package com.dorlebex.hitfitpro;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Finds what a user reads on a screen or in a dialog. */
public final class TestViews {

    private TestViews() {
    }

    /** The first view in the tree whose text is exactly the text, or null. */
    public static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
