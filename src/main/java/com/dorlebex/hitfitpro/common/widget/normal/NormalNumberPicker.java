/*
 * A NumberPicker whose EditText children get white text at size 18 as they are added. Each of the
 * four addView overloads calls super first and then styleEditText, so the style applies whichever
 * overload adds the child.
 */
package com.dorlebex.hitfitpro.common.widget.normal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.dorlebex.igetfit.R;

public class NormalNumberPicker extends NumberPicker {

    public NormalNumberPicker(Context context) {
        super(context);
    }

    public NormalNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NormalNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int widthS = MeasureSpec.getSize(widthMeasureSpec);
    }

    @Override
    public void addView(View child) {
        // The child is attached by super before it is styled.
        super.addView(child);
        styleEditText(child);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
        styleEditText(child);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        styleEditText(child);
    }

    @Override
    public void addView(View child, int index) {
        super.addView(child, index);
        styleEditText(child);
    }

    /**
     * Only EditText children change, and other children are left as added. setTextSize(18) uses
     * the scaled-pixel unit, so the size follows the user's font scale, and the colour comes from
     * R.color.mainWhite.
     */
    private void styleEditText(View child) {
        if (child instanceof EditText) {
            EditText editText = (EditText) child;
            editText.setTextColor(getResources().getColor(R.color.mainWhite));
            editText.setTextSize(18);
        }
    }
}
