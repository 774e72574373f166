/*
 * Shows one day of temperature readings: a chart of every reading, the day's lowest and highest
 * values, and a list of abnormal periods, with buttons to step back and forward one day. onStart
 * resets the shown day and calls refresh before loadDay. That order matters because refresh
 * creates the adapter that computeAbnormalPeriods later notifies. The abnormalPeriods list is
 * shared by reference with the adapter, so it is refilled in place. Sync progress events reload
 * the screen only while today is shown, and a preference flag stays true from onCreate until
 * onDestroy.
 */
package com.dorlebex.hitfitpro.main.temperature;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlebex.hitfitpro.common.base.BaseActivity;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.common.widget.normal.CustomDialog;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewHal;
import com.dorlebex.hitfitpro.device2.CountHolder;
import com.dorlebex.hitfitpro.model.BloodPressureRecord;
import com.dorlebex.hitfitpro.util.AppConfig;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.hitfitpro.util.UnitConverter;
import com.dorlebex.igetfit.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TemperatureActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    NormalTextViewHal tvTitle;
    @BindView(R.id.tv_setup)
    NormalTextView tvSetup;
    @BindView(R.id.layout_title)
    RelativeLayout layoutTitle;
    @BindView(R.id.daily_temperature_view)
    TemperatureChart dailyTemperatureView;
    @BindView(R.id.tv_lowest_temp)
    NormalTextViewHal tvLowestTemp;
    @BindView(R.id.tv_highest_temp)
    NormalTextViewHal tvHighestTemp;
    @BindView(R.id.temp_list)
    ListView tempList;
    @BindView(R.id.btn_pre)
    ImageView btnPre;
    @BindView(R.id.btn_next)
    ImageView btnNext;
    /**
     * Daily summary maps from the data manager, each read here through its "date", "min" and "max"
     * keys; refresh replaces this with a new list each time.
     */
    List<HashMap<String, String>> dailyRecords;
    @BindView(R.id.tv_temperature_time)
    TextView tvTemperatureTime;
    @BindView(R.id.tv_abnormal_title)
    NormalTextViewHal tvAbnormalTitle;
    /**
     * The day currently shown; showPreviousDay and showNextDay move it, and onStart resets it.
     */
    DateUtils currentDate;
    TemperatureAdapter adapter;
    /**
     * The adapter holds this same list, so computeAbnormalPeriods clears and refills it rather
     * than assigning a new one; assigning would leave the list view showing stale rows.
     */
    List<ChartPointState> abnormalPeriods = new ArrayList<>();
    /**
     * Fewest consecutive readings at or above the threshold that count as an abnormal period; a
     * run of four is dropped.
     */
    int minAbnormalCount = 5;
    /**
     * Compared with the raw stored reading, before any Fahrenheit conversion.
     */
    float abnormalThreshold = 37.3F;

    private CustomDialog abnormalDialog;

    /**
     * Must run before loadDay, since it creates the adapter that computeAbnormalPeriods notifies.
     * The month name comes from the yuefen array indexed by Calendar.MONTH, which is zero-based,
     * so entry 0 is the first month.
     */
    private void refresh() {
        dailyRecords = new ArrayList<>();
        dailyRecords.addAll(DataManager.getInstance().getBloodDailyRanges());
        String ddb = getResources().getStringArray(R.array.yuefen)[DateUtils.getInstance().calendar.get(Calendar.MONTH)] + " " + DateUtils.getInstance().calendar.get(Calendar.DAY_OF_MONTH);
        tvTemperatureTime.setText(ddb);
        // Each call builds a fresh adapter over the same shared list and reattaches it together
        // with the row click listener.
        adapter = new TemperatureAdapter(abnormalPeriods, this);
        tempList.setAdapter(adapter);
        tempList.setOnItemClickListener(this);
    }

    /**
     * Used when no daily summary matches the requested day: the chart gets null lists and "00:00"
     * for both times, and both extremes show "--".
     */
    private void showEmptyChart() {
        dailyTemperatureView.setData(null, false, 0, "00:00", "00:00", null);
        tvLowestTemp.setText("--");
        tvHighestTemp.setText("--");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temperature);
        ButterKnife.bind(this);
        tvTitle.setText(getString(R.string.mainPage_temperature));
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        tvSetup.setVisibility(View.GONE);
        // Read only here; the list rows reread the preference on each bind, but the chart and the
        // extremes keep this value while the activity lives.
        useFahrenheit = PrefsHelper.getBoolean(context, PrefKeys.settingUnitTemp, AppConfig.defaultFahrenheit);

        // Stays true from here until onDestroy sets it back to false.
        PrefsHelper.putBoolean(TemperatureActivity.this, "TEMPERATURE_RUN", true);

        // Next starts disabled; onStart disables it again for the first day shown.
        btnNext.setEnabled(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(TemperatureActivity.this)) {
            EventBus.getDefault().unregister(TemperatureActivity.this);
        }
        PrefsHelper.putBoolean(TemperatureActivity.this, "TEMPERATURE_RUN", false);
    }

    /**
     * When true, toDisplayTemp converts chart values and the lowest and highest labels to
     * Fahrenheit.
     */
    boolean useFahrenheit;

    /**
     * Every row tap opens the same dialog; the tapped position and id are ignored.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        showDialog();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Each start returns to the reset date, dropping any day reached with the arrows; next is
        // then disabled because showNextDay treats today as the last reachable day.
        currentDate = DateUtils.getInstance().reset();
        String today = currentDate.formatCurrent("yyyy-MM-dd");
        refresh();
        loadDay(today);
        btnNext.setEnabled(false);
        btnNext.setImageResource(R.drawable.sleep_btn_right_disabled);
    }

    /**
     * All three clicks reach this method through the binder's debounced listeners.
     */
    @OnClick({R.id.btn_next, R.id.btn_pre, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_pre:
                showPreviousDay();
                break;
            case R.id.btn_next:
                showNextDay();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Builds the dialog once and keeps it in abnormalDialog, so later calls only show the same
     * instance. Cancelable is set to false, and the cancel icon's listener is the dismiss path set
     * up here.
     */
    void showDialog() {
        if (abnormalDialog == null) {
            CustomDialog.Builder builder = new CustomDialog.Builder(TemperatureActivity.this);
            builder.setTheme(R.style.Dialog);
            builder.setWidthResource(R.dimen.dialog_temp_width);
            builder.setHeightResource(R.dimen.dialog_temp_height);
            builder.setCancelable(false);
            builder.setContentView(R.layout.dialog_temp_abnormal);
            builder.setOnClickListener(R.id.iv_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    abnormalDialog.dismiss();
                }
            });
            abnormalDialog = builder.create();
            abnormalDialog.show();
        } else {
            abnormalDialog.show();
        }
    }

    /**
     * Reloads the daily ranges on sync progress while today is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void syncDataProgress(CountHolder countHolder) {
        // Posts to the main looper even though the subscription already runs on the main thread,
        // so the reload runs after the current dispatch returns.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Reads the shared DateUtils calendar and reloads only when its date equals
                // today's date string.
                String dayString = DateUtils.formatMillis(DateUtils.getInstance().calendar.getTimeInMillis(), "yyyy-MM-dd");
                if (dayString.equals(DateUtils.getTodayDate())) {
                    refresh();
                    loadDay(dayString);
                }
            }
        });
    }

    /**
     * Finds runs of consecutive readings at or above abnormalThreshold that are at least
     * minAbnormalCount long, tracking each run's start index and its lowest and highest value.
     * Example: 37.0, 37.5, 37.6, 37.4, 37.8, 37.5, 36.9 gives a run from index 1 that the 36.9 at
     * i = 6 closes. The run has count 5, min 37.4 and max 37.8, and becomes one period.
     */
    private void computeAbnormalPeriods(String today) {
        List<ChartPointState> periods = new ArrayList<>();
        List<BloodPressureRecord> pressureRecords = DataManager.getInstance().getTemperaturesByDate(today);
        int count = 0;
        int index = -1;
        float maxValue = 0;
        float minValue = 0;
        for (int i = 0; i < pressureRecords.size(); i++) {
            BloodPressureRecord bloodPressureRecord = pressureRecords.get(i);
            // Only the first comma-separated field is used; a non-numeric first field makes
            // parseFloat throw NumberFormatException.
            String bloodP = bloodPressureRecord.getValue();
            String[] splitRes = bloodP.split(",");
            float value = Float.parseFloat(splitRes[0]);
            if (value >= abnormalThreshold) {
                count++;
                // The first reading of a run records the start index and seeds both min and max
                // with its value.
                if (count == 1) {
                    index = i;
                    maxValue = value;
                    minValue = maxValue;
                } else {
                    if (value < minValue) {
                        minValue = value;
                    }
                    if (value > maxValue) {
                        maxValue = value;
                    }
                }
            } else {
                // A reading below the threshold ends the run; a long enough run is stored with i,
                // the reading that broke it, as the exclusive end, and a shorter one is discarded.
                if (count >= minAbnormalCount) {
                    addAbnormalPeriod(periods, index, minValue, maxValue, pressureRecords, i);
                }
                count = 0;
                index = -1;
            }
        }
        // A run still open after the last reading is closed with the list size as its exclusive
        // end.
        if (count >= minAbnormalCount) {
            addAbnormalPeriod(periods, index, minValue, maxValue, pressureRecords, pressureRecords.size());
        }

        abnormalPeriods.clear();
        abnormalPeriods.addAll(periods);
        adapter.notifyDataSetChanged();
        // INVISIBLE hides the title but keeps its layout space.
        if (abnormalPeriods.size() == 0) {
            tvAbnormalTitle.setVisibility(View.INVISIBLE);
        } else {
            tvAbnormalTitle.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Abnormal periods are recomputed first, from the day's readings, whether or not dailyRecords
     * has an entry for that day. The extremes come from the matching summary's "max" and "min"
     * values, using the first comma field of each. The chart receives every reading of the day,
     * converted for display, with HH:mm labels. With a single reading, begin and end are the same
     * time.
     */
    private void loadDay(String today) {
        computeAbnormalPeriods(today);
        if (dailyRecords.size() == 0) {
            showEmptyChart();
            return;
        }
        for (int i = 0; i < dailyRecords.size(); i++) {
            HashMap<String, String> dailyDetail = dailyRecords.get(i);
            String dates = String.valueOf(dailyDetail.get("date"));
            if (today.equals(dates)) {
                // found the requested day
                String temp = dailyDetail.get("max");
                String[] splitTemp = temp.split(",");
                float max = Float.parseFloat(splitTemp[0]);
                temp = dailyDetail.get("min");
                splitTemp = temp.split(",");
                float min = Float.parseFloat(splitTemp[0]);
                min = toDisplayTemp(min);
                max = toDisplayTemp(max);
                // Shown after unit conversion through String.valueOf, so 36.5 displays as "36.5".
                tvLowestTemp.setText(String.valueOf(min));
                tvHighestTemp.setText(String.valueOf(max));
                // bind details
                List<BloodPressureRecord> pressureRecords = DataManager.getInstance().getTemperaturesByDate(today);
                List<Float> tempDetail = new ArrayList<>();
                List<String> tempTime = new ArrayList<>();
                String begin = "";
                String end = "";
                for (int j = 0; j < pressureRecords.size(); j++) {
                    BloodPressureRecord bloodPressureRecord = pressureRecords.get(j);
                    if (j == 0) {
                        begin = DateUtils.formatMillis(bloodPressureRecord.getCreateTime(), "HH:mm");
                    }
                    if (j == (pressureRecords.size() - 1)) {
                        end = DateUtils.formatMillis(bloodPressureRecord.getCreateTime(), "HH:mm");
                    }
                    String bloodP = bloodPressureRecord.getValue();
                    String[] splitRes = bloodP.split(",");
                    float heatTemp = Float.parseFloat(splitRes[0]);
                    heatTemp = toDisplayTemp(heatTemp);
                    tempDetail.add(heatTemp);
                    tempTime.add(DateUtils.formatMillis(bloodPressureRecord.getCreateTime(), "HH:mm"));
                }
                // The chart receives the values, a flag, the reading count, the first and last
                // reading times, and one time label per reading.
                dailyTemperatureView.setData(tempDetail, true, tempDetail.size(), begin, end, tempTime);

                // finish bind details
                return;
            }
        }
        // no record
        showEmptyChart();
    }

    /**
     * Records the run as minutes since midnight in the device's default time zone. The start is
     * the reading at index, and the end is the reading at position - 1, because position is
     * exclusive. A reading at 14:35 gives 14 * 60 + 35 = 875.
     */
    private void addAbnormalPeriod(List<ChartPointState> periods, int index, float minValue, float maxValue, List<BloodPressureRecord> pressureRecords, int position) {
        ChartPointState chartPointState = new ChartPointState();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(pressureRecords.get(index).getCreateTime());

        chartPointState.setIndex(calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE));
        calendar.setTimeInMillis(pressureRecords.get(position - 1).getCreateTime());
        chartPointState.setPosition(calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE));

        chartPointState.setMinValue(maxValue);
        chartPointState.setMaxValue(minValue);
        periods.add(chartPointState);
    }

    /**
     * In Celsius mode the input is returned unchanged. Otherwise the converter's rounded double is
     * turned into its string form and parsed back into a float.
     */
    private float toDisplayTemp(float temp) {
        float result = temp;
        if (useFahrenheit) {
            // to F
            result = Float.parseFloat(String.valueOf(UnitConverter.toFahrenheitRounded(temp * 1.0)));
        }
        return result;
    }

    /**
     * Stepping back always re-enables next, because the shown day is then before the day the
     * arrows started from.
     */
    private void showPreviousDay() {
        currentDate = currentDate.previousDay();
        btnNext.setEnabled(true);
        btnNext.setImageResource(R.drawable.sleep_btn_right);
        // The label is built from the shared DateUtils calendar, the same way refresh builds it.
        String ddb = getResources().getStringArray(R.array.yuefen)[DateUtils.getInstance().calendar.get(Calendar.MONTH)] + " " + DateUtils.getInstance().calendar.get(Calendar.DAY_OF_MONTH);
        tvTemperatureTime.setText(ddb);
        loadDay(currentDate.formatCurrent("yyyy-MM-dd"));
    }

    private void showNextDay() {
        currentDate = currentDate.nextDay();
        // check: if next day is today, disable next button
        String compare = currentDate.formatCurrent("yyyy-MM-dd");
        String today = DateUtils.getTodayDate();
        if (compare.equals(today)) {
            btnNext.setEnabled(false);
            btnNext.setImageResource(R.drawable.sleep_btn_right_disabled);
        }
        String ddb = getResources().getStringArray(R.array.yuefen)[DateUtils.getInstance().calendar.get(Calendar.MONTH)] + " " + DateUtils.getInstance().calendar.get(Calendar.DAY_OF_MONTH);
        tvTemperatureTime.setText(ddb);
        loadDay(currentDate.formatCurrent("yyyy-MM-dd"));
    }
}
