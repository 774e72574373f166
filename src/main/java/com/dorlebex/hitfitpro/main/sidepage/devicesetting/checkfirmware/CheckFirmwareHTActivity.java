/*
 * Runs the firmware update for the htsmart watches. A tap on the check text asks the watch for its
 * battery level. Only at 30% or more does it ask BatteryChecker for the offered firmware, and
 * onCallBack compares that with currentVersion. A newer offer is downloaded through
 * FirmwareDownloader, reported in onDownloadCallBack, and on completion passed to DfuManager,
 * whose callback ends the run through finishUpdate. Network callbacks are posted to a main-thread
 * handler and checked against the alive and updating flags. The updating flag blocks back
 * navigation and new checks from download start to transfer end.
 */
package com.dorlebex.hitfitpro.main.sidepage.devicesetting.checkfirmware;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import com.dorlebex.hitfitpro.alert.icon.DeviceIconHelper;
import com.dorlebex.hitfitpro.common.base.BaseActivity;
import com.dorlebex.hitfitpro.common.widget.TipDialog;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewHal;
import com.dorlebex.hitfitpro.device3.BleManager;
import com.dorlebex.hitfitpro.device3.DeviceManager;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.checkfirmware.firmware.FirmwareInfo;
import com.dorlebex.hitfitpro.util.FormatUtil;
import com.dorlebex.igetfit.R;
import com.htsmart.wristband2.WristbandApplication;
import com.htsmart.wristband2.bean.BatteryStatus;
import com.htsmart.wristband2.bean.WristbandConfig;
import com.htsmart.wristband2.dfu.DfuCallback;
import com.htsmart.wristband2.dfu.DfuManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * Firmware update of the htsmart (HT) watches. "Check" needs a connected watch with at least 30%
 * battery; it then asks the server which firmware it offers (BatteryChecker), compares it with the
 * watch's version, downloads a newer one (FirmwareDownloader, MD5 checked) and transfers it with
 * the htsmart DfuManager, showing the progress.
 */
public class CheckFirmwareHTActivity extends BaseActivity implements UpdateListener, FirmwareQueryCallBack {
    /**
     * A watch reporting 29% is refused with a tip; 30% goes on to the server query.
     */
    private static final int BATTERY_THRESHOLD = 30;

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
    NormalTextViewHal tvClickTip;

