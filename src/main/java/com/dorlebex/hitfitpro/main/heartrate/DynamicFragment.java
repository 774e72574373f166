/*
 * Runs a live heart-rate measurement screen and lists stored dynamic heart-rate records. A start
 * tap sends a true command through DeviceSyncManager and arms a 20-second timeout on uiHandler.
 * Each nonzero CodeHolder reading cancels that timeout, widens minBpm and maxBpm, is appended to
 * bpmValues and redraws heartView. Stopping saves the batch when it holds at least 10 readings,
 * sends false and reloads the list. loadRecords reads the database on a worker thread and hands
 * the list to uiHandler, which rebuilds the adapter on the main thread. EventBus registration
 * spans onStart to onStop, so device and sync events reach this fragment only while it is started.
 */
package com.dorlebex.hitfitpro.main.heartrate;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.clans.fab.FloatingActionButton;
import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.common.widget.normal.CustomDialog;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewPFHeavy;
import com.dorlebex.hitfitpro.device.DeviceSyncManager;
import com.dorlebex.hitfitpro.device2.CodeHolder;
import com.dorlebex.hitfitpro.device2.CountHolder;
import com.dorlebex.hitfitpro.device2.Provider;
import com.dorlebex.hitfitpro.device2.StatusFlag;
import com.dorlebex.hitfitpro.device2.ToggleFlag;
import com.dorlebex.hitfitpro.model.HeartRateRecord;
import com.dorlebex.igetfit.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

