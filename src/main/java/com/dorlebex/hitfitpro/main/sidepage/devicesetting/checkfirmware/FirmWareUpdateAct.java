/*
 * Drives a firmware check and upgrade screen. The user taps a progress area, and the activity
 * checks Bluetooth and the network, then broadcasts a request for a version check. It shows the
 * result, and the download or upgrade progress, from broadcasts that come back.
 * UpdateStateReceiver is registered in onResume and removed in onPause, and it turns each
 * broadcast action into a what-code on uiHandler, which applies the matching view update on the
 * main thread. The int field state decides what a tap does: 0 starts UpdateService, 1 runs the
 * version check, and 2 marks the update file as sent. The preference isSendUpdateFile carries that
 * last step across visits: it restores state 2 in onResume and makes back show a dialog instead of
 * stopping the service.
 */
package com.dorlebex.hitfitpro.main.sidepage.devicesetting.checkfirmware;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.device3.BleManager;
import com.dorlebex.hitfitpro.common.widget.normal.CustomDialog;
import com.dorlebex.hitfitpro.firmware.BroadcastHelper;
import com.dorlebex.hitfitpro.firmware.connect.BleConnectManager;
import com.dorlebex.hitfitpro.fota.service.UpdateService;
import com.dorlebex.hitfitpro.main.sidepage.dialog.MessageDialog;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.hitfitpro.util.SystemUtil;
import com.dorlebex.igetfit.R;

import me.itangqi.waveloadingview.WaveLoadingView;

import java.util.Locale;
import java.util.TimerTask;

/**
 * 此界面核心思想:
 *     检查手机网络;
 *           显示新固件版本信息
 */
public class FirmWareUpdateAct extends Activity implements View.OnClickListener {

