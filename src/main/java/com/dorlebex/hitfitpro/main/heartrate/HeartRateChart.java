package com.dorlebex.hitfitpro.main.heartrate;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.dorlebex.hitfitpro.main.health.HealthHeartRateChart;
import com.dorlebex.igetfit.R;

import java.util.List;

/**
 * Heart-rate curve of the heart rate screens: the health chart with the ways those screens feed
 * it (an emptied chart, a live measurement, a record replayed point by point).
 */
public class HeartRateChart extends HealthHeartRateChart {

    public HeartRateChart(Context context) {
        super(context);
    }

    public HeartRateChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HeartRateChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Draws data without labels or touch; an empty list with 0, 0 clears the chart.
     */
    public void setData(List<Integer> data, int heartMax, int heartMin) {
        setData(data, heartMax, heartMin, false);
    }

    /**
     * A measurement in progress: every sample so far, from start to end ("HH:mm").
     */
    public void setLiveData(List<Integer> data, int heartMax, int heartMin, String start, String end) {
        setDataWithLabels(data, heartMax, heartMin, false, data.size(), start, end, null);
    }

    /**
     * A stored record being replayed: drawn holds the points shown so far out of total; touch is
     * enabled once the replay has finished.
     */
    public void setHistoryData(List<Integer> drawn, int heartMax, int heartMin, String end, boolean finished, int total) {
        setDataWithLabels(drawn, heartMax, heartMin, finished, total,
                getResources().getString(R.string.heartRate_start), end, null);
    }

    /**
     * A whole curve, touchable, from start to end ("HH:mm").
     */
    public void setChartData(List<Integer> data, int heartMax, int heartMin, String start, String end) {
        setDataWithLabels(data, heartMax, heartMin, true, data.size(), start, end, null);
    }
}
