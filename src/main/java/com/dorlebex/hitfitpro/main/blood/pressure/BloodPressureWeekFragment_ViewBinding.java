/*
 * Binds the week fragment's views. The constructor finds each required view by id in the inflated
 * layout, casts it and stores it in the fragment's field. It also routes clicks on the previous
 * and next buttons to onViewClicked. ButterKnife.bind in onCreateView creates the binding, and
 * unbind in onDestroyView reverses every assignment and detaches both listeners.
 */
package com.dorlebex.hitfitpro.main.blood.pressure;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlebex.igetfit.R;

public class BloodPressureWeekFragment_ViewBinding implements Unbinder {
	private BloodPressureWeekFragment target;

	private View btnPreView;
	private View btnNextView;

	@UiThread
	public BloodPressureWeekFragment_ViewBinding(final BloodPressureWeekFragment target, View source) {
		this.target = target;

		View view;
		// The description names the field and the method in the error raised when the view is
		// missing or of another type.
		view = Utils.findRequiredView(source, R.id.btn_pre, "field 'btnPre' and method 'onViewClicked'");
		target.btnPre = Utils.castView(view, R.id.btn_pre, "field 'btnPre'", ImageView.class);
		// Kept so that unbind can detach the listener.
		btnPreView = view;
		// The debouncing listener ignores a repeated click that arrives before the previous one
		// has been handled.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.weekStartDate = Utils.findRequiredViewAsType(source, R.id.week_start_date, "field 'weekStartDate'", TextView.class);
		target.btnSelectDate = Utils.findRequiredViewAsType(source, R.id.btn_select_date, "field 'btnSelectDate'", LinearLayout.class);
		view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
		target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", ImageView.class);
		btnNextView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.layoutDate = Utils.findRequiredViewAsType(source, R.id.layout_date, "field 'layoutDate'", LinearLayout.class);
		target.pressureView = Utils.findRequiredViewAsType(source, R.id.pressure_view, "field 'pressureView'", PressureViewWeek.class);
		target.bloodList = Utils.findRequiredViewAsType(source, R.id.blood_list, "field 'bloodList'", ListView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		BloodPressureWeekFragment target = this.target;
		// A second unbind throws, since target is already null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;


		target.btnPre = null;
		target.weekStartDate = null;
		target.btnSelectDate = null;
		target.btnNext = null;
		target.layoutDate = null;
		target.pressureView = null;
		target.bloodList = null;


		// Detaching stops the buttons from calling into a fragment whose views are gone.
		btnPreView.setOnClickListener(null);
		btnPreView = null;
		btnNextView.setOnClickListener(null);
		btnNextView = null;
	}
}
