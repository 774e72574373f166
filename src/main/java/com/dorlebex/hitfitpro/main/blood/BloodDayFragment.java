package com.dorlebex.hitfitpro.main.blood;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dorlebex.hitfitpro.model.BloodPressureRecord;
import com.dorlebex.hitfitpro.util.DateUtils;

import java.util.List;

/**
 * One day of blood readings: Pre and Next step the day up to today, and each day's records are
 * read off the main thread and handed to the subclass's chart. The day tabs of blood pressure
 * and blood oxygen differ only in their layout, their query and their chart.
 */
public abstract class BloodDayFragment extends BloodPeriodFragment {

	String selectedDate;

	/**
	 * Runs on the main looper; message 1001 carries the day's records, newest first.
	 */
	Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1001) {
				showRecords((List<BloodPressureRecord>) msg.obj);
			}
		}
	};

	/** The readings from startTime to endTime, both inclusive, newest first; runs off the main thread. */
	protected abstract List<BloodPressureRecord> loadRecords(long startTime, long endTime);

	/** Shows the day's records on the chart, if the view is still bound. */
	protected abstract void showRecords(List<BloodPressureRecord> records);

	@Override
	protected void startAtCurrentPeriod() {
		selectedDate = DateUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd");
	}

	@Override
	protected boolean step(boolean forward) {
		selectedDate = forward ? DateUtils.getNextDay(selectedDate) : DateUtils.getPreviousDay(selectedDate);
		return selectedDate.equals(DateUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd"));
	}

	@Override
	protected void updateLabel() {
		weekStartDate.setText(DateUtils.formatMillis(DateUtils.parseDateToMillis(selectedDate), "dd-MM-yyyy"));
	}

	@Override
	protected void load() {
		final String date = selectedDate;
		new Thread(new Runnable() {
			@Override
			public void run() {
				long startTime = DateUtils.parseDateToMillis(date);
				long endTime = DateUtils.parseDateToMillis(DateUtils.getNextDay(date)) - 1;
				final List<BloodPressureRecord> records = loadRecords(startTime, endTime);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (date.equals(selectedDate)) {
							sendHandlerMessage(1001, records, handler);
						}
					}
				});
			}
		}).start();
	}
}
