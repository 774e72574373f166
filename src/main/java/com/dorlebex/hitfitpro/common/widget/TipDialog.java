/*
 * Builds a white, rounded dialog in code, with a centred message above a full-width text button.
 * The button's click handler dismisses the dialog first and then runs whatever confirm listener is
 * stored at that moment, so the listener can be set or replaced any time before the tap.
 */
package com.dorlebex.hitfitpro.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlebex.hitfitpro.main.sidepage.dialog.BaseDialog;
import com.dorlebex.igetfit.R;

/**
 * Notice dialog: a message and one button. The button closes the dialog and then calls the
 * confirm listener, if one is set.
 */
public class TipDialog extends BaseDialog {
    private final TextView messageView;
    private final TextView confirmButton;
    private View.OnClickListener confirmListener;

    public TipDialog(Context context) {
        super(context, R.style.Dialog);
        // Sizes are given in dp and converted with the screen density.
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (20 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // The panel's bottom padding is half of the 20 dp used on the other sides, and the panel
        // is at least 280 dp wide.
        root.setPadding(padding, padding, padding, padding / 2);
        root.setMinimumWidth((int) (280 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(10 * density);
        root.setBackground(background);

        messageView = new TextView(context);
        messageView.setTextSize(15);
        messageView.setTextColor(Color.DKGRAY);
        messageView.setGravity(Gravity.CENTER);
        root.addView(messageView);

        confirmButton = new TextView(context);
        // Starts with the shared OK text; setConfirmText replaces it.
        confirmButton.setText(R.string.commonUI_dialogOk);
        confirmButton.setTextSize(16);
        confirmButton.setTextColor(Color.parseColor("#2F80ED"));
        confirmButton.setGravity(Gravity.CENTER);
        confirmButton.setPadding(0, padding, 0, padding / 2);
        // Match-parent width makes the whole row below the message tappable.
        root.addView(confirmButton, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, the button just closes the dialog.
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
            }
        });
        setContentView(root);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setConfirmText(String text) {
        confirmButton.setText(text);
    }

    /** Called after the dialog closes on its button. */
    public void setOnConfirmClickListener(View.OnClickListener listener) {
        this.confirmListener = listener;
    }
}
