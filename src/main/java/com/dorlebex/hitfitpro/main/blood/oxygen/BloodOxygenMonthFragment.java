package com.dorlebex.hitfitpro.main.blood.oxygen;

import butterknife.BindView;

import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.main.blood.BloodMonthFragment;
import com.dorlebex.hitfitpro.main.blood.oxygen.view.OxygenViewMonth;
import com.dorlebex.hitfitpro.model.BloodPressureRecord;
import com.dorlebex.igetfit.R;

import java.util.List;

/**
 * Shows one month of blood oxygen: the average of each day's readings (percent) as a bar per day;
 * Pre and Next step the month up to the current one.
 */
public class BloodOxygenMonthFragment extends BloodMonthFragment {

	@BindView(R.id.oxygen_view)
	OxygenViewMonth oxygenView;

	@Override
	protected int layoutId() {
		return R.layout.blood_oxygen_month_fragment;
	}

	@Override
	protected int[] averageDay(long startTime, long endTime) {
		return new int[]{averageOxygen(DataManager.getInstance().getBloodOxygensInRangeDesc(startTime, endTime))};
	}

	@Override
	protected void showMonth(int[][] dayAverages, String[] labels) {
		if (oxygenView != null) {
			int[] values = new int[dayAverages.length];
			for (int i = 0; i < values.length; i++) {
				values[i] = dayAverages[i][0];
			}
			oxygenView.setData(values, labels);
		}
	}

	/**
	 * Integer average of the readings, 0 without any.
	 */
	static int averageOxygen(List<BloodPressureRecord> recordList) {
		if (recordList == null || recordList.size() == 0) {
			return 0;
		}
		int sum = 0;
		for (BloodPressureRecord record : recordList) {
			sum += Integer.parseInt(record.getValue().trim());
		}
		return sum / recordList.size();
	}
}
