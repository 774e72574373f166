package com.dorlebex.hitfitpro.main.blood;

import android.os.Bundle;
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

/**
 * One period (a day, a week or a month) of blood readings: Pre and Next step the period, Next
 * only up to the current one, and each step reloads the chart. The tabs differ in their layout,
 * how they step and label the period, and what they load.
 */
public abstract class BloodPeriodFragment extends BaseFragment {

	@BindView(R.id.btn_pre)
	public ImageView btnPre;
	@BindView(R.id.week_start_date)
	public TextView weekStartDate;
	@BindView(R.id.btn_next)
	public ImageView btnNext;
	Unbinder unbinder;

	/** The fragment's layout. */
	protected abstract int layoutId();

	/** Makes the current period the one shown. */
	protected abstract void startAtCurrentPeriod();

	/** Steps one period back or forward; true when the period reached is the current one. */
	protected abstract boolean step(boolean forward);

	protected abstract void updateLabel();

	/** Reads the period's readings off the main thread and hands them to the chart. */
	protected abstract void load();

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(layoutId(), null);
		unbinder = ButterKnife.bind(this, view);
		btnNext.setEnabled(false);
		updateNextButton();
		startAtCurrentPeriod();
		updateLabel();
		load();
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
			load();
		}
	}

	@OnClick({R.id.btn_pre, R.id.btn_next})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.btn_pre:
				step(false);
				btnNext.setEnabled(true);
				break;
			case R.id.btn_next:
				if (step(true)) {
					btnNext.setEnabled(false);
				}
				break;
		}
		updateNextButton();
		updateLabel();
		load();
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
