/*
 * Runs the firmware update screen for one watch model. It checks the battery, queries the latest
 * firmware, compares it with the stored device version, downloads and MD5-checks the package, then
 * flashes it through the OTA SDK. SDK, downloader and query callbacks arrive on other paths and
 * are turned into codes for the main-thread handler; that handler is the single place that moves
 * upgradeState from 0 (idle) to 1 (downloading) to 2 (flashing). Preference flags and a cached
 * FirmwareInfo let an interrupted update be resumed on a later visit: the flow reconnects to the
 * watch's OTA address and restarts the download.
 */
package com.dorlebex.hitfitpro.main.sidepage.devicesetting.checkfirmware;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cunoraz.gifview.library.GifView;
import com.dorlebex.hitfitpro.common.base.BaseActivity;
import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.common.widget.TipDialog;
import com.dorlebex.hitfitpro.common.widget.normal.CustomDialog;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewHal;
import com.dorlebex.hitfitpro.device2.StringKey;
import com.dorlebex.hitfitpro.model.DeviceInfo2;
import com.dorlebex.hitfitpro.util.FormatUtil;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.hitfitpro.device.DeviceSyncManager;
import com.dorlebex.hitfitpro.device.WatchDataParser;
import com.dorlebex.hitfitpro.alert.NeoonConnector;
import com.dorlebex.hitfitpro.alert.icon.DeviceIconHelper;
import com.dorlebex.hitfitpro.fota.service.UpdateService;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.checkfirmware.firmware.BatteryInfo;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.checkfirmware.firmware.FirmwareInfo;
import com.dorlebex.hitfitpro.main.sportdetail.ui.LoadingDialog;
import com.dorlebex.hitfitpro.device3.BleManager;
import com.dorlebex.hitfitpro.device3.DeviceFeatures;
import com.dorlebex.hitfitpro.device3.DeviceManager;
import com.dorlebex.igetfit.R;
import com.phy.ota.sdk.OTASDKUtils;
import com.phy.ota.sdk.firware.UpdateFirewareCallBack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is its own callback for three sources: the OTA SDK (progress, error, completion),
 * the firmware query (onCallBack) and the downloader (onDownloadCallBack).
 */
public class CheckFirmware019MiniActivity extends BaseActivity implements UpdateFirewareCallBack, FirmwareQueryCallBack, UpdateListener {

