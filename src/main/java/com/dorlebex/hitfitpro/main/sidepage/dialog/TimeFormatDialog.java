/*
 * Builds a white, rounded card in code with two tappable rows and a divider, and reports the
 * choice as a boolean rather than an index. Each row dismisses the dialog before calling the
 * listener. The listener is read at tap time, so setListener may follow show; without a listener a
 * tap only closes the dialog. A tap outside closes it with no callback.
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
 * Two-choice dialog (24 h or 12 h, metric or imperial, left or right hand...). Tapping an option
 * closes the dialog and tells the listener true for the first option, false for the second.
 */
public class TimeFormatDialog extends BaseDialog {
    private TimeFormatListener listener;

    public TimeFormatDialog(Context context, int themeResId, String firstOption, String secondOption) {
        super(context, themeResId);
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setMinimumWidth((int) (280 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(10 * density);
        root.setBackground(background);

        root.addView(option(context, firstOption, true));
        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#DDDDDD"));
        // The divider height is the density cut to whole pixels, never below 1: density 2.75 gives
        // 2 px and 0.75 gives 1 px.
        root.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                Math.max(1, (int) density)));
        root.addView(option(context, secondOption, false));

        setContentView(root);
        setCanceledOnTouchOutside(true);
    }

    private TextView option(Context context, String text, final boolean first) {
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
                // Closed first, so the listener may open another dialog or refresh the screen
                // behind it.
                dismiss();
                if (listener != null) {
                    listener.onChanged(first);
                }
            }
        });
        return option;
    }

    public void setListener(TimeFormatListener listener) {
        this.listener = listener;
    }
}
