package com.dorlebex.hitfitpro.main.sidepage.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.dorlebex.igetfit.R;

/**
 * Dialog for renaming the watch, on the dialog_user_name layout. The confirm listener reads the
 * name from R.id.edt_userName through findViewById; the dialog closes after it. The cancel icon
 * closes it without calling it.
 */
public class EditNameDialog extends BaseDialog {
    private final EditText nameInput;

    public EditNameDialog(Context context, int themeResId, String name, final View.OnClickListener confirmListener) {
        super(context, themeResId);
        View view = View.inflate(context, R.layout.dialog_user_name, null);
        setContentView(view);
        setCanceledOnTouchOutside(true);
        nameInput = (EditText) view.findViewById(R.id.edt_userName);
        view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
                dismiss();
            }
        });
        view.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        setName(name);
    }

    /** Prefills the input, with the cursor at the end. */
    public void setName(String name) {
        nameInput.setText(name == null ? "" : name);
        nameInput.setSelection(nameInput.getText().length());
    }
}
