/*
 * Builds a white, rounded card in code: three tappable rows separated by thin lines. Each row
 * keeps the mode code given to option. On a tap it dismisses the dialog first and then calls the
 * listener. The listener is read at tap time, so setReminderModeListener may come after show; with
 * no listener set, a tap only closes the dialog.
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
 * Three-choice dialog for how the watch reminds: both, light up the screen, or vibrate. Tapping an
 * option closes the dialog and tells the listener its mode code: 3 for both, 1 for the screen, 2
 * for vibration.
 */
public class ReminderModeDialog extends BaseDialog {
    private ReminderModeListener listener;

    public ReminderModeDialog(Context context, int themeResId, String bothOption, String screenOption, String shockOption) {
        super(context, themeResId);
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setMinimumWidth((int) (280 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(10 * density);
        root.setBackground(background);

        // Rows appear in the code order 3, 1, 2, so a mode code is not its row position.
        root.addView(option(context, bothOption, 3));
        root.addView(line(context), lineParams(density));
        root.addView(option(context, screenOption, 1));
        root.addView(line(context), lineParams(density));
        root.addView(option(context, shockOption, 2));

        setContentView(root);
        // A tap outside closes the dialog without calling the listener.
        setCanceledOnTouchOutside(true);
    }

    private View line(Context context) {
        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#DDDDDD"));
        return line;
    }

    private LinearLayout.LayoutParams lineParams(float density) {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                Math.max(1, (int) density));
    }

    private TextView option(Context context, String text, final int mode) {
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
                // Closed before the callback, so the listener runs with the dialog already gone.
                dismiss();
                if (listener != null) {
                    listener.onCallBack(mode);
                }
            }
        });
        return option;
    }

    public void setReminderModeListener(ReminderModeListener listener) {
        this.listener = listener;
    }
}
