/*
 * Runs the launch screen: unless the activity was only brought to the front, it logs the current
 * user, shows a fullscreen start image, clears stored devices once, checks runtime permissions,
 * saves any pending error log and records a default device. Permission checking leads to initApp
 * either directly or through the request callback, and a refusal leads to a dialog that can open
 * app settings and re-check on return. initApp starts MainService after first use, opens the
 * database and posts a delayed message to the handler. That message navigates by account state and
 * finishes this activity, and onDestroy drops any still-pending message.
 */
package com.dorlebex.hitfitpro.startpage;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dorlebex.hitfitpro.bindingdevice.DeviceListManager;
import com.dorlebex.hitfitpro.bindingdevice.bean.DeviceInfo2;
import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.db.AppSqliteOpenHelper;
import com.dorlebex.hitfitpro.common.db.DaoMaster;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.common.service.MainService;
import com.dorlebex.hitfitpro.model.User;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.hitfitpro.util.FormatUtil;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.hitfitpro.device3.BleManager;
import com.dorlebex.hitfitpro.device3.DeviceManager;
import com.dorlebex.hitfitpro.device3.type.DeviceType;
import com.dorlebex.hitfitpro.login.AccountManager;
import com.dorlebex.igetfit.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public class StartPageAct extends Activity
{

	/**
	 * Request code for the runtime permission request, matched in onRequestPermissionsResult.
	 */
	private final int REQUEST_PERMISSIONS=1009;
	@BindView(R.id.iv_startGif) ImageView ivStartGif;
	/**
	 * Holds the activity only weakly, so the delayed navigation message does not keep a finished
	 * activity alive.
	 */
	private final WeakActivityHandler handler=new WeakActivityHandler(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 2 comes from openAppSettings; coming back from settings re-runs the check, which
		// either proceeds to initApp or asks again.
		if(requestCode ==  2) {
			checkPermissions();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// FLAG_ACTIVITY_BROUGHT_TO_FRONT means an existing task was resumed, so the start flow is
		// skipped and this extra instance closes.
		if(isCurrentTaskRunning()){
			finish();
			return;
		}

		DeviceListManager.getInstance().requestDeviceVersion();
		User user= DataManager.getInstance().getCurrentUser();
		if (user!=null){
			Log.i("startpage0321", "current user id = \t" + user.getUserId());
		}else {
			Log.i("startpage0321", "current user id not existed.");
		}
		// Logs the id kept in preferences, or "default" when none is stored.
		Log.i("startpage0321", "current user id = \t" + PrefsHelper.getString(HitFitApplication.getInstance(),PrefKeys.currentUserId, "default"));

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Must come before setContentView, because window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_start_page);
		ButterKnife.bind(this);
		BleManager.getInstance().updateDeviceMode();
		clearTempDevice();
		//按应用包名选择启动图
		switch ("com.dorlebex.igetfit"){
			case "com.dorlebex.igetfit":
				ivStartGif.setImageDrawable(getResources().getDrawable(R.drawable.start));
				break;
		}
		// checkPermissions may call initApp at once, which only posts a delayed message, so
		// saveErrorLog and saveDefaultDevice still run before navigation.
		checkPermissions();
		saveErrorLog();
			saveDefaultDevice();
	}

	private boolean isCurrentTaskRunning() {
		return (getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0;
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == REQUEST_PERMISSIONS) {
			// If grantResults is empty, the loop never runs and the flag stays true, so initApp is
			// called.
			boolean hasAllGranted = true;

			for (int result : grantResults) {
				if (result != PackageManager.PERMISSION_GRANTED) {
					hasAllGranted = false;
					break;
				}
			}

			if(hasAllGranted){
				initApp();
			}else{
					showPermissionDialog();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Removes the pending 1800 ms navigation message so it cannot fire after this activity is
		// destroyed.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private void checkPermissions() {
		// Below API 23 permissions are granted at install time, so initialisation goes ahead
		// without asking.
		if (android.os.Build.VERSION.SDK_INT >= 23) {
			String[] permissions = {
					Manifest.permission.WRITE_EXTERNAL_STORAGE,
					Manifest.permission.READ_EXTERNAL_STORAGE,
					Manifest.permission.READ_PHONE_STATE,
					Manifest.permission.READ_SMS,
					Manifest.permission.CAMERA,
					Manifest.permission.SEND_SMS,
					Manifest.permission.READ_CALL_LOG,
					Manifest.permission.WRITE_CALL_LOG,
					Manifest.permission.READ_CONTACTS
			};
			// The checked list and the requested list hold the same nine permissions in a
			// different order, which does not change the result.
			if (hasAllPermissions(permissions)) {
				initApp();
			}else {
				ActivityCompat.requestPermissions(this, new String[]{
						Manifest.permission.WRITE_EXTERNAL_STORAGE,
						Manifest.permission.READ_EXTERNAL_STORAGE,
						Manifest.permission.READ_PHONE_STATE,
						Manifest.permission.READ_SMS,
						Manifest.permission.SEND_SMS,
						Manifest.permission.CAMERA,
						Manifest.permission.READ_CALL_LOG,
						Manifest.permission.WRITE_CALL_LOG,
						Manifest.permission.READ_CONTACTS
				}, REQUEST_PERMISSIONS);
			}
		}else {
			initApp();
		}
	}

	private void clearTempDevice() {
		// One-time step: on the first run all stored devices are deleted and the flag is set, so
		// later launches skip the deletion.
		boolean isDeleted=PrefsHelper.getBoolean(this, "temp_delete_device", false);
		if(!isDeleted){
			DataManager.getInstance().deleteAllDevices();
			PrefsHelper.putBoolean(this, "temp_delete_device", true);
		}
	}

	/**
	 * Stops at the first permission that is not granted; an empty array returns true.
	 */
	private boolean hasAllPermissions(String[] permission) {
		boolean allPermissionsCheckResult = true;

		for (String permissionItem : permission) {
			int permissionCheckResult = ContextCompat.checkSelfPermission(this, permissionItem);
			if (permissionCheckResult != PackageManager.PERMISSION_GRANTED) {
				allPermissionsCheckResult = false;
				break;
			}
		}
		return allPermissionsCheckResult;
	}

	private void initApp(){
		// firstUse defaults to true when unset, so on a first launch the service is not started
		// and only the first-use date is recorded. This method never clears the flag.
		if(!PrefsHelper.getBoolean(this,PrefKeys.firstUse,true)){
			Intent intent = new Intent(this, MainService.class);
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O){
				startForegroundService(intent);
			}else { startService(intent); }
		}

		if(PrefsHelper.getBoolean(this,PrefKeys.firstUse,true)){
			PrefsHelper.putString(this,PrefKeys.firstUseDate, DateUtils.getTodayDate());
		}

		try {
			// Getting a writable database makes the helper create or upgrade the schema before
			// navigation; any failure is printed and startup goes on.
			SQLiteOpenHelper helper = new AppSqliteOpenHelper(this, "dorlebex.db", null);
			SQLiteDatabase db = helper.getWritableDatabase();
			DaoMaster daoMaster = new DaoMaster(db);
			daoMaster.newSession();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The handler ignores the message code; after 1800 ms it navigates and finishes this
		// activity.
		handler.sendEmptyMessageDelayed(0, 1800);
	}

	private void saveErrorLog() {
		String content=PrefsHelper.getString(HitFitApplication.getInstance(),"TEST_LOG","");
		// The stored log is only printed when it is not blank.
		if(!FormatUtil.isBlank(content))
			Log.v("LOG_TEST", "saveErrorData S2 = "+content);
		boolean is_change=PrefsHelper.getBoolean(HitFitApplication.getInstance(),"TEST_HAS_CHANGE",false);
		if(is_change) {
			String logContent=PrefsHelper.getString(HitFitApplication.getInstance(),"TEST_LOG","");
			// The change flag is cleared before the file write, so a write that fails is not tried
			// again on the next launch.
			PrefsHelper.putBoolean(HitFitApplication.getInstance(), "TEST_HAS_CHANGE", false);
			Log.i("errlog_0412", "saveErrorData: "+logContent);
			try {
				String sdCadPath =  this.getCacheDir().getAbsolutePath();
				// The file goes to <cache dir>/igetfit_Log/log_error.txt and is overwritten each
				// time, because the writer opens it with append set to false.
				File path = new File(sdCadPath + "/igetfit_Log");
				File file = new File(path, "log_error" + ".txt");
				if (!file.getParentFile().exists()) {
					file.getParentFile().mkdirs();
				}
				if (!file.exists()) {
					file.createNewFile();
				}

				try (FileOutputStream outStream = new FileOutputStream(file);
					FileWriter listWriter = new FileWriter(file, false)) {
					listWriter.write(logContent);
					listWriter.flush();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Shown when a permission is refused: the positive button opens this app's settings page, and
	 * the negative button closes the activity.
	 */
	private void showPermissionDialog() {
		AlertDialog dialog=new AlertDialog.Builder(this)
				.setTitle(R.string.commonPermission_errorTitle)
				.setMessage(R.string.commonPermission_errorText)
				.setPositiveButton(R.string.commonPermission_authorization, (DialogInterface.OnClickListener) (dialogInterface, i) -> {
					openAppSettings();
				}).setNegativeButton(R.string.commonUI_dialogNo, (DialogInterface.OnClickListener) (dialogInterface, i) -> {
					finish();
				}).create();
		dialog.show();
		// Dialog buttons exist only after show(), so the colours are set after it.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);

		try {
			// Reads the private controller fields of the support AlertDialog to recolour the
			// message and title; if a field is missing, the exception is caught and the default
			// styling stays.
			Field fieldAlert = AlertDialog.class.getDeclaredField("mAlert");
			fieldAlert.setAccessible(true);
			Object typedAlert = fieldAlert.get(dialog);
			Field fieldMessage = typedAlert.getClass().getDeclaredField("mMessageView");
			fieldMessage.setAccessible(true);
			TextView message = (TextView) fieldMessage.get(typedAlert);
			message.setTextColor(Color.BLACK);
            Field titleMessage = typedAlert.getClass().getDeclaredField("mTitleView");
            titleMessage.setAccessible(true);
            TextView titleText = (TextView) titleMessage.get(typedAlert);
            titleText.setTextColor(Color.BLACK);
            titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
	}

	private static class WeakActivityHandler extends Handler {
		private final WeakReference<StartPageAct> activityRef;
		WeakActivityHandler(StartPageAct activity) {
			activityRef = new WeakReference<>(activity);
		}
		@Override
		public void handleMessage(Message msg) {
			// Navigation runs even if the activity has already been collected; only the finish
			// call depends on the weak reference.
			AccountManager.getInstance().navigateByState();
			super.handleMessage(msg);
			StartPageAct activity = activityRef.get();
			if (activity != null) {
				activity.finish();
			}
		}
	}


	private void openAppSettings(){
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		intent.setData(Uri.parse("package:" + getPackageName()));
		// Request code 2 is what onActivityResult waits for to re-check permissions.
		startActivityForResult(intent, 2);
	}

	public StartPageAct() {
		new RequestListener<Drawable>() {
			@Override
			public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
				return false;
			}

			@Override
			public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
				return false;
			}
		};
	}

		/**
		 * Runs only when no DEVICE_INFO object is stored and a device is linked. Each display-name
		 * check can overwrite the one before, so the last match wins; a name containing "F45"
		 * gives name 019GC, type 16, sort number 2. If no check matches, the stored object holds
		 * only the empty firmware.
		 */
		private void saveDefaultDevice(){
		DeviceInfo2 deviceInfo=(DeviceInfo2) PrefsHelper.getObject(HitFitApplication.getInstance(), "DEVICE_INFO");
		if(deviceInfo==null){
			if(DeviceManager.getInstance().isLinked()){
				deviceInfo=new DeviceInfo2();
				if (DeviceManager.getInstance().getDeviceDisplayName().contains("F85")){
					deviceInfo.setName("027T");
					deviceInfo.setType(4);
					deviceInfo.setPrototype(DeviceType.DEVICE_027T.value());
					deviceInfo.setSortno(3);
				}
				if (DeviceManager.getInstance().getDeviceDisplayName().contains("F45")){
					deviceInfo.setName("019GC");
					deviceInfo.setType(16);
					deviceInfo.setPrototype(DeviceType.DEVICE_019GC.value());
					deviceInfo.setSortno(2);
				}
				if (DeviceManager.getInstance().getDeviceDisplayName().contains("F10")){
					deviceInfo.setName("019LiteX");
					deviceInfo.setType(16);
					deviceInfo.setPrototype(DeviceType.DEVICE_019LiteX.value());
					deviceInfo.setSortno(4);
				}
				if (DeviceManager.getInstance().getDeviceDisplayName().contains("F2X")){
					deviceInfo.setName("019Gt");
					deviceInfo.setType(16);
					deviceInfo.setPrototype(DeviceType.DEVICE_026P.value());
					deviceInfo.setSortno(1);
				}
				deviceInfo.setFirmware("");
				PrefsHelper.putObject(HitFitApplication.getInstance(), "DEVICE_INFO", deviceInfo);
			}
		}
	}
}
