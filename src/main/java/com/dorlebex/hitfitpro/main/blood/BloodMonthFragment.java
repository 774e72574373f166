package com.dorlebex.hitfitpro.main.blood;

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
import com.dorlebex.igetfit.R;

import java.util.Calendar;

/**
 * One month of blood readings, a bar (or bar pair) per day: Pre and Next step the month up to
 * the current one, and each day's averages are read off the main thread and handed to the
 * subclass's chart. The month tabs of blood pressure and blood oxygen differ only in their
 * layout, their daily average and their chart.
 */
public abstract class BloodMonthFragment extends BaseFragment {

	@BindView(R.id.btn_pre)
	public ImageView btnPre;
	@BindView(R.id.week_start_date)
	public TextView weekStartDate;
	@BindView(R.id.btn_next)
	public ImageView btnNext;
	Unbinder unbinder;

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

	/** The fragment's layout. */
	protected abstract int layoutId();

	/** The averages of the readings from startTime to endTime, both inclusive, 0 without any; runs off the main thread. */
	protected abstract int[] averageDay(long startTime, long endTime);

	/** Shows the month on the chart, if the view is still bound; dayAverages[i] is day i + 1's. */
	protected abstract void showMonth(int[][] dayAverages, String[] labels);

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(layoutId(), null);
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

	private void loadMonthData() {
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
