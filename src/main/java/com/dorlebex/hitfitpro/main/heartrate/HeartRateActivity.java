/*
 * Shows heart rate history in two modes and runs live measurements from a connected band. Routine
 * mode lists stored static readings, and its start button triggers a device time sync. Detailed
 * mode lists dynamic records, replays the selected one as an animated chart, and can start a live
 * session. initData queries on a worker thread and hands the list to uiHandler tagged with the
 * mode it was loaded for. A live session moves through startDeviceMeasurement, a 20-second
 * timeout, CodeHolder events that append samples, and saveMeasurement or resetMeasurement, all
 * sharing the measuring flag, measuredBpms and the min/max fields.
 */
package com.dorlebex.hitfitpro.main.heartrate;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cunoraz.gifview.library.GifView;
import com.dorlebex.hitfitpro.bindingdevice.DeviceListManager;
import com.dorlebex.hitfitpro.device3.BleManager;
import com.dorlebex.hitfitpro.device3.DeviceManager;
import com.dorlebex.hitfitpro.device3.type.DeviceType;
import com.dorlebex.hitfitpro.common.base.BaseActivity;
import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.common.widget.TipDialog;
import com.dorlebex.hitfitpro.common.widget.normal.CustomDialog;
import com.dorlebex.hitfitpro.common.widget.normal.NormalButton;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewPFHeavy;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewPFMedium;
import com.dorlebex.hitfitpro.model.HeartRateRecord;
import com.dorlebex.hitfitpro.device2.BluetoothConnection;
import com.dorlebex.hitfitpro.device2.CodeHolder;
import com.dorlebex.hitfitpro.device2.CountHolder;
import com.dorlebex.hitfitpro.device2.Provider;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.hitfitpro.device.DeviceSyncManager;
import com.dorlebex.hitfitpro.device.WristbandSync;
import com.dorlebex.hitfitpro.main.health.HeartRateKnowledgeActivity;
import com.dorlebex.igetfit.R;
import com.neoon.blesdk.encapsulation.cmd.SNCMD;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

