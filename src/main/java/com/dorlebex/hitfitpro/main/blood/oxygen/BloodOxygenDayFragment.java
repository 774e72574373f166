package com.dorlebex.hitfitpro.main.blood.oxygen;

import butterknife.BindView;

import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.main.blood.BloodDayFragment;
import com.dorlebex.hitfitpro.main.blood.oxygen.view.OxygenViewDay;
import com.dorlebex.hitfitpro.model.BloodPressureRecord;
import com.dorlebex.igetfit.R;

import java.util.List;

/**
 * Shows one day of blood oxygen readings, one bar per reading; Pre and Next step the day up
 * to today.
 */
public class BloodOxygenDayFragment extends BloodDayFragment {

	@BindView(R.id.oxygen_view)
	OxygenViewDay oxygenView;

	@Override
	protected int layoutId() {
		return R.layout.blood_oxygen_day_fragment;
	}

	@Override
	protected List<BloodPressureRecord> loadRecords(long startTime, long endTime) {
		return DataManager.getInstance().getBloodOxygensInRangeDesc(startTime, endTime);
	}

	@Override
	protected void showRecords(List<BloodPressureRecord> records) {
		if (oxygenView != null) {
			oxygenView.setData(records);
		}
	}
}
