/*
 * Shows a dialog for choosing a sedentary reminder range in whole hours, stored under its own pair
 * of preference keys. Here the picker index, the hour and the stored value are the same number.
 * onCreate inflates the layout, sizes the window, looks up the views and then calls initPickers.
 * initPickers seeds the working fields from preferences and fills both 24-entry pickers. The
 * listener fields copy each new index into startValue or endValue. On confirm, onClick sets the
 * switch on, writes both values and notifies the OnAlarmRefreshListener. On cancel it resets both
 * the working values and the pickers to what was loaded.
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

public class SedentaryRangeDialog extends Dialog implements
		NumberPickerView.OnValueChangeListener,
		android.view.View.OnClickListener {
	
	SwitchButton enableSwitch;
	NumberPickerView startPicker;
	NumberPickerView endPicker;
	
	NormalButton confirmButton;
	ImageView cancelButton;
	
	/**
	 * startHour and endHour hold the loaded indices for cancel; startValue and endValue hold what
	 * confirm will write.
	 */
	int startHour;
	int endHour;
	int startValue;
	int endValue;
	
	Context context;
	OnAlarmRefreshListener callback;
	
	public SedentaryRangeDialog(@NonNull Context context, int defStyleRes, OnAlarmRefreshListener callback) {
		super(context, defStyleRes);
		this.context=context;
		this.callback=callback;
	}

	@Override
	public void onValueChange(NumberPickerView view, int oldVal, int newVal) {
	}
	
	
	
	/**
	 * Needs the views from onCreate. Unlike the half-hour dialogs, no value is scaled between
	 * storage and picker.
	 */
	private void initPickers() {
		int start=PrefsHelper.getInt(context, PrefKeys.sedentaryStartTime020Part1, 0);
		// The end defaults to 23, which the end picker labels 24:00, so a first open spans 00:00
		// to 24:00.
		int end=PrefsHelper.getInt(context, PrefKeys.sedentaryEndTime020, 23);
		startHour=start;
		endHour=end;
		startValue=start;
		endValue=end;
		List<String> timeDurationChoosers=new ArrayList<>();
		timeDurationChoosers.clear();
		// Start labels run 00:00 to 23:00, one per index.
		for(int i=0;i<24;i++) {
			int h=i;
			int m = 0 * 30;
			timeDurationChoosers.add(DateUtils.zeroPadValue(h)+":"+DateUtils.zeroPadValue(m));
		}
		String[] displayedValues=new String[timeDurationChoosers.size()];
		startPicker.setDisplayedValues(timeDurationChoosers.toArray(displayedValues));
		startPicker.setMinValue(0);
		startPicker.setMaxValue(displayedValues.length-1);
		startPicker.setOnValueChangedListener(startChangeListener);
		startPicker.setValue(startHour);
		
		timeDurationChoosers.clear();
		// End labels are shifted one hour, so index 23 reads 24:00 and index 0 reads 01:00.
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
				// The switch state is written at once, apart from confirm.
				PrefsHelper.putBoolean(context, PrefKeys.sedentarySwitch,isChecked);
				Log.d("dorlebex0311","on checked changed isChecked="+isChecked);
			}
		});
	}
	
	NumberPickerView.OnValueChangeListener startChangeListener = new NumberPickerView.OnValueChangeListener() {
		@Override
		public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
			Log.d("dorlebex_0311", "start oldVal="+oldVal+"\tnewVal="+newVal);
			// Example: picking 07:00 stores 7.
			startValue=newVal;
		}
	};
	
	NumberPickerView.OnValueChangeListener endChangeListener = new NumberPickerView.OnValueChangeListener() {
		@Override
		public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
			Log.d("dorlebex_0311", "end oldVal="+oldVal+"\tnewVal="+newVal);
			// Example: the entry labelled 18:00 is index 17 and stores 17.
			endValue=newVal;
		}
	};
	
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.btn_confirm:
				// The switch is turned on before the check, so confirm takes the save path.
				enableSwitch.setChecked(true);
				if(enableSwitch.isChecked()) {
					// Both range keys are written before the callback, so a listener that reads
					// them sees the new range.
					PrefsHelper.putInt(context, PrefKeys.sedentaryStartTime020Part1, startValue);
					PrefsHelper.putInt(context, PrefKeys.sedentaryEndTime020, endValue);
					callback.refreshAlarmTime();
					dismiss();
				} else {
					dismiss();
				}
				break;
			case R.id.iv_cancel:
				// Resetting the working values as well as the pickers means a later confirm
				// without scrolling saves the range loaded at init.
				startValue=startHour;
				endValue=endHour;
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
		// Uses its own layout, unlike the half-hour dialogs.
		View view=View.inflate(context, R.layout.dialog_sedentary_020,null);
		ButterKnife.bind(view);
		setContentView(view);
		Window dialogWindow = this.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		// Taps outside the window do not close it.
		setCanceledOnTouchOutside(false);// 设置点击屏幕Dialog不消失
		lp.gravity = Gravity.CENTER;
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
		// Called after the lookups because it dereferences both pickers and the switch.
		initPickers();
		boolean switchStatus=PrefsHelper.getBoolean(context,PrefKeys.sedentarySwitch,false);
		// The switch stays visible here and is restored from sedentarySwitch, defaulting to off.
		enableSwitch.setChecked(switchStatus);
	}
	
}
