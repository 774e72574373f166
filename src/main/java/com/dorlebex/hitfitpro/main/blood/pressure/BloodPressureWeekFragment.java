/*
 * Shows one week of blood pressure as a date-range label, a chart and a seven-row list, starting
 * with the week that holds today. The dates list drives everything. The navigation buttons replace
 * it with the previous or next week. loadWeekData copies it, averages each day's stored readings
 * on a background thread, then hands the result map with code 1001 to the main-thread handler. The
 * handler only accepts the map held in pendingValues and passes it to showWeekData, which refills
 * weekValues for both the adapter and the chart. Reloads also run when the fragment is shown again
 * and on a BloodEvent of type 1 while started.
 */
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorlebex.hitfitpro.common.base.BaseFragment;
import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.model.BloodPressureRecord;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.hitfitpro.util.DensityUtil;
import com.dorlebex.hitfitpro.main.blood.event.BloodEvent;
import com.dorlebex.igetfit.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BloodPressureWeekFragment extends BaseFragment{

	@BindView(R.id.btn_pre)
	ImageView btnPre;
	@BindView(R.id.week_start_date)
	TextView weekStartDate;
	@BindView(R.id.btn_select_date)
	LinearLayout btnSelectDate;
	@BindView(R.id.btn_next)
	ImageView btnNext;
	@BindView(R.id.layout_date)
	LinearLayout layoutDate;
	@BindView(R.id.pressure_view)
	PressureViewWeek pressureView;
	@BindView(R.id.blood_list)
	ListView bloodList;
	Unbinder unbinder;

	/**
	 * Date strings of the shown week in yyyy-MM-dd form; index 0 is the week start used for
	 * navigation and for the label.
	 */
	ArrayList<String> dates= new ArrayList<>();
	/**
	 * Backing list shared with the adapter, one "systolic,diastolic" string per weekday; cleared
	 * and refilled with seven entries on each accepted load.
	 */
	ArrayList<String> weekValues= new ArrayList<>();
	BloodPressureWeekAdapter adapter;
	/** Map of the most recent load; results of any other load are dropped. */
	HashMap<Integer, String> pendingValues;
	Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1001:
					// The identity check drops maps from older loads, e.g. after two quick taps on
					// the previous button only the second thread's map is shown. It also drops
					// every result once onDestroyView has set pendingValues to null.
					if (msg.obj instanceof HashMap && msg.obj == pendingValues) {
						// Cleared here because showWeekData only appends, so the list ends up with
						// exactly seven rows.
						weekValues.clear();
						HashMap<Integer, String> values = (HashMap<Integer, String>) msg.obj;
						showWeekData(values);
					}
					break;
				default:
					break;
			}
		}
	};

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.blood_pressure_week_fragment, null);
		// Binding must run before initWeekView, which reads the bound views.
		unbinder = ButterKnife.bind(this, view);
		initWeekView();
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cleared before unbinding so a load still running is ignored by the handler instead of
		// touching views that unbind sets to null.
		pendingValues = null;
		unbinder.unbind();
	}

	@Override
	public void onStart() {
		super.onStart();
		// SyncBloodPressure only hears BloodEvents while registered.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public void onStop() {
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		super.onStop();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			// Each time the fragment becomes visible the current week is reloaded.
			loadWeekData();
		}
	}

	private void initWeekView() {
		dates.clear();
		// The first week shown holds today, so there is no later week to move to.
		btnNext.setEnabled(false);
		String today = DateUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd");
		dates.addAll(DateUtils.getWeekDateList(today));
		updateWeekLabel();

		String[] labels = getResources().getStringArray(R.array.week_blood);
		adapter = new BloodPressureWeekAdapter(getActivity(), weekValues, labels);
		bloodList.setAdapter(adapter);

		// Seven zero pairs so the chart draws empty columns until the first load returns.
		String[] pressures = new String[]{"0,0", "0,0", "0,0", "0,0", "0,0", "0,0", "0,0"};
		String[] weeksString = getResources().getStringArray(R.array.week_blood);
		pressureView.setData(pressures, weeksString);

		loadWeekData();
		// Height is fixed at seven rows; see setListHeight.
		setListHeight(7);
	}

	private void updateWeekLabel() {
		long startDate = DateUtils.parseDateToMillis(dates.get(0));
		String startDateString = DateUtils.formatMillis(startDate, "dd-MM");
		long endDate = DateUtils.parseDateToMillis(dates.get(dates.size() - 1));
		String endDateString = DateUtils.formatMillis(endDate, "dd-MM");

		// The label reads the start as "dd-MM", then the localized "to" string, then the end as
		// "dd-MM".
		weekStartDate.setText(startDateString + " " + getString(R.string.commonUI_dateTo) + " " + endDateString);
	}

	private void loadWeekData() {
		// Copied so that navigation on the main thread cannot change the list while the worker
		// reads it.
		final ArrayList<String> weekDates = new ArrayList<>(dates);
		final HashMap<Integer, String> values = new HashMap<>();
		// Set on the main thread before the thread starts, so the newest load always owns the
		// slot.
		pendingValues = values;
		new Thread(new Runnable() {
			@Override
			public void run() {
				for (int i = 0; i < weekDates.size(); i++) {
					String date = weekDates.get(i);
					long startTime = DateUtils.parseDateToMillis(date);
					// One millisecond before the next day's start, so the range covers the whole
					// day.
					long endTime = DateUtils.parseDateToMillis(DateUtils.getNextDay(date)) - 1;
					List<BloodPressureRecord> recordList = DataManager.getInstance().getBloodPressuresInRangeDesc(startTime, endTime);
					if (recordList != null && recordList.size() > 0) {
						int systolic = 0;
						int diastolic = 0;
						for (BloodPressureRecord record : recordList) {
							String[] data = record.getValue().split(",");
							systolic += Integer.parseInt(data[0]);
							diastolic += Integer.parseInt(data[1]);
						}
						// Integer division truncates: readings "120,80" and "131,85" sum to 251
						// and 165, which average to 125 and 82.
						systolic /= recordList.size();
						diastolic /= recordList.size();
						// The key is the day's index in the week; days without readings get no key
						// and later show as "0,0".
						values.put(i, systolic + "," + diastolic);
					}
				}
				sendHandlerMessage(1001, values, handler);
			}
		}).start();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void SyncBloodPressure(BloodEvent event) {
		// Only type 1 triggers a reload; MAIN thread mode keeps pendingValues written on the same
		// thread the handler reads it from.
		if (event.getType() == 1) {
			 try {
				 loadWeekData();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@OnClick({R.id.btn_pre, R.id.btn_next})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.btn_pre:
				if (dates.size() > 0) {
					String sunday = dates.get(0);
					dates.clear();
					// Stepping one day back from the week start lands in the previous week, whose
					// dates replace the list.
					dates.addAll(DateUtils.getWeekDateList(DateUtils.getPreviousDay(sunday)));
					updateWeekLabel();
					// Any earlier week has a later one, so next is always enabled here.
					btnNext.setEnabled(true);
					updateNextButton();
					loadWeekData();
				}
				break;
			case R.id.btn_next:
				if (dates.size() > 0) {
					String startDay = dates.get(dates.size() - 1);
					dates.clear();
					// One day past the last date lands in the following week.
					dates.addAll(DateUtils.getWeekDateList(DateUtils.getNextDay(startDay)));
					// Next is disabled again once DateUtils.isWeekStartToday accepts the new
					// week's first date.
					if (DateUtils.isWeekStartToday(dates.get(0))) {
						btnNext.setEnabled(false);
					}
					// Swaps the icon to match the enabled state set above.
					updateNextButton();
					updateWeekLabel();
					loadWeekData();
				}
				break;
		}
	}

	private void showWeekData(HashMap<Integer, String> values) {
		String[] pressures = new String[7];
		// Always exactly seven entries; missing days become "0,0" in both the chart and the list.
		for (int i = 0; i < 7; i++) {
			if (values.get(i) != null) {
				pressures[i] = values.get(i);
				weekValues.add(values.get(i));
			} else {
				pressures[i] = "0,0";
				weekValues.add("0,0");
			}
		}

		adapter.notifyDataSetChanged();
		String[] weeksString = getResources().getStringArray(R.array.week_blood);
		pressureView.setData(pressures, weeksString);
	}

	void updateNextButton() {
		// btnNext is null after unbind, so a call made then does nothing.
		if (btnNext != null) {
			if (btnNext.isEnabled()) {
				btnNext.setImageResource(R.drawable.sleep_btn_right);
			} else {
				btnNext.setImageResource(R.drawable.sleep_btn_right_disabled);
			}
		}
	}

	public void setListHeight(int itemSize) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bloodList.getLayoutParams();
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		// itemSize rows of 50dp each, e.g. seven rows at a density of 2 give 7 × 100 = 700 px. The
		// cast requires the list's parent to be a LinearLayout.
		params.height = itemSize * DensityUtil.dip2px(50f, HitFitApplication.getInstance());
		bloodList.setLayoutParams(params);
	}
}
