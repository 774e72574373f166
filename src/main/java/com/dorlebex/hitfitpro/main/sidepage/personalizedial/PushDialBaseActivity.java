/*
 * Pushes a watch face to the connected wristband and reports progress in a WatchFaceDialog.
 * startDialog checks the battery, using a cached level or a request on a background thread, and
 * posts the result to uiHandler. The handler then fetches the file size, or shows a cached bin or
 * DIY preview, and opens the dialog through showDialog. The dialog's button either downloads and
 * transfers a dial through sendDfu or builds a DIY dial through DialUpdateManager. Progress
 * returns as SendState events on the main thread and through dfuCallback, and both update
 * progressDialog and syncState, which decides what the next button press does.
 */
package com.dorlebex.hitfitpro.main.sidepage.personalizedial;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.dorlebex.hitfitpro.bindingdevice.bean.DeviceInfo2;
import com.dorlebex.hitfitpro.common.base.BaseActivity;
import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.widget.TipDialog;
import com.dorlebex.hitfitpro.common.widget.WatchFaceDialog;
import com.dorlebex.hitfitpro.device2.SendState;
import com.dorlebex.hitfitpro.device2.SyncState;
import com.dorlebex.hitfitpro.device3.BleManager;
import com.dorlebex.hitfitpro.main.sidepage.personalizedial.hetang.WatchFaceInfo;
import com.dorlebex.hitfitpro.main.sidepage.personalizedial.hetang.WatchFaceManager;
import com.dorlebex.hitfitpro.main.sidepage.personalizedial.hetang.WatchFaceSync;
import com.dorlebex.hitfitpro.util.FormatUtil;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.igetfit.R;
import com.htsmart.wristband2.WristbandApplication;
import com.htsmart.wristband2.dfu.DfuCallback;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * onEventMessage receives SendState events only while this instance is registered with EventBus;
 * onDestroy unregisters it only if it is registered.
 */
public class PushDialBaseActivity extends BaseActivity {

    /**
     * activity is active
     */
    protected boolean active = true;
    /**
     * watch face info
     */
    WatchFaceInfo dialEntity;
    /**
     * Set by startDialog. 0 takes the dial from dialEntity's bin URL and cache; any other value
     * builds a DIY dial from the photo, bin path and style stored in preferences.
     */
    private int sourceType = 0;
    /**
     * Rebuilt by each showDialog call. The handler, the callbacks and onEventMessage all write to
     * it without a null check, so showDialog must have run first.
     */
    WatchFaceDialog progressDialog;
    /**
     * is installing dial
     */
    private boolean installing = false;
    /**
     * For a DIY dial these four fields are filled from preferences by message 1004 when
     * customUpdate is false, and are then used by the dialog's first press.
     */
    private String localPath = "";
    private String binMd5 = "";
    private int dialImageRes = R.drawable.diy_1;
    private File localFile;
    /**
     * Read from the isHistoryDial preference on every startDialog call. When true, every transfer
     * goes through sendDfu's cache-directory branch instead of downloading or building the dial.
     */
    private boolean customUpdate = false;

    /**
     * download watch File path
     */
    protected String downloadPath;
    /**
     * Created on first use by showBatteryTip and reused afterwards.
     */
    TipDialog batteryTipDialog;

    // sync state: 0 is ready, 1 is failed, 2 is sending, 3 is finished
    int syncState;

    /**
     * Set to -1 by downloadErrorTask.
     */
    int downloadState;

    /**
     * Size handed to the progress dialog. It comes from message 1003 or from the length of the
     * cached bin file.
     */
    long fileSize;

    /**
     * True while startDialog's battery check runs. A further startDialog call only replaces
     * dialEntity and customUpdate, then returns.
     */
    boolean busy;