    /**
     * Posts the network-thread callbacks onto the main thread, where the views and dialogs are
     * touched.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DfuManager dfuManager;
    private UpdateProgressDialog progressDialog;
    private TipDialog tipDialog;
    /**
     * The offer being downloaded; its MD5 is read again when the download reports completion.
     */
    private FirmwareInfo firmwareInfo;
    /**
     * True from the start of a download until the transfer ends; back is refused meanwhile.
     */
    private boolean updating;
    /**
     * Cleared in onDestroy so callbacks that arrive afterwards do nothing.
     */
    private boolean alive = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_firmware_ht);
        ButterKnife.bind(this);
        // Keeps the screen on so the phone does not sleep during the download or transfer.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        tvTitle.setText(getString(R.string.deviceCenter_firmCheck));
        //下划线
        tvClick.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvClick.getPaint().setAntiAlias(true);
        tvSetup.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvSetup.getPaint().setAntiAlias(true);
        gvLoading.setVisibility(View.GONE);
        // The device-type icon shows while the bound watch's own icon loads from its URL.
        RequestOptions options = new RequestOptions()
                .placeholder(DeviceIconHelper.getDeviceIconRes(DeviceManager.getInstance().getDeviceType()));
        Glide.with(this).load(DeviceIconHelper.getBoundDeviceIconUrl()).apply(options).into(ivDeviceIcon);
        int version = currentVersion();
        // An unknown version (-1) leaves the number blank after the label.
        tvClickTip.setText(getString(R.string.firm_currentFirmwareVersion) + " " + (version < 0 ? "" : String.valueOf(version)));

        // The DfuManager gets its callback and init here; onDestroy releases it.
        dfuManager = new DfuManager(this);
        dfuManager.setDfuCallback(dfuCallback);
        dfuManager.init();
    }

    @Override
    protected void onDestroy() {
        alive = false;
        super.onDestroy();
        // Drops posted callbacks not yet run. Callbacks posted later are stopped by the alive
        // flag.
        handler.removeCallbacksAndMessages(null);
        dfuManager.release();
    }

    @Override
    public void onBackPressed() {
        if (updating) {
            Toast.makeText(this, getString(R.string.firm_tipNoExit), Toast.LENGTH_SHORT).show();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_click, R.id.tv_setup})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // The back icon goes through onBackPressed, so it is blocked during an update too.
                onBackPressed();
                break;
            case R.id.tv_click:
                // Ignored while a download or transfer runs, so a second check cannot start
                // alongside it.
                if (updating) {
                    return;
                }
                if (BleManager.getInstance().isAnyConnected()) {
                    checkBattery();
                } else {
                    Toast.makeText(this, getString(R.string.commonUI_noConnectWatch), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_setup:
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://help.example/helplink/ota/android.html"));
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(Intent.createChooser(intent, getString(R.string.firm_chooseBrowser)));
                } else {
                    Toast.makeText(this, getString(R.string.firm_noBrowser), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * The watch's firmware number: the last four digits of its app version ("...1207" gives 1207),
     * or -1 when unknown.
     */
    private int currentVersion() {
        try {
            WristbandConfig config = WristbandApplication.getWristbandManager().getWristbandConfig();
            String app = config.getWristbandVersion().getApp();
            // Takes the last four characters. A version shorter than four characters, a
            // non-numeric tail or a missing config throws, and the catch gives -1.
            return Integer.parseInt(app.substring(app.length() - 4));
        } catch (Exception e) {
            return -1;
        }
    }

    private void checkBattery() {
        gvLoading.setVisibility(View.VISIBLE);
        // The battery answer is observed on the main thread, so the loading view and dialog can be
        // changed directly.
        WristbandApplication.getWristbandManager().requestBattery()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BatteryStatus>() {
                    @Override
                    public void accept(BatteryStatus batteryStatus) throws Exception {
                        if (batteryStatus.getPercentage() < BATTERY_THRESHOLD) {
                            gvLoading.setVisibility(View.GONE);
                            showTip(getString(R.string.firm_firmwareUpdateTip));
                        } else {
                            // This activity becomes BatteryChecker's only listener, replacing any
                            // earlier one, before the query is sent.
                            BatteryChecker.getInstance().setCallBack(CheckFirmwareHTActivity.this);
                            BatteryChecker.getInstance().query();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed battery request is reported as a watch not connected.
                        gvLoading.setVisibility(View.GONE);
                        Toast.makeText(CheckFirmwareHTActivity.this, getString(R.string.commonUI_noConnectWatch), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void showTip(String message) {
        // One tip dialog is created and then reused with a new message each time.
        if (tipDialog == null) {
            tipDialog = new TipDialog(this);
        }
        tipDialog.setMessage(message);
        tipDialog.show();
    }

    /**
     * The server's answer, on the network thread. "_" in the version means it has none.
     */
    @Override
    public void onCallBack(final FirmwareInfo info) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // An answer that arrives after the screen closed, or during an update, is dropped.
                if (!alive || updating) {
                    return;
                }
                gvLoading.setVisibility(View.GONE);
                int offered = -1;
                try {
                    if (info != null && !info.getFirm_ver().contains("_")) {
                        offered = Integer.parseInt(info.getFirm_ver());
                    }
                } catch (Exception e) {
                    offered = -1;
                }
                // A null or unusable offer stays at -1 and always gives the "latest" tip. Offer
                // 1210 against watch 1207 downloads; 1207 against 1207 does not. If the watch's
                // version is unknown (-1), any parsed offer of 0 or more downloads.
                if (offered <= currentVersion()) {
                    showTip(getString(R.string.firm_alreadyLastVersion));
                    return;
                }
                firmwareInfo = info;
                startDownload();
            }
        });
    }

    private void startDownload() {
        // Set before the download starts, so back and check taps are blocked from here on.
        updating = true;
        showProgress(getString(R.string.firm_downloadingFirm), 0);
        String url = firmwareInfo.getFirmware();
        // The file name is the text after the last '/', e.g. ".../fw_1210.bin" gives
        // "fw_1210.bin"; a URL with no '/' keeps its whole text.
        FirmwareDownloader.getInstance().setName(url.substring(url.lastIndexOf('/') + 1));
        FirmwareDownloader.getInstance().init(this, null);
        FirmwareDownloader.getInstance().setCallBack(this);
        FirmwareDownloader.getInstance().download(url);
    }

    private void showProgress(String message, int progress) {
        // Built once and not cancelable, so the user cannot dismiss it mid-update; the download
        // and the transfer share it.
        if (progressDialog == null) {
            progressDialog = new UpdateProgressDialog(this, R.style.Dialog);
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
        progressDialog.setMessage(message);
        progressDialog.setProgress(progress);
    }

    private void finishUpdate(String message) {
        // Cleared on every end, success or failure, so back and a new check work again.
        updating = false;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        showTip(message);
    }

    /**
     * Download progress, on the network thread: 0-100, 101 done, -1 failed.
     */
    @Override
    public void onDownloadCallBack(final int current) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!alive) {
                    return;
                }
                // -1 means failure and 101 means complete; 0 to 100 only moves the bar.
                if (current == -1) {
                    finishUpdate(getString(R.string.firm_downloadError));
                } else if (current == 101) {
                    String path = FirmwareDownloader.getInstance().getFilePath();
                    // A blank MD5 skips the check and installs the file as it is. A non-blank MD5
                    // that does not match ends the run as a download error.
                    if (FormatUtil.isBlank(firmwareInfo.getFirm_md5())
                            || FirmwareDownloader.getInstance().verifyInstallPackage(path, firmwareInfo.getFirm_md5())) {
                        // The same dialog is reset to 0 for the transfer stage.
                        showProgress(getString(R.string.firm_updating), 0);
                        dfuManager.start(path, false);
                    } else {
                        finishUpdate(getString(R.string.firm_downloadError));
                    }
                } else if (progressDialog != null) {
                    progressDialog.setProgress(current);
                }
            }
        });
    }

    private final DfuCallback dfuCallback = new DfuCallback() {
        @Override
        public void onStateChanged(int state, boolean result) {
        }

        @Override
        public void onProgressChanged(int progress) {
            if (progressDialog != null) {
                progressDialog.setProgress(progress);
            }
        }

        @Override
        public void onError(int errorType, int errorCode) {
            finishUpdate(getString(R.string.firm_upgradeFailed));
        }

        @Override
        public void onSuccess() {
            // After success the version is read again from the watch config to refresh the label.
            finishUpdate(getString(R.string.firm_updateFinish));
            int version = currentVersion();
            tvClickTip.setText(getString(R.string.firm_currentFirmwareVersion) + " " + (version < 0 ? "" : String.valueOf(version)));
        }
    };
}
