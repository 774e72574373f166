/*
 * Shows a preview dialog for a watch face, choosing its layout, window size and image shape from
 * the connected device model: 019GC gets rounded corners, device mode 4 a circle crop, and any
 * other device the plain image. onCreate inflates the layout, finds the views, shows the file size
 * in KB with a warning above 600 KB, loads the preview URL with Glide and hands taps on the bottom
 * area to the caller's listener. Callers then update the tip, subtitle, progress or preview
 * through the public setters. The view fields exist only after onCreate has run.
 */
package com.dorlebex.hitfitpro.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dorlebex.hitfitpro.bindingdevice.bean.DeviceInfo2;
import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.device3.BleManager;
import com.dorlebex.hitfitpro.main.sidepage.personalizedial.WatchFaceButton;
import com.dorlebex.hitfitpro.main.sidepage.personalizedial.hetang.WatchFaceInfo;
import com.dorlebex.hitfitpro.util.DensityUtil;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.igetfit.R;

public class WatchFaceDialog extends Dialog {
    /**
     * Kept for inflating layouts, loading images with Glide and converting dp to pixels.
     */
    private Context context;
    /**
     * These views are looked up in onCreate and stay null until the dialog is first shown, or stay
     * null for good if no device info is saved.
     */
    NormalTextView sizeText;
    ImageView iconView;
    ImageView styleView;
    NormalTextView tipText;
    WatchFaceButton progressButton;
    NormalTextView textView;
    private RelativeLayout bottomLayout;
    ImageView widthIcon;
    /**
     * Supplies the preview image URL that onCreate reads.
     */
    WatchFaceInfo watchFace;
    /**
     * Size of the watch-face file in bytes; onCreate shows it in KB.
     */
    long fileSize;
    /**
     * Attached to the bottom layout, so taps there go to the caller.
     */
    View.OnClickListener clickListener;

    public WatchFaceDialog(@NonNull Context context, int themeResId, long fileSize, WatchFaceInfo watchFaceInfo, View.OnClickListener onClickListener) {
        super(context, themeResId);
        Handler handler = new Handler();
        this.context = context;
        watchFace = watchFaceInfo;
        this.fileSize = fileSize;
        this.clickListener = onClickListener;
    }

    /**
     * Swaps the size text for the style image and reloads the preview from url, using the same
     * three device branches as onCreate but a 15 dp corner radius for the 019GC model. Call it
     * only after onCreate has found the views. With no saved device info it stops after setting
     * the style image.
     */
    public void showPreview(String url, int resImg) {
        sizeText.setVisibility(View.GONE);
        styleView.setVisibility(View.VISIBLE);
        styleView.setImageDrawable(HitFitApplication.getInstance().getDrawable(resImg));
        DeviceInfo2 deviceInfo = (DeviceInfo2) PrefsHelper.getObject(HitFitApplication.getInstance(), "DEVICE_INFO");
        if (deviceInfo == null) return;
        if (BleManager.getInstance().isModel019GC()) {
            RequestOptions requestOptions = RequestOptions
                    .bitmapTransform(new RoundedCorners(DensityUtil.dip2px(15, context)))
                    .placeholder(R.drawable.watch_test);
            Glide.with(context)
                    .load(url)
                    .apply(requestOptions).into(iconView);
        }else if(BleManager.getInstance().getDeviceMode() == 4){
            widthIcon.setImageResource(R.drawable.watch_360);
            Glide.with(context)
                    .load(url)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(iconView);
        } else {
            widthIcon.setImageResource(R.drawable.watch_img);
            Glide.with(context)
                    .load(url)
                    .into(iconView);
        }
    }

    public void setTip(String tip) {
        if (tipText != null) {
            tipText.setText(tip);
        }
    }

