/*
 * Edits the user's display name in a small centred dialog. It prefills the text box from
 * setUserName, and on confirm stores a non-blank entry as the account's last name, persists the
 * account, tells the listener and closes. Blank input shows a toast and keeps the dialog open so
 * the user can retry.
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
import android.widget.ImageView;
import android.widget.Toast;

import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.widget.normal.NormalButton;
import com.dorlebex.hitfitpro.common.widget.normal.NormalEditText;
import com.dorlebex.hitfitpro.login.AccountManager;
import com.dorlebex.hitfitpro.util.DensityUtil;
import com.dorlebex.hitfitpro.util.FormatUtil;
import com.dorlebex.igetfit.R;

public class UserNameDialog extends Dialog implements View.OnClickListener  {
	/**
	 * Starts empty. setUserName must run before the dialog is first shown for the prefill in
	 * onCreate to use it.
	 */
	private String userName= "";
	private Context context;
	private UserInfoListener listener;
	private NormalEditText nameInput;
	private ImageView cancelIcon;
	private NormalButton confirmButton;

	public UserNameDialog(@NonNull Context context, int themeResId) {
		super(context, themeResId);
		this.context = context;
	}

	public void setUserName(String userName)
	{
		this.userName = userName;
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_confirm:
				// This local shadows the field until a non-blank entry is accepted and copied
				// over.
				String userName = nameInput.getText().toString();
				if (!FormatUtil.isBlank(userName))
				{
					this.userName = userName;
					AccountManager accountManager = AccountManager.getInstance();
					accountManager.getAccount().setLastName(this.userName);
					accountManager.saveAccount();
					// The listener comes from the three-argument constructor and must be non-null
					// here.
					listener.refreshUserInfo(UserInfoField.USERNAME, this.userName);
					dismiss();
				} else
				{
					Toast.makeText(HitFitApplication.getInstance(), HitFitApplication.getInstance().getResources().getString(R.string.userInfo_enterNickName), Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.iv_cancel:
				dismiss();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = View.inflate(context, R.layout.dialog_user_name, null);
		setContentView(view);
		setCanceledOnTouchOutside(true);
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.gravity = Gravity.CENTER;	//设置弹出显示位置
		// Fixed at 243 by 245 dp, converted to pixels for the device.
		params.height = DensityUtil.getInstance().dip2pxByDpi(245, context);
		params.width = DensityUtil.getInstance().dip2pxByDpi(243, context);
		window.setAttributes(params);
		nameInput = (NormalEditText)view.findViewById(R.id.edt_userName);
		cancelIcon = (ImageView)view.findViewById(R.id.iv_cancel);
		confirmButton = (NormalButton)view.findViewById(R.id.btn_confirm);
		cancelIcon.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		nameInput.setText(this.userName);
		if (!FormatUtil.isBlank(this.userName))
		{
			// Moves the cursor to the end of the prefilled name. Skipped when the name is blank.
			nameInput.setSelection(this.userName.length());
		}
	}

	public UserNameDialog(Context context, int themeResId, UserInfoListener listener) {
		this(context, themeResId);
		this.listener=listener;
	}
}
