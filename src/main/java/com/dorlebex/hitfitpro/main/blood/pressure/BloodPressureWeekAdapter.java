/*
 * Turns a list of per-day "dbp,sbp" strings into rows that show a day label and "sbp/dbp". The
 * adapter keeps the caller's list and label array rather than copies. getView fills each row from
 * both by position.
 */
package com.dorlebex.hitfitpro.main.blood.pressure;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorlebex.igetfit.R;

import java.util.ArrayList;

/**
 * One row per day of the week: the day's label and its average "sbp/dbp"; a day without
 * readings ("0,0") shows "--".
 */
public class BloodPressureWeekAdapter extends BaseAdapter {

	private Context context;
	/** "dbp,sbp" per day, filled by the fragment. */
	private ArrayList<String> values;
	private String[] dayLabels;

	public BloodPressureWeekAdapter(Context context, ArrayList<String> values, String[] dayLabels) {
		this.context = context;
		this.values = values;
		this.dayLabels = dayLabels;
	}

	@Override
	public int getCount() {
		// The row count follows values alone; dayLabels may be shorter, and getView then shows an
		// empty label.
		return values.size();
	}

	@Override
	public Object getItem(int position) {
		return values.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is; only its two texts are replaced.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_blood_pressure_week, parent, false);
		}
		TextView dayText = (TextView) convertView.findViewById(R.id.tv_week_day);
		TextView valueText = (TextView) convertView.findViewById(R.id.tv_week_value);
		dayText.setText(position < dayLabels.length ? dayLabels[position] : "");
		String[] data = values.get(position).split(",");
		// The length test runs first, so data[1] is never read from a value with no comma. Only
		// the exact text "0,0" counts as a day without readings.
		if (data.length < 2 || "0".equals(data[0]) && "0".equals(data[1])) {
			valueText.setText("--");
		} else {
			// Swaps the stored order for display, so "78,120" is shown as "120/78".
			valueText.setText(data[1] + "/" + data[0]);
		}
		return convertView;
	}
}
