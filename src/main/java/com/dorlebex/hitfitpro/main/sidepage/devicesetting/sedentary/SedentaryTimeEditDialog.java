/*
 * Shows a dialog for editing a sedentary reminder window in half-hour steps, seeded by its caller
 * rather than read from preferences. The constructor takes the starting counts and flags for
 * section visibility and picker enablement. onCreate builds the window, looks up the views and
 * calls initPickers, which loads those counts and fills two 48-entry pickers. On confirm, onClick
 * writes only the switch to preferences and hands the chosen start and end counts to
 * OnAlarmTimeChangeListener.refreshAlarmTime. On cancel it restores the switch and pickers from
 * preferences. show() re-syncs the switch on each display.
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

import butterknife.ButterKnife;

import com.dorlebex.hitfitpro.common.widget.NumberPickerView;
import com.dorlebex.hitfitpro.common.widget.SwitchButton;
import com.dorlebex.hitfitpro.common.widget.normal.NormalButton;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.hitfitpro.util.DensityUtil;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.OnAlarmTimeChangeListener;
import com.dorlebex.igetfit.R;

import java.util.ArrayList;
import java.util.List;

public class SedentaryTimeEditDialog extends Dialog implements
		NumberPickerView.OnValueChangeListener,
		android.view.View.OnClickListener {
	
	NumberPickerView startPicker;
	NumberPickerView endPicker;
	
	NormalButton confirmButton;
	ImageView cancelButton;
	
	int startIndex;
	int endIndex;
	int startValue;
	int endValue;
	/**
	 * initialStart and initialEnd are half-hour counts that become the picker indices in
	 * initPickers.
	 */
	int initialStart;
	int initialEnd;
	/**
	 * Decides whether the pickers start enabled; after that the switch listener controls them.
	 */
	boolean pickersEnabled = false;
	SwitchButton enableSwitch;
	
	Context context;
	OnAlarmTimeChangeListener callback;
	LinearLayout layout;
	/**
	 * When false, onCreate hides the ll_sedentary section.
	 */
	boolean layoutVisible;
	
	public SedentaryTimeEditDialog(@NonNull Context context, int defStyleRes, boolean layoutVisible,boolean pickersEnabled, OnAlarmTimeChangeListener callback,int initialStart,int initialEnd) {
		super(context, defStyleRes);
		this.initialStart = initialStart;
		this.initialEnd = initialEnd;
		this.context=context;
		this.callback = callback;
		this.layoutVisible = layoutVisible;
		this.pickersEnabled = pickersEnabled;
	}

	@Override
	public void onValueChange(NumberPickerView view, int oldVal, int newVal) {
	}
	
	
	
	/**
	 * Example: initialStart 16 and initialEnd 35 open the pickers on 08:00 and 18:00.
	 */
	private void initPickers() {
		startIndex = initialStart;
		endIndex = initialEnd;
		startValue=initialStart;
		endValue=initialEnd;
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
		// Labels come from i = index+1, so end index n shows the close of slot n and index 47
		// reads 24:00.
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

		// Toggling the switch turns both pickers on or off.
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
			// The picker index is kept as the half-hour count with no scaling.
			startValue=newVal;
		}
	};
	
	NumberPickerView.OnValueChangeListener endChangeListener = new NumberPickerView.OnValueChangeListener() {
		@Override
		public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
			Log.d("dorlebex_0311", "end oldVal="+oldVal+"\tnewVal="+newVal);
			endValue=newVal;
		}
	};
	
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.btn_confirm:
				// Only the switch is stored here; the counts go to the callback, which decides
				// what to do with them.
				PrefsHelper.putBoolean(context,PrefKeys.sedentarySwitch,enableSwitch.isChecked());
				callback.refreshAlarmTime(startValue,endValue);
				dismiss();
				dismiss();
				break;
			case R.id.iv_cancel:
				enableSwitch.setChecked(PrefsHelper.getBoolean(context, PrefKeys.sedentarySwitch, false));
				// The current selection is the fallback, so if nothing was stored the pickers stay
				// where they are.
				startValue = PrefsHelper.getInt(context,PrefKeys.sedentaryStartTime,startValue);
				endValue = PrefsHelper.getInt(context,PrefKeys.sedentaryEndTime,endValue);
				startPicker.setValue(startValue);
				endPicker.setValue(endValue);
				int startTime = PrefsHelper.getInt(context,PrefKeys.sedentaryStartTime,0);
				// Adding 1 turns the stored end slot into its closing time. Example: stored 17 and
				// 35 log 08:30-18:00.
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
		// Same layout as the half-hour view dialog.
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
		boolean switchStatus=PrefsHelper.getBoolean(context,PrefKeys.sedentarySwitch,false);
		enableSwitch.setChecked(switchStatus);
		// These calls come after setChecked, so pickersEnabled sets the pickers' opening state
		// whatever the switch shows.
		startPicker.setEnabled(pickersEnabled);
		endPicker.setEnabled(pickersEnabled);
		if (!layoutVisible){
			layout.setVisibility(View.GONE);
		}
	}

	@Override
	public void show() {
		super.show();
		// The switch is null until the first onCreate, so the check is needed on the first show.
		if (enableSwitch != null){
			boolean switchStatus = PrefsHelper.getBoolean(context, PrefKeys.sedentarySwitch, false);
			enableSwitch.setChecked(switchStatus);
		}
	}
}