public class HeartRateActivity extends BaseActivity
        implements AdapterView.OnItemClickListener {

    /**
     * Holds the most recent dialog built by showConfirmDialog. Each call replaces it, so every
     * dialog listener dismisses whichever dialog was built last.
     */
    private CustomDialog normalDialog;
    /**
     * routineType and detailedType are compared with viewMode, but switchViewMode switches on the
     * literals 0 and 1, so these values must stay 0 and 1.
     */
    private int routineType = 0;
    private int detailedType = 1;
    @BindView(R.id.heart_rate_back)
    ImageView heartRateBack;
    @BindView(R.id.heart_rate_title)
    RelativeLayout heartRateTitle;
    @BindView(R.id.heart_rate_list)
    ListView heartRateList;
    @BindView(R.id.heart_rate_list_title)
    NormalTextViewPFHeavy heartRateListTitle;
    @BindView(R.id.btn_start)
    NormalButton btnStart;
    @BindView(R.id.heart_view)
    HeartRateChart heartView;
    @BindView(R.id.layout_data_chart)
    RelativeLayout layoutDataChart;
    @BindView(R.id.tv_noData)
    NormalTextView tvNoData;
    @BindView(R.id.tv_routine)
    NormalTextView tvRoutine;
    @BindView(R.id.tv_detailed)
    NormalTextView tvDetailed;
    @BindView(R.id.view_choiceRoutine)
    View viewChoiceRoutine;
    @BindView(R.id.view_choiceDetailed)
    View viewChoiceDetailed;
    @BindView(R.id.rlay_routine)
    RelativeLayout rlayRoutine;
    @BindView(R.id.rlay_detailed)
    RelativeLayout rlayDetailed;
    @BindView(R.id.rlay_typeChoice)
    LinearLayout rlayTypeChoice;
    @BindView(R.id.heart_rate_latest_heart_rate_time)
    NormalTextViewPFMedium lastHeartRateTime;
    @BindView(R.id.heart_rate_latest_heart_rate_value)
    NormalTextViewPFHeavy lastHeartRate;



    @BindView(R.id.heart_rate_img_red_heart)
    ImageView heartRateImgRedHeart;
    @BindView(R.id.btn_update)
    NormalButton btnUpdate;

    @BindView(R.id.rlay_noHeartRateData)
    RelativeLayout rlayNoHeartRateData;
    @BindView(R.id.raly_haveHeartData)
    RelativeLayout ralyHaveHeartData;

    @BindView(R.id.rlay_connectState)
    RelativeLayout rlayConnectState;
    @BindView(R.id.iv_syncData)
    ImageView ivSyncData;
    @BindView(R.id.gv_syncData)
    GifView gvSyncData;


    @BindView(R.id.heart_rate_latest_heart_rate_rl)
    RelativeLayout rl;
    @BindView(R.id.about_heart)
    ImageView aboutHeart;
    @BindView(R.id.tv_heart_start)
    TextView tvHeartStart;
    @BindView(R.id.start_layout)
    RelativeLayout startLayout;
    @BindView(R.id.lay_sync)
    RelativeLayout laySync;


    /**
     * Green fill with the sync icon when any band is connected, red fill with the connect icon
     * otherwise.
     */
    private void updateConnectState() {
        boolean isConnected = BleManager.getInstance().isAnyConnected();
        if (isConnected) {
            rlayConnectState.setBackground(getDrawable(R.drawable.shape_circyle_green_fill));
            ivSyncData.setImageResource(R.drawable.main_card_device_synchronous_gv);
        } else {
            rlayConnectState.setBackground(getDrawable(R.drawable.shape_circyle_red_fill));
            ivSyncData.setImageResource(R.drawable.main_card_device_connection);
        }
    }


    private void initView() {
        // The stored-data check runs first and the connection check in updateHeartDataVisibility
        // runs last, so the connection state decides which panel ends up visible.
        updateDataVisibility();
        updateConnectState();


        heartRateList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        heartRateBack.setOnClickListener(v -> exitOrConfirm());

        // Tapping the latest-reading row passes request 14 to DeviceSyncManager.
        rl.setOnClickListener(v -> DeviceSyncManager.getInstance().dispatchRequest(14));

        heartRateList.setFocusable(false);


        // switchViewMode ends with initData, so the first list load starts here.
        switchViewMode(routineType);


        // Replaces the anonymous listener set above. Only the last setOnItemClickListener call
        // takes effect, so taps reach onItemClick.
        heartRateList.setOnItemClickListener(this);

        updateHeartDataVisibility();

    }

    /**
     * Unlike updateDataVisibility, this also hides the start layout when no band is connected.
     */
    private void updateHeartDataVisibility() {
        boolean isConnected = BleManager.getInstance().isAnyConnected();
        if (isConnected) {
            rlayNoHeartRateData.setVisibility(View.GONE);
            ralyHaveHeartData.setVisibility(View.VISIBLE);
        } else {
            rlayNoHeartRateData.setVisibility(View.VISIBLE);
            laySync.setVisibility(View.GONE);
            ralyHaveHeartData.setVisibility(View.GONE);
            startLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Ends the session whatever the sample count: resets the button, stops the device and cancels
     * the timeout. Only a session with at least 10 samples is stored, together with the time of
     * its first sample, and the list is then reloaded. For example, 9 samples are dropped and a
     * tip is shown instead. The boolean result lets exitOrConfirm leave the screen only after a
     * successful save.
     */
    private boolean saveMeasurement() {
        measuring = false;
        btnStart.setText(getString(R.string.heartRate_start));
        stopDeviceMeasurement();
        uiHandler.removeCallbacks(measureTimeout);
        if (measuredBpms.size() >= 10) {
            DataManager.getInstance().saveHeartRateBatch(measuredBpms, measureStartMillis);
            heartView.setData(measuredBpms, 0, 0);
            measuredBpms.clear();
            measureStartMillis = 0;
            initData();
            return true;
        }
        measuredBpms.clear();
        showTip(getString(R.string.heartRate_NumberLimit));
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void connectStatusMessage(BluetoothConnection bluetoothConnection) {
        // Only CONNECT_RESULT is handled. Other connection states are ignored.
        switch (bluetoothConnection.getState()) {
            case CONNECT_RESULT:
                Log.d("dorlebex0527", "connect result");
                BleManager mDeviceManager = BleManager.getInstance();
                boolean isConnected = mDeviceManager.isAnyConnected();
                // A connection lost during a live session offers to save what was collected. "No"
                // goes through resetMeasurement and discards the samples.
                if (!isConnected && measuring) {
                    Log.d("dorlebex0527", "connect result is not Connected. ble manager");
                    showConfirmDialog(getResources().getString(R.string.heartRate_infoDisconnectAndSave), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            saveMeasurement();
                            if (normalDialog != null) {
                                normalDialog.dismiss();
                            }
                        }
                    });
                }
                // The indicator is refreshed on every connect result, whether or not a session was
                // running.
                updateConnectState();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_heart_rate);
        // Views must be bound before initView touches them.
        ButterKnife.bind(this);
        // EventBus throws if the same subscriber is registered twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        initView();

        // These three device types show no detailed tab.
        if (DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_027
                || DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_019_PRO
                || DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_019) {
            rlayDetailed.setVisibility(View.GONE);
        } else {
            rlayDetailed.setVisibility(View.VISIBLE);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataRespose(Provider res) {
        // Each Provider event only calls fetchItem. The result is not used here.
        res.fetchItem();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Stops the band's measurement even when no session is running, then drops any pending
        // chart step or timeout so neither runs after destruction.
        stopDeviceMeasurement();
        try {
            uiHandler.removeCallbacks(chartDrawer);
            uiHandler.removeCallbacks(measureTimeout);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // While measuring, history taps show a tip instead of replacing the live chart. Only
        // detailed-mode rows with an index inside heartRecords can be replayed.
        if (measuring) {
            showHistoryTip();
        } else if (viewMode == detailedType && heartRecords.size() > position) {
            showRecord(position);
        }
    }

    @OnClick({R.id.about_heart, R.id.rlay_connectState, R.id.rlay_routine, R.id.rlay_detailed, R.id.btn_start,
            R.id.btn_update})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlay_connectState:
                // Disconnected taps do nothing. When connected, the sync runs on a worker thread
                // and the GIF plays until syncDataProgress hides it.
                boolean isConnect = BleManager.getInstance().isAnyConnected();
                if (isConnect) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            DeviceSyncManager.getInstance().syncData(false);
                        }
                    }).start();
                    gvSyncData.setVisibility(View.VISIBLE);
                    gvSyncData.play();
                }
                break;

            case R.id.btn_update:
                boolean isConnected = BleManager.getInstance().isAnyConnected();

                // Without a band, the dialog offers to open device binding. With a band, only the
                // no-data panel is hidden.
                if (!isConnected) { // 未连接手环
                    showConfirmDialog(getString(R.string.heartRate_msgNotConnected), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DeviceListManager.getInstance().startBindingActivity(context);
                            if (normalDialog != null) {
                                normalDialog.dismiss();
                            }
                        }
                    });
                    return;
                }
                rlayNoHeartRateData.setVisibility(View.GONE);
                break;

            case R.id.btn_start:
            case R.id.start_layout:
                // In routine mode the start button is a sync trigger. It sends the time on a
                // worker thread, shows "synchronizing" for one second and then reverts if still in
                // routine mode, and reloads the list. The break leaves the whole switch.
                if (isRoutine) {
                    Log.d("dorlebex_heartrate", "isRoutine is true");
                    boolean isHeartConnected = BleManager.getInstance().isAnyConnected();
                    if (isHeartConnected) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Log.d("dorlebex_heartrate", "isConnected");
                                DeviceSyncManager.getInstance().syncTimeToDevice();
                            }
                        }).start();

                    }
                    uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isRoutine) {
                                btnStart.setBackgroundResource(R.drawable.shape_retangle_red_fill_conncer_22);
                                btnStart.setText(R.string.heartRate_synchronize);
                            }
                        }
                    }, 1000);
                    btnStart.setBackgroundResource(R.drawable.shape_heart_green_coner_11);
                    btnStart.setText(R.string.heartRate_synchronizing);
                    initData();
                    break;
                }
                if (!measuring) {
                    // A new session resets the samples and the range, clears the chart and starts
                    // the device. The 20000 ms timeout is cancelled by the first CodeHolder event.
                    measuring = true;
                    measuredBpms.clear();
                    maxBpm = 0;
                    minBpm = 0;
                    heartView.setData(measuredBpms, 0, 0);
                    btnStart.setText(getString(R.string.heartRate_close));
                    startDeviceMeasurement();
                    uiHandler.postDelayed(measureTimeout, 20000);
                } else {
                    Log.d("dorlebex_heartrate", "open is true");
                    // Tapping again while measuring asks before stopping. "Yes" saves (or discards
                    // if under 10 samples), and "No" resets.
                    showConfirmDialog(getString(R.string.heartRate_dialogContentOffAndSave), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (normalDialog != null) {
                                normalDialog.dismiss();
                            }
                            saveMeasurement();
                        }
                    });
                }
                break;

            case R.id.about_heart:
                // HeartRateKnowledgeActivity opens only when DateUtils.isIntervalElapsed(500L)
                // returns true.
                if (DateUtils.isIntervalElapsed(500L)) {
                    startActivity(new Intent(HeartRateActivity.this, HeartRateKnowledgeActivity.class));
                }
                break;

            case R.id.rlay_routine:
                switchViewMode(routineType);
                break;

            case R.id.rlay_detailed:
                switchViewMode(detailedType);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void syncDataProgress(CountHolder data) {
        // The subscriber already runs on the main thread. The UI reset is still queued on
        // uiHandler, so it runs after the current event dispatch.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                gvSyncData.setVisibility(View.GONE);
                btnStart.setBackgroundResource((R.drawable.shape_retangle_red_fill_conncer_22));
                btnStart.setText(R.string.heartRate_synchronize);
            }
        });
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void syncDynamicBpm(CodeHolder bpm) {
        Log.d("dorlebex_heartrate", "EventBus 接受");
        // Samples arriving outside a session are ignored.
        if (measuring) {
            Log.d("dorlebex_heartrate", "open is true");
            // Any event cancels the timeout, even a zero reading. It is never rescheduled, so
            // after the first event the session has no timeout.
            uiHandler.removeCallbacks(measureTimeout);
            int bpmInt = bpm.getCode();
            // Zero readings are dropped and are not counted toward the 10-sample minimum.
            if (bpmInt != 0) {
                Log.d("dorlebex_heartrate", "bpm is not 0");
                updateBpmRange(bpmInt);
                Calendar calendar = Calendar.getInstance();
                // The first non-zero sample fixes the session start. Every sample moves the end
                // time. Single digits get a leading zero, so 7:05 becomes "07:05" and 14:30 stays
                // "14:30".
                if (measuredBpms.size() == 0) {
                    Log.d("dorlebex_heartrate", "bmp list is empty");
                    measureStartMillis = System.currentTimeMillis();
                    startTimeText = (calendar.get(Calendar.HOUR_OF_DAY) > 9 ? calendar.get(Calendar.HOUR_OF_DAY) : "0" + calendar.get(Calendar.HOUR_OF_DAY)) + ":"
                            + (calendar.get(Calendar.MINUTE) > 9 ? calendar.get(Calendar.MINUTE) : "0" + calendar.get(Calendar.MINUTE));
                }
                endTimeText = (calendar.get(Calendar.HOUR_OF_DAY) > 9 ? calendar.get(Calendar.HOUR_OF_DAY) : "0" + calendar.get(Calendar.HOUR_OF_DAY)) + ":"
                        + (calendar.get(Calendar.MINUTE) > 9 ? calendar.get(Calendar.MINUTE) : "0" + calendar.get(Calendar.MINUTE));
                measuredBpms.add(bpmInt);
                // Samples are collected in both modes, but the live chart is drawn only in
                // detailed mode.
                if (viewMode == detailedType) {
                    Log.d("dorlebex_heartrate", "type == detailed");
                    heartView.setLiveData(measuredBpms, maxBpm, minBpm, startTimeText, endTimeText);
                }
            }
        }
    }

    /**
     * Both this method and isUpdateView subscribe to HeartRateUpdateEvent, so each event both
     * reloads the list and may reveal the data panel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void syncHeart(HeartRateUpdateEvent event) {
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isUpdateView(HeartRateUpdateEvent event) {
        // Only non-null, non-empty data reveals the data panel. Nothing is hidden otherwise.
        if (event.getData() != null) {
            if (!event.getData().equals("")) {
                rlayNoHeartRateData.setVisibility(View.GONE);
                ralyHaveHeartData.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Both tip dialogs are created on first use and then reused with a new message.
     */
    TipDialog tipHistoryDialog;
    TipDialog tipDialog;

    /**
     * Replaced by the list from each load in uiHandler, and cleared when switching to detailed
     * mode.
     */
    List<HeartRateRecord> heartRecords = new ArrayList<>();

    @Override
    public void onBackPressed() {
        exitOrConfirm();
    }


    /**
     * Builds the dialog on every call, so each call shows its own message and confirm action.
     * It is not cancelable, so only the two buttons close it. Any exception while building or
     * showing is logged and swallowed.
     */
    private void showConfirmDialog(String msgTemp, View.OnClickListener confirmOnClickListener) {
        try {
            CustomDialog.Builder customBuilder = new CustomDialog.Builder(this);
            customBuilder.setTheme(R.style.Dialog);
            customBuilder.setWidthResource(R.dimen.common_dialog_width);
            customBuilder.setHeightResource(R.dimen.common_dialog_height);
            customBuilder.setCancelable(false);
            customBuilder.setContentView(R.layout.commondialog);
            customBuilder.setText(R.id.tv_tipMessageMain, msgTemp);
            customBuilder.setText(R.id.tv_confirm, getString(R.string.commonUI_yes));
            customBuilder.setText(R.id.tv_cancel, getString(R.string.commonUI_no));
            customBuilder.setOnClickListener(R.id.rlay_confirm, confirmOnClickListener);
            customBuilder.setOnClickListener(R.id.rlay_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("dorlebex0527", "normal dialog click no");
                    // "No" discards the session. If an exit is pending, resetMeasurement also
                    // finishes the activity, so declining to save still leaves the screen.
                    resetMeasurement();
                    Log.d("dorlebex0527", "normal dialog is null or not:\t" + (normalDialog == null));
                    normalDialog.dismiss();
                    Log.d("dorlebex0527", "normal dialog dismiss ok ? :\t" + (normalDialog == null));
                }
            });
            normalDialog = customBuilder.create();

            Log.d("dorlebex0527", "normal dialog show");

            normalDialog.show();
        } catch (Exception e1) {
            Log.d("dorlebex0527", "normal dialog exception :\t" + e1.toString());
        }
    }


    /**
     * Restyles the tabs, sets viewMode and isRoutine, and reloads data for the new mode. A type
     * other than 0 or 1 changes nothing but still triggers a reload.
     */
    private void switchViewMode(int type) {
        switch (type) {
            case 0:
                viewMode = routineType;
                tvDetailed.setTextColor(getResources().getColor(R.color.mainGray));
                tvDetailed.setTypeface(Typeface.DEFAULT);
                viewChoiceDetailed.setVisibility(View.GONE);
                tvRoutine.setTextColor(getResources().getColor(R.color.mainWhite));
                tvRoutine.setTypeface(Typeface.DEFAULT_BOLD);
                viewChoiceRoutine.setVisibility(View.VISIBLE);
                layoutDataChart.setVisibility(View.VISIBLE);
                heartView.setVisibility(View.GONE);
                rlayConnectState.setVisibility(View.VISIBLE);
                // This check runs against the records of the previous load. The reload at the end
                // corrects it.
                if (heartRecords.size() == 0) {
                    tvNoData.setVisibility(View.VISIBLE);
                    heartRateListTitle.setVisibility(View.INVISIBLE);
                } else {
                    tvNoData.setVisibility(View.GONE);
                    heartRateListTitle.setVisibility(View.VISIBLE);
                }
                btnStart.setText(R.string.heartRate_synchronize);


                // These devices hide the start button in routine mode. Switching to detailed mode
                // makes it visible again.
                if (DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_019_MINI
                        || DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_019LITE
                        || DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_027C
                        || DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_M1
                        || DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_026B
                        || DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_019GC
                        || DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_019LiteX
                        || DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_026P) {
                    btnStart.setVisibility(View.GONE);
                }
                isRoutine = true;

                break;
            case 1:
                viewMode = detailedType;
                startLayout.setVisibility(View.VISIBLE);
                tvRoutine.setTextColor(getResources().getColor(R.color.mainGray));
                tvRoutine.setTypeface(Typeface.DEFAULT);
                viewChoiceRoutine.setVisibility(View.GONE);
                tvDetailed.setTextColor(getResources().getColor(R.color.mainWhite));
                tvDetailed.setTypeface(Typeface.DEFAULT_BOLD);
                viewChoiceDetailed.setVisibility(View.VISIBLE);
                layoutDataChart.setVisibility(View.GONE);
                heartView.setVisibility(View.VISIBLE);
                // Clears the routine rows at once so they don't show under the detailed tab while
                // its own list loads.
                heartRecords.clear();
                if (listAdapter != null) {
                    listAdapter.notifyDataSetChanged();
                }
                rlayConnectState.setVisibility(View.GONE);
                tvNoData.setVisibility(View.GONE);
                // A session keeps running across tab switches, so the button label follows
                // measuring.
                if (measuring) {
                    btnStart.setText(R.string.heartRate_close);
                } else {
                    btnStart.setText(R.string.heartRate_start);
                }

                btnStart.setBackgroundResource(R.drawable.shape_retangle_red_fill_conncer_22);

                btnStart.setVisibility(View.VISIBLE);
                isRoutine = false;

                break;
        }

        // Reads the viewMode just set above.
        initData();
    }

    /**
     * Runs on the main looper, so worker threads hand results here to touch views.
     */
    Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Drops results for a mode that is no longer shown. For example, a routine
                    // load (arg1 0) that finishes after the user switched to detailed (viewMode 1)
                    // is ignored.
                    if (msg.arg1 != viewMode) break;
                    heartRecords = (List<HeartRateRecord>) msg.obj;
                    // A new adapter is built on each load, flagged with whether the rows are
                    // routine readings.
                    listAdapter = new HeartRateAdapter(HeartRateActivity.this, R.layout.item_heart_rate, heartRecords,
                            viewMode == routineType);
                    heartRateList.setAdapter(listAdapter);
                    if (heartRecords.size() > 0) {
                        // The first record in the list is shown as the latest reading.
                        lastHeartRateTime.setText(getResources().getString(R.string.heartRate_latestHR)
                                + " " + DateUtils.toDayFirstDateTime(heartRecords.get(0).getDate()));
                        lastHeartRate.setText(heartRecords.get(0).getHeartRate() + "");
                        heartRateListTitle.setVisibility(View.VISIBLE);
                        tvNoData.setVisibility(View.GONE);
                    } else {
                        heartRateListTitle.setVisibility(View.INVISIBLE);
                        tvNoData.setVisibility(View.VISIBLE);
                    }
                    // Detailed mode replays the first record automatically, unless a live session
                    // is drawing on the chart.
                    if (viewMode == detailedType && heartRecords.size() > 0 && !measuring) {
                        showRecord(0);
                    }
                    break;
                case 2:
                    boolean cmready = (boolean) msg.obj;
                    break;
            }
        }
    };

    /**
     * Reads viewMode when called. Routine mode loads up to 20 static
     * readings and detailed mode loads recent dynamic records. A null result becomes an empty
     * list, so the handler never receives null.
     */
    private void initData() {
        // Captures the mode before the thread starts, so the tag sent with the result matches the
        // query even if viewMode changes meanwhile.
        final int mode = viewMode;
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<HeartRateRecord> list = new ArrayList<>();
                if (mode == routineType) {
                    list = DataManager.getInstance().getStaticHeartRatesByCount(20);
                } else {
                    list = DataManager.getInstance().getRecentDynamicHeartRates();
                }
                Message msg = new Message();
                msg.obj = list != null ? list : new ArrayList<>();
                msg.what = 1;
                msg.arg1 = mode;
                uiHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Chooses the panel from whether any heart rate data is stored, independent of the connection.
     */
    private void updateDataVisibility() {
        boolean hasHeart = DataManager.getInstance().hasHeartRateData();
        if (hasHeart) {
            rlayNoHeartRateData.setVisibility(View.GONE);
            ralyHaveHeartData.setVisibility(View.VISIBLE);
        } else {
            rlayNoHeartRateData.setVisibility(View.VISIBLE);
            laySync.setVisibility(View.GONE);
            ralyHaveHeartData.setVisibility(View.GONE);
        }
    }

    /**
     * Holds routineType (0, the default) or detailedType (1), set only by switchViewMode.
     */
    int viewMode;
    boolean measuring;
    /**
     * Samples of the current live session, in arrival order. Zero readings are excluded.
     */
    private List<Integer> measuredBpms = new ArrayList<>();
    /**
     * Wall-clock time of the first non-zero sample, or 0 when the session has none.
     */
    private long measureStartMillis = 0;
    /**
     * Mirrors viewMode == routineType and decides what the start button does.
     */
    boolean isRoutine = true;
    /**
     * maxBpm and minBpm hold the range of the live session or of the replayed record, and 0 means
     * unset. drawnCount is how many points of the replayed record are drawn.
     */
    int maxBpm, minBpm, drawnCount;
    /**
     * Set when leaving the screen mid-session, so that resetMeasurement finishes the activity
     * after the dialog.
     */
    boolean exitPending;

    // Fires when no heart rate arrived from the device within the timeout after starting a measurement.
    Runnable measureTimeout = new Runnable() {
        @Override
        public void run() {
            if (measuring) {
                // DEVICE_028 gets a different message from all other device types.
                if (DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_028) {
                    showTip(getString(R.string.heartRate_dialogContentNoWatchOrNoDynamic));
                } else {
                    showTip(getString(R.string.heartRate_dialogContentNoWatch));
                }
                stopDeviceMeasurement();
                measuring = false;
                btnStart.setText(getString(R.string.heartRate_start));
            }
        }
    };

    private void updateBpmRange(int bpm) {
        // Zero counts as unset, so the first value sets both ends. Readings 72, 65, 80 give max 80
        // and min 65.
        if (maxBpm == 0 || bpm > maxBpm) maxBpm = bpm;
        if (minBpm == 0 || bpm < minBpm) minBpm = bpm;
    }

    /**
     * Discards the session without saving. This is the "No" path of every confirm dialog.
     */
    private void resetMeasurement() {
        measuredBpms.clear();
        measureStartMillis = 0;
        measuring = false;
        btnStart.setText(getString(R.string.heartRate_start));
        stopDeviceMeasurement();
        uiHandler.removeCallbacks(measureTimeout);
        if (exitPending) finish();
    }

    private void exitOrConfirm() {
        if (measuring) {
            // With exitPending set, "No" closes the screen through resetMeasurement, and a
            // successful "Yes" closes it here.
            exitPending = true;
            showConfirmDialog(getString(R.string.heartRate_dialogContentOffAndSave), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (normalDialog != null) normalDialog.dismiss();
                    if (saveMeasurement()) {
                        finish();
                    } else {
                        // A failed save (under 10 samples) keeps the screen open and clears the
                        // flag, so a later "No" won't close it.
                        exitPending = false;
                    }
                }
            });
        } else {
            finish();
        }
    }

    /**
     * Picks the start command by device type. Types not listed, and the 020/026/027C group, start
     * nothing from this method.
     */
    void startDeviceMeasurement() {
        switch (DeviceManager.getInstance().getDeviceType()) {
            case DEVICE_019_PRO:
            case DEVICE_019:
            case DEVICE_028:
            case DEVICE_027:
            case DEVICE_027S:
                Log.d("dorlebex_heartrate", "startMeasurement 019pro/019/028/027/027s");
                DeviceSyncManager.getInstance().sendBooleanCommand(true);
                // no break: these devices also start the real-time stream below
            case DEVICE_M1:
            case DEVICE_026B:
            case DEVICE_027T:
            case DEVICE_019GC:
            case DEVICE_019LiteX:
            case DEVICE_026P:
                Log.d("dorlebex_heartrate", "startMeasurement M1");
                WristbandSync.getInstance().startRealTimeData();
                break;
            case DEVICE_019_MINI:
            case DEVICE_019LITE:
            case DEVICE_007B:
                Log.d("dorlebex_heartrate", "startMeasurement 019 mini");
                SNCMD.getInstance().setHeartRateStatus(true);
                break;
            case DEVICE_020:
            case DEVICE_026:
            case DEVICE_027C:
                Log.d("dorlebex_heartrate", "startMeasurement 020/026/027c");
                break;
            case DEVICE_027F:
                Log.d("dorlebex_heartrate", "startMeasurement 027f");
                // The 027F start is skipped when the application has no bracelet service.
                if (HitFitApplication.getInstance().getZhBraceletService() != null)
                    HitFitApplication.getInstance().getZhBraceletService().openMeasurement();
                break;
        }
    }

    /**
     * Reuses one dialog instance, so repeated taps only update and reshow it.
     */
    void showHistoryTip() {
        if (tipHistoryDialog == null) tipHistoryDialog = new TipDialog(this);
        tipHistoryDialog.setMessage(getString(R.string.heartRate_tipHistory));
        tipHistoryDialog.show();
    }

    void showTip(String text) {
        if (tipDialog == null) tipDialog = new TipDialog(this);
        tipDialog.setMessage(text);
        tipDialog.show();
    }

    HeartRateRecord selectedRecord;
    HeartRateAdapter listAdapter;

    void showRecord(int position) {
        // Cancels any running replay before switching records, so two animations never interleave
        // on the chart.
        uiHandler.removeCallbacks(chartDrawer);
        selectedRecord = heartRecords.get(position);
        // Parsing also resets and recomputes maxBpm and minBpm for this record.
        recordValues = parseBpmArray(selectedRecord.getValue());
        drawnCount = 0;
        advanceChart();
    }

    /**
     * Mirrors startDeviceMeasurement group by group. Types not listed stop nothing.
     */
    void stopDeviceMeasurement() {
        switch (DeviceManager.getInstance().getDeviceType()) {
            case DEVICE_019_PRO:
            case DEVICE_019:
            case DEVICE_028:
            case DEVICE_027:
            case DEVICE_027S:
                DeviceSyncManager.getInstance().sendBooleanCommand(false);
                // no break: these devices also stop the real-time stream below
            case DEVICE_M1:
            case DEVICE_026B:
            case DEVICE_027T:
            case DEVICE_019GC:
            case DEVICE_019LiteX:
            case DEVICE_026P:
                WristbandSync.getInstance().stopRealTimeData();
                break;
            case DEVICE_019_MINI:
            case DEVICE_019LITE:
            case DEVICE_007B:
                SNCMD.getInstance().setHeartRateStatus(false);
                break;
            case DEVICE_020:
                break;
            case DEVICE_026:
                break;
            case DEVICE_027F:
                if (HitFitApplication.getInstance().getZhBraceletService() != null)
                    HitFitApplication.getInstance().getZhBraceletService().closeMeasurement();
                break;
            case DEVICE_027C:
                break;
        }
    }

    /**
     * Expects a JSON array of integers. "[70,75]" gives [70, 75] with max 75 and min 70. If
     * parsing fails partway, the values read so far are returned.
     */
    private List<Integer> parseBpmArray(String s) {
        List<Integer> list = new ArrayList<>();
        maxBpm = 0;
        minBpm = 0;
        try {
            JSONArray ja = new JSONArray(s);
            for (int i = 0; i < ja.length(); i++) {
                list.add(ja.getInt(i));
                updateBpmRange(ja.getInt(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Rebuilt on every chart step from the first drawnCount values of recordValues.
     */
    List<Integer> chartPoints = new ArrayList<>();
    List<Integer> recordValues = new ArrayList<>();
    /**
     * Shared by the live chart and the replay, so starting one overwrites the labels of the other.
     */
    String startTimeText = "", endTimeText = "";
    // Draws the selected record one more point per step to animate the chart.
    Runnable chartDrawer = new Runnable() {
        @Override
        public void run() {
            // drawnCount is already incremented when this runs, so each step draws one point more
            // than the last. For 3 values the steps draw 1, 2 and 3 points, 50 ms apart.
            chartPoints.clear();
            for (int i = 0; i < drawnCount; i++) {
                chartPoints.add(recordValues.get(i).intValue());
            }
            // The start label comes from the record's seconds of the day, the end label from its
            // update time in milliseconds.
            startTimeText = getStartTimeBySecond(selectedRecord.getSecondsOfTime());
            endTimeText = getEndTimeByTime(selectedRecord.getUpdateTime());
            // The flag passed here is false on every step, because drawnCount never exceeds the
            // record size when a step runs.
            heartView.setHistoryData(chartPoints, maxBpm, minBpm, endTimeText, drawnCount > recordValues.size(), recordValues.size());
            advanceChart();
        }
    };

    void advanceChart() {
        // Posts the next step 50 ms later and counts it at once. Once all points are drawn, the
        // final call passes true. An empty record goes straight to that final call.
        if (drawnCount < recordValues.size()) {
            uiHandler.postDelayed(chartDrawer, 50);
            drawnCount++;
        } else {
            heartView.setHistoryData(chartPoints, maxBpm, minBpm, endTimeText, true, recordValues.size());
        }
    }

    /**
     * Formats the time as hours:minutes in the device's default time zone, so 9:05 gives "09:05".
     */
    public String getEndTimeByTime(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int miniute = calendar.get(Calendar.MINUTE);
        return hour > 9 ? hour + ":" + (miniute > 9 ? miniute : "0" + miniute) : "0" + hour + ":" + (miniute > 9 ? miniute : "0" + miniute);
    }

    /**
     * Treats the input as seconds since midnight. 3900 gives hour 1 and minute 5, so "01:05".
     * Hours are not wrapped, so 90000 gives "25:00".
     */
    public String getStartTimeBySecond(int second) {
        int hour = second / 3600;
        int minute = second % 3600 / 60;
        return hour > 9 ? hour + ":" + (minute > 9 ? minute : "0" + minute) : "0" + hour + ":" + (minute > 9 ? minute : "0" + minute);
    }
}
