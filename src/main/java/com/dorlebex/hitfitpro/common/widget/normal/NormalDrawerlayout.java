/*
 * Adds nothing to DrawerLayout: each of the three constructors passes straight to the matching
 * one, so it behaves like the support library's drawer.
 */
package com.dorlebex.hitfitpro.common.widget.normal;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;

/**
 * The main screen's drawer container.
 */
public class NormalDrawerlayout extends DrawerLayout {
    public NormalDrawerlayout(Context context) {
        super(context);
    }

    /**
     * The constructor the layout inflater uses when the drawer is declared in XML.
     */
    public NormalDrawerlayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NormalDrawerlayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
