/*
 * Builds a modal failure dialog entirely in code, with no layout file: a white rounded panel
 * holding a title, a message and a row of two equal buttons. Cancel always closes it. Confirm
 * hands the click to the listener given through setConfirmListener, which can be set at any time
 * before the click because the field is read only when the button is pressed.
 */
package com.dorlebex.hitfitpro.bindingdevice.view;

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
 * Shown when binding fails: no watch answered within the connect timeout. It offers to restart
 * Bluetooth (the confirm listener does that) or to close.
 */
public class ConnectErrorDialog extends BaseDialog {
    private View.OnClickListener confirmListener;

    public ConnectErrorDialog(Context context) {
        super(context, R.style.Dialog);
        // Back presses and outside touches do not close it, so the two buttons are the only ways
        // out.
        setCancelable(false);
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are given in dp and scaled by density. At density 2.0 this padding is 40 px, the
        // panel's minimum width 560 px and its corner radius 20 px.
        int padding = (int) (20 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // The bottom padding is halved because the buttons carry their own vertical padding.
        root.setPadding(padding, padding, padding, padding / 2);
        root.setMinimumWidth((int) (280 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(10 * density);
        root.setBackground(background);

        TextView titleView = new TextView(context);
        titleView.setText(R.string.bindNew_bindFailed);
        // setTextSize(float) takes scaled pixels, so the text follows the user's font size
        // setting.
        titleView.setTextSize(17);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        root.addView(titleView);

        TextView messageView = new TextView(context);
        messageView.setText(R.string.bindNew_bindFailedTip);
        messageView.setTextSize(15);
        messageView.setTextColor(Color.DKGRAY);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(0, padding / 2, 0, 0);
        root.addView(messageView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancelButton = newButton(context, R.string.commonUI_dialogNo, Color.GRAY, padding);
        TextView confirmButton = newButton(context, R.string.commonUI_dialogOk, Color.parseColor("#2F80ED"), padding);
        // A width of 0 with weight 1 on each button makes the two split the row equally, whatever
        // the length of their text.
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirmButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The listener decides whether the dialog closes; without one, confirm just closes it.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                } else {
                    dismiss();
                }
            }
        });
        setContentView(root);
    }

    /**
     * Makes a centred text button with the full padding on top and half at the bottom, which
     * leaves a gap between the message and the buttons.
     */
    private static TextView newButton(Context context, int textRes, int color, int padding) {
        TextView button = new TextView(context);
        button.setText(textRes);
        button.setTextSize(16);
        button.setTextColor(color);
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, padding, 0, padding / 2);
        return button;
    }

    public void setConfirmListener(View.OnClickListener listener) {
        this.confirmListener = listener;
    }
}
