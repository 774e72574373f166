/*
 * Builds a white, rounded confirmation card in code, with no layout file. The constructor lays out
 * a hidden title, the message and a row holding a cancel button and a confirm button. setTitle
 * shows the title only when it has text, and setMessage fills the message. The confirm handler
 * reads confirmListener when it is tapped, so setOnConfirmClickListener may be called before or
 * after show.
 */
package com.dorlebex.hitfitpro.main.sidepage.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlebex.igetfit.R;

/**
 * Confirmation dialog: an optional title, a message and two buttons. Confirm closes the dialog
 * and then calls the confirm listener; the other button cancels it, so a listener set with
 * setOnCancelListener hears it.
 */
public class MessageDialog extends BaseDialog {
    private final TextView titleView;
    private final TextView messageView;
    private View.OnClickListener confirmListener;

    public MessageDialog(Context context) {
        super(context, R.style.Dialog);
        // Sizes are given in dp and turned into pixels. At density 2 the padding is 40 px and the
        // minimum width is 560 px.
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (20 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // The bottom padding is half the other sides; the buttons below carry their own vertical
        // padding.
        root.setPadding(padding, padding, padding, padding / 2);
        root.setMinimumWidth((int) (280 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(10 * density);
        root.setBackground(background);

        titleView = new TextView(context);
        titleView.setTextSize(17);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(0, 0, 0, padding / 2);
        // Hidden until setTitle gets a non-empty title, so a dialog without a title leaves no gap
        // above the message.
        titleView.setVisibility(View.GONE);
        root.addView(titleView);

        messageView = new TextView(context);
        messageView.setTextSize(15);
        messageView.setTextColor(Color.DKGRAY);
        messageView.setGravity(Gravity.CENTER);
        root.addView(messageView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setPadding(0, padding, 0, 0);
        // Added first, so cancel sits on the left and confirm on the right.
        TextView cancelButton = addButton(buttons, context.getString(R.string.commonUI_dialogNo), Color.GRAY);
        TextView confirmButton = addButton(buttons, context.getString(R.string.commonUI_dialogOk),
                Color.parseColor("#2F80ED"));
        root.addView(buttons);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() closes the dialog and also fires any OnCancelListener; dismiss() would
                // close it without that call.
                cancel();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so the listener can open
                // another dialog or finish the activity without this one still on screen.
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
            }
        });
        setContentView(root);
    }

    private static TextView addButton(LinearLayout parent, String text, int color) {
        TextView button = new TextView(parent.getContext());
        button.setText(text);
        button.setTextSize(16);
        button.setTextColor(color);
        button.setGravity(Gravity.CENTER);
        int padding = (int) (10 * parent.getResources().getDisplayMetrics().density);
        button.setPadding(0, padding, 0, padding);
        // Zero width with weight 1 makes the two buttons split the row evenly, whatever the length
        // of their text.
        parent.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setTitle(int titleId) {
        // Resolved through getText rather than getString, so a styled string resource keeps its
        // spans.
        setTitle(getContext().getText(titleId));
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    /** Called after the dialog closes on confirm. */
    public void setOnConfirmClickListener(View.OnClickListener listener) {
        this.confirmListener = listener;
    }
}
