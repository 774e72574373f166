package com.dorlebex.hitfitpro.main.blood.pressure;

import butterknife.BindView;

import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.main.blood.BloodDayFragment;
import com.dorlebex.hitfitpro.model.BloodPressureRecord;
import com.dorlebex.igetfit.R;

import java.util.List;

/**
 * Shows one day of blood pressure readings, one bar pair per reading; Pre and Next step the day up
 * to today.
 */
public class BloodPressureDayFragment extends BloodDayFragment {

	@BindView(R.id.pressure_view)
	PressureViewDay pressureView;

	@Override
	protected int layoutId() {
		return R.layout.blood_pressure_day_fragment;
	}

	@Override
	protected List<BloodPressureRecord> loadRecords(long startTime, long endTime) {
		return DataManager.getInstance().getBloodPressuresInRangeDesc(startTime, endTime);
	}

	@Override
	protected void showRecords(List<BloodPressureRecord> records) {
		if (pressureView != null) {
			pressureView.setData(records);
		}
	}
}
