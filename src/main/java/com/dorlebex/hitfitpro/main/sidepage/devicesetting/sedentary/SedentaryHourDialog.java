/*
 * Shows a dialog for choosing the start and end hour of a sedentary reminder window. The stored
 * values count half hours. onCreate inflates and sizes the window, looks up every view and then
 * calls initPickers. initPickers loads the stored counts into the working fields and fills both
 * pickers with whole-hour labels. The two listener fields turn picker indices back into half-hour
 * counts as the user scrolls. onClick either saves startValue and endValue and tells the
 * OnAlarmRefreshListener, or on cancel moves the pickers back to the hours loaded at open.
 */
package com.dorlebex.hitfitpro.main.sidepage.devicesetting.sedentary;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.dorlebex.hitfitpro.common.widget.NumberPickerView;
import com.dorlebex.hitfitpro.common.widget.SwitchButton;
import com.dorlebex.hitfitpro.common.widget.normal.NormalButton;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.hitfitpro.util.DensityUtil;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.OnAlarmRefreshListener;
import com.dorlebex.igetfit.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The interface's own onValueChange is left empty; each picker gets its own listener field below
 * instead.
 */
public class SedentaryHourDialog extends Dialog implements
		NumberPickerView.OnValueChangeListener,
		android.view.View.OnClickListener {
	
	SwitchButton enableSwitch;
	NumberPickerView startPicker;
	NumberPickerView endPicker;
	
	NormalButton confirmButton;
	ImageView cancelButton;
	
	/**
	 * startHour and endHour are picker indices, the stored count halved, kept so cancel can move
	 * the pickers back.
	 */
	int startHour;
	int endHour;
	/**
	 * startValue and endValue are the half-hour counts written on confirm; they start as the raw
	 * stored counts and change only when a listener reports a new index.
	 */
	int startValue;
	int endValue;
	
	Context context;
	/**
	 * Receives refreshAlarmTime after confirm has written both keys.
	 */
	OnAlarmRefreshListener callback;
	
	public SedentaryHourDialog(@NonNull Context context, int defStyleRes,OnAlarmRefreshListener callback) {
		super(context, defStyleRes);
		this.context=context;
		this.callback=callback;
	}

	@Override
	public void onValueChange(NumberPickerView view, int oldVal, int newVal) {
	}
	
	
	
	/**
	 * Needs the picker and switch fields set by onCreate first. Example: a stored start of 17
	 * gives startHour 8 by integer division, so the start picker opens on 08:00.
	 */
	private void initPickers() {
		// Both keys default to 0, so with nothing stored the start reads 00:00 and the end index 0
		// reads 01:00.
		int start=PrefsHelper.getInt(context, PrefKeys.sedentaryStartTime, 0);
		int end=PrefsHelper.getInt(context, PrefKeys.sedentaryEndTime, 0);
		startHour=start/2;
		endHour=end/2;
		startValue=start;
		endValue=end;
		List<String> timeDurationChoosers=new ArrayList<>();
		timeDurationChoosers.clear();
		// Index i is labelled i:00, giving 24 labels from 00:00 to 23:00; m is 0 on every pass.
		for(int i=0;i<24;i++) {
			int h=i;
			int m = 0 * 30;
			timeDurationChoosers.add(DateUtils.zeroPadValue(h)+":"+DateUtils.zeroPadValue(m));
		}
		// An array of exactly the list's size is filled in place by toArray, so its length, 24,
		// gives a top index of 23.
		String[] displayedValues=new String[timeDurationChoosers.size()];
		startPicker.setDisplayedValues(timeDurationChoosers.toArray(displayedValues));
		startPicker.setMinValue(0);
		startPicker.setMaxValue(displayedValues.length-1);
		startPicker.setOnValueChangedListener(startChangeListener);
		startPicker.setValue(startHour);
		
		timeDurationChoosers.clear();
		// End labels start at 01:00 and end at 24:00, so end index n reads as the close of hour n.
		for(int i=1;i<=24;i++) {
			int h=i;
			int m = 0 * 30;
			timeDurationChoosers.add(DateUtils.zeroPadValue(h)+":"+ DateUtils.zeroPadValue(m));
		}
		String[] displayedValues_end=new String[timeDurationChoosers.size()];
		endPicker.setDisplayedValues(timeDurationChoosers.toArray(displayedValues_end));
		endPicker.setMinValue(0);
		endPicker.setMaxValue(displayedValues_end.length-1);
		endPicker.setOnValueChangedListener(endChangeListener);
		endPicker.setValue(endHour);
		
		enableSwitch.setOnCheckedChangeListener(new  SwitchButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(SwitchButton view, boolean isChecked) {
				// The switch state is written at once rather than on confirm.
				PrefsHelper.putBoolean(context, PrefKeys.sedentarySwitch,isChecked);
				Log.d("dorlebex0311","on checked changed isChecked="+isChecked);
			}
		});
	}
	
	// picker indices are whole hours; stored values count half hours
	NumberPickerView.OnValueChangeListener startChangeListener = new NumberPickerView.OnValueChangeListener() {
		@Override
		public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
			Log.d("dorlebex_0311", "start oldVal="+oldVal+"\tnewVal="+newVal);
			// Example: index 8 (08:00) stores 16.
			startValue=newVal*2;
		}
	};
	
	NumberPickerView.OnValueChangeListener endChangeListener = new NumberPickerView.OnValueChangeListener() {
		@Override
		public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
			Log.d("dorlebex_0311", "end oldVal="+oldVal+"\tnewVal="+newVal);
			// The end is the last half-hour slot of the picked hour, so index 5 is stored as 11.
			endValue=newVal*2+1;
		}
	};
	
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.btn_confirm:
				PrefsHelper.putInt(context, PrefKeys.sedentaryStartTime, startValue);
				PrefsHelper.putInt(context, PrefKeys.sedentaryEndTime, endValue);
				// Both keys are written before the callback, so a listener that reads them sees
				// the new range.
				callback.refreshAlarmTime();
				dismiss();
				break;
			case R.id.iv_cancel:
				// Cancel writes nothing; it only moves the pickers back to the hours loaded at
				// open.
				startPicker.setValue(startHour);
				endPicker.setValue(endHour);
				dismiss();
				break;
			default:
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view=View.inflate(context, R.layout.dialog_sedentary_m1,null);
		ButterKnife.bind(view);
		// Dialog.findViewById searches the content view, so setContentView must come before the
		// lookups below.
		setContentView(view);
		Window dialogWindow = this.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		// Taps outside the window leave it open, so the confirm and cancel views are how the user
		// ends it.
		setCanceledOnTouchOutside(false);// 设置点击屏幕Dialog不消失
		lp.gravity = Gravity.CENTER;
		// Fixed 251 by 350 dp window, converted to pixels for this screen.
		lp.height = DensityUtil.getInstance().dip2pxByDpi(350,context);
		lp.width = DensityUtil.getInstance().dip2pxByDpi(251,context);
		dialogWindow.setAttributes(lp);
		
		enableSwitch = (SwitchButton) findViewById(R.id.swbtn_sedentary);
		startPicker = (NumberPickerView) findViewById(R.id.picker_disturb_start_time);
		endPicker = (NumberPickerView) findViewById(R.id.picker_disturb_end_time);
		NormalTextView unitTextStart= (NormalTextView) findViewById(R.id.tv_unitTextStart);
		NormalTextView centerTextStart= (NormalTextView) findViewById(R.id.tv_centerTextStart);
		NormalTextView unitTextEnd=(NormalTextView)findViewById(R.id.tv_unitTextEnd);
		NormalTextView centerTextEnd=(NormalTextView)findViewById(R.id.tv_centerTextEnd);
		confirmButton = (NormalButton) findViewById(R.id.btn_confirm);
		cancelButton = (ImageView) findViewById(R.id.iv_cancel);
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		// Runs after every lookup because initPickers dereferences both pickers and the switch.
		initPickers();
		boolean switchStatus=PrefsHelper.getBoolean(context,PrefKeys.sedentarySwitch,false);
		enableSwitch.setChecked(switchStatus);
		// The switch is loaded from sedentarySwitch but kept out of view in this dialog.
		enableSwitch.setVisibility(View.GONE);
	}

}
