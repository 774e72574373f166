/*
 * Runs the firmware check-and-update screen for a Bluetooth LE device, talking to UpdateService
 * and other parts of the app only through broadcasts with custom action strings. Each onResume
 * resets the views and registers UpdateStateReceiver, and onPause unregisters it. The receiver
 * turns each incoming action into a numeric Message for the main-thread handler, which opens the
 * dialogs (ready-check, version choice, latest version) and shows progress. Tapping the button
 * goes through onUpdateClicked, which acts on the updateState field. Progress also depends on the
 * application-wide HitFitApplication.updateState and on the shared preference flags
 * "isSendUpdateFile" and "isBackgroundUpdate".
 */
package com.dorlebex.hitfitpro.main.sidepage.devicesetting.checkfirmware;

import android.annotation.SuppressLint;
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
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cunoraz.gifview.library.GifView;
import com.dorlebex.hitfitpro.firmware.BroadcastHelper;
import com.dorlebex.hitfitpro.firmware.connect.BleConnectManager;
import com.dorlebex.hitfitpro.common.base.BaseActivity;
import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.widget.normal.CustomDialog;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewHal;
import com.dorlebex.hitfitpro.device2.FlagArg;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.SystemUtil;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.hitfitpro.util.FormatUtil;
import com.dorlebex.hitfitpro.fota.service.UpdateService;
import com.dorlebex.igetfit.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Most dialogs are built on first use, cached in fields and shown again later; the exit-download
 * dialog is rebuilt each time it is needed.
 */
public class CheckFirewareActivity extends BaseActivity {
    private static final String TAG = CheckFirewareActivity.class.getSimpleName();

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    NormalTextViewHal tvTitle;
    @BindView(R.id.tv_setup)
    NormalTextView tvSetup;
    @BindView(R.id.iv_deviceIcon)
    ImageView ivDeviceIcon;
    @BindView(R.id.gv_loading)
    GifView gvLoading;
    @BindView(R.id.tv_click)
    NormalTextView tvClick;
    @BindView(R.id.tv_clickTip)
    NormalTextView tvClickTip;

    private Context activityContext;

    private BluetoothAdapter bluetoothAdapter;

    private CustomDialog latestVersionDialog;
    private CustomDialog firmwareUpdateDialog;
    private CustomDialog exitDownloadDialog;
    private CustomDialog readyCheckDialog;

    private CustomDialog versionDialog;

    private CustomDialog bluetoothDialog;

    /**
     * Created on first use by showProgressDialog or updateDownloadProgress, so it is null until
     * one of them has run.
     */
    private UpdateFinishDialog progressDialog;//更新进度

    /**
     * 0:idle 1:update started 2:new version found / sending update file 3:installing firmware
     * */
    int updateState = 0;
    /**
     * Last percentage taken from an "updateService" broadcast (message 1001). The back button
     * compares it with 0 and 100 to decide whether leaving needs a warning.
     */
    int updateProgress = 0;
    /**
     * Written by the receiver just before it posts message 102, so handleCheckResult reads the
     * outcome that belongs to that message.
     */
    boolean checkOk = false;
    /**
     * Chooses between confirmUpdate and showUpdateFailed in onCheckResult.
     */
    boolean checkPassed = false;

    /**
     * Starts true, which makes startCheckIfNetworkOk refuse to check. Only the
     * "com.dorlebex.checkInfoOk" broadcast sets it to false.
     */
    boolean infoLoaded = true;

    /**
     * Used as the context for the toasts.
     */
    private Context context = this;

    private UpdateStateReceiver updateStateReceiver = null;
    /**
     * Handed to BleConnectManager on each initData call; this class only creates it.
     */
    public Handler m_handler = new Handler();

