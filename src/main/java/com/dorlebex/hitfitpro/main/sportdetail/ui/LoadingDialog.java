/*
 * Builds a loading dialog in the CustomDialog style: the constructor inflates the loading layout,
 * makes it the dialog's content and sets centre gravity on the window's attribute object, so the
 * dialog is ready once constructed.
 */
package com.dorlebex.hitfitpro.main.sportdetail.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.dorlebex.hitfitpro.main.sidepage.dialog.BaseDialog;
import com.dorlebex.igetfit.R;

public class LoadingDialog extends BaseDialog {

    /**
     *
     * @param context   上下文,
     */
    public LoadingDialog(Context context) {
        super(context, R.style.CustomDialog);
        //填充对话框的布局
        LinearLayout inflate = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.loading_dialong, null);
        // Screen width in physical pixels from the display metrics; four fifths of it sizes the
        // layout params built on the next line.
        int width = context.getResources().getDisplayMetrics().widthPixels;
        new LinearLayout.LayoutParams(width * 4 / 5, LinearLayout.LayoutParams.WRAP_CONTENT);
        //将布局设置给Dialog
        setContentView(inflate);
        WindowManager.LayoutParams params = getWindow().getAttributes();  //获取对话框当前的参数值
        params.gravity = Gravity.CENTER;   //设置位置（居中）
    }
}