    /**
     * UI Handler
     */
    protected Handler uiHandler = new Handler(Looper.getMainLooper()) {
        // Runs on the main looper, so the battery thread and the download and size helpers post
        // their results here instead of touching views themselves.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1052929: // watch file download result
                    // An arg1 of -1 marks a failed download and is ignored. On success the path is
                    // kept, and the transfer starts only if the file's MD5 matches dialEntity's
                    // bin_md5.
                    if (msg.arg1 != -1) {
                        String path = (String) msg.obj;
                        downloadPath = path;
                        Log.d("dorlebex_dfu", "handleMessage: download success ");
                        if (!FormatUtil.isBlank(path) && dialEntity != null) {
                            if (checkMd5(path)) {
                                sendDfu(dialEntity);
                            }
                        }
                    }
                    break;
                case 1003: { // file size fetched
                    dismissLoadingDialog();
                    // obj must be a boxed Long, because unboxing any other type throws
                    // ClassCastException.
                    long size = (long) msg.obj;
                    fileSize = size;
                    syncState = 0;
                    showDialog();
                    break;
                }
                case 1004: { // battery is sufficient
                    // a cached bin file is shown directly, otherwise its size is fetched first
                    if (sourceType == 0) {
                        // The loading dialog is left open on this path until message 1003 brings
                        // the fetched size.
                        String url = dialEntity.getBin_url();
                        String cachedBinPath = WatchFaceManager.getInstance().getCachedBinPath(dialEntity);
                        // A non-blank cached path means the bin is already on disk. Its length is
                        // used, the size fetch is skipped, and the return leaves handleMessage at
                        // once.
                        if (!FormatUtil.isBlank(cachedBinPath)) {
                            dismissLoadingDialog();
                            File file = new File(cachedBinPath);
                            fileSize = file.length();
                            syncState = 0;
                            showDialog();
                            return;
                        }
                        WatchFaceSync.getInstance().fetchWatchFaceFileSize(url, uiHandler);
                    } else {
                        dismissLoadingDialog();
                        syncState = 0;
                        showDialog();
                        // Preferences are read after showDialog because showPreview needs the
                        // dialog just created. With customUpdate no preview is loaded.
                        if (!customUpdate) {
                            localPath = PrefsHelper.getString(getApplicationContext(), PrefKeys.watchDiyPhoto, "");
                            binMd5 = PrefsHelper.getString(getApplicationContext(), PrefKeys.watchBinPath, "");
                            dialImageRes = PrefsHelper.getInt(getApplicationContext(), PrefKeys.watchDiyStyle, R.drawable.diy_1);
                            localFile = new File(localPath);
                            progressDialog.showPreview(localPath, dialImageRes);
                        }
                    }
                    break;
                }
                case 1005: { // battery too low
                    dismissLoadingDialog();
                    showBatteryTip();
                    break;
                }
                case 1006:{ // battery request failed
                    Toast.makeText(getApplicationContext(), getString(R.string.watch_battery_fail), Toast.LENGTH_SHORT).show();
                    dismissLoadingDialog();
                    break;
                }
            }
        }
    };


    /**
     * Returns false when no dial is selected. Otherwise WatchFaceManager compares the file at path
     * with the dial's bin_md5.
     */
    public boolean checkMd5(String path) {
        if (dialEntity != null) {
            return WatchFaceManager.getInstance().verifyMd5(path, dialEntity.getBin_md5());
        }else {
            return false;
        }
    }


    /**
     * Judgment can continue download or sync watch
     */
    protected boolean timedOut = false;


    /**
     * Takes effect only while the progress dialog is showing. Setting timedOut makes a later
     * sendDfu return before starting a transfer.
     */
    protected Runnable downloadErrorTask = new Runnable() {
        @Override
        public void run() {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.setSubtitle(getString(R.string.dialPush_downloadError));
                progressDialog.setOutsideTouchCancelable(true);
                downloadState = -1;
                timedOut = true;
            }
        }
    };


    /**
     * Posted 30 s after sendDfu starts a transfer. It is cancelled by any SendState event except
     * SYNCDATA, so it fires only if the watch reports nothing else in that time. It then shows the
     * failure and closes the dialog.
     */
    protected Runnable retryTask = new Runnable() {
        @Override
        public void run() {
            progressDialog.setSubtitle(getString(R.string.showDial_retry));

            progressDialog.setTip(getString(R.string.dial_syncFail));

            progressDialog.setProgress(String.valueOf(100));
            progressDialog.setOutsideTouchCancelable(true);
            progressDialog.dismiss();
            Toast.makeText(PushDialBaseActivity.this, getString(R.string.dial_syncFail), Toast.LENGTH_SHORT).show();

        }
    };

    /**
     * Set true whenever a battery check ends. stopRunnable reports a failure only while this is
     * still false.
     */
    boolean cancelled = false;

    /**
     * Clears busy and sends message 1006 unless the battery check has already finished.
     */
    Runnable stopRunnable = new Runnable() {
        @Override
        public void run() {
            Log.v("YHF_TEST", "stop runnable");

            if (!cancelled) {
                busy = false;
                uiHandler.sendEmptyMessage(1006);
            }
        }
    };

    public int getBatteryCount() {
        return batteryCount;
    }

    /**
     * Stays -1 until a battery request succeeds. A stored value lets startDialog skip asking the
     * watch again.
     */
    private int batteryCount = -1;


    /**
     * Returns the text after the last '/'. For example, "/x.bin" gives "x.bin", and since split
     * drops trailing empty parts, "a/b/" gives "b".
     */
    public String getBinName(String url) {
        String s[] = url.split("/");
        return s[s.length - 1];
    }

    @Override
    protected void onDestroy() {
        // active=false stops onEventMessage and sendDfu from using the dialog afterwards. Removing
        // all messages also drops pending 1003-1006 results and the delayed startDfu runnables.
        // The DFU is then released and DIAL_UPDATE is cleared.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        this.active = false;

        timedOut = false;
        WatchFaceManager.getInstance().releaseDfu();
        uiHandler.removeCallbacks(retryTask);
        uiHandler.removeCallbacks(downloadErrorTask);
        uiHandler.removeCallbacksAndMessages(null);
        resetState();

    }

    /**
     * sync state
     *
     * @param sendState
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(SendState sendState) {
        // Delivered on the main thread because of ThreadMode.MAIN, and ignored after onDestroy.
        if (!active) {
            return;
        }
        // Every state except SYNCDATA shows the watch is answering, so the 30 s retryTask is
        // cancelled. SYNCDATA leaves it pending and has no case below.
        if (sendState.getState() != SyncState.SYNCDATA) {
            uiHandler.removeCallbacks(retryTask);
        }
        switch (sendState.getState()) {
            case SENDING:
                // For SENDING, the event's count is shown as the percentage.
                syncState = 2;
                progressDialog.setTip("");
                progressDialog.setProgress(sendState.getCount() + "");
                progressDialog.setSubtitle(getString(R.string.showDial_syncing));
                progressDialog.setOutsideTouchCancelable(false);
                break;
            case INITING:
                progressDialog.setProgress(String.valueOf(100));
                progressDialog.setSubtitle(getString(R.string.dial_progressWait));
                progressDialog.setOutsideTouchCancelable(false);
                break;
            case FAIL:
                // A FAIL count of 2 gets the push-error tip, and any other count gets the generic
                // sync-failure tip. Both set syncState to 1, so the next press goes to resumeDfu.
                if (sendState.getCount() == 2) {
                    progressDialog.setTip(getString(R.string.dialPush_errorPushTip));
                    progressDialog.setSubtitle(getString(R.string.showDial_retry));
                } else {
                    progressDialog.setTip(getString(R.string.dial_syncFail));
                    progressDialog.setSubtitle(getString(R.string.showDial_retry));
                }
                installing = false;
                progressDialog.setProgress(String.valueOf(100));
                syncState = 1;
                progressDialog.setOutsideTouchCancelable(true);
                resetState();

                break;
            case FINISH:
                // State 3 makes the next press only close the dialog. dialEntity is saved to my
                // watch faces.
                syncState = 3;
                progressDialog.setTip("");
                progressDialog.setProgress("100");
                progressDialog.setSubtitle(getString(R.string.showDial_syncSuccessfully));
                installing = false;
                saveEntity();
                progressDialog.setOutsideTouchCancelable(true);
                resetState();

                break;
            case TIMEOUT:
                // TIMEOUT allows a retry through state 1. Unlike FAIL, it neither clears
                // installing nor calls resetState, so DIAL_UPDATE stays true.
                syncState = 1;
                progressDialog.setProgress(String.valueOf(100));
                progressDialog.setTip(getString(R.string.dial_progressTimeout));
                progressDialog.setSubtitle(getString(R.string.showDial_retry));
                progressDialog.setOutsideTouchCancelable(true);
                break;
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * Receives progress for DIY dials built by DialUpdateManager, both from the dialog's first
     * press and from resumeDfu.
     */
    private DfuCallback dfuCallback = new DfuCallback() {
        @Override
        public void onStateChanged(int state, boolean result) {
            // Only state 2 is shown, as the prepare step at 0 percent.
            if (state == 2) {
                progressDialog.setSubtitle(getResources().getString(R.string.dial_progressPrepare));
                progressDialog.setProgress("0");
            }
        }

        @Override
        public void onProgressChanged(int progress) {
            progressDialog.setSubtitle(getResources().getString(R.string.showDial_syncing));

            progressDialog.setProgress(progress + "");
        }

        @Override
        public void onError(int error, int detail) {
            // Both dialogs are closed and installing is cleared, so a later press can build again.
            // syncState is left unchanged.
            dismissLoadingDialog();
            progressDialog.dismiss();
            installing = false;
            Toast.makeText(PushDialBaseActivity.this, getString(R.string.dial_syncFail), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess() {
            // After success is shown, a DIY entry is stored from preferences. The model comes from
            // the saved DEVICE_INFO if present, the picture from diyLastPic, and bin_url is "/"
            // plus myPushWatchFilename. For example, a filename "x.bin" gives bin_url "/x.bin" and
            // name "x.bin".
            installing = false;
            progressDialog.setProgress("100");

            progressDialog.setSubtitle(getString(R.string.showDial_syncSuccessfully));

            syncState = 3;
            progressDialog.setOutsideTouchCancelable(true);

            resetState();

            DeviceInfo2 deviceInfo = (DeviceInfo2) PrefsHelper.getObject(HitFitApplication.getInstance(), "DEVICE_INFO");
            WatchFaceInfo entity = new WatchFaceInfo();
            String url = PrefsHelper.getString(getApplicationContext(), PrefKeys.diyLastPic, "");
            String id = PrefsHelper.getString(getApplicationContext(), PrefKeys.myPushWatchFilename, "");
            if (deviceInfo != null)
                entity.setModel(deviceInfo.getName());
            entity.setPic_url(url);
            entity.setBin_url("/" + id);
            entity.setUserType(1);
            entity.setName(getBinName(entity.getBin_url()));
            WatchFaceManager.getInstance().saveToMyWatchFaces(entity);

        }
    };

    /**
     * show dialog
     */
    public void showDialog() {
        // Uses the current fileSize and dialEntity. The listener reads syncState when pressed: 0
        // starts, 1 retries through resumeDfu, 3 closes, and 2 ignores the press.
        progressDialog = new WatchFaceDialog(this, R.style.Dialog, fileSize, dialEntity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (syncState) {
                    case 0:
                        if (sourceType == 0) {
                            // The press marks the push as sending, so a second press before the
                            // watch's first event starts no second download and transfer.
                            syncState = 2;
                            sendDfu(dialEntity);
                            // On this path installing is cleared at once; it only guards the DIY
                            // branch.
                            installing = false;
                        } else {
                            // Blocks a second DIY build until FAIL, FINISH, onError or onSuccess
                            // clears installing.
                            if (installing) {
                                return;
                            }
                            installing = true;
                            progressDialog.setOutsideTouchCancelable(false);
                            DialUpdateManager dialUpdateManager = new DialUpdateManager();
                            // customUpdate sends the stored cache file. Otherwise the dial is
                            // built from the style and bin MD5 loaded by message 1004.
                            if (customUpdate) {
                                sendDfu(dialEntity);
                            } else {
                                dialUpdateManager.startUpdate(dfuCallback, dialImageRes);
                                dialUpdateManager.createDial(localFile, binMd5);
                            }
                        }

                        break;
                    case 1:
                        resumeDfu();
                        break;
                    case 3:
                        progressDialog.dismiss();
                        break;
                }
            }
        });
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * start sync dial service
     */
    public void startDialog(WatchFaceInfo entity, int type) {
        // Refreshed on every call, including one turned away by busy.
        customUpdate = PrefsHelper.getBoolean(getApplicationContext(), PrefKeys.isHistoryDial, false);
        // dialEntity is set before the busy check, so a call made during a running check still
        // replaces the entity its result will use; that check's loading dialog is already shown.
        Log.v("YHF_TEST", "entity = " + entity.toString());
        dialEntity = entity;
        if(busy) return;
        // The loading dialog shown here is closed by the 1003, 1004, 1005 or 1006 handling.
        showLoadingDialog();
        cancelled = false;
        busy = true;


        sourceType = type;
        // A stored level skips the watch request. Below 30 sends 1005 and anything else sends
        // 1004, so 29 gives 1005 and 45 gives 1004.
        if (getBatteryCount() != -1) {
            if (getBatteryCount() < 30){
                cancelled = true;
                busy = false;
                uiHandler.sendEmptyMessage(1005);
            }
            else
                uiHandler.sendEmptyMessage(1004);

            cancelled = true;
            busy = false;
        } else {
            // blockingGet waits for the watch, so the request runs on its own thread and reaches
            // the UI only through messages 1004, 1005 or 1006. Any exception leads to 1006, and
            // batteryCount is stored only on success.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        int count = WristbandApplication
                                .getWristbandManager()
                                .requestBattery()
                                .blockingGet()
                                .getPercentage();

                        batteryCount = count;
                        Log.v("YHF_TEST", "BatteryCount =" + count);
                        if (count < 30){
                            cancelled = true;
                            busy = false;
                            uiHandler.sendEmptyMessage(1005);
                        }
                        else
                            uiHandler.sendEmptyMessage(1004);
                    } catch (Exception e) {
                        cancelled = true;
                        busy = false;
                        uiHandler.sendEmptyMessage(1006);
                    }
                    cancelled = true;
                    busy = false;
                }
            }).start();
        }
    }

    /**
     * save the synced dial to my watch faces
     */
    private void saveEntity() {
        if (dialEntity != null) {
            Log.d("dorlebex1", "saveWatchEntity: ");
            WatchFaceManager.getInstance().saveToMyWatchFaces(dialEntity);
        }
    }


    /**
     * Built once; later calls show the same instance again unless it is already visible.
     */
    private void showBatteryTip() {
        if (batteryTipDialog == null) {
            batteryTipDialog = new TipDialog(this);
            batteryTipDialog.setMessage(getString(R.string.watch_dailpush_battary_tip));
            batteryTipDialog.setConfirmText(getString(R.string.commonUI_dialogOk));
            batteryTipDialog.setOnConfirmClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    batteryTipDialog.dismiss();
                }
            });
        }
        if (!batteryTipDialog.isShowing()) {
            batteryTipDialog.show();
        }
    }

    /**
     * send dail command
     */
    private void resumeDfu() {
        // Retries by the same route as the first press, except that the DIY build reads the photo,
        // bin path and style again from preferences.
        if (sourceType == 0 || customUpdate) {
            sendDfu(dialEntity);
        } else {
            String path = PrefsHelper.getString(getApplicationContext(), PrefKeys.watchDiyPhoto, "");
            String binPath = PrefsHelper.getString(getApplicationContext(), PrefKeys.watchBinPath, "");
            int style = PrefsHelper.getInt(getApplicationContext(), PrefKeys.watchDiyStyle, R.drawable.diy_1);
            File file = new File(path);
            DialUpdateManager dialUpdateManager = new DialUpdateManager();
            dialUpdateManager.startUpdate(dfuCallback, style);
            dialUpdateManager.createDial(file, binPath);
        }
    }

    /**
     * send dfu
     *
     * @param entity
     */
    protected void sendDfu(WatchFaceInfo entity) {
        if (!active) return;
        Log.d("ruken", "sendDFU: *** " + entity);
        dialEntity = entity;
        // A blank result leaves the dialog on the downloading subtitle. Message 1052929 later
        // calls sendDfu again once the MD5 check passes.
        if(!customUpdate){
            downloadPath= WatchFaceManager.getInstance().downloadWatchFace(entity, uiHandler);
            if(FormatUtil.isBlank(downloadPath)){
                progressDialog.setProgress("0");
                progressDialog.setSubtitle(getString(R.string.firm_downloadingFirm));
                return;
            }else {
                // Once downloadErrorTask has run, the transfer is not started.
                if (timedOut) {
                    return;
                }
                // retryTask is armed first, so a silent watch still ends in failure after 30 s.
                // DIAL_UPDATE stays true until resetState. The watch is disconnected and the DFU
                // reset before the start, which is delayed 2.5 s.
                uiHandler.removeCallbacks(downloadErrorTask);
                uiHandler.postDelayed(retryTask, 30 * 1000);
                PrefsHelper.putBoolean(PushDialBaseActivity.this, "DIAL_UPDATE", true);
                BleManager.getInstance().disconnectDevice();

                timedOut = false;
                WatchFaceManager.getInstance().releaseDfu();
                WatchFaceManager.getInstance().initDfu();
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // downloadPath is read when this runs, 2.5 s later, so a download
                        // finishing in between changes which file is sent.
                        WatchFaceManager.getInstance().startDfu(downloadPath,false);
                        Log.d("ruken", "startDialDFU  "+downloadPath);
                    }
                },2_500);
                progressDialog.setProgress("0");
                progressDialog.setSubtitle(getString(R.string.dial_progressPrepare));
            }
        }else {
            // The custom path skips the download and sends a file from the dailM1 folder in the
            // cache directory.
            uiHandler.removeCallbacks(downloadErrorTask);
            uiHandler.postDelayed(retryTask, 30 * 1000);
            PrefsHelper.putBoolean(PushDialBaseActivity.this, "DIAL_UPDATE", true);
            BleManager.getInstance().disconnectDevice();

            timedOut = false;
            WatchFaceManager.getInstance().releaseDfu();
            WatchFaceManager.getInstance().initDfu();

            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    String fileName;
                    // The name is chosen when the runnable runs. sourceType 0 joins the passed
                    // entity's name and id with "_", otherwise dialEntity's name is used, and
                    // ".bin" is added if absent. For example, "Sky" with id 7 gives "Sky_7.bin".
                    if(sourceType == 0){
                        fileName = entity.getName() + "_"
                                + entity.getId();
                    }else {
                        fileName = dialEntity.getName();
                    }
                    if(!fileName.contains(".bin")) fileName+=".bin";
                    WatchFaceManager.getInstance().startDfu(HitFitApplication.getInstance().getCacheDir()+"/dailM1/"+fileName, false);
                    Log.d("ruken", "startDialDFU  "+HitFitApplication.getInstance().getCacheDir()+"/dailM1/"+fileName+"      ***   "+sourceType);
                }
            },2_500);

            progressDialog.setProgress("0");
            progressDialog.setSubtitle(getString(R.string.dial_progressPrepare));
        }

    }


    /**
     * reset bracelet state
     */
    protected void resetState() {
        // Only clears the DIAL_UPDATE flag set before each transfer; the dialogs and syncState are
        // left as they are.
        Log.d("dorlebex1", "resetState: ");
        PrefsHelper.putBoolean(PushDialBaseActivity.this, "DIAL_UPDATE", false);

    }
}
