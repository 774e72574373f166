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
import com.dorlebex.hitfitpro.model.BloodPressureRecord;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.igetfit.R;

import java.util.List;

/**
 * One day of blood readings: Pre and Next step the day up to today, and each day's records are
 * read off the main thread and handed to the subclass's chart. The day tabs of blood pressure
 * and blood oxygen differ only in their layout, their query and their chart.
 */
public abstract class BloodDayFragment extends BaseFragment {

	@BindView(R.id.btn_pre)
	public ImageView btnPre;
	@BindView(R.id.week_start_date)
	public TextView weekStartDate;
	@BindView(R.id.btn_next)
	public ImageView btnNext;
	Unbinder unbinder;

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

	/** The fragment's layout. */
	protected abstract int layoutId();

	/** The readings from startTime to endTime, both inclusive, newest first; runs off the main thread. */
	protected abstract List<BloodPressureRecord> loadRecords(long startTime, long endTime);

	/** Shows the day's records on the chart, if the view is still bound. */
	protected abstract void showRecords(List<BloodPressureRecord> records);

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(layoutId(), null);
		unbinder = ButterKnife.bind(this, view);
		btnNext.setEnabled(false);
		updateNextButton();
		selectedDate = DateUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd");
		updateDateLabel();
		loadDayData();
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
			loadDayData();
		}
	}

	private void updateDateLabel() {
		weekStartDate.setText(DateUtils.formatMillis(DateUtils.parseDateToMillis(selectedDate), "dd-MM-yyyy"));
	}

	private void loadDayData() {
		final String date = selectedDate;
		new Thread(new Runnable() {
			@Override
			public void run() {
				long startTime = DateUtils.parseDateToMillis(date);
				long endTime = DateUtils.parseDateToMillis(DateUtils.getNextDay(date)) - 1;
				List<BloodPressureRecord> records = loadRecords(startTime, endTime);
				sendHandlerMessage(1001, records, handler);
			}
		}).start();
	}

	@OnClick({R.id.btn_pre, R.id.btn_next})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.btn_pre:
				selectedDate = DateUtils.getPreviousDay(selectedDate);
				btnNext.setEnabled(true);
				break;
			case R.id.btn_next:
				selectedDate = DateUtils.getNextDay(selectedDate);
				if (selectedDate.equals(DateUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd"))) {
					btnNext.setEnabled(false);
				}
				break;
		}
		updateNextButton();
		updateDateLabel();
		loadDayData();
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
