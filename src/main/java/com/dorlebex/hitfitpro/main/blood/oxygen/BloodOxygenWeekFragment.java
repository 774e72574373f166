/*
 * Keeps the shown week as the date list and reloads its chart from it. step swaps in the week
 * before or after, updateLabel prints the week's first and last day, and load averages each day's
 * oxygen readings on a worker thread and posts seven values to the handler, which fills the chart.
 * startAtCurrentPeriod must run first, because step and updateLabel read the list's first and last
 * elements.
 */
package com.dorlebex.hitfitpro.main.blood.oxygen;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import butterknife.BindView;

import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.main.blood.BloodPeriodFragment;
import com.dorlebex.hitfitpro.main.blood.oxygen.view.OxygenViewWeek;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.igetfit.R;

import java.util.ArrayList;

/**
 * Shows one week of blood oxygen: the average of each day's readings (percent) as a bar per day;
 * Pre and Next step the week.
 */
public class BloodOxygenWeekFragment extends BloodPeriodFragment {

	@BindView(R.id.oxygen_view)
	OxygenViewWeek oxygenView;

	/**
	 * The shown week as "yyyy-MM-dd" strings, in the order DateUtils.getWeekDateList returns them.
	 */
	ArrayList<String> dates = new ArrayList<>();

	/**
	 * Runs on the main looper; message 1001 carries the seven daily averages.
	 */
	Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1001 && oxygenView != null) {
				// oxygenView is null once the view is unbound, so a result arriving after
				// onDestroyView is dropped.
				oxygenView.setData((int[]) msg.obj, getResources().getStringArray(R.array.week_blood));
			}
		}
	};

	@Override
	protected int layoutId() {
		return R.layout.blood_oxygen_week_fragment;
	}

	@Override
	protected void startAtCurrentPeriod() {
		dates.addAll(DateUtils.getWeekDateList(DateUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd")));
	}

	@Override
	protected boolean step(boolean forward) {
		// Starting from the day after the last date, or the day before the first, lands in the
		// neighbouring week, whose full list then replaces dates.
		String next = forward ? DateUtils.getNextDay(dates.get(dates.size() - 1)) : DateUtils.getPreviousDay(dates.get(0));
		dates.clear();
		dates.addAll(DateUtils.getWeekDateList(next));
		return DateUtils.isWeekStartToday(dates.get(0));
	}

	@Override
	protected void updateLabel() {
		String startDateString = DateUtils.formatMillis(DateUtils.parseDateToMillis(dates.get(0)), "dd-MM");
		String endDateString = DateUtils.formatMillis(DateUtils.parseDateToMillis(dates.get(dates.size() - 1)), "dd-MM");
		weekStartDate.setText(startDateString + " " + getString(R.string.commonUI_dateTo) + " " + endDateString);
	}

	@Override
	protected void load() {
		// A copy, so a tap that rebuilds dates while the thread runs cannot change the week being
		// loaded.
		final ArrayList<String> week = new ArrayList<>(dates);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Days past the list's end or without readings stay 0; the i < 7 bound keeps a
				// longer list from overrunning the array.
				int[] values = new int[7];
				for (int i = 0; i < week.size() && i < 7; i++) {
					String date = week.get(i);
					long startTime = DateUtils.parseDateToMillis(date);
					// Ends one millisecond before the next day starts, so a reading at midnight
					// counts for one day only.
					long endTime = DateUtils.parseDateToMillis(DateUtils.getNextDay(date)) - 1;
					values[i] = BloodOxygenMonthFragment.averageOxygen(DataManager.getInstance().getBloodOxygensInRangeDesc(startTime, endTime));
				}
				sendHandlerMessage(1001, values, handler);
			}
		}).start();
	}
}
