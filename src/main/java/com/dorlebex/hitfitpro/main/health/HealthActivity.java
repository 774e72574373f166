/*
 * Drives the health screen: it shows the latest and daily heart rate, a live dynamic heart-rate
 * session, blood pressure and blood oxygen, and starts device measurements. initData reads stored
 * records on a worker thread and posts each result to uiHandler, whose switch fills the views on
 * the main thread. EventBus events from the device (BloodEvent, CountHolder, CodeHolder) carry
 * live readings and completion signals. The fields measureMode and measurementActive let only one
 * measurement run at a time and block leaving the screen while one runs. Delayed Runnables on
 * uiHandler act as timeouts and as a debounced save of blood-pressure readings, and onDestroy
 * cancels them.
 */
package com.dorlebex.hitfitpro.main.health;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlebex.hitfitpro.common.base.BaseActivity;
import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.common.widget.TipDialog;
import com.dorlebex.hitfitpro.common.widget.normal.CustomDialog;
import com.dorlebex.hitfitpro.common.widget.normal.NormalButton;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewHal;
import com.dorlebex.hitfitpro.device2.CodeHolder;
import com.dorlebex.hitfitpro.device2.CountHolder;
import com.dorlebex.hitfitpro.model.BloodPressureRecord;
import com.dorlebex.hitfitpro.model.HeartRateRecord;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.device3.BleManager;
import com.dorlebex.hitfitpro.device3.DeviceFeatures;
import com.dorlebex.hitfitpro.device3.DeviceManager;
import com.dorlebex.hitfitpro.device3.type.DeviceType;
import com.dorlebex.hitfitpro.main.blood.event.BloodEvent;
import com.dorlebex.hitfitpro.device.DeviceSyncManager;
import com.dorlebex.igetfit.R;
import com.neoon.blesdk.encapsulation.cmd.SNCMD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HealthActivity extends BaseActivity {
    /**
     * ButterKnife fills these view fields in onCreate, right after setContentView, so none of them
     * may be used before that call.
     */
    @BindView(R.id.heart_rate_back)
    ImageView heartRateBack;
    @BindView(R.id.iv_daily_heart_rate)
    ImageView ivDailyHeartRate;
    @BindView(R.id.tv_daily_heart_rate_history)
    NormalTextView tvDailyHeartRateHistory;
    @BindView(R.id.daily_heart_rate_view)
    HealthHeartRateChart dailyHeartRateView;
    @BindView(R.id.iv_heart_rate)
    ImageView ivHeartRate;
    @BindView(R.id.tv_heart_rate_history)
    NormalTextView tvHeartRateHistory;
    @BindView(R.id.tv_blood_oxygen_history)
    NormalTextView tvBloodOxygenHistory;
    @BindView(R.id.daily_blood_oxygen_view)
    HealthBloodOxygenChart dailyBloodOxygenView;
    @BindView(R.id.iv_blood_oxygen)
    ImageView ivBloodOxygen;
    @BindView(R.id.tv_blood_pressure_history)
    NormalTextView tvBloodPressureHistory;
    @BindView(R.id.daily_blood_pressure_view)
    HealthBloodPressureChart dailyBloodPressureView;
    @BindView(R.id.iv_blood_pressure)
    ImageView ivBloodPressure;
    @BindView(R.id.tv_dynamic_heart_rate_history)
    NormalTextView tvDynamicHeartRateHistory;
    @BindView(R.id.tv_daily_blood_oxygen_history)
    NormalTextView tvDailyBloodOxygenHistory;
    @BindView(R.id.tv_daily_blood_pressure_history)
    NormalTextView tvDailyBloodPressureHistory;
    @BindView(R.id.btn_dynamic_heart_monitor)
    NormalButton btnDynamicHeartMonitor;
    @BindView(R.id.btn_blood_pressure)
    NormalButton btnBloodPressure;
    @BindView(R.id.dynamic_heart_rate_view)
    HealthHeartRateChart dynamicHeartRateView;
    @BindView(R.id.dynamic_heart_rate_level_view)
    HealthLevelView dynamicHeartRateLevelView;
    @BindView(R.id.dynamic_heart_rate_level_text)
    NormalTextView dynamicHeartRateLevelText;
    @BindView(R.id.blood_pressure_level_view)
    HealthLevelView bloodPressureLevelView;
    @BindView(R.id.blood_pressure_level_text)
    NormalTextView bloodPressureLevelText;
    @BindView(R.id.tv_lowest_heart_rate)
    NormalTextViewHal tvLowestHeartRate;
    @BindView(R.id.tv_highest_heart_rate)
    NormalTextViewHal tvHighestHeartRate;
    @BindView(R.id.blood_pressure_no_data)
    RelativeLayout bloodPressureNoData;
    @BindView(R.id.daily_blood_pressure_no_data)
    RelativeLayout dailyBloodPressureNoData;
    @BindView(R.id.daily_blood_oxygen_no_data)
    RelativeLayout dailyBloodOxygenNoData;
    @BindView(R.id.daily_heart_rate_no_data)
    RelativeLayout dailyHeartRateNoData;
    @BindView(R.id.dynamic_heart_rate_no_data)
    RelativeLayout dynamicHeartRateNoData;
    @BindView(R.id.last_heart_rate_time)
    NormalTextView lastHeartRateTime;
    @BindView(R.id.iv_dynamic_heart_rate)
    ImageView ivDynamicHeartRate;
    @BindView(R.id.about_heart)
    ImageView aboutHeart;
    @BindView(R.id.blood_oxygen_layout)
    LinearLayout bloodOxygenLayout;
    @BindView(R.id.blood_pressure_layout)
    LinearLayout bloodPressureLayout;
    @BindView(R.id.daily_blood_pressure_layout)
    LinearLayout dailyBloodPressureLayout;
    @BindView(R.id.daily_heart_rate_layout)
    LinearLayout dailyHeartRateLayout;
    @BindView(R.id.dynamic_heart_rate_layout)
    LinearLayout dynamicHeartRateLayout;
    @BindView(R.id.daily_blood_oxygen_layout)
    LinearLayout dailyBloodOxygenLayout;
    @BindView(R.id.blood_oxygen_btn_layout)
    RelativeLayout bloodOxygenBtnLayout;
    @BindView(R.id.iv_daily_blood_oxygen)
    ImageView ivDailyBloodOxygen;
    @BindView(R.id.iv_daily_blood_pressure)
    ImageView ivDailyBloodPressure;
    TipDialog tipDialog;
    /**
     * Created in onCreate before initViews and initData run; initData and the dynamic-session code
     * call it for chart data and to start and stop dynamic heart-rate streaming.
     */
    HealthDataLoader dataLoader;
    /**
     * Read only by updateModuleVisibility to decide which measurement sections are shown.
     */
    DeviceFeatures featureChecker;
    @BindView(R.id.heart_rate_title)
    RelativeLayout heartRateTitle;
    @BindView(R.id.heart_rate_layout)
    LinearLayout heartRateLayout;
    @BindView(R.id.btn_heart_rate)
    RelativeLayout btnHeartRate;
    @BindView(R.id.tv_heart_rate_text)
    NormalTextViewHal tvHeartRateText;
    @BindView(R.id.layout_blood_pressure_value)
    LinearLayout layoutBloodPressureValue;
    @BindView(R.id.tv_blood_pressure_sbp)
    NormalTextViewHal tvBloodPressureSbp;
    @BindView(R.id.tv_blood_pressure_dbp)
    NormalTextViewHal tvBloodPressureDbp;
    @BindView(R.id.tv_average_sbp)
    NormalTextViewHal tvAverageSbp;
    @BindView(R.id.tv_average_dbp)
    NormalTextViewHal tvAverageDbp;
    @BindView(R.id.tv_blood_pressure_text)
    NormalTextViewHal tvBloodPressureText;
    @BindView(R.id.tv_blood_oxygen_text)
    NormalTextViewHal tvBloodOxygenText;
    @BindView(R.id.tv_daily_blood_oxygen_text)
    NormalTextViewHal tvDailyBloodOxygenText;
    @BindView(R.id.tv_daily_blood_pressure_text)
    NormalTextViewHal tvDailyBloodPressureText;
    @BindView(R.id.tv_dynamic_heart_rate_text)
    NormalTextViewHal tvDynamicHeartRateText;
    @BindView(R.id.tv_daily_heart_rate_text)
    NormalTextViewHal tvDailyHeartRateText;
    @BindView(R.id.iv_icon_heart_rate)
    ImageView ivIconHeartRate;
    @BindView(R.id.iv_icon_spo2)
    ImageView ivIconSpo2;
    @BindView(R.id.tv_heart_rate_value)
    NormalTextView tvHeartRateValue;
    @BindView(R.id.tv_heart_rate_end)
    NormalTextView tvHeartRateEnd;
    @BindView(R.id.tv_spo2_end)
    NormalTextView tvSpo2End;
    /**
     * Label shown while a dynamic heart-rate session waits for its first samples; syncDynamicBpm
     * hides it from the second sample on.
     */
    @BindView(R.id.tvTesting)
    TextView tvTesing;
    @BindView(R.id.tv_blood_oxygen_value)
    NormalTextViewHal tvBloodOxygenValue;
    /**
     * Heart-rate samples of the current dynamic session, appended by syncDynamicBpm;
     * stopDynamicMonitor saves them only when there are at least 10, and resetMeasurement discards
     * them.
     */
    private List<Integer> heartRateSamples   = new ArrayList<>();
    /**
     * True while a dynamic heart-rate session runs; syncDynamicBpm ignores incoming readings
     * unless this is set.
     */
    boolean                dynamicMonitoring = false;
    /**
     * Range of the current dynamic session, used as the chart bounds; 0 means no sample yet (see
     * updateHeartRateRange).
     */
    int                    maxHeartRate      = 0;
    int                    minHeartRate      = 0;
    /**
     * Built once on the first showConfirmDialog call and then reused.
     */
    private CustomDialog   confirmDialog;
    /**
     * Set while any measurement runs; tryExit refuses to finish the activity while it is true.
     */
    boolean measurementActive = false;
    /**
     * Wall-clock millis of the first non-zero sample in the session; used for the chart's start
     * label and passed to saveHeartRateBatch.
     */
    private long measureStartTime = 0;
    /**
     * What codes sent to uiHandler; each selects one case in handleMessage, and the worker thread
     * in initData posts them in a fixed order.
     */
    private static final int HEALTH_MSG_LATEST_HEART_RATE = 1001;
    private static final int HEALTH_MSG_DAILY_HEART_RATE = 1002;
    private static final int HEALTH_MSG_DYNAMIC_HEART_RATE = 1003;
    private static final int HEALTH_MSG_LATEST_BLOOD_PRESSURE = 1004;
    private static final int HEALTH_MSG_LATEST_BLOOD_OXYGEN = 1005;
    private static final int HEALTH_MSG_DAILY_BLOOD_OXYGEN = 1006;
    private static final int HEALTH_MSG_DAILY_BLOOD_PRESSURE = 1007;
    private static final int HEALTH_MSG_BLOOD_LIVE   = 1008;
    /**
     * When true, resetMeasurement finishes the activity instead of reloading data.
     */
    boolean finishWhenReset  = false;
    /**
     * Flipped on each tap of the heart-rate button; only a tap that turns it on starts a sync.
     */
    boolean heartRateOn      = false;
    int measureMode      = 0;//0 :noMeasure 1 :BP 2:spo2 3:dynamic
    /**
     * Last live blood-pressure reading not yet stored; saveBloodPressureTask or onDestroy writes
     * it and then clears it.
     */
    BloodPressureRecord pendingBpRecord;
    /**
     * Bound to the main looper so every view change requested from initData's worker thread runs
     * on the UI thread; msg.obj is a record or a HashMap depending on msg.what.
     */
    Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HEALTH_MSG_LATEST_HEART_RATE: {
                    // Latest static heart rate
                    tvHeartRateEnd.setVisibility(View.GONE);
                    HeartRateRecord latest = (HeartRateRecord) msg.obj;
                    // initData posts this message even when no record exists, so a null object is
                    // how the placeholder icon gets shown.
                    if (latest == null) {
                        // No data yet – show placeholder icon
                        ivIconHeartRate.setVisibility(View.VISIBLE);
                        tvHeartRateValue.setVisibility(View.GONE);
                        lastHeartRateTime.setText(getString(R.string.health_latestHeartRate));
                        break;
                    }
                    ivIconHeartRate.setVisibility(View.GONE);
                    tvHeartRateValue.setVisibility(View.VISIBLE);
                    tvHeartRateValue.setText(String.valueOf(latest.getHeartRate()));
                    // The label joins the string resource, a colon and the record's date formatted
                    // by DateUtils.toDayFirstDateTime.
                    String timeLabel = getString(R.string.health_latestHeartRate) + ":" + DateUtils.toDayFirstDateTime(latest.getDate());
                    lastHeartRateTime.setText(timeLabel);
                    break;
                }

                // The map holds the samples under "HEALTH_LIST", bounds under
                // "HEALTH_MAX"/"HEALTH_MIN", and the start, end and per-sample date labels under
                // the PrefKeys keys.
                case HEALTH_MSG_DAILY_HEART_RATE: {
                    // Daily static heart rate
                    HashMap<String, Object> map  = (HashMap<String, Object>) msg.obj;
                    List<Integer>           list = (List<Integer>) map.get("HEALTH_LIST");
                    // With no list the no-data overlay is left as it is and the statistics are not
                    // touched.
                    if (list == null) {
                        break;
                    }
                    dailyHeartRateNoData.setVisibility(View.GONE);
                    // These casts unbox, so HEALTH_MAX and HEALTH_MIN must be present whenever the
                    // list is, or a NullPointerException is thrown.
                    int         max    = (int) map.get("HEALTH_MAX");
                    int         min    = (int) map.get("HEALTH_MIN");
                    String      start  = (String) map.get(PrefKeys.healthStart);
                    String      end    = (String) map.get(PrefKeys.healthEnd);
                    List<String> dates = (List<String>) map.get(PrefKeys.healthListDate);
                    // The sample count given to the chart is the list size, so the chart spans
                    // exactly the samples it receives.
                    dailyHeartRateView.setDataWithLabels(list, max, min, true, list.size(), start, end, dates);
                    tvLowestHeartRate.setText(String.valueOf(min));
                    tvHighestHeartRate.setText(String.valueOf(max));
                    break;
                }
                // Shows the last stored dynamic session when no live session is drawing into the
                // same chart.
                case HEALTH_MSG_DYNAMIC_HEART_RATE: {
                    // Dynamic curve list
                    HashMap<String, Object> map  = (HashMap<String, Object>) msg.obj;
                    List<Integer>           list = (List<Integer>) map.get("HEALTH_LIST");
                    // An empty list counts as no data: the overlay is shown and the testing label
                    // is hidden.
                    if (list == null || list.size() == 0) {
                        dynamicHeartRateNoData.setVisibility(View.VISIBLE);
                        tvTesing.setVisibility(View.GONE);
                        break;
                    }
                    dynamicHeartRateNoData.setVisibility(View.GONE);
                    int    max   = (int) map.get("HEALTH_MAX");
                    int    min   = (int) map.get("HEALTH_MIN");
                    String start = (String) map.get(PrefKeys.healthStart);
                    String end   = (String) map.get(PrefKeys.healthEnd);
                    dynamicHeartRateView.setDataWithLabels(list, max, min, true, list.size(), start, end, null);
                }
                break;
                // Live readings from SyncBlood (HEALTH_MSG_BLOOD_LIVE) and stored ones share this
                // path, so both update the numbers and the level bar the same way.
                case HEALTH_MSG_BLOOD_LIVE:
                case HEALTH_MSG_LATEST_BLOOD_PRESSURE: {
                    // Latest SBP/DBP, stored as "dbp,sbp"
                    BloodPressureRecord latest = (BloodPressureRecord) msg.obj;
                    if (latest == null) return;
                    // A value with no comma is ignored and the previous display stays.
                    if (latest.getValue().contains(",")) {
                        String[] arr = latest.getValue().split(",");
                        tvBloodPressureSbp.setText(arr[1]);
                        tvBloodPressureDbp.setText(arr[0]);
                        // Example: "82,121" gives arr[0]="82" as DBP and arr[1]="121" as SBP;
                        // updateBloodPressureLevel(121, 82) then picks level 2 because SBP is at
                        // least 120 but below 140 and DBP is below 90.
                        int sbp = Integer.parseInt(arr[1]);
                        int dbp = Integer.parseInt(arr[0]);
                        updateBloodPressureLevel(sbp, dbp);
                        bloodPressureNoData.setVisibility(View.GONE);
                    }
                    break;
                }

                // Blood-oxygen readings use the BloodPressureRecord type as well; their value
                // holds a single number.
                case HEALTH_MSG_LATEST_BLOOD_OXYGEN: {
                    // Latest SpO2
                    BloodPressureRecord latest = (BloodPressureRecord) msg.obj;
                    if (latest != null) {
                        tvBloodOxygenValue.setVisibility(View.VISIBLE);
                        ivIconSpo2.setVisibility(View.GONE);
                        // Example: a value of "98" is shown as "98%".
                        tvBloodOxygenValue.setText(latest.getValue() + "%");
                        tvSpo2End.setVisibility(View.GONE);
                    } else {
                        tvBloodOxygenValue.setVisibility(View.GONE);
                        ivIconSpo2.setVisibility(View.VISIBLE);
                        tvSpo2End.setVisibility(View.GONE);
                    }
                    break;
                }
                // The map is read with the same keys as the daily heart-rate map.
                case HEALTH_MSG_DAILY_BLOOD_OXYGEN: {
                    // SpO2 daily
                    HashMap<String, Object> map  = (HashMap<String, Object>) msg.obj;
                    List<Integer>           list = (List<Integer>) map.get("HEALTH_LIST");
                    // Unlike the daily heart-rate case, a missing list shows the no-data overlay
                    // here.
                    if (list == null) {
                        dailyBloodOxygenNoData.setVisibility(View.VISIBLE);
                        break;
                    }
                    dailyBloodOxygenNoData.setVisibility(View.GONE);
                    int max = (int) map.get("HEALTH_MAX");
                    int min = 96;
                    max = (int) map.get("HEALTH_MAX");
                    // The chart gets fixed bounds of 100 on top and 96 at the bottom, whatever the
                    // map holds.
                    dailyBloodOxygenView.setDataWithRange(list, 100, min, true, list.size());
                    break;
                }
                // Systolic and diastolic samples come as two lists, "HEALTH_LIST_SBP" and
                // "HEALTH_LIST_DBP"; both must be present for anything to be drawn.
                case HEALTH_MSG_DAILY_BLOOD_PRESSURE: {
                    // Blood pressure daily
                    HashMap<String, Object> map    = (HashMap<String, Object>) msg.obj;
                    List<Integer>           listH  = (List<Integer>) map.get("HEALTH_LIST_SBP");
                    List<Integer>           listY  = (List<Integer>) map.get("HEALTH_LIST_DBP");
                    List<String>            dates  = (List<String>) map.get(PrefKeys.healthListDate);
                    // The sample count passed to the chart is taken from the SBP list, so the DBP
                    // list is expected to be at least as long.
                    if (listH == null || listY == null) break;
                    dailyBloodPressureNoData.setVisibility(View.GONE);
                    int avgSbp = (int) map.get("HEALTH_AVG_SBP");
                    int avgDbp = (int) map.get("HEALTH_AVG_DBP");
                    int maxSbp = (int) map.get("HEALTH_MAX");
                    int minSbp = (int) map.get("HEALTH_MIN");
                    // HEALTH_MAX and HEALTH_MIN are used as the chart's bounds for the systolic
                    // series.
                    dailyBloodPressureView.setData(listH, listY, maxSbp, minSbp, true, listH.size(), dates);
                    tvAverageSbp.setText(String.valueOf(avgSbp));
                    tvAverageDbp.setText(String.valueOf(avgDbp));
                    break;
                }
            }
        }
    };
    /**
     * Posted 20 s after a dynamic session starts; syncDynamicBpm removes it on the first non-zero
     * sample and does not post it again, so it fires only when no heart rate arrived in time.
     */
    Runnable dynamicTimeoutTask = new Runnable() {
        @Override
        public void run() {
            // The flag check keeps this from acting after the session has already ended another
            // way.
            if (dynamicMonitoring) {
                // DEVICE_028 gets a message worded differently from other device types.
                String message = DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_028
                        ? getString(R.string.heartRate_dialogContentNoWatchOrNoDynamic)
                        : getString(R.string.heartRate_dialogContentNoWatch);
                showTipDialog(message);
                // Unlike stopDynamicMonitor, this timeout path saves nothing; the session holds no
                // samples at this point.
                dataLoader.stopDynamicHeartRate();
                dynamicMonitoring = false;
                measureMode = 0;
                measurementActive = false;
                btnDynamicHeartMonitor.setText(getString(R.string.health_monitor));
                initData();
            }
        }
    };
    /**
     * Posted 12 s after the heart-rate button starts a sync; it shows the value view again and
     * reloads, in case no sync progress event arrived earlier.
     */
    Runnable heartRateHideTask = new Runnable() {
        @Override
        public void run() {
            tvHeartRateValue.setVisibility(View.VISIBLE);
            ivIconHeartRate.setVisibility(View.GONE);
            initData();
        }
    };
    /**
     * Posted 60 s after a blood-pressure or blood-oxygen measurement starts and removed when it
     * ends normally, so it fires only when no completion event came.
     */
    Runnable bloodMeasureTimeoutTask = new Runnable() {
        @Override
        public void run() {
            // measureMode 2 is blood oxygen and 1 is blood pressure (see the comment on the
            // measureMode field); each branch resets its own button state and sends the stop
            // command.
            if (measureMode == 2) {
                setBloodOxygenMeasuring(false);
            } else if (measureMode == 1) {
                initData();
                setBloodPressureMeasuring(false);
            } else {
                Log.d("dorlebex1", "run: ");
            }
            // Reloads data in every branch and then tells the user with the blood_tip toast.
            initData();
            Toast.makeText(HealthActivity.this, getString(R.string.blood_tip), Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Debounced save: each live reading in SyncBlood cancels and reposts this task with a 5 s
     * delay, so it runs only once readings stop. Example: readings at 0, 2 and 4 s lead to one
     * save at 9 s of the 4 s reading.
     */
    Runnable saveBloodPressureTask = new Runnable(){
        @Override
        public void run() {
            // Only the newest pending reading is saved; readings replaced before the delay ran are
            // never stored.
            if (pendingBpRecord != null) {
                DataManager.getInstance().saveBlood(pendingBpRecord);
                pendingBpRecord = null;
                initData();
            }
            // Ends the blood-pressure measurement whether or not a reading was pending.
            setBloodPressureMeasuring(false);
        }
    };

    /**
     * Ends a dynamic session and keeps its data: it clears the state flags, stops streaming, and
     * then saves or drops the samples before reloading.
     */
    private void stopDynamicMonitor() {
        dynamicMonitoring = false;
        measureMode = 0;
        measurementActive = false;
        btnDynamicHeartMonitor.setText(getString(R.string.health_monitor));
        dataLoader.stopDynamicHeartRate();
        // Sessions shorter than 10 samples are dropped. Example: 9 samples are cleared with the
        // heartRate_NumberLimit tip, while 10 are stored as one batch stamped with
        // measureStartTime.
        if (heartRateSamples.size() >= 10) {
            DataManager.getInstance().saveHeartRateBatch(heartRateSamples, measureStartTime);
            // Redraws the chart with the final samples before the list is cleared; the listener
            // set in initViews may update the level bar as a result.
            dynamicHeartRateView.setData(heartRateSamples, 0, 0, false);
            heartRateSamples.clear();
            measureStartTime = 0;
        } else {
            heartRateSamples.clear();
            showTipDialog(getString(R.string.heartRate_NumberLimit));
        }
        // Reloads so the stored dynamic session and other sections show the latest saved state.
        initData();
    }

    /**
     * Shows each section only when featureChecker reports its feature code as enabled; the codes
     * are passed as they stand.
     */
    private void updateModuleVisibility() {
        heartRateLayout.setVisibility(featureChecker.isFeatureEnabled(1001) ? View.VISIBLE : View.GONE);
        dailyHeartRateLayout.setVisibility(featureChecker.isFeatureEnabled(1002) ? View.VISIBLE : View.GONE);
        dynamicHeartRateLayout.setVisibility(featureChecker.isFeatureEnabled(1003) ? View.VISIBLE : View.GONE);
        bloodPressureLayout.setVisibility(featureChecker.isFeatureEnabled(1004) ? View.VISIBLE : View.GONE);
        // The daily blood-pressure and daily blood-oxygen sections also show when the checker's
        // dedicated support method returns true, even if the feature code is off.
        dailyBloodPressureLayout.setVisibility((featureChecker.isFeatureEnabled(1005) || featureChecker.supportsDailyBloodPressure()) ? View.VISIBLE : View.GONE);
        bloodOxygenLayout.setVisibility(featureChecker.isFeatureEnabled(1006) ? View.VISIBLE : View.GONE);
        dailyBloodOxygenLayout.setVisibility((featureChecker.isFeatureEnabled(1007) || featureChecker.supportsDailyBloodOxygen()) ? View.VISIBLE : View.GONE);
    }

    /**
     * Reloads every section: database and loader reads run on a new thread, and each result goes
     * to uiHandler as a message so views change only on the main thread. Each call starts a fresh
     * thread, and several callers invoke this in a row.
     */
    private void initData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Sent even when null, so the latest heart-rate card can fall back to its
                // placeholder.
                HeartRateRecord latestHeart = DataManager.getInstance().getLatestStaticHeartRate();
                sendMessage(HEALTH_MSG_LATEST_HEART_RATE, latestHeart, uiHandler);

                // The daily maps are built for today's date; each is sent only when the loader
                // returns a map.
                HashMap<String, Object> dailyHeartMap = dataLoader.getDailyHeartRate(DateUtils.getTodayDate());
                if (dailyHeartMap != null) {
                    sendMessage(HEALTH_MSG_DAILY_HEART_RATE, dailyHeartMap, uiHandler);
                }

                HashMap<String, Object> dynamicHeartMap = dataLoader.getDynamicHeartRate();
                if (dynamicHeartMap != null) {
                    sendMessage(HEALTH_MSG_DYNAMIC_HEART_RATE, dynamicHeartMap, uiHandler);
                }

                // A missing blood-pressure or blood-oxygen record sends no message, so the card
                // keeps what it showed before.
                BloodPressureRecord latestBloodPressure = DataManager.getInstance().getLatestBloodPressure();
                if (latestBloodPressure != null) {
                    sendMessage(HEALTH_MSG_LATEST_BLOOD_PRESSURE, latestBloodPressure, uiHandler);
                }

                BloodPressureRecord latestBloodOxygen = DataManager.getInstance().getLatestBloodOxygen();
                if (latestBloodOxygen != null) {
                    sendMessage(HEALTH_MSG_LATEST_BLOOD_OXYGEN, latestBloodOxygen, uiHandler);
                }

                HashMap<String, Object> dailyBloodMap1 = dataLoader.getDailyBloodPressure(DateUtils.getTodayDate());
                if (dailyBloodMap1 != null) {
                    sendMessage(HEALTH_MSG_DAILY_BLOOD_PRESSURE, dailyBloodMap1, uiHandler);
                }
                HashMap<String, Object> dailyBloodMap2 = dataLoader.getDailyBloodOxygen(DateUtils.getTodayDate());
                if (dailyBloodMap2 != null) {
                    sendMessage(HEALTH_MSG_DAILY_BLOOD_OXYGEN, dailyBloodMap2, uiHandler);
                }
            }
        }).start();
    }

    // Type 1: blood pressure finished, 2: blood oxygen finished, 3: new blood pressure record
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SyncBlood(BloodEvent bloodEvent) {
        // Each branch is wrapped in try/catch, so a failure while resetting the views or sending
        // the device command is only printed.
        if (bloodEvent.getType() == 2) {
            try {
                setBloodOxygenMeasuring(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (bloodEvent.getType() == 1) {
            try {
                initData();
                setBloodPressureMeasuring(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (bloodEvent.getType() == 3) {
            // A live reading is shown at once, kept as pending, and saved only when
            // saveBloodPressureTask runs.
            BloodPressureRecord record = bloodEvent.getRecord();
            if (record == null) return;
            pendingBpRecord = record;
            sendMessage(HEALTH_MSG_BLOOD_LIVE, record, uiHandler);
            // Removing before posting restarts the 5 s delay on every reading.
            uiHandler.removeCallbacks(saveBloodPressureTask);
            uiHandler.postDelayed(saveBloodPressureTask, 5000);
            bloodPressureNoData.setVisibility(View.GONE);
        }
    }

    /**
     * Any sync-progress event cancels the 12 s fallback and reloads right away with the value view
     * shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void syncDataProgress(CountHolder ignored) {
        uiHandler.removeCallbacks(heartRateHideTask);
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                tvHeartRateValue.setVisibility(View.VISIBLE);
                initData();
            }
        });
    }

    /**
     * Receives one live heart rate per event while a dynamic session runs; outside a session it
     * only shows the testing label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void syncDynamicBpm(CodeHolder codeHolder) {
        if (dynamicMonitoring) {
            // The first event of any kind cancels the 20 s no-data timeout, even when its value is
            // 0.
            uiHandler.removeCallbacks(dynamicTimeoutTask);
            int currentBpm = codeHolder.getCode();
            // A value of 0 is ignored and adds no sample.
            if (currentBpm != 0) {
                Log.d("dorlebex_heartrate", "bpm is not 0 =" + heartRateSamples.size());
                updateHeartRateRange(currentBpm);
                // An empty list means this is the first valid sample, so the session's start time
                // is stamped now.
                if (heartRateSamples.size() == 0) {
                    Log.d("dorlebex_heartrate", "bmp list is empty");
                    measureStartTime = System.currentTimeMillis();
                } else {
                    Log.v("YHF_TEST", "measureStart_5");
                    tvTesing.setVisibility(View.GONE);
                }
                dynamicHeartRateNoData.setVisibility(View.GONE);
                // The sample is added after the start time is set, so start and end labels are
                // both ready for the redraw below.
                heartRateSamples.add(currentBpm);
                String start = DateUtils.formatMillis(measureStartTime, "HH:mm");
                String end   = DateUtils.formatMillis(System.currentTimeMillis(), "HH:mm");
                Log.d("dorlebex_heartrate", "type == detailed");
                // Redraws the whole session with its running max and min as bounds. Example:
                // samples 80, 75, 90 give a range of 75 to 90 and labels from the first sample's
                // HH:mm to now.
                dynamicHeartRateView.setDataWithLabels(heartRateSamples, maxHeartRate, minHeartRate, true,
                        heartRateSamples.size(), start, end, null);
            }
        } else {
            // An event outside a session shows the testing label.
            Log.v("YHF_TEST", "measureStart_4");
            tvTesing.setVisibility(View.VISIBLE);
        }
    }
    /**
     * The system back action goes through the same check as the back icon.
     */
    @Override
    public void onBackPressed() {
        tryExit();
    }
    void tryExit() {
        // While any measurement runs, a tip is shown and the activity stays open.
        if (measurementActive) {
            showTipDialog(getString(R.string.health_exitTips));
        } else {
            finish();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health);
        ButterKnife.bind(this);
        // The guard avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Both helpers must exist before initViews (which uses featureChecker) and initData (which
        // uses dataLoader) are called.
        dataLoader      = new HealthDataLoader();
        featureChecker  = new DeviceFeatures();
        initViews();
        initData();
    }
    /**
     * Cancels all four delayed tasks so none runs after the views are gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        uiHandler.removeCallbacks(dynamicTimeoutTask);
        uiHandler.removeCallbacks(heartRateHideTask);
        uiHandler.removeCallbacks(bloodMeasureTimeoutTask);
        uiHandler.removeCallbacks(saveBloodPressureTask);
        // The debounced save was just cancelled, so a pending live reading is written here instead
        // of being lost.
        if (pendingBpRecord != null) {
            DataManager.getInstance().saveBlood(pendingBpRecord);
        }
    }

    /**
     * One handler for every clickable view; knowledge screens are guarded by a 500 ms interval
     * check and history screens by 1000 ms, so repeated taps open one screen.
     */
    @OnClick({R.id.heart_rate_back, R.id.tv_daily_heart_rate_history, R.id.tv_heart_rate_history, R.id.tv_blood_oxygen_history, R.id.tv_blood_pressure_history, R.id.tv_dynamic_heart_rate_history, R.id.tv_daily_blood_oxygen_history, R.id.tv_daily_blood_pressure_history, R.id.btn_dynamic_heart_monitor, R.id.iv_heart_rate, R.id.iv_dynamic_heart_rate, R.id.iv_blood_oxygen, R.id.iv_blood_pressure, R.id.btn_blood_pressure, R.id.blood_oxygen_btn_layout, R.id.btn_heart_rate, R.id.iv_daily_heart_rate, R.id.iv_daily_blood_oxygen, R.id.iv_daily_blood_pressure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.heart_rate_back:
                tryExit();
                break;
            case R.id.btn_heart_rate:
                // XOR with true flips the flag on every tap.
                heartRateOn^=true;
                if (heartRateOn) {
                    DeviceSyncManager.getInstance().syncData(false);
                    // Hides the value and icon and shows the "in progress" view; heartRateHideTask
                    // or a CountHolder event restores the value view.
                    uiHandler.postDelayed(heartRateHideTask,12_000L);
                    tvHeartRateValue.setVisibility(View.GONE);
                    ivIconHeartRate.setVisibility(View.GONE);
                    tvHeartRateEnd.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_daily_heart_rate:
            case R.id.iv_heart_rate:
            case R.id.iv_dynamic_heart_rate:
                if (DateUtils.isIntervalElapsed(500)) {
                    startActivity(new Intent(HealthActivity.this, HeartRateKnowledgeActivity.class));
                }
                break;
            case R.id.iv_blood_oxygen:
            case R.id.iv_daily_blood_oxygen:
                if (DateUtils.isIntervalElapsed(500)) {
                    startActivity(new Intent(HealthActivity.this, BloodOxygenKnowledgeActivity.class));
                }
                break;
            case R.id.iv_daily_blood_pressure:
            case R.id.iv_blood_pressure:
                if (DateUtils.isIntervalElapsed(500)) {
                    startActivity(new Intent(HealthActivity.this, BloodPressureKnowledgeActivity.class));
                }
                break;
            // Starting blood oxygen needs a connected device, no other mode running, and no
            // dynamic session.
            case R.id.blood_oxygen_btn_layout:
                if (!isDeviceConnected()) {
                    Toast.makeText(HealthActivity.this, getString(R.string.mainPage_noConncet), Toast.LENGTH_LONG).show();
                    return;
                }
                // canStartMeasure already shows the toast when it returns false.
                if (canStartMeasure(2)) {
                    if (dynamicMonitoring) return;
                    setBloodOxygenMeasuring(true);
                } else {
                    Toast.makeText(HealthActivity.this, getString(R.string.health_canNotSameTime), Toast.LENGTH_LONG).show();
                }
                break;
            // Blood pressure starts only when no other mode runs and no dynamic session is active.
            case R.id.btn_blood_pressure:
                if (!isDeviceConnected()) {
                    Toast.makeText(HealthActivity.this, getString(R.string.mainPage_noConncet), Toast.LENGTH_LONG).show();
                    return;
                }
                if (canStartMeasure(1) && !dynamicMonitoring) {
                    setBloodPressureMeasuring(true);
                }
                break;
            // One button both starts and ends a dynamic session, depending on dynamicMonitoring.
            case R.id.btn_dynamic_heart_monitor:
                if (!isDeviceConnected()) {
                    // If the device has dropped during a session, the session is ended and kept
                    // through stopDynamicMonitor before the toast.
                    if (dynamicMonitoring)  {
                        stopDynamicMonitor();
                    }
                    Toast.makeText(HealthActivity.this, getString(R.string.mainPage_noConncet), Toast.LENGTH_LONG).show();
                    return;
                }
                if (canStartMeasure(3)) {
                    if (!dynamicMonitoring) {
                        // Starting resets the samples, the range bounds and the chart, so nothing
                        // from an earlier session carries over.
                        tvTesing.setVisibility(View.VISIBLE);
                        dynamicMonitoring = true;
                        measurementActive = true;
                        measureMode = 3;
                        heartRateSamples.clear();
                        maxHeartRate = 0;
                        minHeartRate = 0;
                        dynamicHeartRateView.setData(heartRateSamples, 0, 0, false);
                        btnDynamicHeartMonitor.setText(getString(R.string.health_end));
                        dynamicHeartRateNoData.setVisibility(View.GONE);
                        dataLoader.startDynamicHeartRate();
                        // Removing first keeps at most one timeout pending when a session is
                        // restarted.
                        uiHandler.removeCallbacks(dynamicTimeoutTask);
                        uiHandler.postDelayed(dynamicTimeoutTask, 1000 * 20);

                    } else {
                        Log.d("dorlebex_heartrate","open is true");
                        // Ending asks first: "yes" saves through stopDynamicMonitor, while "no" in
                        // showConfirmDialog discards through resetMeasurement.
                        showConfirmDialog(getString(R.string.heartRate_dialogContentOffAndSave), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (confirmDialog != null) {
                                    confirmDialog.dismiss();
                                }
                                tvTesing.setVisibility(View.GONE);
                                stopDynamicMonitor();
                            }
                        });
                    }
                }
                break;
            // Each history link opens its own activity.
            case R.id.tv_heart_rate_history:
                if (DateUtils.isIntervalElapsed(1000)) {
                    startActivity(new Intent(HealthActivity.this, HeartRateHistoryActivity.class));
                }
                break;
            case R.id.tv_daily_heart_rate_history:
                if (DateUtils.isIntervalElapsed(1000)) {
                    startActivity(new Intent(HealthActivity.this, DailyHeartRateHistoryActivity.class));
                }
                break;
            case R.id.tv_blood_oxygen_history:
                if (DateUtils.isIntervalElapsed(1000)) {
                    startActivity(new Intent(HealthActivity.this, BloodOxygenHistoryActivity.class));
                }
                break;
            case R.id.tv_blood_pressure_history:
                if (DateUtils.isIntervalElapsed(1000)) {
                    startActivity(new Intent(HealthActivity.this, BloodPressureHistoryActivity.class));
                }
                break;
            case R.id.tv_daily_blood_oxygen_history:
                if (DateUtils.isIntervalElapsed(1000)) {
                    startActivity(new Intent(HealthActivity.this, DailyBloodOxygenHistoryActivity.class));
                }
                break;
            case R.id.tv_daily_blood_pressure_history:
                if (DateUtils.isIntervalElapsed(1000)) {
                    startActivity(new Intent(HealthActivity.this, DailyBloodPressureHistoryActivity.class));
                }
                break;
            case R.id.tv_dynamic_heart_rate_history:
                if (DateUtils.isIntervalElapsed(1000)) {
                    startActivity(new Intent(HealthActivity.this, DynamicHeartRateHistoryActivity.class));
                }
                break;
        }
    }
    /**
     * Ends a dynamic session and throws its samples away without saving; used by the dialog's "no"
     * button.
     */
    private void resetMeasurement() {
        heartRateSamples.clear();
        measureStartTime = 0;
        dynamicMonitoring = false;
        measureMode = 0;
        measurementActive = false;
        btnDynamicHeartMonitor.setText(getString(R.string.health_monitor));
        // Streaming is stopped before the activity either finishes or reloads.
        dataLoader.stopDynamicHeartRate();
        if (finishWhenReset) {
            finish();
        } else {
            initData();
        }
    }
    /**
     * Starts both level bars at level 0 and hooks the dynamic chart so every value it reports
     * updates the heart-rate zone.
     */
    private void initViews() {
        dynamicHeartRateLevelView.setIndex(0);
        applyLevelColor(dynamicHeartRateLevelText, 0);
        applyLevelColor(bloodPressureLevelText, 0);
        bloodPressureLevelView.setIndex(0);
        // The chart calls back with a heart rate, which updateHeartRateLevel turns into a zone.
        dynamicHeartRateView.setOnDataChange(new HealthHeartRateChart.OnDataChangeListener() {
            @Override
            public void onDataChange(int newVal) {
                updateHeartRateLevel(newVal);
            }
        });
        updateModuleVisibility();//show only the modules the device supports
        tvTesing.setVisibility(View.GONE);
    }
    /**
     * Maps a heart rate to one of five zones by fixed thresholds, then sets the bar index, the
     * zone text and the color from applyLevelColor.
     */
    private void updateHeartRateLevel(int bpm) {
        int level;
        // Zones: below 97 is 0, 97–134 is 1, 135–154 is 2, 155–173 is 3, and 174 or more is 4.
        // Example: 140 is not below 135 but is below 155, so it is level 2.
        if (bpm < 97) {
            level = 0;
            dynamicHeartRateLevelText.setText(getString(R.string.knowledge_resting));
        } else if (bpm < 135) {
            level = 1;
            dynamicHeartRateLevelText.setText(getString(R.string.knowledge_fatBurning));
        } else if (bpm < 155) {
            level = 2;
            dynamicHeartRateLevelText.setText(getString(R.string.knowledge_cardiopulmonaryAugmentation));
        } else if (bpm < 174) {
            level = 3;
            dynamicHeartRateLevelText.setText(getString(R.string.knowledge_enduranceStrengthens));
        } else {
            level = 4;
            dynamicHeartRateLevelText.setText(getString(R.string.knowledge_anaerobicLimit));
        }
        dynamicHeartRateLevelView.setIndex(level);
        applyLevelColor(dynamicHeartRateLevelText, level);
    }

    /**
     * Classifies a reading; the low check runs first, so a single low value outranks any high one.
     */
    private void updateBloodPressureLevel(int sbp, int dbp) {
        int level;
        // Example: 85/70 is level 1 because SBP is below 90, even though DBP is normal; 150/110 is
        // level 4 because DBP reaches 100.
        if (sbp < 90 || dbp < 60) {
            level = 1;
            bloodPressureLevelText.setText(getString(R.string.knowledge_hypotension));
        } else if (sbp >= 120 || dbp >= 80) {
            // Within the high range, the stricter of SBP and DBP decides. Example: 150/85 fails
            // SBP below 140, then passes SBP below 160 and DBP below 100, so it is level 3.
            if (sbp < 140 && dbp < 90) {
                level = 2;
                bloodPressureLevelText.setText(getString(R.string.knowledge_hypertensionStage));
            } else if (sbp < 160 && dbp < 100) {
                level = 3;
                bloodPressureLevelText.setText(getString(R.string.knowledge_primaryHypertension));
            } else {
                level = 4;
                bloodPressureLevelText.setText(getString(R.string.knowledge_secondaryHypertension));
            }
        } else {
            level = 0;
            bloodPressureLevelText.setText(getString(R.string.knowledge_normalBloodPressure));
        }
        applyLevelColor(bloodPressureLevelText, level);
        bloodPressureLevelView.setIndex(level);
    }

    /**
     * Turns the blood-oxygen measurement on or off: the UI state and the 60 s timeout change
     * first, and then the on/off command goes to SNCMD for every device type.
     */
    private void setBloodOxygenMeasuring(boolean active) {
        try {
            if (active) {
                measurementActive = true;
                measureMode = 2;
                ivIconSpo2.setVisibility(View.GONE);
                tvBloodOxygenValue.setVisibility(View.GONE);
                tvSpo2End.setVisibility(View.VISIBLE);
                // The 60 s timeout is the fallback end; a type-2 BloodEvent normally ends the
                // measurement earlier.
                uiHandler.postDelayed(bloodMeasureTimeoutTask, 1000 * 60);
            } else {
                measurementActive = false;
                measureMode = 0;
                // Stopping clears the mode and cancels the timeout so it cannot fire after a
                // normal end.
                uiHandler.removeCallbacks(bloodMeasureTimeoutTask);
                tvSpo2End.setVisibility(View.GONE);
                initData();
            }
            //NeoOn
            SNCMD.getInstance().setBloodOxygenStatus(active);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Allows a start when nothing runs or the same mode already runs, so a second tap on the same
     * measurement passes this check.
     */
    private boolean canStartMeasure(int targetMode) {
        if (measureMode != 0 && measureMode != targetMode) {
            Toast.makeText(HealthActivity.this, getString(R.string.health_canNotSameTime), Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Connection state comes from BleManager and counts any connected device.
     */
    boolean isDeviceConnected() {
        return BleManager.getInstance().isAnyConnected();
    }

    /**
     * Same structure as setBloodOxygenMeasuring, but the command is routed by device type through
     * setDeviceBloodPressureStatus, and the data is not reloaded on stop.
     */
    private void setBloodPressureMeasuring(boolean active) {
        try {
            if (active) {
                measurementActive = true;
                measureMode = 1;
                btnBloodPressure.setText(getString(R.string.health_monitoring));
                // Same 60 s fallback as blood oxygen; a type-1 BloodEvent or saveBloodPressureTask
                // normally ends it sooner.
                uiHandler.postDelayed(bloodMeasureTimeoutTask, 1000 * 60);
            } else {
                measurementActive = false;
                measureMode = 0;
                uiHandler.removeCallbacks(bloodMeasureTimeoutTask);
                btnBloodPressure.setText(getString(R.string.health_monitor));
            }
            setDeviceBloodPressureStatus(active);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: samples 80, 75, 90 give 80/80, then 80/75, then 90/75 as max/min.
     */
    private void updateHeartRateRange(int bpm) {
        // 0 marks an unset bound. Bounds only widen within a session; starting a session resets
        // them.
        if (maxHeartRate == 0 || bpm > maxHeartRate) {
            maxHeartRate = bpm;
        }
        if (minHeartRate == 0 || bpm < minHeartRate) {
            minHeartRate = bpm;
        }
    }

    /**
     * Shared by the heart-rate and blood-pressure level texts: levels 0–3 map to the first four
     * level colors, and any other value, including 4, gets the fifth.
     */
    private void applyLevelColor(TextView target, int level) {
        int colorRes;
        switch (level) {
            case 0:
                colorRes = R.color.health_heart_level1;
                break;
            case 1:
                colorRes = R.color.health_heart_level2;
                break;
            case 2:
                colorRes = R.color.health_heart_level3;
                break;
            case 3:
                colorRes = R.color.health_heart_level4;
                break;
            default:
                colorRes = R.color.health_heart_level5;
                break;
        }
        target.setTextColor(getResources().getColor(colorRes));
    }

    /**
     * A single dialog is created lazily and reused; each call only replaces its message, so a new
     * tip overwrites one still shown.
     */
    private void showTipDialog(String text) {
        if (tipDialog == null) {
            tipDialog = new TipDialog(HealthActivity.this);
        }
        tipDialog.setMessage(text);
        tipDialog.show();
    }

    /**
     * Sends the blood-pressure on/off command: DEVICE_027F goes through the application's bracelet
     * service, and every other type through SNCMD.
     */
    private void setDeviceBloodPressureStatus(boolean status) {
        if (DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_027F) {
            if (status) HitFitApplication.getInstance().getZhBraceletService().openMeasurement();
            else HitFitApplication.getInstance().getZhBraceletService().closeMeasurement();
        } else {
            SNCMD.getInstance().setBloodPressureStatus(status);
        }
    }


    /**
     * Shows a yes/no dialog; the "no" button always discards the dynamic session through
     * resetMeasurement.
     */
    private void showConfirmDialog(String content, View.OnClickListener confirmListener) {
        try {
            CustomDialog.Builder builder = new CustomDialog.Builder(HealthActivity.this);
            // The dialog is built only on the first call, so content and confirmListener from
            // later calls are not applied and the first ones stay.
            if (confirmDialog == null) {
                builder.setTheme(R.style.Dialog);
                builder.setWidthResource(R.dimen.common_dialog_width);
                builder.setHeightResource(R.dimen.common_dialog_height);
                builder.setCancelable(false);
                builder.setContentView(R.layout.commondialog);
                builder.setText(R.id.tv_tipMessageMain, content);
                builder.setText(R.id.tv_confirm, getString(R.string.commonUI_yes));
                builder.setText(R.id.tv_cancel, getString(R.string.commonUI_no));

                // The "yes" listener is responsible for dismissing the dialog itself.
                builder.setOnClickListener(R.id.rlay_confirm, confirmListener);

                builder.setOnClickListener(R.id.rlay_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d("dorlebex0527", "normal dialog click no");
                        tvTesing.setVisibility(View.GONE);
                        // Discards the session before dismissing, so its samples are cleared even
                        // if dismissing fails.
                        resetMeasurement();
                        Log.d("dorlebex0527", "normal dialog is null or not:\t" + (confirmDialog == null));
                        confirmDialog.dismiss();
                        Log.d("dorlebex0527", "normal dialog dismiss ok ? :\t" + (confirmDialog == null));
                    }
                });
                // Kept in the field so later calls and both button handlers reach the same
                // instance.
                confirmDialog = builder.create();
                Log.d("dorlebex0527", "normal dialog show");
            }
            confirmDialog.show();
        } catch (Exception ex) {
            Log.d("dorlebex0527", "normal dialog exception :\t" + ex.toString());
        }
    }

}
