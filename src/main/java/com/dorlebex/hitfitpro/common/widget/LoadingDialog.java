/*
 * Builds a busy dialog in code: a rounded, translucent black panel with a progress bar and a
 * caption below it. The caption stays hidden until setProgressText gets a non-empty text, and it
 * hides again for null or empty.
 */
package com.dorlebex.hitfitpro.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorlebex.hitfitpro.main.sidepage.dialog.BaseDialog;

/**
 * Busy dialog: a spinning progress indicator with a line of text under it, hidden until
 * setProgressText gives it something to say. Touches outside do not close it.
 */
public class LoadingDialog extends BaseDialog {
    private final TextView progressText;

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are given in dp and turned into pixels with the screen density, e.g. 20 dp at
        // density 2 gives 40 px.
        int padding = (int) (20 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#CC000000"));
        background.setCornerRadius(10 * density);
        root.setBackground(background);

        root.addView(new ProgressBar(context));
        progressText = new TextView(context);
        progressText.setTextColor(Color.WHITE);
        progressText.setTextSize(14);
        progressText.setGravity(Gravity.CENTER);
        // Half the panel padding separates the caption from the spinner.
        progressText.setPadding(0, padding / 2, 0, 0);
        progressText.setVisibility(View.GONE);
        root.addView(progressText);

        setContentView(root);
        setCanceledOnTouchOutside(false);
    }

    public void setProgressText(String text) {
        progressText.setText(text);
        progressText.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
