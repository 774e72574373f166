package com.dorlebex.hitfitpro.main.blood.oxygen;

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
import com.dorlebex.hitfitpro.main.blood.oxygen.view.OxygenViewWeek;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.igetfit.R;

import java.util.ArrayList;

/**
 * Shows one week of blood oxygen: the average of each day's readings (percent) as a bar per day;
 * Pre and Next step the week.
 */
public class BloodOxygenWeekFragment extends BaseFragment {

	@BindView(R.id.btn_pre)
	ImageView btnPre;
	@BindView(R.id.week_start_date)
	TextView weekStartDate;
	@BindView(R.id.btn_next)
	ImageView btnNext;
	@BindView(R.id.oxygen_view)
	OxygenViewWeek oxygenView;
	Unbinder unbinder;

	ArrayList<String> dates = new ArrayList<>();

	/**
	 * Runs on the main looper; message 1001 carries the seven daily averages.
	 */
	Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1001 && oxygenView != null) {
				oxygenView.setData((int[]) msg.obj, getResources().getStringArray(R.array.week_blood));
			}
		}
	};

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.blood_oxygen_week_fragment, null);
		unbinder = ButterKnife.bind(this, view);
		btnNext.setEnabled(false);
		updateNextButton();
		dates.addAll(DateUtils.getWeekDateList(DateUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd")));
		updateWeekLabel();
		loadWeekData();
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
			loadWeekData();
		}
	}

	private void updateWeekLabel() {
		String startDateString = DateUtils.formatMillis(DateUtils.parseDateToMillis(dates.get(0)), "dd-MM");
		String endDateString = DateUtils.formatMillis(DateUtils.parseDateToMillis(dates.get(dates.size() - 1)), "dd-MM");
		weekStartDate.setText(startDateString + " " + getString(R.string.commonUI_dateTo) + " " + endDateString);
	}

	private void loadWeekData() {
		final ArrayList<String> week = new ArrayList<>(dates);
		new Thread(new Runnable() {
			@Override
			public void run() {
				int[] values = new int[7];
				for (int i = 0; i < week.size() && i < 7; i++) {
					String date = week.get(i);
					long startTime = DateUtils.parseDateToMillis(date);
					long endTime = DateUtils.parseDateToMillis(DateUtils.getNextDay(date)) - 1;
					values[i] = BloodOxygenMonthFragment.averageOxygen(DataManager.getInstance().getBloodType2InRangeDesc(startTime, endTime));
				}
				sendHandlerMessage(1001, values, handler);
			}
		}).start();
	}

	@OnClick({R.id.btn_pre, R.id.btn_next})
	public void onViewClicked(View view) {
		if (dates.size() == 0) {
			return;
		}
		switch (view.getId()) {
			case R.id.btn_pre:
				String first = dates.get(0);
				dates.clear();
				dates.addAll(DateUtils.getWeekDateList(DateUtils.getPreviousDay(first)));
				btnNext.setEnabled(true);
				break;
			case R.id.btn_next:
				String last = dates.get(dates.size() - 1);
				dates.clear();
				dates.addAll(DateUtils.getWeekDateList(DateUtils.getNextDay(last)));
				if (DateUtils.isWeekStartToday(dates.get(0))) {
					btnNext.setEnabled(false);
				}
				break;
		}
		updateNextButton();
		updateWeekLabel();
		loadWeekData();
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
