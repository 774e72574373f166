/*
 * Shows a dialog for setting a sedentary reminder window in half-hour steps, together with an
 * on/off switch, all kept in preferences. The picker index equals the stored half-hour count.
 * onCreate builds the window, looks up the views, calls initPickers to fill two 48-entry pickers,
 * then restores the switch and enables the pickers to match it. On confirm, onClick writes the
 * switch and both counts, shows a toast and notifies the OnAlarmRefreshListener. On cancel it
 * reloads everything from preferences. show() re-reads the switch each time the dialog is shown.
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
import android.widget.LinearLayout;
import android.widget.Toast;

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

public class SedentaryTimeDialog extends Dialog implements
		NumberPickerView.OnValueChangeListener,
		android.view.View.OnClickListener {
	
	NumberPickerView startPicker;
	NumberPickerView endPicker;
	
	NormalButton confirmButton;
	ImageView cancelButton;
	
	/**
	 * startIndex and endIndex keep the counts loaded at init; startValue and endValue are what
	 * confirm writes.
	 */
	int startIndex;
	int endIndex;
	int startValue;
	int endValue;
	SwitchButton enableSwitch;
	
	Context context;
	OnAlarmRefreshListener callback;
	/**
	 * The ll_sedentary section, hidden by onCreate when showLayout is false.
	 */
	LinearLayout layout;
	boolean showLayout;
	
	public SedentaryTimeDialog(@NonNull Context context, int defStyleRes,OnAlarmRefreshListener callback) {
		super(context, defStyleRes);
		this.context=context;
		this.callback=callback;
	}

	@Override
	public void onValueChange(NumberPickerView view, int oldVal, int newVal) {
	}
	
	
	
	/**
	 * Example: a stored start of 17 puts the start picker on index 17, labelled 08:30.
	 */
	private void initPickers() {
		int start=PrefsHelper.getInt(context, PrefKeys.sedentaryStartTime, 0);
		// The end key defaults to 0, which the end picker labels 00:30.
		int end=PrefsHelper.getInt(context, PrefKeys.sedentaryEndTime, 0);
		startIndex=start;
		endIndex=end;
		startValue=start;
		endValue=end;
		List<String> timeDurationChoosers=new ArrayList<>();
		timeDurationChoosers.clear();
		// Index i is labelled (i/2):(i%2*30), so 48 labels run 00:00 to 23:30.
		for(int i=0;i<48;i++) {
			int h=i/2;
			int m = (i % 2) * 30;
			timeDurationChoosers.add(DateUtils.zeroPadValue(h)+":"+DateUtils.zeroPadValue(m));
		}
		String[] displayedValues=new String[timeDurationChoosers.size()];
		startPicker.setDisplayedValues(timeDurationChoosers.toArray(displayedValues));
		startPicker.setMinValue(0);
		startPicker.setMaxValue(displayedValues.length-1);
		startPicker.setOnValueChangedListener(startChangeListener);
		startPicker.setValue(startIndex);
		
		timeDurationChoosers.clear();
		// Labels come from i = index+1, so end index n reads as the close of slot n: index 0 reads
		// 00:30 and index 47 reads 24:00.
		for(int i=1;i<=48;i++) {
			int h=i/2;
			int m = (i % 2) * 30;
			timeDurationChoosers.add(DateUtils.zeroPadValue(h)+":"+ DateUtils.zeroPadValue(m));
		}
		String[] displayedValues_end=new String[timeDurationChoosers.size()];
		endPicker.setDisplayedValues(timeDurationChoosers.toArray(displayedValues_end));
		endPicker.setMinValue(0);
		endPicker.setMaxValue(displayedValues_end.length-1);
		endPicker.setOnValueChangedListener(endChangeListener);
		endPicker.setValue(endIndex);

		// The pickers follow the switch, so they can be scrolled only while the reminder is on.
		enableSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(SwitchButton view, boolean isChecked) {
				Log.d("dorlebex0311","on checked changed isChecked="+isChecked);
				startPicker.setEnabled(isChecked);
				endPicker.setEnabled(isChecked);
			}
		});
	}
	
	NumberPickerView.OnValueChangeListener startChangeListener = new NumberPickerView.OnValueChangeListener() {
		@Override
		public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
			Log.d("dorlebex_0311", "start oldVal="+oldVal+"\tnewVal="+newVal);
			// Example: the entry labelled 08:30 is index 17 and stores 17.
			startValue=newVal;
		}
	};
	
	NumberPickerView.OnValueChangeListener endChangeListener = new NumberPickerView.OnValueChangeListener() {
		@Override
		public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
			Log.d("dorlebex_0311", "end oldVal="+oldVal+"\tnewVal="+newVal);
			// Example: the entry labelled 18:00 is index 35 and stores 35.
			endValue=newVal;
		}
	};
	
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.btn_confirm:
				// The switch, start and end are all written before the callback, so a listener
				// that reads them sees the new state.
				PrefsHelper.putBoolean(context,PrefKeys.sedentarySwitch,enableSwitch.isChecked());
				PrefsHelper.putInt(context, PrefKeys.sedentaryStartTime, startValue);
				PrefsHelper.putInt(context, PrefKeys.sedentaryEndTime, endValue);
				Toast.makeText(context, context.getResources().getString(R.string.commonUI_success), Toast.LENGTH_SHORT).show();
				callback.refreshAlarmTime();
				dismiss();
				dismiss();
				break;
			case R.id.iv_cancel:
				// Cancel reloads the switch and both counts from preferences, so changes made
				// since the last confirm are dropped.
				enableSwitch.setChecked(PrefsHelper.getBoolean(context, PrefKeys.sedentarySwitch, false));
				startValue=PrefsHelper.getInt(context,PrefKeys.sedentaryStartTime,0);
				endValue=PrefsHelper.getInt(context,PrefKeys.sedentaryEndTime,0);
				startPicker.setValue(startValue);
				endPicker.setValue(endValue);
				int startTime = PrefsHelper.getInt(context,PrefKeys.sedentaryStartTime,0);
				// Adding 1 turns the stored end slot into the time it closes. Example: start 17
				// and end 35 log 08:30-18:00.
				int endTime = PrefsHelper.getInt(context,PrefKeys.sedentaryEndTime,0) + 1;
				String timeZone =  DateUtils.zeroPadValue(startTime / 2) + ":" + DateUtils.zeroPadValue((startTime % 2) * 30)
						+ "-" + DateUtils.zeroPadValue(endTime / 2) + ":" + DateUtils.zeroPadValue((endTime % 2) * 30);
				Log.v("YHF_TEST", "iv_cancel timeZone =" + timeZone);
				dismiss();
				break;
			default:
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Shares the dialog_sedentary_m1 layout with the hour dialog.
		View view=View.inflate(context, R.layout.dialog_sedentary_m1,null);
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
		
		layout = (LinearLayout) findViewById(R.id.ll_sedentary);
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
		initPickers();
		// The switch and picker state are set after initPickers, so the pickers open enabled only
		// if the reminder is stored as on.
		boolean switchStatus=PrefsHelper.getBoolean(context,PrefKeys.sedentarySwitch,false);
		enableSwitch.setChecked(switchStatus);
		startPicker.setEnabled(switchStatus);
		endPicker.setEnabled(switchStatus);
		if (!showLayout){
			layout.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void show() {
		super.show();
		// Before the first onCreate the switch is still null, so the check avoids using it.
		if (enableSwitch != null){
			boolean switchStatus = PrefsHelper.getBoolean(context, PrefKeys.sedentarySwitch, false);
			enableSwitch.setChecked(switchStatus);
		}
	}
}