    /**
     * Handler message codes run 0x0B to 0x12. MSG_DOWNLOAD_FIRMWARE + 1, + 2 and + 3 (0x10, 0x11,
     * 0x12) mean download started, no firmware info, and firmware info received, so they never
     * collide with the named codes.
     */
    public static final int MSG_WHAT_FIRMWARE = 0x0B;
    public static final int MSG_ERROR = 0x0C;
    public static final int MSG_PROCESS = 0x0D;
    public static final int MSG_UPDATE_COMPLETE = 0x0E;
    public static final int MSG_DOWNLOAD_FIRMWARE = 0x0F;
    private static final String TAG = CheckFirmware019MiniActivity.class.getSimpleName();
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_click)
    NormalTextView tvClick;
    @BindView(R.id.tv_clickTip)
    NormalTextView tvClickTip;
    @BindView(R.id.tv_title)
    NormalTextViewHal tvTitle;
    @BindView(R.id.iv_deviceIcon)
    ImageView ivDeviceIcon;
    @BindView(R.id.tv_setup)
    NormalTextView tvSetup;
    @BindView(R.id.gv_loading)
    GifView gvLoading;
    /**
     * Every dialog field is built lazily on first use and reused afterwards, so its listeners and
     * texts come from the first build.
     */
    private TipDialog upgradeFailDialog;
    private CustomDialog connectErrorDialog;
    private CustomDialog versionDialog;
    private UpdateMessageDialog connectingDialog;
    private UpdateMessageDialog downloadingDialog;
    String otaMac;
    OTASDKUtils otaUtils;
    private UpdateProgressDialog progressDialog;

    /**
     * 0 means idle, 1 means downloading and 2 means flashing. Any nonzero value makes back
     * navigation ask for confirmation, and download progress is only acted on while this is 1.
     */
    int upgradeState = 0;
    /**
     * Read from the "data" intent extra. A value of 1 makes refreshFirmwareStatus start
     * downloading the cached firmware straight away when no interrupted update is pending.
     */
    int launchMode = 0;
    LoadingDialog waitDialog;
    /**
     * Cleared first in onDestroy so the handler, the progress dialog and onCallBack stop touching
     * the UI once the activity is going away.
     */
    boolean isAlive = true;
    private Context context;
    /**
     * Set once flashing completes, after which battery events are ignored so the firmware check is
     * not restarted.
     */
    boolean updateCompleted = false;
    FirmwareInfo firmwareInfo;
    private CustomDialog updateTipDialog;
    private String savedValue = "";
    private CustomDialog latestVersionDialog;

    /**
     * Shows a non-cancelable loading dialog and arms timeoutTask for 10 s. Receiving firmware info
     * (or learning there is none) removes the timeout; otherwise timeoutTask falls back to the
     * latest-version dialog.
     */
    private void showDialog() {
        if (waitDialog == null) {
            waitDialog = new LoadingDialog(this);
        }
        waitDialog.setCancelable(false);
        waitDialog.show();
        handler.postDelayed(timeoutTask, 10 * 1000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void batteryCheck(BatteryInfo stringKey) {
        if (!updateCompleted) {
            int level = stringKey.getBatteryLevel();
            Log.d("acme_firm", "battery check " + level);
            batteryLevel = level;
            if (level >= batteryThreshold) {
                refreshFirmwareStatus();
            } else {
                initDialog().show();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void connectReturn(StringKey stringKey) {
        dismissConnectingDialog();
        if (this.firmwareInfo != null) {
            compareFirmwareVersion(true, this.firmwareInfo.getFirm_ver());
        }
    }


    /**
     * Returns the shared low-battery dialog, creating it on first call. Its confirm button only
     * hides it.
     */
    public TipDialog initDialog() {
        if (batteryDialog == null) {
            batteryDialog = new TipDialog(this);
        }
        batteryDialog.setMessage(getString(R.string.OTAupgrade_batteryMessage));
        batteryDialog.setOnConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                batteryDialog.hide();
            }
        });
        return batteryDialog;
    }

    /**
     * The retry button recomputes the OTA address (device name with last byte + 1) and reconnects.
     * A later StringKey event then triggers connectReturn, which downloads the firmware again.
     */
    public TipDialog initUpgradeFailDialog() {
        if (upgradeFailDialog == null) {
            upgradeFailDialog = new TipDialog(this);
        }
        upgradeFailDialog.setMessage(getString(R.string.OTAUpgrade_upgradeError));
        upgradeFailDialog.setConfirmText(getString(R.string.OTAUpgrade_retry));
        upgradeFailDialog.setOnConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                upgradeFailDialog.hide();
                otaMac = getOTAMac(DeviceManager.getInstance().getDeviceName(), 1);
                showConnectingDialog();
                connectDevice();
            }
        });
        return upgradeFailDialog;
    }

    @Override
    public void onBackPressed() {
        if (upgradeState != 0) {
            showExitDialog();
        } else super.onBackPressed();
    }

    //末字节加上 base 得到 OTA 地址
    public String getOTAMac(String macString, int base) {
        // Assumes a colon-separated MAC of the form XX:XX:XX:XX:XX:XX, whose first 15 characters
        // include the fifth colon. Example with base 1: "AA:BB:CC:DD:EE:0F" splits into
        // "AA:BB:CC:DD:EE:" and "0F", and 15 + 1 = 16 gives "AA:BB:CC:DD:EE:10". Input shorter
        // than 15 characters throws, as does a non-hex tail.
        String endStr = macString.substring(0, 15);
        String endstrs = macString.substring(15);
        int i = base + Integer.valueOf(endstrs, 16);
        // Masking with 0xff wraps within the last byte and never carries into the earlier bytes:
        // "FF" + 1 = 256, and 256 & 0xff = 0, giving "00".
        String hi = String.format("%02X", i & 0xff);
        return endStr + hi;
    }

    @Override
    public void onCallBack(FirmwareInfo firmwareInfo) {
        if (firmwareInfo != null) {
            PrefsHelper.putObject(HitFitApplication.getInstance(), "UPDATE_019MINI_ENTITY", firmwareInfo);
            if (isAlive) {
                // Skipped after destruction. The preference cache above still keeps the value.
                sendMessage(MSG_DOWNLOAD_FIRMWARE + 3, firmwareInfo, handler);
            }
        } else {
            sendMessage(MSG_DOWNLOAD_FIRMWARE + 2, "", handler);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_fireware);
        ButterKnife.bind(this);
        // Keeps the screen on for the whole screen's life, so a long download or flash is not
        // interrupted by the display sleeping.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        otaUtils = new OTASDKUtils(this, this);
        launchMode = getIntent().getIntExtra("data", 0);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        context = this;
        // When a watch is connected this only requests device settings and waits for events.
        // Otherwise it goes straight to refreshFirmwareStatus.
        checkDeviceState();
        // The local drawable shows first. The Glide load below then replaces it with the bound
        // device's remote icon, using the device-type drawable as placeholder while loading.
        ivDeviceIcon.setImageResource(R.drawable.device_019mini);
        //下划线
        tvClick.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvClick.getPaint().setAntiAlias(true);
        tvSetup.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvSetup.getPaint().setAntiAlias(true);
        RequestOptions options = new RequestOptions()
                .placeholder(DeviceIconHelper.getDeviceIconRes(DeviceManager.getInstance().getDeviceType()));
        Glide.with(this).load(DeviceIconHelper.getBoundDeviceIconUrl()).apply(options).into(ivDeviceIcon);
    }

    @Override
    protected void onDestroy() {
        // Set before anything else so handler messages that are still queued are dropped by the
        // isAlive check in handleMessage.
        isAlive = false;
        super.onDestroy();
        // Clears the in-progress flag and cancels any pending flash start or query timeout. The
        // UPDATE_019MINI resume flag is left as is, so an update that was cut off can be offered
        // again later.
        PrefsHelper.putBoolean(HitFitApplication.getInstance(), "UPDATE_019MINI_ING", false);
        handler.removeCallbacks(startUpdateTask);
        handler.removeCallbacks(timeoutTask);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    @Override
    public void onDownloadCallBack(int current) {
        sendMessage(MSG_DOWNLOAD_FIRMWARE, current, handler);
    }

    @Override
    public void onError(int type) {
        sendMessage(MSG_ERROR, type, handler);
    }

    @Override
    public void onProcess(float process) {
        sendMessage(MSG_PROCESS, process, handler);
        Log.d(TAG, "onProcess: " + process);
    }

    @Override
    public void onUpdateComplete() {
        Log.d(TAG, "onUpdateComplete: ");
        sendMessage(MSG_UPDATE_COMPLETE, "", handler);
    }

    @OnClick({R.id.iv_back, R.id.tv_click, R.id.tv_setup})
    public void onViewClicked(View view) {
        // All three views share this handler through the ButterKnife @OnClick binding.
        switch (view.getId()) {
            case R.id.iv_back:
                if (upgradeState != 0) showExitDialog();
                else finish();
                break;
            case R.id.tv_click: //检查硬件版本
                // The check only starts with a watch connected and a battery level at or above the
                // threshold. batteryLevel starts at 40, so the first tap passes until a
                // BatteryInfo event reports a lower level.
                if (BleManager.getInstance().isAnyConnected()) {
                    if (batteryLevel >= batteryThreshold) {
                        showDialog();
                        startBatteryMonitor();
                    } else {
                        initDialog().show();
                    }
                } else {
                    Toast.makeText(this, getString(R.string.commonUI_noConnectWatch), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_setup:
                // Opens the update help page in a browser chosen by the user.
                openBrowser(this, "https://help.example/helplink/ota/android.html");
                break;
        }
    }

    public void openBrowser(Context context, String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);

        // resolveActivity returns null when no app can handle a VIEW intent for the URL. In that
        // case a toast is shown instead of starting an activity that would fail.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            // 处理存在多个浏览器的情况
            intent.resolveActivity(context.getPackageManager());
            context.startActivity(Intent.createChooser(intent, getString(R.string.firm_chooseBrowser)));
        } else {
            Toast.makeText(this, getString(R.string.firm_noBrowser), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Registers this activity as the BatteryChecker callback and starts a query. Results come back
     * asynchronously through the callback methods.
     */
    private void startBatteryMonitor() {
        BatteryChecker.getInstance().setCallBack(this);
        BatteryChecker.getInstance().query();
    }

    private void dismissConnectingDialog() {
        if (connectingDialog != null) {
            connectingDialog.dismiss();
        }
    }

    private void connectDevice() {
        // The in-progress flag is set after connecting, since connect does nothing while it is
        // set. getRemoteDevice throws if otaMac is not a valid address.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(otaMac);
        NeoonConnector.getInstance().setAutoReconnect(true);
        NeoonConnector.getInstance().connect(device);
        PrefsHelper.putBoolean(HitFitApplication.getInstance(), "UPDATE_019MINI_ING", true);
    }

    private void dismissWaitDialog() {
        if (waitDialog != null) {
            waitDialog.dismiss();
        }
    }

    /**
     * Resets the title and help link and returns upgradeState to idle, then decides between three
     * cases. If an earlier flash was interrupted and no watch is connected, it offers to
     * reconnect. If launchMode is 1, it downloads the cached firmware. Otherwise it only points
     * otaMac at the device itself.
     */
    private void refreshFirmwareStatus() {
        tvTitle.setText(getString(R.string.side_firmware));
        tvSetup.setVisibility(View.VISIBLE);
        tvSetup.setText(getString(R.string.firm_help));
        upgradeState = 0;
        boolean isUpdatingFromCache = PrefsHelper.getBoolean(HitFitApplication.getInstance(), "UPDATE_019MINI", false);
        // A live connection means the watch came back with working firmware, so a stale "update
        // interrupted" flag is cleared rather than acted on.
        if (BleManager.getInstance().isAnyConnected()) {
            if (isUpdatingFromCache) {
                PrefsHelper.putBoolean(HitFitApplication.getInstance(), "UPDATE_019MINI", false);
                isUpdatingFromCache = false; //清除缓存
            }
        }
        if (isUpdatingFromCache) {
            // Without a device name there is no address to derive the OTA MAC from, so the
            // reconnect prompt is skipped.
            if (FormatUtil.isBlank(DeviceManager.getInstance().getDeviceName())) {
                return;
            }
            Object object = PrefsHelper.getObject(HitFitApplication.getInstance(), "UPDATE_019MINI_ENTITY");
            if (object != null) {
                firmwareInfo = (FirmwareInfo) object;
            }
            // While an update was interrupted, the watch is reached at its OTA address (last byte
            // + 1) rather than at its normal address.
            otaMac = getOTAMac(DeviceManager.getInstance().getDeviceName(), 1);
            showConnectErrorDialog();
        } else {
            // In normal operation the device name is used as the OTA address as is. This value is
            // what startUpdateTask passes to the SDK.
            otaMac = DeviceManager.getInstance().getDeviceName();
            if (launchMode == 1) {
                firmwareInfo = (FirmwareInfo) PrefsHelper.getObject(HitFitApplication.getInstance(), "UPDATE_019MINI_ENTITY");
                if (firmwareInfo != null) {
                    Log.d("acme_firm", "init view start download");
                    startDownload(firmwareInfo);
                }
            }
        }
    }

    /**
     * Battery percentage needed before a check may start. batteryLevel holds the last reported
     * level, or 40 until a BatteryInfo event arrives.
     */
    int batteryThreshold = 30;
    int batteryLevel = 40;
    CustomDialog exitDialog;
    TipDialog batteryDialog;

    /**
     * Built once and reused. The cancel-side button leaves the screen, while the confirm-side
     * button only closes the dialog and stays on the screen.
     */
    private void showExitDialog() {
        if (exitDialog == null) {
            CustomDialog.Builder builder = new CustomDialog.Builder(this);
            builder.setHeightResource(R.dimen.common_dialog_height);
            builder.setWidthResource(R.dimen.common_dialog_width);
            builder.setContentView(R.layout.commondialog);
            builder.setTheme(R.style.Dialog);
            builder.setText(R.id.tv_tipMessageMain, getString(R.string.firm_tipNoExit));
            builder.setText(R.id.tv_cancel, getResources().getString(R.string.firm_exit));
            builder.setOnClickListener(R.id.rlay_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitDialog.dismiss();
                    finish();
                }
            });
            builder.setOnClickListener(R.id.rlay_confirm, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitDialog.dismiss();
                }
            });
            exitDialog = builder.create();
        }
        if (exitDialog != null) exitDialog.show();
    }

    /**
     * Used for "already up to date", for no firmware info and for any failure in the version
     * comparison. Its confirm resets the application's updateState to 0, hides the loading GIF and
     * stops UpdateService.
     */
    private void showLatestVersionDialog() {
        if (latestVersionDialog == null) {
            CustomDialog.Builder builder = new CustomDialog.Builder(this);
            builder.setTheme(R.style.Dialog);
            builder.setHeightResource(R.dimen.common_dialog_height_160);
            builder.setWidthResource(R.dimen.common_dialog_width);
            builder.setContentView(R.layout.commondialog);
            builder.setText(R.id.tv_title, getResources().getString(R.string.deviceCenter_syshints));
            builder.setText(R.id.tv_tipMessageMinor, getResources().getString(R.string.firm_lastedVersion));
            builder.setLayoutVisible(R.id.rlay_cancel, false);
            builder.setViewVisible(R.id.view_line, false);
            builder.setOnClickListener(R.id.rlay_confirm, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    latestVersionDialog.dismiss();
                    HitFitApplication.getInstance().updateState = 0;
                    gvLoading.setVisibility(View.GONE);
                    Intent intentService = new Intent(CheckFirmware019MiniActivity.this, UpdateService.class);
                    stopService(intentService);
                }
            });
            latestVersionDialog = builder.create();
        }
        latestVersionDialog.show();
    }

    /**
     * Cannot be dismissed by tapping outside. Confirm shows the connecting message and connects to
     * otaMac, which refreshFirmwareStatus set to the OTA address before showing this dialog.
     */
    private void showConnectErrorDialog() {
        if (null == connectErrorDialog) {
            CustomDialog.Builder builder = new CustomDialog.Builder(this);
            builder.setTheme(R.style.Dialog);
            builder.setHeightResource(R.dimen.common_dialog_height_160);
            builder.setWidthResource(R.dimen.common_dialog_width);
            builder.setCancelable(false);
            builder.setContentView(R.layout.dialog_update_firmware_check);
            builder.setText(R.id.tv_title, getResources().getString(R.string.deviceCenter_syshints));
            builder.setText(R.id.tv_tipMessageMinor, getString(R.string.firm_connecError));
            builder.setOnClickListener(R.id.rlay_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (connectErrorDialog != null) connectErrorDialog.dismiss();
                }
            });
            builder.setOnClickListener(R.id.rlay_confirm, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showConnectingDialog();
                    connectDevice();
                    connectErrorDialog.dismiss();
                }
            });
            connectErrorDialog = builder.create();
            connectErrorDialog.show();
        } else {
            connectErrorDialog.show();
        }
    }

    /**
     * Shown after a completed flash. Confirm stores savedValue under KEY_SAVED_FIRMWARE only when
     * savedValue is not blank.
     */
    private void showUpdateTipDialog() {
        if (updateTipDialog == null) {
            CustomDialog.Builder builder = new CustomDialog.Builder(this);
            builder.setTheme(R.style.Dialog);
            builder.setHeightResource(R.dimen.common_dialog_height_160);
            builder.setWidthResource(R.dimen.common_dialog_width);
            builder.setContentView(R.layout.commondialog);
            builder.setText(R.id.tv_title, getResources().getString(R.string.deviceCenter_syshints));
            builder.setText(R.id.tv_tipMessageMain, getResources().getString(R.string.firm_firmwareUpdateTip));
            builder.setLayoutVisible(R.id.rlay_cancel, false);
            builder.setViewVisible(R.id.view_line, false);
            builder.setOnClickListener(R.id.rlay_confirm, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!FormatUtil.isBlank(savedValue)) {
                        PrefsHelper.putString(context, PrefKeys.KEY_SAVED_FIRMWARE, savedValue);
                    }
                    updateTipDialog.dismiss();
                }
            });
            updateTipDialog = builder.create();
        }
        updateTipDialog.show();

    }

    /**
     * setMessage is called after show on each use, so a reused dialog always shows the connecting
     * text.
     */
    private void showConnectingDialog() {
        if (connectingDialog == null) connectingDialog = new UpdateMessageDialog(this, R.style.Dialog);
        connectingDialog.show();
        connectingDialog.setMessage(getString(R.string.firm_connecting));
    }

    private void showDownloadingDialog() {
        if (downloadingDialog == null) {
            downloadingDialog = new UpdateMessageDialog(this, R.style.Dialog);
        }
        downloadingDialog.show();
        downloadingDialog.setMessage(getString(R.string.firm_downloadingFirm));
    }

    private void checkDeviceState() {
        if (BleManager.getInstance().isAnyConnected()) {
            DeviceSyncManager.getInstance().getDeviceHandler().requestDeviceSettings();
        } else {
            refreshFirmwareStatus();
        }
    }

    /**
     * Shares one dialog between download progress (isUpdating false) and flash progress
     * (isUpdating true). Only the message differs. Calls made after destruction are ignored.
     */
    private void showProgressDialog(int progress, boolean isUpdating) {
        if (!isAlive) return;
        if (progressDialog == null) {
            progressDialog = new UpdateProgressDialog(this, R.style.Dialog);
        }
        progressDialog.show();
        progressDialog.setProgress(progress);
        if (isUpdating)
            progressDialog.setMessage(getString(R.string.firm_updating));
        else progressDialog.setMessage(getString(R.string.firm_downloadingFirm));
    }

    /**
     * Bound to the main looper, so every SDK, downloader and query callback ends up changing the
     * UI and upgradeState on the UI thread, one message at a time.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!isAlive) return;
            switch (msg.what) {
                case MSG_DOWNLOAD_FIRMWARE + 3: //获取到固件信息
                    // Removing timeoutTask here stops the 10 s fallback from showing the
                    // latest-version dialog over the comparison result.
                    firmwareInfo = (FirmwareInfo) (msg.obj);
                    dismissWaitDialog();
                    handler.removeCallbacks(timeoutTask);
                    compareFirmwareVersion(false, firmwareInfo.getFirm_ver());
                    break;
                case MSG_ERROR:
                    // Any SDK error type gets the same retry dialog. The download and progress
                    // dialogs are closed so only the retry choice stays on screen.
                    upgradeFailDialog = initUpgradeFailDialog();
                    upgradeFailDialog.show();
                    if (downloadingDialog != null) downloadingDialog.dismiss();
                    if (progressDialog != null) progressDialog.dismiss();
                    break;
                case MSG_PROCESS:
                    float progress = (float) msg.obj;
                    showProgressDialog((int) progress, true);
                    // Reaching 100 clears both update flags before MSG_UPDATE_COMPLETE arrives, so
                    // an exit at that point is not treated as an interrupted update.
                    if (progress >= 100) {
                        PrefsHelper.putBoolean(HitFitApplication.getInstance(), "UPDATE_019MINI", false);
                        PrefsHelper.putBoolean(HitFitApplication.getInstance(), "UPDATE_019MINI_ING", false);
                        if (isAlive && progressDialog != null) progressDialog.dismiss();
                    }
                    break;
                case MSG_UPDATE_COMPLETE:
                    if (isAlive) {
                        if (progressDialog != null) progressDialog.dismiss();
                        updateCompleted = true;
                        showUpdateTipDialog();
                    }
                    // Reset even when the activity is no longer alive, so back navigation stops
                    // asking for confirmation.
                    upgradeState = 0;
                    break;
                case MSG_DOWNLOAD_FIRMWARE:
                    if (isAlive) {
                        if (downloadingDialog != null) downloadingDialog.dismiss();
                        int current = (int) (msg.obj);
                        // Progress is ignored unless a download is in progress. This keeps late
                        // downloader callbacks from reopening the dialog or starting a second
                        // flash.
                        if (upgradeState == 1) {
                            if (current == 101) {
                                // Compares the downloaded file with the MD5 sent with the firmware
                                // info. Only a matching file moves the state to flashing.
                                boolean verify = FirmwareDownloader.getInstance().verifyInstallPackage(FirmwareDownloader.getInstance().getFilePath(), firmwareInfo.getFirm_md5());
                                if (verify) {
                                    //开始升级
                                    upgradeState = 2;
                                    // Both flags are set before flashing begins. If the app dies
                                    // mid-flash, refreshFirmwareStatus sees UPDATE_019MINI and
                                    // offers to reconnect at the OTA address.
                                    PrefsHelper.putBoolean(HitFitApplication.getInstance(), "UPDATE_019MINI", true);
                                    PrefsHelper.putBoolean(HitFitApplication.getInstance(), "UPDATE_019MINI_ING", true);
                                    showProgressDialog(0, true);
                                    // The flash starts after a 1.5 s delay through
                                    // startUpdateTask. onDestroy cancels that task if the screen
                                    // closes first.
                                    handler.postDelayed(startUpdateTask, 1500);
                                } else {
                                    Toast.makeText(CheckFirmware019MiniActivity.this, getString(R.string.firm_downloadError), Toast.LENGTH_LONG).show();
                                    if (progressDialog != null) progressDialog.dismiss();
                                    upgradeState = 0;
                                }
                                Log.d("acme019", "run: " + otaMac) ;
                            } else {
                                showProgressDialog(current, false);
                            }
                        }
                    }
                    break;
                case MSG_DOWNLOAD_FIRMWARE + 1: //开始下载
                    showDownloadingDialog();
                    break;
                case MSG_DOWNLOAD_FIRMWARE + 2: //未获取到固件信息
                    dismissWaitDialog();
                    handler.removeCallbacks(timeoutTask);
                    showLatestVersionDialog();
                    break;
            }
        }
    };

    /**
     * Fires 10 s after showDialog unless a firmware-info message cancelled it first. The fallback
     * is the same "latest version" dialog used when no info arrives.
     */
    Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            dismissWaitDialog();
            showLatestVersionDialog();
        }
    };

    Runnable startUpdateTask = new Runnable() {
        @Override
        public void run() {
            // Flashes the file that the downloader saved, to the address in otaMac, which is
            // either the device name or its OTA address after a reconnect.
            otaUtils.updateFirware(otaMac, FirmwareDownloader.getInstance().getFilePath());
        }
    };

    /**
     * With isFromConnect true it skips the comparison and restarts the download of the already
     * known firmware. Otherwise it compares the server version string with the number after the
     * model prefix and "V1." in the stored device version. Example: a stored version of prefix +
     * "V1.12" gives 12. A server value of "13" then offers the update, while "12" or anything
     * containing "_" reports the latest version.
     */
    void compareFirmwareVersion(boolean isFromConnect, String currentVersion) {
        try {
            if (isFromConnect) {
                if (this.firmwareInfo != null) {
                    Log.d("acme_firm", "init start download");
                    startDownload(this.firmwareInfo);
                }
            } else {
                DeviceInfo2 deviceByMac = DataManager.getInstance().getDeviceByMac(DeviceManager.getInstance().getDeviceName());
                int current = 0;
                // If the stored version is missing or does not parse, current stays 0, so any
                // positive numeric server version is offered as an update.
                try {
                    current = Integer.parseInt(deviceByMac.getVersion().substring((DeviceFeatures.getModelCodePrefix() + "V1.").length()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (currentVersion.contains("_") || Integer.parseInt(currentVersion) <= current) {
                    showLatestVersionDialog();
                } else {
                    showVersionDialog(currentVersion, String.valueOf(current));
                }
            }
        } catch (Exception e) {
            showLatestVersionDialog();
            e.printStackTrace();
        }
    }

    FirmwareInfo pendingFirmware;
    /**
     * Posts the "download started" message, marks the state as downloading and names the local
     * file after the last URL segment before starting the download. Progress then comes back
     * through onDownloadCallBack.
     */
    private void startDownload(FirmwareInfo firmwareInfo) {
        sendMessage(MSG_DOWNLOAD_FIRMWARE + 1, "", handler);
        upgradeState = 1;
        FirmwareDownloader.getInstance().setName(fileNameOf(firmwareInfo.getFirmware()));
        FirmwareDownloader.getInstance().init(this, null);
        FirmwareDownloader.getInstance().setCallBack(this);
        FirmwareDownloader.getInstance().download(firmwareInfo.getFirmware());
    }

    private String fileNameOf(String url) {
        // Example: "a/b/fw_12.bin" splits into three parts and returns "fw_12.bin". A URL without
        // "/" returns the whole string.
        String[] arrays = url.split("/");
        return arrays[arrays.length - 1];
    }

    private void showVersionDialog(String newVer, String currentVer) {
        // Clears the saved firmware value each time an update is offered.
        PrefsHelper.putObject(this, PrefKeys.KEY_SAVED_FIRMWARE, "");
        if (null == versionDialog) {
            CustomDialog.Builder builder = new CustomDialog.Builder(this);
            builder.setTheme(R.style.Dialog);
            builder.setHeightResource(R.dimen.common_dialog_height_160);
            builder.setWidthResource(R.dimen.common_dialog_width);
            builder.setCancelable(false);
            builder.setContentView(R.layout.dialog_update_firmware_check);
            builder.setText(R.id.tv_title, getResources().getString(R.string.deviceCenter_syshints));
            builder.setText(R.id.tv_tipMessageMain, getResources().getString(R.string.firm_currentFirmwareVersion));
            // Both versions are converted to numbers and formatted by WatchDataParser. Because the
            // dialog is built only once, later calls re-show the versions from the first build.
            builder.setText(R.id.tv_currentVersion, WatchDataParser.getInstance().getFirmwareVersion(Integer.parseInt(currentVer)));
            builder.setText(R.id.tv_newVersion, WatchDataParser.getInstance().getFirmwareVersion(Integer.parseInt(newVer)));
            builder.setText(R.id.tv_tipMessageMinor, getResources().getString(R.string.firm_newFirmwareVersion));
            builder.setOnClickListener(R.id.rlay_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    versionDialog.dismiss();
                }
            });
            builder.setOnClickListener(R.id.rlay_confirm, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirm keeps a reference in pendingFirmware and starts the download only
                    // when firmware info is present. Otherwise it just closes.
                    if (firmwareInfo != null) pendingFirmware = firmwareInfo;
                    if (firmwareInfo != null) {
                        Log.d("acme_firm", "battery check start download");
                        startDownload(firmwareInfo);
                    }
                    versionDialog.dismiss();
                }
            });
            versionDialog = builder.create();
            versionDialog.show();
        } else {
            versionDialog.show();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

}
