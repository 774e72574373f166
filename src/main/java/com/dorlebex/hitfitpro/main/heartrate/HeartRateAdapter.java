/*
 * Backs a list of heart-rate records by inflating one row per record that shows the formatted date
 * and either one stored heart rate or the highest and lowest readings parsed from the record's
 * JSON array of samples. The singleValueMode flag is fixed at construction and decides which
 * layout views are visible and which path getView takes. computeHeartRateRange feeds the two-value
 * path.
 */
package com.dorlebex.hitfitpro.main.heartrate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dorlebex.hitfitpro.model.HeartRateRecord;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.igetfit.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class HeartRateAdapter extends ArrayAdapter {

    // 布局ID
    private int layoutResId;

    /**
     * When true, rows show getHeartRate() alone and hide the min-value and min-unit views. When
     * false, rows show the maximum and minimum of the sample array.
     */
    boolean singleValueMode = false;
    //上下文
    Context context;

    public HeartRateAdapter(@NonNull Context context, int layoutResId, @NonNull List objects, boolean singleValueMode) {
        super(context, layoutResId, objects);
        this.layoutResId = layoutResId;
        this.singleValueMode = singleValueMode;
        this.context = context;
    }

    /**
     * Returns {highest, lowest} of the integers in the record's JSON array value, so index 0 is
     * the maximum and index 1 the minimum; for example "[72,95,60]" gives {95,60}. An empty array
     * gives {0,0}, and malformed JSON or a non-integer element throws JSONException.
     */
    private int[] computeHeartRateRange(HeartRateRecord record) throws JSONException {
        int[] range = new int[2];
        range[0] = 0;
        range[1] = 0;
        String hrArray = record.getValue();
        JSONArray dataArray = new JSONArray(hrArray);
        if (dataArray.length() > 0) {
            for (int i = 0; i < dataArray.length(); i++) {
                int hr = dataArray.getInt(i);
                // The first sample seeds both ends, so the comparisons below start from a real
                // reading rather than from 0.
                if (i == 0) {
                    range[0] = hr;
                    range[1] = hr;
                }
                if (hr > range[0]) {
                    range[0] = hr;
                }
                if (hr < range[1]) {
                    range[1] = hr;
                }
            }
        }
        return range;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HeartRateRecord item = (HeartRateRecord) getItem(position);
        // A new row is inflated on every call, and the incoming convertView is replaced rather
        // than reused.
        convertView = LayoutInflater.from(context).inflate(layoutResId, null);
        TextView valueTextView = (TextView) convertView.findViewById(R.id.item_heart_rate_value);
        TextView timeTextView = (TextView) convertView.findViewById(R.id.item_heart_rate_time);
        TextView minUnitTextView = (TextView) convertView.findViewById(R.id.item_heart_rate_min_unit);
        TextView valueMinTextView = (TextView) convertView.findViewById(R.id.item_heart_rate_value_min);
        minUnitTextView.setVisibility(singleValueMode ? View.GONE : View.VISIBLE);
        valueMinTextView.setVisibility(singleValueMode ? View.GONE : View.VISIBLE);
        timeTextView.setText("" + DateUtils.toDayFirstDateTime(item.getDate()));
        if (singleValueMode) {
            valueTextView.setText("" + item.getHeartRate());
        } else {
            try {
                int[] range = computeHeartRateRange(item);
                valueTextView.setText("" + range[0]);
                valueMinTextView.setText("" + range[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return convertView;
    }
}
