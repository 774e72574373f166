package com.dorlebex.hitfitpro.main.blood.pressure;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorlebex.hitfitpro.common.base.BaseFragment;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.model.BloodPressureRecord;
import com.dorlebex.igetfit.R;

import java.util.Calendar;
import java.util.List;

/**
 * Shows one month of blood pressure: the average of each day's readings as a bar pair per day;
 * Pre and Next step the month up to the current one.
 */
public class BloodPressureMonthFragment extends BaseFragment {

	@BindView(R.id.btn_pre)
	ImageView btnPre;
	@BindView(R.id.week_start_date)
	TextView weekStartDate;
	@BindView(R.id.btn_next)
	ImageView btnNext;
	@BindView(R.id.pressure_view)
	PressureViewMonth pressureView;
	Unbinder unbinder;

	/** First day of the month shown. */
	Calendar monthStart = Calendar.getInstance();

	/**
	 * Runs on the main looper; message 1001 carries {systolic[], diastolic[], labels[]}.
	 */
	Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1001 && pressureView != null) {
				Object[] data = (Object[]) msg.obj;
				pressureView.setData((int[]) data[0], (int[]) data[1], (String[]) data[2]);
			}
		}
	};

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.blood_pressure_month_fragment, null);
		unbinder = ButterKnife.bind(this, view);
		monthStart.set(Calendar.DAY_OF_MONTH, 1);
		btnNext.setEnabled(false);
		updateNextButton();
		updateMonthLabel();
		loadMonthData();
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			loadMonthData();
		}
	}

	private void updateMonthLabel() {
		String month = getResources().getStringArray(R.array.yuefen)[monthStart.get(Calendar.MONTH)];
		weekStartDate.setText(month + " " + monthStart.get(Calendar.YEAR));
	}

	/**
	 * Days without readings stay 0 in both arrays.
	 */
	private void loadMonthData() {
		final int year = monthStart.get(Calendar.YEAR);
		final int month = monthStart.get(Calendar.MONTH);
		final int days = monthStart.getActualMaximum(Calendar.DAY_OF_MONTH);
		new Thread(new Runnable() {
			@Override
			public void run() {
				int[] systolic = new int[days];
				int[] diastolic = new int[days];
				String[] labels = new String[days];
				for (int i = 0; i < days; i++) {
					labels[i] = String.valueOf(i + 1);
					Calendar day = Calendar.getInstance();
					day.set(year, month, i + 1, 0, 0, 0);
					day.set(Calendar.MILLISECOND, 0);
					long startTime = day.getTimeInMillis();
					day.add(Calendar.DAY_OF_MONTH, 1);
					List<BloodPressureRecord> recordList = DataManager.getInstance().getBloodType1InRangeDesc(startTime, day.getTimeInMillis() - 1);
					if (recordList != null && recordList.size() > 0) {
						int sum1 = 0;
						int sum0 = 0;
						for (BloodPressureRecord record : recordList) {
							// Values are stored as "dbp,sbp".
							String[] data = record.getValue().split(",");
							sum0 += Integer.parseInt(data[0]);
							sum1 += Integer.parseInt(data[1]);
						}
						systolic[i] = sum1 / recordList.size();
						diastolic[i] = sum0 / recordList.size();
					}
				}
				sendHandlerMessage(1001, new Object[]{systolic, diastolic, labels}, handler);
			}
		}).start();
	}

	@OnClick({R.id.btn_pre, R.id.btn_next})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.btn_pre:
				monthStart.add(Calendar.MONTH, -1);
				btnNext.setEnabled(true);
				break;
			case R.id.btn_next:
				monthStart.add(Calendar.MONTH, 1);
				Calendar now = Calendar.getInstance();
				if (monthStart.get(Calendar.YEAR) == now.get(Calendar.YEAR) && monthStart.get(Calendar.MONTH) == now.get(Calendar.MONTH)) {
					btnNext.setEnabled(false);
				}
				break;
		}
		updateNextButton();
		updateMonthLabel();
		loadMonthData();
	}

	void updateNextButton() {
		if (btnNext != null) {
			if (btnNext.isEnabled()) {
				btnNext.setImageResource(R.drawable.sleep_btn_right);
			} else {
				btnNext.setImageResource(R.drawable.sleep_btn_right_disabled);
			}
		}
	}
}