public class DynamicFragment extends Fragment implements AdapterView.OnItemClickListener {
    @BindView(R.id.heart_view)
    HeartRateChart heartView;
    @BindView(R.id.heart_rate_list_title)
    NormalTextViewPFHeavy heartRateListTitle;
    @BindView(R.id.tv_noData)
    NormalTextView tvNoData;
    @BindView(R.id.heart_rate_list)
    ListView heartRateList;
    @BindView(R.id.btn_start)
    FloatingActionButton btnStart;
    @BindView(R.id.tv_heart_start)
    TextView tvHeartStart;
    @BindView(R.id.start_layout)
    LinearLayout startLayout;
    /**
     * True from a start tap until stopMeasuring, resetMeasurement or the timeout; it decides what
     * a tap on the start views or on a list row does.
     */
    private boolean measuring;
    private CustomDialog noRateDialog;
    /**
     * Readings of the current measurement in arrival order; an empty list marks the next reading
     * as the first, which sets startTimeMillis and the chart's start label.
     */
    private List<Integer> bpmValues = new ArrayList<>();
    /**
     * Wall-clock time of the first reading, passed with the batch to saveHeartRateBatch; 0 means
     * no reading has been taken yet.
     */
    private long startTimeMillis = 0;
    private CustomDialog confirmDialog;
    /**
     * The list currently shown; uiHandler replaces it whole, and onItemClick indexes into it by
     * row position.
     */
    List<HeartRateRecord> records = new ArrayList<>();
    HeartRateAdapter heartRateAdapter;
    /**
     * Bound to the main looper, so handleMessage may touch views; timeoutTask is also posted here,
     * which lets onDestroyView and syncDynamicBpm cancel it.
     */
    Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj is always a List<HeartRateRecord> here, because loadRecords sends an empty
            // list in place of null.
            records = (List<HeartRateRecord>) msg.obj;
            heartRateAdapter = new HeartRateAdapter(HitFitApplication.getInstance(), R.layout.item_heart_rate,
                    records, false);
            heartRateList.setAdapter(heartRateAdapter);
            // An empty result shows the no-data text instead of an empty list.
            if (records.size() > 0) {
                tvNoData.setVisibility(View.GONE);
            } else {
                tvNoData.setVisibility(View.VISIBLE);
            }
        }
    };
    /**
     * 0 means "no value yet": updateMinMax overwrites a 0 with the first reading, and parseBpmList
     * resets both to 0 before filling them.
     */
    int minBpm;
    int maxBpm;
    // No heart rate arrived in time: stop measuring and tell the user.
    Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            // A timeout that fires after the measurement already stopped does nothing.
            if (measuring) {
                showNoRateDialog();
                DeviceSyncManager.getInstance().sendBooleanCommand(false);
                measuring = false;
                tvHeartStart.setText(getString(R.string.gpsCenter_start));
            }
        }
    };
    /**
     * Calls fetchItem on each Provider event on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataResponse(Provider event) {
        event.fetchItem();
    }
    /**
     * HH:mm labels for the chart ends; live readings use clock times, while a history record uses
     * its duration as the start label.
     */
    String chartStartLabel = "";
    String chartEndLabel = "";
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataRespose(Provider event){
        event.fetchItem();
    }

    /**
     * An active ToggleFlag stops and saves, if at least 10 readings exist; an inactive one
     * discards the readings unsaved.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isSaveDynamicData(ToggleFlag event) {
        if (event.isActive()) {
            stopMeasuring();
        } else {
            resetMeasurement();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_dynamic,container,false);
        // Binding must come before setOnItemClickListener, because heartRateList is null until
        // ButterKnife fills it.
        ButterKnife.bind(this,v);
        heartRateList.setOnItemClickListener(this);
        loadRecords();
        return v;
    }

    @Override
    public void onDestroyView() {
        // Drops a pending timeout, so it cannot run and write to tvHeartStart after the view is
        // gone.
        uiHandler.removeCallbacks(timeoutTask);
        super.onDestroyView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // While measuring, a row tap only offers to stop; confirming stops and may save, and
        // cancelling discards the readings through showConfirmDialog.
        if (measuring) {
            showConfirmDialog(getResources().getString(R.string.heartRate_tipHistory), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stopMeasuring();
                    if (confirmDialog != null) {
                        confirmDialog.dismiss();
                    }
                }
            });
        } else {
            // Guards against a position that is no longer valid after records was replaced.
            if (records.size() > position) {
                HeartRateRecord record = records.get(position);
                // For example 3725 seconds gives "01:02"; seconds are dropped.
                chartStartLabel = formatDuration(record.getSecondsOfTime());
                chartEndLabel = formatClock(record.getUpdateTime());
                // Arguments are evaluated left to right, so parseBpmList resets and recomputes
                // maxBpm and minBpm before they are read.
                heartView.setChartData(parseBpmList(record.getValue()), maxBpm, minBpm, chartStartLabel, chartEndLabel);
            }

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Checking first avoids the exception EventBus throws when an already registered
        // subscriber registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }

    @OnClick({R.id.btn_start, R.id.tv_heart_start, R.id.start_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_start:
            case R.id.start_layout:
            case R.id.tv_heart_start:
                // The three views act as one toggle: start when idle, otherwise ask to confirm
                // stopping.
                if (!measuring) {
                    measuring = true;
                    tvHeartStart.setText(getString(R.string.heartRate_close));
                    DeviceSyncManager.getInstance().sendBooleanCommand(true);
                    // If no CodeHolder event arrives within 20 s, timeoutTask ends the
                    // measurement and shows the no-rate dialog.
                    uiHandler.removeCallbacks(timeoutTask);
                    uiHandler.postDelayed(timeoutTask, 1000 * 20);
                    // Announces the start to other EventBus subscribers as StatusFlag(true).
                    EventBus.getDefault().post(new StatusFlag(true));
                } else if (measuring) {
                    showConfirmDialog(getString(R.string.heartRate_tipClose), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            stopMeasuring();
                            if (confirmDialog != null) {
                                confirmDialog.dismiss();
                            }
                        }
                    });
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void syncDataProgress(CountHolder event) {
        loadRecords();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void syncDynamicBpm(CodeHolder event) {
        // Only the timeout is cancelled here; it is not armed again, so after the first reading a
        // silent device no longer ends the measurement.
        if (measuring) {
            uiHandler.removeCallbacks(timeoutTask);
        }
        int bpm = event.getCode();
        // A zero reading is ignored: it is not charted, not stored and not counted toward the 10
        // needed to save.
        if (bpm != 0) {
            updateMinMax(bpm);
            Calendar now = Calendar.getInstance();
            // The first reading fixes the start time and the chart's start label.
            if (bpmValues.size() == 0) {
                startTimeMillis = System.currentTimeMillis();
                // Single digits get a leading zero: 7:05 becomes "07:05", and 10:30 stays "10:30".
                chartStartLabel = (now.get(Calendar.HOUR_OF_DAY) > 9 ? now.get(Calendar.HOUR_OF_DAY) : "0" + now.get(Calendar.HOUR_OF_DAY)) + ":" + (now.get(Calendar.MINUTE) > 9 ? now.get(Calendar.MINUTE) : "0" + now.get(Calendar.MINUTE));
            }
            // The end label moves to the clock time of every new reading.
            chartEndLabel = (now.get(Calendar.HOUR_OF_DAY) > 9 ? now.get(Calendar.HOUR_OF_DAY) : "0" + now.get(Calendar.HOUR_OF_DAY)) + ":" + (now.get(Calendar.MINUTE) > 9 ? now.get(Calendar.MINUTE) : "0" + now.get(Calendar.MINUTE));
            bpmValues.add(bpm);
            heartView.setChartData(bpmValues, maxBpm, minBpm, chartStartLabel, chartEndLabel);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void syncHeart(HeartRateUpdateEvent event) {
        loadRecords();
    }

    /**
     * Reads the recent dynamic records off the main thread and posts them to uiHandler, which
     * replaces the list and the adapter.
     */
    private void loadRecords() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<HeartRateRecord> dbRecords = DataManager.getInstance().getRecentDynamicHeartRates();
                Message msg = new Message();
                msg.obj = dbRecords == null ? new ArrayList<HeartRateRecord>() : dbRecords;
                uiHandler.sendMessage(msg);
            }
        }).start();
    }

    private void stopMeasuring() {
        // With fewer than 10 readings nothing is saved, and bpmValues and startTimeMillis keep
        // their values; the rest of the stop still runs.
        if (bpmValues.size() >= 10) {
            DataManager.getInstance().saveHeartRateBatch(bpmValues, startTimeMillis);
            bpmValues.clear();
            startTimeMillis = 0;
        }
        measuring = false;
        tvHeartStart.setText(getString(R.string.gpsCenter_start));
        DeviceSyncManager.getInstance().sendBooleanCommand(false);
        loadRecords();
    }

    /**
     * Builds a non-cancelable notice whose cancel row is hidden, so its confirm row is the only
     * way to dismiss it.
     */
    private void showNoRateDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
        builder.setTheme(R.style.Dialog);
        builder.setWidthResource(R.dimen.common_dialog_width);
        builder.setHeightResource(R.dimen.common_dialog_height);
        builder.setCancelable(false);
        builder.setContentView(R.layout.commondialog);
        builder.setText(R.id.tv_tipMessageMain, getString(R.string.heartRate_tipNoRate));
        builder.setText(R.id.tv_title, getString(R.string.deviceCenter_syshints));
        builder.setLayoutVisible(R.id.rlay_cancel, false);
        builder.setOnClickListener(R.id.rlay_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // noRateDialog is assigned below, before the dialog is shown, so it is set by the
                // time this click runs.
                noRateDialog.dismiss();
            }
        });
        noRateDialog = builder.create();
        noRateDialog.show();
    }

    /**
     * Shows a non-cancelable yes/no dialog: confirm runs confirmListener, and cancel always
     * dismisses and discards the measurement. Each call overwrites confirmDialog, which the
     * listeners dismiss.
     */
    private void showConfirmDialog(String tip, View.OnClickListener confirmListener) {
        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
        builder.setTheme(R.style.Dialog);
        builder.setWidthResource(R.dimen.common_dialog_width);
        builder.setHeightResource(R.dimen.common_dialog_height);
        builder.setCancelable(false);
        builder.setContentView(R.layout.commondialog);
        builder.setText(R.id.tv_tipMessageMain, tip);
        builder.setText(R.id.tv_confirm, getString(R.string.commonUI_dialogOk));
        builder.setText(R.id.tv_cancel, getString(R.string.commonUI_no));
        builder.setOnClickListener(R.id.rlay_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                resetMeasurement();
            }
        });
        builder.setOnClickListener(R.id.rlay_confirm, confirmListener);
        confirmDialog = builder.create();
        confirmDialog.show();
    }

    /**
     * Example: with both at 0, a reading of 72 sets min and max to 72, and a later 65 lowers min
     * to 65.
     */
    private void updateMinMax(int bpm) {
        if (maxBpm == 0 || bpm > maxBpm) {
            maxBpm = bpm;
        }
        if (minBpm == 0 || bpm < minBpm) {
            minBpm = bpm;
        }
    }

    /**
     * Ends the measurement without saving; the readings and start time are thrown away.
     */
    private void resetMeasurement() {
        bpmValues.clear();
        startTimeMillis = 0;
        measuring = false;
        tvHeartStart.setText(getString(R.string.gpsCenter_start));
        DeviceSyncManager.getInstance().sendBooleanCommand(false);
    }

    /**
     * Whole hours and minutes, each zero-padded below 10; hours above 99 print in full.
     */
    public String formatDuration(int totalSeconds) {
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        return (hours > 9 ? hours : "0" + hours) + ":" + (minutes > 9 ? minutes : "0" + minutes);
    }

    /**
     * Formats a millisecond timestamp as a zero-padded HH:mm in the default time zone.
     */
    public String formatClock(long timeMillis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeMillis);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        return (hour > 9 ? hour : "0" + hour) + ":" + (minute > 9 ? minute : "0" + minute);
    }

    /**
     * Parses a JSON array of integers into a list and recomputes minBpm and maxBpm from it.
     */
    private List<Integer> parseBpmList(String json) {
        List<Integer> result = new ArrayList<>();
        maxBpm = 0;
        minBpm = 0;
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                result.add(array.getInt(i));
                updateMinMax(array.getInt(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
