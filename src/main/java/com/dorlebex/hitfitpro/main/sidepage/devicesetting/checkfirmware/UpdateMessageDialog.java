/*
 * Uses the firmware update dialog layout as a plain message dialog: the progress bar is hidden and
 * setMessage fills in the text view. The dialog is centered at a fixed dp size and ignores taps
 * outside it. Its hide button, unlike yes, also sets the application's updateState to 1 and posts
 * FlagArg(true) through EventBus.
 */
package com.dorlebex.hitfitpro.main.sidepage.devicesetting.checkfirmware;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.device2.FlagArg;
import com.dorlebex.hitfitpro.util.DensityUtil;
import com.dorlebex.igetfit.R;

import org.greenrobot.eventbus.EventBus;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

public class UpdateMessageDialog extends Dialog {
    private ZzHorizontalProgressBar progressBar;
    private Context context;
    private NormalTextView yesButton;
    private ImageView hideButton;
    private NormalTextView dialogText;

    public UpdateMessageDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * Binds the yes and hide buttons and the message view, then hides the progress bar so that
     * only text shows.
     */
    private void initViews(View view) {
        NormalTextView scheduleText = (NormalTextView) view.findViewById(R.id.tv_schedule);
        progressBar = (ZzHorizontalProgressBar) view.findViewById(R.id.bar_progress);
        RelativeLayout finishLayout = (RelativeLayout) view.findViewById(R.id.rlay_finishUpdate);
        RelativeLayout updatingLayout = (RelativeLayout) view.findViewById(R.id.rlay_updatIng);
        yesButton = (NormalTextView) view.findViewById(R.id.tv_yes);
        dialogText = (NormalTextView) view.findViewById(R.id.dialog_text);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        hideButton = (ImageView) view.findViewById(R.id.iv_hide);
        hideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                HitFitApplication.getInstance().updateState = 1;
                EventBus.getDefault().post(new FlagArg(true));
            }
        });

        progressBar.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same layout and sizing as the progress dialogs: 225 by 229 dp, converted by DensityUtil
        // and centered.
        View contentView = View.inflate(context, R.layout.dialog_update_firmware, null);
        setContentView(contentView);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        setCanceledOnTouchOutside(false);//点击外部不能取消
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.height = DensityUtil.getInstance().dip2pxByDpi(229.0F, context);
        layoutParams.width = DensityUtil.getInstance().dip2pxByDpi(225.0F, context);
        window.setAttributes(layoutParams);
        initViews(contentView);
    }

    /**
     * dialogText is bound only in onCreate, so a message set before the dialog is first shown is
     * dropped, not stored.
     */
    public void setMessage(String msg) {
        if (dialogText != null) {
            dialogText.setText(msg);
        }
    }
}
