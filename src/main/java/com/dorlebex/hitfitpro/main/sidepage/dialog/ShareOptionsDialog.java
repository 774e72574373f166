/*
 * Builds a white, rounded card in code: three share rows with thin dividers. Each row carries one
 * of the public position constants and passes it to the listener on a tap. Unlike the app's other
 * choice dialogs, a tap does not dismiss this one, so it stays open until the caller closes it or
 * the user taps outside.
 */
package com.dorlebex.hitfitpro.main.sidepage.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Share choices of a sport report, listed Strava, image, Google Fit. Tapping one tells the
 * listener its position: 0 Google Fit, 1 Strava, 2 image. The caller dismisses the dialog.
 */
public class ShareOptionsDialog extends BaseDialog {
    /**
     * Codes passed to the listener. They do not depend on row order.
     */
    public static final int GOOGLE_FIT = 0;
    public static final int STRAVA = 1;
    public static final int IMAGE = 2;

    private ShareOptionsListener listener;

    public ShareOptionsDialog(Context context, int themeResId, String strava, String image, String googleFit) {
        super(context, themeResId);
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setMinimumWidth((int) (280 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(10 * density);
        root.setBackground(background);

        // Rows appear top to bottom as 1, 2, 0, so callers must compare against these constants
        // and not against a row index.
        root.addView(option(context, strava, STRAVA));
        root.addView(line(context), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                Math.max(1, (int) density)));
        root.addView(option(context, image, IMAGE));
        root.addView(line(context), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                Math.max(1, (int) density)));
        root.addView(option(context, googleFit, GOOGLE_FIT));

        setContentView(root);
        // A tap outside closes the dialog without any callback.
        setCanceledOnTouchOutside(true);
    }

    private View line(Context context) {
        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#DDDDDD"));
        return line;
    }

    private TextView option(Context context, String text, final int position) {
        TextView option = new TextView(context);
        option.setText(text);
        option.setTextSize(16);
        option.setTextColor(Color.BLACK);
        option.setGravity(Gravity.CENTER);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        option.setPadding(padding, padding, padding, padding);
        option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap does nothing and the dialog stays open.
                if (listener != null) {
                    listener.onCallBack(position);
                }
            }
        });
        return option;
    }

    public void setCallBack(ShareOptionsListener listener) {
        this.listener = listener;
    }
}