    public void setProgress(String progress) {
        // Parses the string as an integer, so "45" sets 45 and a non-numeric string throws
        // NumberFormatException; progressButton must already exist.
        progressButton.setProgress(Integer.parseInt(progress));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DeviceInfo2 deviceInfo = (DeviceInfo2) PrefsHelper.getObject(HitFitApplication.getInstance(), "DEVICE_INFO");
        // Without saved device info no layout is inflated and every view field stays null; setTip
        // and setSubtitle check for that, the other methods do not.
        if (deviceInfo == null) return;

        // 019GC uses the other rectangular layout, device mode 4 the round layout, and any other
        // device the plain rectangular one; the view ids looked up below must exist in all three.
        if (BleManager.getInstance().isModel019GC()) {
            View inflate = View.inflate(context, R.layout.dialog_push_watch_face_rect_other, null);
            setContentView(inflate);
        }else if(BleManager.getInstance().getDeviceMode() == 4){
            View inflate = View.inflate(context, R.layout.dialog_push_watch_face, null);
            setContentView(inflate);
        } else {
            View inflate = View.inflate(context, R.layout.dialog_push_watch_face_rect, null);
            setContentView(inflate);
        }
        Window window = this.getWindow();
        //获得对话框的布局参数
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // The 019GC layout gets a taller window, 390 dp against 346 dp; the width is 263 dp either
        // way.
        if (BleManager.getInstance().isModel019GC()) {
            lp.height = DensityUtil.getInstance().dip2pxByDpi(390, context);
            lp.width = DensityUtil.getInstance().dip2pxByDpi(263, context);
        }else {
            lp.height = DensityUtil.getInstance().dip2pxByDpi(346, context);
            lp.width = DensityUtil.getInstance().dip2pxByDpi(263, context);
        }


        sizeText = (NormalTextView) findViewById(R.id.tv_watch_face_size);
        iconView = (ImageView) findViewById(R.id.iv_watch_face_icon);
        tipText = (NormalTextView) findViewById(R.id.tv_watch_face_tip);
        progressButton = (WatchFaceButton) findViewById(R.id.tv_watch_face_progress);
        textView = (NormalTextView) findViewById(R.id.tv_watch_face_text);
        bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
        widthIcon = (ImageView) findViewById(R.id.watch_width);
        styleView = (ImageView) findViewById(R.id.iv_watch_face_style);
        //获取文件大小
        long fileSizeKb = fileSize / 1024;
        if (fileSizeKb > 600) {
            tipText.setText(context.getResources().getString(R.string.dialPush_largeFace));
        } else tipText.setText("");
        sizeText.setText(fileSizeKb + "K");
        String url = watchFace.getPic_url();
        // The style image stays hidden until showPreview is called.
        styleView.setVisibility(View.GONE);
        // The preview shape follows the device: rounded 12.5 dp corners with a placeholder for
        // 019GC, a circle crop for mode 4, and the unchanged image otherwise; the outline image is
        // set only in the last two cases.
        if (BleManager.getInstance().isModel019GC()) {
            RequestOptions requestOptions = RequestOptions
                    .bitmapTransform(new RoundedCorners(DensityUtil.dip2px(12.5f, context)))
                    .placeholder(R.drawable.watch_test);
            Glide.with(context)
                    .load(url)
                    .apply(requestOptions).into(iconView);
        }else if(BleManager.getInstance().getDeviceMode() == 4){
            widthIcon.setImageResource(R.drawable.watch_360);
            Glide.with(context)
                    .load(url)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(iconView);
        } else {
            widthIcon.setImageResource(R.drawable.watch_img);
            Glide.with(context)
                    .load(url)
                    .into(iconView);
        }

        textView.setTextColor(HitFitApplication.getInstance().getResources().getColor(R.color.mainWhite));

        bottomLayout.setOnClickListener(clickListener);

    }


    public void setSubtitle(String tip) {
        if (textView != null) {
            textView.setText(tip);
        }
    }

    /**
     * Passes straight to setCanceledOnTouchOutside; true lets a tap outside the window dismiss the
     * dialog.
     */
    public void setOutsideTouchCancelable(boolean cance) {
        setCanceledOnTouchOutside(cance);
    }

}
