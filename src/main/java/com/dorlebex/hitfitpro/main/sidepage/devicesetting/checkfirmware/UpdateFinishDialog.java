/*
 * Shows firmware update progress as a bar and a percentage in a fixed-size dialog centered on
 * screen. When progress reaches exactly 100, it switches to a finished layout and opens a separate
 * confirmation dialog. The views are bound in initViews from onCreate, so setProgress should only
 * be called once the dialog has been shown. The hide button dismisses the dialog, sets the
 * application's updateState to 1 and posts a FlagArg event through EventBus.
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
import com.dorlebex.hitfitpro.common.widget.normal.CustomDialog;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.device2.FlagArg;
import com.dorlebex.hitfitpro.util.DensityUtil;
import com.dorlebex.igetfit.R;

import org.greenrobot.eventbus.EventBus;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

public class UpdateFinishDialog extends Dialog {
    private NormalTextView scheduleText;
    private ZzHorizontalProgressBar progressBar;
    private int progress = 0;
    private Context context;
    private RelativeLayout updatingLayout;
    private RelativeLayout finishLayout;
    private NormalTextView yesButton;
    private ImageView hideButton;
    /**
     * Confirmation dialog built by showFinishDialog, kept in a field so that its own confirm
     * button can dismiss it.
     */
    CustomDialog finishDialog;

    public UpdateFinishDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * Binds the views of the inflated layout. Both buttons dismiss this dialog, but only hide also
     * changes updateState and posts FlagArg(true).
     */
    private void initViews(View view) {
        scheduleText = (NormalTextView) view.findViewById(R.id.tv_schedule);
        progressBar = (ZzHorizontalProgressBar) view.findViewById(R.id.bar_progress);
        finishLayout = (RelativeLayout) view.findViewById(R.id.rlay_finishUpdate);
        updatingLayout = (RelativeLayout) view.findViewById(R.id.rlay_updatIng);
        yesButton = (NormalTextView) view.findViewById(R.id.tv_yes);
        final NormalTextView dialogText = (NormalTextView) view.findViewById(R.id.dialog_text);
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
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with the context given to the constructor, then sized to 225 by 229 dp through
        // DensityUtil and centered. Taps outside the dialog do not dismiss it.
        View contentView = View.inflate(context, R.layout.dialog_update_firmware, null);
        setContentView(contentView);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        setCanceledOnTouchOutside(false);//点击外部不能取消
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.height = DensityUtil.getInstance().dip2pxByDpi(229.0F, context);
        layoutParams.width = DensityUtil.getInstance().dip2pxByDpi(225.0F, context);
        window.setAttributes(layoutParams);
        // Runs last, so the click listeners attach to the view that was just set as content.
        initViews(contentView);
    }

    /**
     * Updates the bar and the percentage text, reapplies the bar's colors and rect mode on every
     * call, then checks for completion. progressBar and scheduleText stay null until onCreate has
     * run.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        progressBar.setProgress(this.progress);
        scheduleText.setText(this.progress + "%");
        progressBar.setBgColor(getContext().getResources().getColor(R.color.huise));//进度条背景颜色
        progressBar.setProgressColor(getContext().getResources().getColor(R.color.mainBlue));//进度条颜色
        progressBar.setShowMode(ZzHorizontalProgressBar.ShowMode.RECT);
        onProgressChanged(this.progress);
    }

    /**
     * Only an exact 100 switches layouts, so 99 or 101 leave the progress view showing. Each
     * further call with 100 builds and shows another confirmation dialog.
     */
    private void onProgressChanged(int progress) {
        if (progress == 100) {
            updatingLayout.setVisibility(View.GONE);
            finishLayout.setVisibility(View.VISIBLE);
            showFinishDialog();
        }
    }


    /**
     * Builds a common dialog with only the confirm button visible and the update-finished message.
     * Confirming closes only that dialog, and this one stays on its finished layout.
     */
    private void showFinishDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setTheme(R.style.Dialog);
        builder.setContentView(R.layout.commondialog);
        builder.setHeightResource(R.dimen.common_dialog_height);
        builder.setWidthResource(R.dimen.common_dialog_width);
        builder.setViewVisible(R.id.rlay_cancel, false);
        builder.setText(R.id.tv_tipMessageMain, context.getResources().getString(R.string.firm_firmwareUpdateFinish));
        builder.setOnClickListener(R.id.rlay_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishDialog.dismiss();
            }
        });
        finishDialog = builder.create();
        finishDialog.show();
    }
}
