/*
 * Offers a bottom dialog with album, camera and cancel rows. The first two pass a request code to
 * the listener and close, leaving the actual picking to the listener.
 */
package com.dorlebex.hitfitpro.common.widget.userinfo;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.dorlebex.hitfitpro.util.DensityUtil;
import com.dorlebex.igetfit.R;

public class PortraitDialog extends Dialog implements View.OnClickListener   {
	private Context context;
	private UserInfoListener listener;

	public PortraitDialog(@NonNull Context context, int themeResId) {
		super(context, themeResId);
		this.context = context;
	}

	/**
	 * Album and camera clicks call the listener, which only the three-argument constructor sets,
	 * so that constructor is needed whenever those rows can be tapped.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rlay_album:
				// 打开图片
				listener.refreshImage(160);
				dismiss();
				break;
			case R.id.rlay_photo:
				// 打开拍摄界面
				listener.refreshImage(161);
				dismiss();
				break;
			case R.id.rlay_cancel:
				dismiss();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = View.inflate(context, R.layout.dialog_portrait, null);
		setContentView(view);
		setCanceledOnTouchOutside(true);
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.gravity = Gravity.BOTTOM;	//设置弹出显示位置
		// Sized at 320 by 250 dp, converted to pixels for the device, and anchored to the bottom
		// edge.
		params.height = DensityUtil.getInstance().dip2pxByDpi(250, context);
		params.width = DensityUtil.getInstance().dip2pxByDpi(320, context);
		window.setAttributes(params);
		RelativeLayout photoLay = (RelativeLayout) view
				.findViewById(R.id.rlay_photo);
		RelativeLayout albumLay = (RelativeLayout) view
				.findViewById(R.id.rlay_album);
		RelativeLayout cancelLay = (RelativeLayout) view
				.findViewById(R.id.rlay_cancel);

		// Each row routes back to onClick, which tells them apart by view id.
		albumLay.setOnClickListener(this);
		photoLay.setOnClickListener(this);
		cancelLay.setOnClickListener(this);


	}


	public PortraitDialog(Context context, int themeResId, UserInfoListener listener) {
		this(context, themeResId);
		this.listener=listener;
	}
}