    /**
     * Filled from a successful check result. The firmware-update dialog saves it as the current
     * firmware version unless it is blank.
     */
    private String newVersionName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_fireware);
        ButterKnife.bind(this);
        activityContext = this;
        ivDeviceIcon.setImageResource(R.drawable.dw_028p);
        // getMessage hides the loading animation when the progress dialog is hidden.
        EventBus.getDefault().register(this);
    }

    /**
     * Runs on every onResume, so together with the unregister in onPause the receiver is live only
     * while the screen is in the foreground.
     */
    private void initData() {
        // A new receiver is created each time, so onPause always unregisters the instance that was
        // registered most recently.
        updateStateReceiver = new UpdateStateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.dorlebex.downloadService");//下载
        intentFilter.addAction("com.dorlebex.updateService");//更新
        intentFilter.addAction("com.dorlebex.updateEndService");
        intentFilter.addAction("com.dorlebex.connectSuccess");
        intentFilter.addAction("com.dorlebex.checkInfoOk");
        intentFilter.addAction("com.dorlebex.checkInfoError");
        intentFilter.addAction("com.dorlebex.updateError");
        intentFilter.addAction("com.dorlebex.parameterError");
        intentFilter.addAction("com.dorlebex.checkOK");
        intentFilter.addAction("com.dorlebex.checkFail");

        // From Android 13 the receiver is registered as not exported, so only broadcasts from
        // inside the app reach it; older versions have no such flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(updateStateReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(updateStateReceiver, intentFilter);
        }
        // Gives the BLE connection manager this screen's handler again each time the screen
        // resumes.
        BleConnectManager.getInstance().setHandler(m_handler);
        // finish() only schedules the activity to close; the rest of the method still runs.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(this, R.string.firm_bleNotSupported, Toast.LENGTH_SHORT).show();
            finish();
        }
        BluetoothManager bluetoothManager =
                (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) {
            Toast.makeText(this, R.string.firm_errorBluetoothNotSupported, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            boolean isSendUpdateFile = PrefsHelper.getBoolean(HitFitApplication.getInstance(), "isSendUpdateFile", false);
            if (isSendUpdateFile) {
                finish();
            } else {
                // In states 1 to 3 the service keeps running after the activity finishes.
                if (updateState == 0) {
                    Intent updateServiceIntent = new Intent(this, UpdateService.class);
                    stopService(updateServiceIntent);
                }
                finish();
            }
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(FlagArg flagArg) {
        gvLoading.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        PrefsHelper.putBoolean(HitFitApplication.getInstance(), "isBackgroundUpdate", true);
    }

    /**
     * If a file send is already flagged, only the local state moves to 2 and the service is not
     * started again; in both cases the background flag is cleared.
     */
    private void startUpdate() {
        boolean isSendUpdateFile = PrefsHelper.getBoolean(HitFitApplication.getInstance(), "isSendUpdateFile", false);
        if (isSendUpdateFile) {
            updateState = 2;
        } else {
            startUpdateService();
        }
        PrefsHelper.putBoolean(HitFitApplication.getInstance(), "isBackgroundUpdate", false);
    }

    private void startUpdateService() {
        // From Android 8 the service is started as a foreground service, which the platform
        // expects to promote itself to the foreground soon after it starts.
        Intent updateServiceIntent = new Intent(this, UpdateService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(updateServiceIntent);
        } else {
            startService(updateServiceIntent);
        }
    }

    /**
     * Shows the loading animation, then sends the "com.dorlebex.check" broadcast from a new
     * thread. The result comes back to the receiver as "checkOK" or "checkFail".
     */
    private void startCheck() {
        gvLoading.setVisibility(View.VISIBLE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                BroadcastHelper.send(CheckFirewareActivity.this, "com.dorlebex.check");
            }
        }).start();
    }
    @Override
    protected void onResume() {
        super.onResume();
        resetViews();
        //注册广播
        initData();
        boolean isSendUpdateFile = PrefsHelper.getBoolean(HitFitApplication.getInstance(), "isSendUpdateFile", false);
        if (isSendUpdateFile) {
            updateState = 2;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            unregisterReceiver(updateStateReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_click})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // At 0% or 100% there is no transfer in progress, so leaving stops the service,
                // unless at 0% the update file is already being sent.
                // Anywhere in between, the user is warned instead.
                if (updateProgress == 0 || updateProgress == 100) {
                    updateState = 0;
                    if (updateProgress == 100 || !PrefsHelper.getBoolean(HitFitApplication.getInstance(), "isSendUpdateFile", false)) {
                        Intent intent = new Intent(this, UpdateService.class);
                        stopService(intent);
                    }
                    finish();
                } else {
                    showExitDownloadDialog();
                }
                break;
            case R.id.tv_click:
                // The loading animation is shown before onUpdateClicked, even when that call ends
                // up doing nothing.
                gvLoading.setVisibility(View.VISIBLE);
                onUpdateClicked();
                break;
        }
    }

    /**
     * Needs a network connection first, then the infoLoaded gate. Example: after a "checkInfoOk"
     * broadcast sets infoLoaded to false, confirming the ready-check dialog with a network present
     * reaches startCheck.
     */
    private void startCheckIfNetworkOk() {
        boolean networkAvailable = SystemUtil.isNetworkConnected(this);
        if (! networkAvailable) {
            Toast.makeText(context, R.string.firm_checkNetTip, Toast.LENGTH_SHORT).show();
            return;
        }
        if (infoLoaded) {
            Toast.makeText(context, R.string.firm_getInfoTip, Toast.LENGTH_SHORT).show();
            return;
        }
        startCheck();
    }
    /**
     * Reads the Bluetooth state kept by the application, not this screen's adapter, and opens the
     * Bluetooth-off dialog as a side effect when it returns false.
     */
    private boolean isBluetoothReady() {
        boolean enabled = HitFitApplication.getInstance().isBluetoothEnable();
        if (! enabled) {
            showBluetoothOffDialog();
            return false;
        }
        return true;
    }

    /**
     * Only sets the title, hides the setup text and zeroes the local state; dialogs and the
     * progress field are left as they are.
     */
    private void resetViews() {
        tvTitle.setText(R.string.firm_title);
        tvSetup.setVisibility(View.GONE);
        updateState = 0;
    }

    /**
     * Case 0 needs both the application-wide state at 0 and Bluetooth on. Case 3 sets the
     * application-wide state to 0, which lets updateDownloadProgress show the progress dialog
     * again.
     */
    private void onUpdateClicked() {
        switch (updateState) {
            case 0: //idle or failed
                // The local state becomes 1 only after startUpdate returns, so when
                // isBluetoothReady fails nothing changes apart from the dialog it shows.
                if (HitFitApplication.getInstance().updateState == 0 && isBluetoothReady()) {
                    startUpdate();
                    updateState = 1;
                }
                break;

            case 1: {
                //update started
            }
                break;

            case 2: {
                //waiting for user decision
            }
                break;

            case 3: {
                //installing
                HitFitApplication.getInstance().updateState = 0;
                // Reopens the progress dialog while firmware is being installed.
                showProgressDialog();
            }
                break;
        }
    }

    /**
     * Opened when "checkInfoOk" arrives. Confirm runs the check only if Bluetooth is on, and the
     * gates in startCheckIfNetworkOk still apply; cancel hides the loading animation, returns to
     * idle and stops UpdateService. Both buttons close the dialog.
     */
    private void showReadyCheckDialog() {
        if (readyCheckDialog == null) {
            CustomDialog.Builder builder = new CustomDialog.Builder(this);
            builder.setWidthResource(R.dimen.common_dialog_width);
            builder.setHeightResource(R.dimen.common_dialog_height_160);
            builder.setContentView(R.layout.commondialog);
            builder.setTheme(R.style.Dialog);
            builder.setText(R.id.tv_title, getString(R.string.deviceCenter_syshints));
            builder.setText(R.id.tv_tipMessageMinor, getString(R.string.firm_readyCheck));
            builder.setOnClickListener(R.id.rlay_confirm, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean ok = isBluetoothReady();
                    if (ok) {
                        startCheckIfNetworkOk();
                    }
                    readyCheckDialog.dismiss();
                }
            });
            builder.setOnClickListener(R.id.rlay_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gvLoading.setVisibility(View.GONE);
                    updateState = 0;
                    Intent intent = new Intent(activityContext, UpdateService.class);
                    stopService(intent);
                    readyCheckDialog.dismiss();
                }
            });
            readyCheckDialog = builder.create();
        }
        readyCheckDialog.show();
    }

    /**
     * Confirm sends the system request to enable Bluetooth and leaves this dialog open; only
     * cancel closes it. If the request cannot be launched, the exception is caught and logged.
     */
    private void showBluetoothOffDialog() {
        if (bluetoothDialog == null) {
            CustomDialog.Builder builder = new CustomDialog.Builder(this);
            builder.setTheme(R.style.Dialog);
            builder.setWidthResource(R.dimen.common_dialog_width);
            builder.setHeightResource(R.dimen.common_dialog_height_160);
            builder.setContentView(R.layout.commondialog);
            builder.setText(R.id.tv_title, getResources().getString(R.string.deviceCenter_syshints));
            builder.setText(R.id.tv_tipMessageMain, getResources().getString(R.string.deviceList_noBt));
            builder.setOnClickListener(R.id.rlay_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bluetoothDialog.dismiss();
                }
            });

            builder.setOnClickListener(R.id.rlay_confirm, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivity(enableBtIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            bluetoothDialog = builder.create();
        }
        bluetoothDialog.show();
    }

    /**
     * Has only a confirm button. Confirm sets both the local and the application-wide state to 0,
     * hides loading and stops UpdateService.
     */
    private void showLatestVersionDialog() {
        if (latestVersionDialog == null) {
            CustomDialog.Builder builder = new CustomDialog.Builder(this);
            builder.setTheme(R.style.Dialog);
            builder.setWidthResource(R.dimen.common_dialog_width);
            builder.setHeightResource(R.dimen.common_dialog_height_160);
            builder.setContentView(R.layout.commondialog);
            builder.setText(R.id.tv_title, getResources().getString(R.string.deviceCenter_syshints));
            builder.setText(R.id.tv_tipMessageMinor, getResources().getString(R.string.firm_lastedVersion));
            builder.setLayoutVisible(R.id.rlay_cancel, false);
            builder.setOnClickListener(R.id.rlay_confirm, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    latestVersionDialog.dismiss();
                    HitFitApplication.getInstance().updateState = 0;
                    updateState = 0;
                    gvLoading.setVisibility(View.GONE);
                    Intent intent = new Intent(CheckFirewareActivity.this, UpdateService.class);
                    stopService(intent);
                }
            });
            latestVersionDialog = builder.create();
        }
        latestVersionDialog.show();
    }

    /**
     * Reached through confirmUpdate. Confirm saves newVersionName as the current firmware version,
     * so later version dialogs show it as the current one.
     */
    private void showFirmwareUpdateDialog() {
        if (firmwareUpdateDialog == null) {
            CustomDialog.Builder builder = new CustomDialog.Builder(this);
            builder.setTheme(R.style.Dialog);
            builder.setWidthResource(R.dimen.common_dialog_width);
            builder.setHeightResource(R.dimen.common_dialog_height_160);
            builder.setContentView(R.layout.commondialog);
            builder.setText(R.id.tv_title, getResources().getString(R.string.deviceCenter_syshints));
            builder.setText(R.id.tv_tipMessageMain, getResources().getString(R.string.firm_firmwareUpdateTip));
            builder.setLayoutVisible(R.id.rlay_cancel, false);
            builder.setOnClickListener(R.id.rlay_confirm, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (! FormatUtil.isBlank(newVersionName)) {
                        PrefsHelper.putString(activityContext, PrefKeys.currentFirmwareVersion, newVersionName);
                    }
                    firmwareUpdateDialog.dismiss();
                }
            });
            firmwareUpdateDialog = builder.create();
        }
        firmwareUpdateDialog.show();
    }

    /**
     * Closes the progress dialog, then warns only while progress is strictly between 0 and 100.
     * Example: at 40 the warning appears; at 100 nothing is shown.
     */
    private void showExitDownloadDialog() {
        progressDialog.dismiss();
        if (updateProgress < 100 && updateProgress != 0) {
            CustomDialog.Builder builder = new CustomDialog.Builder(this);
            builder.setTheme(R.style.Dialog);
            builder.setContentView(R.layout.commondialog);
            builder.setWidthResource(R.dimen.common_dialog_width);
            builder.setHeightResource(R.dimen.common_dialog_height);
            builder.setLayoutVisible(R.id.rlay_cancel, false);
            builder.setTextColor(R.id.tv_confirm, getResources().getColor(R.color.mainRed));
            builder.setText(R.id.tv_confirm, getResources().getString(R.string.commonUI_confirm));
            builder.setText(R.id.tv_tipMessageMain, getResources().getString(R.string.firm_notExitDownload));
            builder.setOnClickListener(R.id.rlay_confirm, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitDownloadDialog.dismiss();
                }
            });
            exitDownloadDialog = builder.create();
            exitDownloadDialog.show();
        }
    }

    /**
     * 广播接收类
     */
    public class UpdateStateReceiver extends BroadcastReceiver {
        /**
         * Translates actions into handler codes: connectSuccess 105, checkInfoError 106, checkOK
         * and checkFail both 102 (told apart by checkOk), downloadService 1002, updateService
         * 1001, updateEndService 104, updateError 107 and parameterError 108. checkInfoOk is
         * handled right here.
         */
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("com.dorlebex.connectSuccess")) {
                Message msg = new Message();
                msg.what = 105;
                handler.sendMessage(msg);
            } else if (intent.getAction().equals("com.dorlebex.checkInfoOk")) {
                // Clearing this flag is what lets startCheckIfNetworkOk go on to the check.
                infoLoaded = false;
                showReadyCheckDialog();
            } else if (intent.getAction().equals("com.dorlebex.checkInfoError")) {
                Message msg = new Message();
                msg.what = 106;
                handler.sendMessage(msg);
            } else if (intent.getAction().equals("com.dorlebex.checkOK")) {
                Message msg = new Message();
                // The new version name travels as the message object and ends up in
                // handleCheckResult.
                String newVersion = intent.getStringExtra("newVersionName");
                msg.what =102;
                msg.obj = newVersion;
                checkOk = true;
                handler.sendMessage(msg);
            } else if (intent.getAction().equals("com.dorlebex.checkFail")) {
                Message msg = new Message();
                msg.what =102;
                checkOk = false;
                handler.sendMessage(msg);
            } else if (intent.getAction().equals("com.dorlebex.downloadService")) {//下载
                int downloadProgress = intent.getIntExtra("downloadProgress", 0);
                Message msg = new Message();
                msg.what = 1002;
                msg.obj = downloadProgress;
                handler.sendMessage(msg);
            } else if (intent.getAction().equals("com.dorlebex.updateService")) {//更新
                // This local hides the field of the same name; the field is updated later, when
                // the handler processes message 1001.
                int updateProgress = intent.getIntExtra("updateProgress", 0);
                Message msg = new Message();
                msg.what = 1001;
                msg.obj = updateProgress;
                handler.sendMessage(msg);
                // Set as soon as install progress arrives, so the next button tap falls into case
                // 3 of onUpdateClicked.
                updateState = 3;
            } else if (intent.getAction().equals("com.dorlebex.updateEndService")) {//完成
                Message msg = new Message();
                msg.what = 104;
                handler.sendMessage(msg);
            } else if (intent.getAction().equals("com.dorlebex.updateError")) {//更新出错
                Message msg = new Message();
                msg.what = 107;
                handler.sendMessage(msg);
            } else if (intent.getAction().equals("com.dorlebex.parameterError")) {//参数错误
                Message msg = new Message();
                msg.what = 108;
                handler.sendMessage(msg);
            }
        }
    }

    /*
    * 更新界面
    * */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        // Runs on the thread that created the activity. 105 and 1002 only log, 106 also hides
        // loading, 102 carries the check result and 1001 carries install progress; 103, 104, 107
        // and 108 call the matching state handlers.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 105) {
                Log.e(TAG, "链接好，可以开始检测");
            } else if (msg.what == 106) {
                Log.e(TAG, "链接好，可以开始检测");
                gvLoading.setVisibility(View.GONE);
            } else if (msg.what == 102) {//有无更新
                // checkFail posts no object, so it is replaced with an empty string before being
                // passed on.
                if (msg.obj == null) {
                    msg.obj = "";
                }
                handleCheckResult(msg.obj);
            } else if (msg.what == 1002) {//下载进度
                Log.e("下载的数值", msg.obj + "");
            } else if (msg.what == 1001) {//更新进度
                // The dialog is updated before the field, so updateDownloadProgress sees the new
                // value only through its argument.
                updateDownloadProgress((int)msg.obj);
                updateProgress = (int)msg.obj;
            } else if (msg.what == 103) {
                onCheckResult();
            } else if (msg.what == 104) {
                onUpdateEnded();
            } else if (msg.what == 107) {
                onUpdateError();
            } else if (msg.what == 108) {
                onParameterError();
            }
        }
    };


    /**
     * A successful check stores the version name, opens the choice dialog and moves to state 2.
     * Otherwise the latest-version dialog opens and both states return to 0.
     */
    private void handleCheckResult(Object newVersionNameObject) {

        if (checkOk) {
            //显示版本信息
            gvLoading.setVisibility(View.GONE);
            newVersionName = (String) newVersionNameObject;
            showVersionDialog(newVersionName);
            updateState = 2;
            Log.e(TAG, newVersionNameObject + "");
        } else {
            gvLoading.setVisibility(View.GONE);
            showLatestVersionDialog();
            HitFitApplication.getInstance().updateState = 0;
            updateState = 0;
        }
    }

    /**
     * Cannot be dismissed by tapping outside, so the user has to choose. Cancel returns to idle,
     * sets the "UPDATE_FIRMWARE" preference to true and stops UpdateService; confirm calls
     * sendCheckEndUpdate.
     */
    private void showVersionDialog(String newVersion) {
        String currentVersionName = PrefsHelper.getString(this, PrefKeys.currentFirmwareVersion, "");

        if (versionDialog == null) {
            CustomDialog.Builder builder = new CustomDialog.Builder(this);
            builder.setTheme(R.style.Dialog);
            builder.setWidthResource(R.dimen.common_dialog_width);
            builder.setHeightResource(R.dimen.common_dialog_height_160);
            builder.setCancelable(false);
            builder.setContentView(R.layout.dialog_update_firmware_check);
            builder.setText(R.id.tv_title, getResources().getString(R.string.deviceCenter_syshints));
            builder.setText(R.id.tv_tipMessageMain, getResources().getString(R.string.firm_currentFirmwareVersion));
            builder.setText(R.id.tv_currentVersion, currentVersionName);
            builder.setText(R.id.tv_newVersion, newVersion);
            builder.setText(R.id.tv_tipMessageMinor, getResources().getString(R.string.firm_newFirmwareVersion));
            builder.setOnClickListener(R.id.rlay_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateState = 0;
                    PrefsHelper.putBoolean(HitFitApplication.getInstance(), "UPDATE_FIRMWARE", true);
                    Intent intent = new Intent(activityContext, UpdateService.class);
                    stopService(intent);
                    versionDialog.dismiss();
                }
            });
            builder.setOnClickListener(R.id.rlay_confirm, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendCheckEndUpdate();
                    versionDialog.dismiss();
                }
            });
            versionDialog = builder.create();
            versionDialog.show();
        } else {
            versionDialog.show();
        }
    }

    /**
     * A parameter error only returns the screen to idle.
     */
    private void onParameterError() {
        updateState = 0;

    }

    /**
     * Creates the progress dialog on first use and reuses it after that.
     */
    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new UpdateFinishDialog(this, R.style.Dialog);
        }
        progressDialog.show();
    }

    /**
     * The flag is written before the broadcast is sent; onResume, startUpdate and the back
     * handlers read it to tell that a file send is under way.
     */
    private void sendCheckEndUpdate() {
        PrefsHelper.putBoolean(HitFitApplication.getInstance(), "isSendUpdateFile", true);
        BroadcastHelper.send(this, "com.dorlebex.checkEndUpdate");
    }

    /**
     * The end of an update returns the screen to idle.
     */
    private void onUpdateEnded() {
        updateState = 0;
    }

    /**
     * Returns to idle and shows a short failure toast.
     */
    private void showUpdateFailed() {
        updateState = 0;
        Toast.makeText(context, R.string.firm_updateFail, Toast.LENGTH_SHORT).show();
    }

    /**
     * Uses checkPassed to choose between the firmware-update dialog and the failure toast.
     */
    private void onCheckResult() {
        if (checkPassed) {
            confirmUpdate();
        } else {
            showUpdateFailed();
        }
    }

    /**
     * An update error returns the screen to idle.
     */
    private void onUpdateError() {
        updateState = 0;
    }

    /**
     * Moves to idle before the firmware-update dialog opens.
     */
    private void confirmUpdate() {
        updateState = 0;
        showFirmwareUpdateDialog();
    }

    /**
     * Does nothing while the application-wide state is not 0. Example: 57 shows the dialog at 57;
     * 100 closes it, hides loading, sets both states to 0 and stops UpdateService.
     */
    private void updateDownloadProgress(int progress) {
        if (progressDialog == null) {
            progressDialog = new UpdateFinishDialog(this, R.style.Dialog);
        }
        if (HitFitApplication.getInstance().updateState == 0) {
            progressDialog.show();
            progressDialog.setProgress(progress);
            if (progress == 100) {
                progressDialog.dismiss();
                gvLoading.setVisibility(View.GONE);
                HitFitApplication.getInstance().updateState = 0;
                updateState = 0;
                Intent intent = new Intent(this, UpdateService.class);
                stopService(intent);
            }
        }
    }
}
