package com.dorlebex.hitfitpro.main.blood;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dorlebex.igetfit.R;

import java.util.Calendar;

/**
 * One month of blood readings, a bar (or bar pair) per day: Pre and Next step the month up to
 * the current one, and each day's averages are read off the main thread and handed to the
 * subclass's chart. The month tabs of blood pressure and blood oxygen differ only in their
 * layout, their daily average and their chart.
 */
public abstract class BloodMonthFragment extends BloodPeriodFragment {

	/** First day of the month shown. */
	Calendar monthStart = Calendar.getInstance();

	/**
	 * Runs on the main looper; message 1001 carries {dayAverages[][], labels[]}.
	 */
	Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1001) {
				Object[] data = (Object[]) msg.obj;
				showMonth((int[][]) data[0], (String[]) data[1]);
			}
		}
	};

	/** The averages of the readings from startTime to endTime, both inclusive, 0 without any; runs off the main thread. */
	protected abstract int[] averageDay(long startTime, long endTime);

	/** Shows the month on the chart, if the view is still bound; dayAverages[i] is day i + 1's. */
	protected abstract void showMonth(int[][] dayAverages, String[] labels);

	@Override
	protected void startAtCurrentPeriod() {
		monthStart.setTimeInMillis(System.currentTimeMillis());
		monthStart.set(Calendar.DAY_OF_MONTH, 1);
	}

	@Override
	protected boolean step(boolean forward) {
		monthStart.add(Calendar.MONTH, forward ? 1 : -1);
		Calendar now = Calendar.getInstance();
		return monthStart.get(Calendar.YEAR) == now.get(Calendar.YEAR) && monthStart.get(Calendar.MONTH) == now.get(Calendar.MONTH);
	}

	@Override
	protected void updateLabel() {
		String month = getResources().getStringArray(R.array.yuefen)[monthStart.get(Calendar.MONTH)];
		weekStartDate.setText(month + " " + monthStart.get(Calendar.YEAR));
	}

	@Override
	protected void load() {
		final int year = monthStart.get(Calendar.YEAR);
		final int month = monthStart.get(Calendar.MONTH);
		final int days = monthStart.getActualMaximum(Calendar.DAY_OF_MONTH);
		new Thread(new Runnable() {
			@Override
			public void run() {
				int[][] dayAverages = new int[days][];
				String[] labels = new String[days];
				for (int i = 0; i < days; i++) {
					labels[i] = String.valueOf(i + 1);
					Calendar day = Calendar.getInstance();
					day.set(year, month, i + 1, 0, 0, 0);
					day.set(Calendar.MILLISECOND, 0);
					long startTime = day.getTimeInMillis();
					day.add(Calendar.DAY_OF_MONTH, 1);
					dayAverages[i] = averageDay(startTime, day.getTimeInMillis() - 1);
				}
				sendHandlerMessage(1001, new Object[]{dayAverages, labels}, handler);
			}
		}).start();
	}
}
