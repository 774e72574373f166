package com.dorlebex.hitfitpro.main.blood.pressure;

import butterknife.BindView;

import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.main.blood.BloodMonthFragment;
import com.dorlebex.hitfitpro.model.BloodPressureRecord;
import com.dorlebex.igetfit.R;

import java.util.List;

/**
 * Shows one month of blood pressure: the average of each day's readings as a bar pair per day;
 * Pre and Next step the month up to the current one.
 */
public class BloodPressureMonthFragment extends BloodMonthFragment {

	@BindView(R.id.pressure_view)
	PressureViewMonth pressureView;

	@Override
	protected int layoutId() {
		return R.layout.blood_pressure_month_fragment;
	}

	/**
	 * {systolic, diastolic}; a day without readings is 0 in both.
	 */
	@Override
	protected int[] averageDay(long startTime, long endTime) {
		int[] average = new int[2];
		List<BloodPressureRecord> recordList = DataManager.getInstance().getBloodPressuresInRangeDesc(startTime, endTime);
		if (recordList != null && recordList.size() > 0) {
			int sum1 = 0;
			int sum0 = 0;
			for (BloodPressureRecord record : recordList) {
				// Values are stored as "dbp,sbp".
				String[] data = record.getValue().split(",");
				sum0 += Integer.parseInt(data[0]);
				sum1 += Integer.parseInt(data[1]);
			}
			average[0] = sum1 / recordList.size();
			average[1] = sum0 / recordList.size();
		}
		return average;
	}

	@Override
	protected void showMonth(int[][] dayAverages, String[] labels) {
		if (pressureView != null) {
			int[] systolic = new int[dayAverages.length];
			int[] diastolic = new int[dayAverages.length];
			for (int i = 0; i < dayAverages.length; i++) {
				systolic[i] = dayAverages[i][0];
				diastolic[i] = dayAverages[i][1];
			}
			pressureView.setData(systolic, diastolic, labels);
		}
	}
}