	// widget
	@BindView(R.id.state_text_1)
	TextView stateText1;
	@BindView(R.id.state_text_2)
	TextView stateText2;
	@BindView(R.id.new_version)
	TextView newVersion;
	@BindView(R.id.is_success_img)
	ImageView isSuccessImg;
	@BindView(R.id.progressLayout)
	RelativeLayout progressLayout;
	@BindView(R.id.progressImageView)
	ImageView progressImageView;
	@BindView(R.id.waveview)
	WaveLoadingView waveview;
	@BindView(R.id.waveview_layout)
	RelativeLayout waveviewLayout;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.iv_back)
	ImageView imgLeft;
	@BindView(R.id.state_text_1_layout)
	RelativeLayout stateText1Layout;
	@BindView(R.id.state_text_2_layout)
	RelativeLayout stateText2Layout;
	@BindView(R.id.state_text_3)
	TextView stateText3;
	@BindView(R.id.state_text_3_layout)
	RelativeLayout stateText3Layout;

	private BluetoothAdapter bluetoothAdapter;

	private Animation rotateAnimation;

	private MessageDialog bluetoothDialog;
	
	/**
	 * Tap mode read by handleProgressClick. Every result screen and initWaveView reset it to 0,
	 * while showNewVersion and a sent update file set it to 2.
	 */
	int state = 0;

	/**
	 * Percent shown by progressHandler's ticks; each tick adds one, and initWaveView resets it to
	 * 0.
	 */
	int progress = 0;
	
	/**
	 * The receiver sets this before posting message 102, so onVersionChecked reads the result of
	 * that same broadcast.
	 */
	boolean hasNewVersion = false;
	
	/**
	 * Chooses between the up-to-date screen and the failure screen in showFinalState.
	 */
	boolean isUpToDate = false;
	
	/**
	 * Only "com.dorlebex.checkInfoOk" sets this to false. Until then, asking for a version check
	 * just shows a toast.
	 */
	boolean isCheckingInfo = true;
	
	/**
	 * A new instance is created and registered on every onResume and unregistered in onPause.
	 */
	private UpdateStateReceiver updateStateReceiver = null;
	
	// Handed to the BLE connection manager
	public Handler m_handler = new Handler();
	
	private Context context = this;

	/**
	 * Builds progressHandler on the main looper. Each message with what 1 moves the wave view up
	 * one percent; for example, progress 41 becomes 42 and the centre title becomes "42%". The
	 * TimerTask only posts such a message when it is run.
	 */
	public FirmWareUpdateAct()
	{
		TimerTask task = new TimerTask() {

			@Override
			public void run() {
				Message message = new Message();
				message.what = 1;
				progressHandler.sendMessage(message);
			}
		};
		progressHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 1) {
					progress++;
					waveview.setProgressValue(progress);
					waveview.setTopTitle(getString(R.string.firm_updating) + "...");
					waveview.setCenterTitle(progress + "%");
				}
			}
		};
	}
	
	/**
	 * Created while the activity is being constructed, which happens on the main thread, so
	 * messages are handled there. The receiver posts what-codes to this handler; each known code
	 * maps to one screen update, and unknown codes are ignored.
	 */
	@SuppressLint("HandlerLeak")
	private Handler uiHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			if(msg.what == 105)//收到蓝牙连接成功的广播，手机连接上了设备
			{
				waveviewLayout.setClickable(true);
				progressLayout.setClickable(true);
			}
			else if(msg.what == 106)//获取设备信息没有返回值时，禁止升级的点击事件
			{
				waveviewLayout.setClickable(false);
				progressLayout.setClickable(false);
			}
			else if(msg.what == 102)//升级检测
			{
				// A null obj becomes an empty string. It is read as a version name only when
				// hasNewVersion is true.
				Object newFirmwarePath = msg.obj == null ? "" : msg.obj;
				onVersionChecked(newFirmwarePath);
			}
			else if(msg.what == 1002)//显示固件下载的百分比
			{
				// The receiver's download branch always boxes an int into obj, so this cast holds.
				int downloadProgress = (Integer) msg.obj;
				showDownloadingProgress(downloadProgress);
			}
			else if(msg.what == 1001)//显示固件升级的百分比
			{
				int updateProgress = (Integer) msg.obj;
				showUpdatingProgress(updateProgress);
			}
			else if(msg.what == 103)//升级失败，显示"固件更新失败"，或"当前已是最新版本"
			{
				showFinalState();
			}
			else if(msg.what == 104)//收到升级结束的通知，主界面显示"固件升级结束"
			{
				onUpdateEnded();
			}
			else if(msg.what == 107)//收到升级失败的通知，主界面显示"固件升级失败"
			{
				showUpgradeFailed();
			}
			else if(msg.what == 108)//收到升级参数异常的通知，主界面显示"升级参数错误"
			{
				showParameterError();
			}
		}

	};
	
	Handler progressHandler;
	
	/**
	 * If the file was already sent, switches straight to the wave view in state 2 with taps
	 * disabled, replacing the state 1 the caller just set. Otherwise it starts UpdateService, as a
	 * foreground service from API 26 on. In both cases it clears isBackgroundUpdate, which
	 * onDestroy sets again.
	 */
	private void startUpdate()
	{
		boolean isSendUpdateFile = PrefsHelper.getBoolean(HitFitApplication.getInstance(), "isSendUpdateFile", false);
		if(isSendUpdateFile)
		{
			state = 2;
			progressLayout.setVisibility(View.GONE);
			waveviewLayout.setVisibility(View.VISIBLE);
			progressLayout.setClickable(false);
			waveviewLayout.setClickable(false);
		}
		else
		{
			//点击升级，启动后台服务
			Intent mintent = new Intent(this, UpdateService.class);
			if (Build.VERSION.SDK_INT >= 26)
			{
				startForegroundService(mintent);
			}
			else
			{
				startService(mintent);
			}
		}
		PrefsHelper.putBoolean(HitFitApplication.getInstance(), "isBackgroundUpdate", false);
	}
	
	private void startRotateAnimation()
	{
		// Shows the spinner only if the animation loaded, and stopRotateAnimation uses the same
		// non-null check.
		rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_rotate2);
		if (rotateAnimation != null)
		{
			progressImageView.setVisibility(View.VISIBLE);
			progressImageView.startAnimation(rotateAnimation);
		}
	}
	
	private void showAlreadyLatestVersion()
	{
		stateText2Layout.setVisibility(View.GONE);
		stateText1Layout.setVisibility(View.GONE);
		stateText3Layout.setVisibility(View.VISIBLE);
		stateText3.setVisibility(View.VISIBLE);
		progressLayout.setVisibility(View.VISIBLE);
		waveviewLayout.setVisibility(View.GONE);
		isSuccessImg.setBackgroundResource(R.drawable.img_tick);
		stateText3.setText(getString(R.string.firm_alreadyLastVersion));
		state = 0;
	}
	
	/**
	 * Unlike showUpgradeEnd, this leaves both areas clickable so the user can start again from
	 * state 0.
	 */
	private void showParameterError()
	{
		state = 0;
		progressLayout.setClickable(true);
		waveviewLayout.setClickable(true);
		progressLayout.setVisibility(View.VISIBLE);
		waveviewLayout.setVisibility(View.GONE);
		stateText3Layout.setVisibility(View.VISIBLE);
		stateText3.setVisibility(View.VISIBLE);
		stateText2Layout.setVisibility(View.GONE);
		stateText1Layout.setVisibility(View.GONE);
		isSuccessImg.setBackgroundResource(R.drawable.img_fork);
		stateText3.setText(getString(R.string.firm_parameterWrong));
	}
	
	
	/**
	 * Shown when leaving after the file was sent. Both cancel and confirm only close the dialog,
	 * so the activity stays open either way.
	 */
	private void showExitDialog()
	{
		// holder so the listeners can reach the dialog created afterwards
		final CustomDialog[] dlg = new CustomDialog[1];
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setWidthResource(R.dimen.common_dialog_width);
		builder.setHeightResource(R.dimen.common_dialog_height);
		builder.setContentView(R.layout.commondialog);
		builder.setTheme(R.style.Dialog);
		builder.setText(R.id.tv_tipMessageMain, getString(R.string.firm_dismissTip));
		builder.setOnClickListener(R.id.rlay_cancel, new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				dlg[0].dismiss();
			}
		});
		builder.setOnClickListener(R.id.rlay_confirm, new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				dlg[0].dismiss();
			}
		});
		dlg[0] = builder.create();
		dlg[0].show();
	}
	
	//如果正在获取设备信息，点击检测新固件版本时弹出提示
	private void showGetInfoTip()
	{
		// Shows nothing once isCheckingInfo is false; its only caller has already checked that
		// flag.
		if(isCheckingInfo == true)
		{
			Toast.makeText(context, getString(R.string.firm_getInfoTip), Toast.LENGTH_SHORT).show();
		}
		
	}
	
	//如果手机上的网络没有连接上，点击检测新固件版本时弹出提示
	private void showCheckNetTip()
	{
		Toast.makeText(context, getString(R.string.firm_checkNetTip), Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Reached by a tap in state 2. It disables taps and records that the file was sent, so later
	 * visits restore the wave view, then broadcasts com.dorlebex.checkEndUpdate.
	 */
	private void finishSendingUpdate()
	{
		waveviewLayout.setClickable(false);
		progressLayout.setClickable(false);
		PrefsHelper.putBoolean(HitFitApplication.getInstance(), "isSendUpdateFile", true);
		BroadcastHelper.send(FirmWareUpdateAct.this, "com.dorlebex.checkEndUpdate");
	}
	
	private void stopRotateAnimation()
	{
		if (rotateAnimation != null)
		{
			progressImageView.setVisibility(View.GONE);
			progressImageView.clearAnimation();
		}
	}
	
	private void onUpdateEnded() {

		showUpgradeEnd();
	}
	
	/**
	 * Success screen after an upgrade. Unlike the failure screens it leaves both areas
	 * unclickable, so taps work again only after onResume runs initWaveView.
	 */
	private void showUpgradeEnd()
	{
		progressLayout.setClickable(false);
		waveviewLayout.setClickable(false);
		progressLayout.setVisibility(View.VISIBLE);
		waveviewLayout.setVisibility(View.GONE);
		stateText3Layout.setVisibility(View.VISIBLE);
		stateText3.setVisibility(View.VISIBLE);
		stateText2Layout.setVisibility(View.GONE);
		stateText1Layout.setVisibility(View.GONE);
		isSuccessImg.setBackgroundResource(R.drawable.img_tick);
		stateText3.setText(getString(R.string.firm_upgradeEnd));
		state = 0;
	}
	
	private void showUpgradeFailed()
	{
		state = 0;
		progressLayout.setClickable(true);
		waveviewLayout.setClickable(true);
		progressLayout.setVisibility(View.VISIBLE);
		waveviewLayout.setVisibility(View.GONE);
		stateText3Layout.setVisibility(View.VISIBLE);
		stateText3.setVisibility(View.VISIBLE);
		stateText2Layout.setVisibility(View.GONE);
		stateText1Layout.setVisibility(View.GONE);
		isSuccessImg.setBackgroundResource(R.drawable.img_fork);
		stateText3.setText(getString(R.string.firm_upgradeFailed));
	}
	
	//界面显示操作失败"更新固件失败"
	private void showUpdateFail()
	{
		// Only the progress area is made clickable here, and the first and second text rows keep
		// their current visibility.
		state = 0;
		progressLayout.setClickable(true);
		progressLayout.setVisibility(View.VISIBLE);
		waveviewLayout.setVisibility(View.GONE);
		stateText3Layout.setVisibility(View.VISIBLE);
		stateText3.setVisibility(View.VISIBLE);
		isSuccessImg.setBackgroundResource(R.drawable.img_fork);
		stateText3.setText(R.string.firm_updateFail);
	}
	
	private void showFinalState()
	{
		if(isUpToDate)
		{
			showLatestVersion();
		}
		else
		{
			showUpdateFail();
		}
	}
	
	//界面显示当前已为最新版本，并打对号
	private void showLatestVersion()
	{
		state = 0;
		progressLayout.setClickable(true);
		progressLayout.setVisibility(View.VISIBLE);
		waveviewLayout.setVisibility(View.GONE);
		stateText3Layout.setVisibility(View.VISIBLE);
		stateText3.setVisibility(View.VISIBLE);
		isSuccessImg.setBackgroundResource(R.drawable.img_tick);
		stateText3.setText(getString(R.string.firm_lastedFirmwareVersion));
	}
	
	/**
	 * Used for both download and upgrade progress; only the top title differs. A value of 37 sets
	 * the wave level to 37 and the centre text to "37%".
	 */
	public void startUpdateProgress(int progressValue, boolean isDownload)
	{
		progressLayout.setVisibility(View.GONE);
		waveviewLayout.setVisibility(View.VISIBLE);
		progressLayout.setClickable(false);
		if(isDownload)
		{
			waveview.setTopTitle(getString(R.string.firm_downloadingFirm) + "...");
			waveview.setProgressValue(progressValue);
			waveview.setCenterTitle(progressValue + "%");
		}
		else
		{
			waveview.setTopTitle(getString(R.string.firm_updating) + "...");
			waveview.setProgressValue(progressValue);
			waveview.setCenterTitle(progressValue + "%");
		}
		
	}
	
	@Override
	public void onClick(View v)
	{
		// Taps on the wave area also arrive here, but they match no case.
		switch (v.getId())
		{
		case R.id.progressLayout:
		{
			handleProgressClick();
		}
			break;
		case R.id.iv_back:
		{
			// After the file was sent, the service is left running and the dialog is shown;
			// otherwise the service is stopped and the screen closes.
			boolean isSendUpdateFile = PrefsHelper.getBoolean(HitFitApplication.getInstance(), "isSendUpdateFile", false);
			if(isSendUpdateFile)
			{
				showExitDialog();
			}
			else
			{
				stopService(new Intent(this, UpdateService.class));
				finish();
			}
		}
		default:
			break;
		}
	}
	
	
	//本方法只在onClick中被调用
	private void handleProgressClick()
	{
		// If Bluetooth is off, state stays the same and the enable dialog appears, so the same tap
		// can be tried again.
		switch (state)
		{
		case 0:
		{
			boolean isBluetoothOn = checkBluetoothEnabled();
			if(isBluetoothOn)
			{
				state = 1;
				startUpdate();
				stateText1.setText(getString(R.string.firm_firmwareVersion));
			}
		}
			break;

		case 1:
		{
			boolean isBluetoothOn = checkBluetoothEnabled();
			if(isBluetoothOn)
			{
				checkNetworkAndTest();
			}

		}
			break;
			
		case 2:
		{
			finishSendingUpdate();
		}
			break;
		default:
			break;
		}
	}
	
	/**
	 * The spinner is stopped in onVersionChecked when a checkOK or checkFail broadcast is handled.
	 */
	private void startFirmwareTest()
	{
		startRotateAnimation();
		stateText1.setText(getString(R.string.firm_testing) + "...");
		// The broadcast is sent from a new thread, so this method returns at once.
		new Thread(new Runnable() {

			@Override
			public void run() {
				//此方法执行之后，界面显示有新版本后刷新
				click_check_version();

			}
		}).start();
	}

	public void click_check_version()
	{
		BroadcastHelper.send(this, "com.dorlebex.check");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_firmware_update);

		// When the default locale's display country matches this name, the title size becomes 6
		// times the screen density; for example, density 3 gives 18 sp.
		if(Locale.getDefault().getDisplayCountry().equals("Ελλάδα"))
		{
			// 获取标题栏控件
			float scaledDensity = HitFitApplication.getInstance().getResources().getDisplayMetrics().density;
			TextView titleTextView = findViewById(R.id.tv_title);
			// 设置文字大小
			float textSize = 6;
			titleTextView.setTextSize(scaledDensity * textSize);
		}
		// Fields bound here are used from onResume on.
		ButterKnife.bind(this);
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Marks any further update as running in the background once the screen is gone;
		// startUpdate clears the flag again.
		PrefsHelper.putBoolean(HitFitApplication.getInstance(), "isBackgroundUpdate", true);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{

		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK: {
				boolean isSendUpdateFile = PrefsHelper.getBoolean(HitFitApplication.getInstance(), "isSendUpdateFile", false);
				if(isSendUpdateFile)
				{
					showExitDialog();
				}
				else
				{
					stopService(new Intent(this, UpdateService.class));
					finish();
				}
				break;
			}
		}
		return false;
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// The catch covers a receiver that is not registered, for which unregisterReceiver throws.
		try
		{
			unregisterReceiver(updateStateReceiver);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Every resume resets the screen and sets state to 0. State 2 is then applied again if the
		// file was already sent, so returning in the middle of an update shows the wave view.
		initWaveView();
		initReceiverAndBluetooth();
		boolean isSendUpdateFile = PrefsHelper.getBoolean(HitFitApplication.getInstance(), "isSendUpdateFile", false);
		if(isSendUpdateFile)
		{
			progressLayout.setVisibility(View.GONE);
			waveviewLayout.setVisibility(View.VISIBLE);
			progressLayout.setClickable(false);
			waveviewLayout.setClickable(false);
			state = 2;
		}
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
	}
	
	public void queryDevice()
	{
		BleManager.getInstance().disconnectDevice();
	}
	

	private void initWaveView()
	{
		waveview.setCenterTitle("");
		// Opaque red in ARGB form.
		waveview.setWaveColor(0xffff0000);
		waveview.setBorderWidth(0);
		waveview.setAmplitudeRatio(30);

		waveview.setShapeType(WaveLoadingView.ShapeType.CIRCLE);
		waveviewLayout.setVisibility(View.GONE);
		waveviewLayout.setOnClickListener(this);
		progressLayout.setOnClickListener(this);
		waveviewLayout.setClickable(true);
		progressLayout.setClickable(true);

		progressLayout.setVisibility(View.VISIBLE);
		stateText1Layout.setVisibility(View.VISIBLE);
		stateText2Layout.setVisibility(View.GONE);
		stateText3Layout.setVisibility(View.GONE);
		stateText3.setVisibility(View.GONE);

		imgLeft.setVisibility(View.VISIBLE);
		imgLeft.setOnClickListener(this);

		stateText1.setText(getString(R.string.firm_enterUpgradeMode));
		tvTitle.setText(getString(R.string.firm_upgradeFirmwareVersion));
		state = 0;
		progress = 0;
	}

	/**
	 * Checks the network first, then whether device info is still being fetched. The version check
	 * starts only when both checks pass.
	 */
	private void checkNetworkAndTest()
	{
		boolean networkConnected = SystemUtil.isNetworkConnected(this);
		if (!networkConnected)
		{
			// 如果网络没有连接上，会弹出Toast给出提示
			showCheckNetTip();
		} 
		else
		{
			if(isCheckingInfo)//如果正在查询设备信息，就不做检测新固件版本的操作，会弹出Toast给出提示。
			{
				showGetInfoTip();
			}
			else
			{
				//开始检测新版本
				startFirmwareTest();
			}
			
		}
	}
	
	private void showDownloadingProgress(int downloadProgress)
	{
		progressLayout.setVisibility(View.GONE);
		waveviewLayout.setVisibility(View.VISIBLE);
		progressLayout.setClickable(false);
		waveviewLayout.setClickable(false);
		startUpdateProgress(downloadProgress, true);
	}
	
	private void showUpdatingProgress(int updateProgress)
	{
		progressLayout.setVisibility(View.GONE);
		waveviewLayout.setVisibility(View.VISIBLE);
		progressLayout.setClickable(false);
		waveviewLayout.setClickable(false);
		startUpdateProgress(updateProgress, false);
	}
	
	
	/**
	 * Enables taps when Bluetooth is on. Otherwise it disables them and shows one reused dialog
	 * whose confirm button asks the system to turn Bluetooth on. A failure to start that request
	 * is caught and printed.
	 */
	private boolean checkBluetoothEnabled()
	{
	    boolean isBluetoothEnable = HitFitApplication.getInstance().isBluetoothEnable();
	    if(isBluetoothEnable)
	    {
			progressLayout.setClickable(true);
			waveviewLayout.setClickable(true);
			return true;
	    }
	    else
	    {
	    	progressLayout.setClickable(false);
			waveviewLayout.setClickable(false);
	    	
			if (bluetoothDialog == null)
			{
				bluetoothDialog = new MessageDialog(this);
			}
			bluetoothDialog.setMessage(getString(R.string.firm_turnOnBT));
			bluetoothDialog.setOnConfirmClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v)
				{
					bluetoothDialog.dismiss();
					try
					{
						Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
						startActivity(enableBtIntent);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			});
			bluetoothDialog.show();
			return false;
	    }

	}
	
	/**
	 * obj is the version name from the checkOK broadcast, for example "2.1", shown through
	 * firm_newVersion. Setting state to 2 makes the next tap finish sending.
	 */
	private void showNewVersion(Object obj)
	{
		String newVersionNo = (String) obj;
		stateText2Layout.setVisibility(View.VISIBLE);
		stateText1Layout.setVisibility(View.GONE);
		progressLayout.setVisibility(View.VISIBLE);
		stateText3Layout.setVisibility(View.GONE);
		stateText3.setVisibility(View.GONE);
		waveviewLayout.setVisibility(View.GONE);
		newVersion.setText(getString(R.string.firm_newVersion, newVersionNo));
		stateText2.setText(getString(R.string.firm_clickUpgrade));
		state = 2;
	}
	
	private void onVersionChecked(Object obj)
	{
		if (hasNewVersion)
		{
			stopRotateAnimation();
			showNewVersion(obj);
		}
		else
		{
			stopRotateAnimation();
			showAlreadyLatestVersion();
		}
	}
	
	/**
	 * Each action except checkInfoOk only posts a what-code to uiHandler; checkInfoOk just clears
	 * isCheckingInfo. Only the actions added to the filter in initReceiverAndBluetooth reach it.
	 */
	public class UpdateStateReceiver extends BroadcastReceiver 
	{

		@Override
		public void onReceive(Context context, Intent intent) 
		{
			if(intent.getAction().equals("com.dorlebex.connectSuccess"))
			{
				//收到蓝牙连接成功的广播
				Message message = new Message();
				message.what = 105;
				uiHandler.sendMessage(message);
			}
			else if(intent.getAction().equals("com.dorlebex.checkInfoOk"))
			{
				//获到设备信息成功
				isCheckingInfo = false;
			}
			else if(intent.getAction().equals("com.dorlebex.checkInfoError"))
			{
				//获取设备信息没有返回值
				Message message = new Message();
				message.what = 106;
				uiHandler.sendMessage(message);
			}
			else if(intent.getAction().equals("com.dorlebex.checkOK"))
			{
				//有新版本
				String newVersionName = intent.getStringExtra("newVersionName");
				Message message = new Message();
				message.what = 102;
				message.obj = newVersionName;
				hasNewVersion = true;
				uiHandler.sendMessage(message);
			}
			else if(intent.getAction().equals("com.dorlebex.checkFail"))
			{
				//已经是最新版本
				Message message = new Message();
				message.what = 102;
				hasNewVersion = false;
				uiHandler.sendMessage(message);
			}
			else if(intent.getAction().equals("com.dorlebex.downloadService"))
			{
				//固件下载进度
				int downloadProgress = intent.getIntExtra("downloadProgress", 0);
				Message message = new Message();
				message.what = 1002;
				message.obj = downloadProgress;
				uiHandler.sendMessage(message);
			}
			else if(intent.getAction().equals("com.dorlebex.updateService"))
			{
				//固件升级进度
				int updateProgress = intent.getIntExtra("updateProgress", 0);
				Message message = new Message();
				message.what = 1001;
				message.obj = updateProgress;
				uiHandler.sendMessage(message);
			}
			else if(intent.getAction().equals("com.dorlebex.updateEndService"))
			{
				//升级结束
				Message message = new Message();
				message.what = 104;
				uiHandler.sendMessage(message);
			}
			else if(intent.getAction().equals("com.dorlebex.updateError"))
			{
				//升级失败
				Message message = new Message();
				message.what = 107;
				uiHandler.sendMessage(message);
			}
			else if(intent.getAction().equals("com.dorlebex.parameterError"))
			{
				//固件升级参数有异常
				Message message = new Message();
				message.what = 108;
				uiHandler.sendMessage(message);
			}

		}
		
	}

	/**
	 * Registers the receiver for ten actions, as not exported from API 33 on, so broadcasts from
	 * other apps are not delivered, and passes m_handler to BleConnectManager. If BLE support or a
	 * Bluetooth adapter is missing, it shows a toast and finishes the activity.
	 */
	private void initReceiverAndBluetooth() 
	{
		String bleDevice = HitFitApplication.getInstance().getSession().getBluetoothDeviceName();
		updateStateReceiver = new UpdateStateReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.dorlebex.downloadService");
		intentFilter.addAction("com.dorlebex.updateService");
		intentFilter.addAction("com.dorlebex.updateEndService");
		intentFilter.addAction("com.dorlebex.connectSuccess");
		intentFilter.addAction("com.dorlebex.checkInfoOk");
		intentFilter.addAction("com.dorlebex.checkInfoError");
		intentFilter.addAction("com.dorlebex.updateError");
		intentFilter.addAction("com.dorlebex.parameterError");
		intentFilter.addAction("com.dorlebex.checkOK");
		intentFilter.addAction("com.dorlebex.checkFail");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
		{
			registerReceiver(updateStateReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		}
		else
		{
			registerReceiver(updateStateReceiver, intentFilter);
		}
		BleConnectManager.getInstance().setHandler(m_handler);

		// Use this check to determine whether BLE is supported on the
		// device.
		if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE))
		{
			Toast.makeText(this, R.string.firm_bleNotSupported, Toast.LENGTH_SHORT).show();
			finish();
		}

		// Get a reference to BluetoothAdapter through BluetoothManager.
		final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
		bluetoothAdapter = bluetoothManager.getAdapter();

		// Checks if Bluetooth is supported on the device.
		if (bluetoothAdapter == null)
		{
			Toast.makeText(this, R.string.firm_errorBluetoothNotSupported, Toast.LENGTH_SHORT).show();
			finish();
		}
	}

}
