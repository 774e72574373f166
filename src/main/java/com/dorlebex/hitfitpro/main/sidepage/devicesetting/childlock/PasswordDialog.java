/*
 * Centered dialog for entering a child-lock password, with two panels that swap: an entry panel
 * and a warning panel. Confirming with fewer than six characters shows the warning, and the
 * warning's confirm button returns to entry. Six or more characters are passed to the
 * PasswordChangeListener and the dialog closes. Views are created in onCreate, so loadPassword
 * works only after the first show.
 */
package com.dorlebex.hitfitpro.main.sidepage.devicesetting.childlock;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlebex.hitfitpro.util.FormatUtil;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.igetfit.R;

public class PasswordDialog extends Dialog implements View.OnClickListener {

    private LinearLayout warningLayout ;
    private LinearLayout passwordLayout ;
    private TextView cancelText ;
    private TextView sureText ;
    private EditText passwordEdit ;
    private TextView sureWarningText ;
    /**
     * Kept for inflating the layout in onCreate.
     */
    private Context context ;
    private PasswordChangeListener listener ;

    public PasswordDialog(@NonNull Context context, PasswordChangeListener listener , int themeResId) {
        super(context, themeResId);
        this.context = context ;
        this.listener = listener ;
    }

    private void initView(View view) {
        // Tapping outside dismisses the dialog without notifying the listener, just like Cancel.
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
        passwordLayout = (LinearLayout) view.findViewById(R.id.ly_enter_password) ;
        warningLayout = (LinearLayout) view.findViewById(R.id.ly_warming) ;
        passwordEdit = (EditText) view.findViewById(R.id.et_pwd) ;
        sureWarningText = (TextView) view.findViewById(R.id.tv_sure_warning) ;
        sureText = (TextView) view.findViewById(R.id.sure);
        cancelText = (TextView) view.findViewById(R.id.cancel);
        sureWarningText.setOnClickListener(this);
        sureText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        // Pre-fills any stored non-blank password when the views are first created; the activity's
        // loadPassword call then overwrites this on every opening.
        String password = PrefsHelper.getString(getContext(),PrefKeys.childLockPwd ,"") ;
        if(!FormatUtil.isBlank(password)){
            passwordEdit.setText(password);
        }
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_sure_warning:
                passwordLayout.setVisibility(View.VISIBLE);
                warningLayout.setVisibility(View.GONE);
                break;

            case R.id.cancel:
                dismiss();
                break;
            case R.id.sure:
                // length() counts the characters of the current text. For example, 12345 (five)
                // shows the warning and 123456 is accepted; there is no upper limit or check on
                // content.
                if (passwordEdit.length() < 6) {
                    passwordLayout.setVisibility(View.GONE);
                    warningLayout.setVisibility(View.VISIBLE);
                } else {
                    // The text is passed exactly as typed, without trimming.
                    listener.onPasswordChange(passwordEdit.getText().toString());
                    dismiss();
                }

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(context, R.layout.dialog_childlock_password, null);
        setContentView(view);
        initView(view);
    }

    // shows the saved password only while the lock is enabled
    public void loadPassword(boolean enabled){
        // The stored password is read on each call, so one saved through onPasswordChange appears
        // at the next opening. passwordEdit must already exist, which holds only after onCreate.
        String password = PrefsHelper.getString(getContext(),PrefKeys.childLockPwd ,"") ;
        if(enabled){
            passwordEdit.setText(password);
        }else{
           passwordEdit.setText("");
        }
    }
}
