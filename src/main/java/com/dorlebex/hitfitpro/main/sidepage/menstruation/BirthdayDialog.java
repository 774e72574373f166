/*
 * Shows a centered date picker dialog with year, month and day wheels and reports the chosen date
 * through a DateSelectListener. The constructors set the selected year, month and day strings,
 * either from the caller's values or from today. onCreate then builds the wheels and moves them to
 * those values. The wheel listeners keep the three strings current, and a change of month or year
 * rebuilds the day wheel and resets the day to 1. On confirm, a date later than today is refused
 * with a toast; any other date goes to the callback and the dialog closes.
 */
package com.dorlebex.hitfitpro.main.sidepage.menstruation;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.dorlebex.hitfitpro.common.widget.NumberPickerView;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.hitfitpro.util.DensityUtil;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.schedule.DateSelectListener;
import com.dorlebex.igetfit.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BirthdayDialog extends Dialog implements View.OnClickListener{

    private Context context;
    NumberPickerView dayPicker,monthPicker,yearPicker;
    DateSelectListener callback;

    /**
     * Selected date as decimal strings, with month and day 1-based. The wheel listeners may store
     * them zero-padded, such as "02", which Integer.parseInt reads the same as "2".
     */
    private String selectedYear="";
    private String selectedMonth="";
    private String selectedDay="";

    /**
     * Starts the selection at today's date. A dialog built only through this constructor has no
     * callback, so its confirm button does nothing.
     */
    public BirthdayDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initDefaultDate();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Confirm does nothing while no callback is set. Example: if today is 10 June, choosing 11
        // June shows the error toast and the dialog stays open, while 10 June or any earlier date
        // is passed to the callback as three ints and the dialog closes.
        if (i == R.id.btn_confirm) {
            if (callback != null){
                boolean b = isBeforeToday(Integer.parseInt(selectedYear), Integer.parseInt(selectedMonth), Integer.parseInt(selectedDay));
                if (b){
                    Toast.makeText(context, context.getResources().getString(R.string.menstruation_errorDate), Toast.LENGTH_SHORT).show();
                }else {
                    callback.onDateCallBack(Integer.parseInt(selectedYear),Integer.parseInt(selectedMonth),Integer.parseInt(selectedDay));
                    this.dismiss();
                }
            }

        } else if (i == R.id.iv_cancel) {
            this.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        View view = View.inflate(context, R.layout.dialog_birthday, null);
        setContentView(view);

        // initViews must run before restorePickerValues because it finds the wheels and sets their
        // ranges, which setValue relies on.
        initViews(view);

        restorePickerValues();
    }

    /**
     * Converts the stored year, month and day into picker indexes. Year index 9 is the current
     * year, so the current year minus 3 maps to index 6.
     */
    private void restorePickerValues() {
        // 1. 恢复年（基于起始年份）
        int yearValue = Integer.parseInt(selectedYear) - DateUtils.getCurrentYear() + 9;
        yearPicker.setValue(yearValue);

        // 2. 恢复月（索引从0开始，1-12月对应0-11）
        int monthValue = Integer.parseInt(selectedMonth) - 1;  // 减1
        monthPicker.setValue(monthValue);

        // 3. 恢复日
        dayPicker.setValue(Integer.parseInt(selectedDay)-1);
    }

    /**
     * Called when the month or year changes. It rebuilds the day list for the new month and resets the day
     * to 1.
     */
    private void updateDayPicker() {

        // Moving to index 0 before the range changes keeps the current index inside the new day
        // list, which may be shorter.
        dayPicker.setValue(0);

        // 获取当月天数
        int currentDaysIndex = getDaysInMonth(Integer.parseInt(selectedYear), Integer.parseInt(selectedMonth));

        int currentDays = currentDaysIndex + 1;

        // 重新设置天数
        List<String> days = new ArrayList<>();
        for (int i = 1; i < currentDays; i++) {
            days.add(DateUtils.zeroPadValue(i));
        }

        String[] dayArray = new String[days.size()];

        // 重置Picker的范围和显示值
        dayPicker.updateDisplayedValues(days.toArray(dayArray), dayArray.length -1, 0);

        // Keeps the string in step with wheel index 0. Without this line, selectedDay would keep
        // its old value, such as 31, which may not exist in the new month.
        selectedDay = "1";
    }


    private void initDefaultDate(){
        Calendar calendar = Calendar.getInstance();
        selectedYear = String.valueOf(calendar.get(Calendar.YEAR));
        selectedMonth = String.valueOf(calendar.get(Calendar.MONTH) + 1);  // 注意：月份从0开始
        selectedDay = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * A year of 0 means there is no stored date, and the dialog falls back to today. Otherwise m
     * and d are taken as given, with the month 1-based.
     */
    public BirthdayDialog(Context context, int themeResId, DateSelectListener callBack, int y,int m,int d) {
        this(context,themeResId);
        this.callback = callBack;
        if (y != 0){
            selectedYear = String.valueOf(y);
            selectedMonth = String.valueOf(m);
            selectedDay = String.valueOf(d);
        }else {
            initDefaultDate();
        }
    }

    private void initViews(View view) {
        // Touching outside the dialog closes it in the same way as the cancel icon.
        this.setCanceledOnTouchOutside(true);
        Window dialogWindow = this.getWindow();

        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.height = DensityUtil.getInstance().dip2pxByDpi(313,context);
        layoutParams.width = DensityUtil.getInstance().dip2pxByDpi(243,context);
        dialogWindow.setAttributes(layoutParams);

        yearPicker = view.findViewById(R.id.picker_year);
        dayPicker = view.findViewById(R.id.picker_day);
        monthPicker = view.findViewById(R.id.picker_month);

        // The year list runs from the current year minus 9 through the current year, ten entries in
        // all.
        int fYear = DateUtils.getCurrentYear();
        List<String> years = new ArrayList<>();
        String[] yearArray = new String[10];
        for (int i = 0; i < yearArray.length; i++) {
            years.add(i,String.valueOf((i + fYear - 9)));
        }
        yearPicker.setDisplayedValues(years.toArray(yearArray));
        yearPicker.setMinValue(0);
        yearPicker.setMaxValue(yearArray.length-1);

        String[] month = context.getResources().getStringArray(R.array.yuefen);
        monthPicker.setDisplayedValues(month);
        monthPicker.setMinValue(0);
        monthPicker.setMaxValue(month.length-1);

        // Starts with the days of the initial month. updateDayPicker rebuilds the list once a month
        // or year is chosen.
        List<String> days = new ArrayList<>();
        // The list is built from the stored month, so restorePickerValues can set any day index
        // within that month.
        int initialDays = getDaysInMonth(Integer.parseInt(selectedYear), Integer.parseInt(selectedMonth));
        for (int i = 1; i <= initialDays; i++) {
            if (i <= 9){
                days.add(String.valueOf("0" + i));
            }else {
                days.add(String.valueOf(i));
            }
        }
        String[] dayArray = new String[days.size()];
        dayPicker.setDisplayedValues(days.toArray(dayArray));
        dayPicker.setMinValue(0);
        dayPicker.setMaxValue(dayArray.length-1);

        yearPicker.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                // Index 0 is the current year minus 9, so index 9 gives the current year.
                selectedYear= String.valueOf(String.valueOf((newVal+ DateUtils.getCurrentYear() - 9)));
                updateDayPicker();

            }
        });
        monthPicker.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                // Wheel index 0-11 becomes month 1-12, padded with a leading zero below 10; for
                // example, index 1 becomes "02".
                if(newVal<=8){
                    selectedMonth=("0"+(newVal+1));
                    selectedMonth =  String.valueOf(selectedMonth);
                }else {
                    selectedMonth=(""+(newVal+1));
                    selectedMonth =  String.valueOf(selectedMonth);
                }
                updateDayPicker();
            }
        });
        dayPicker.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                // Wheel index 0 becomes day "01", and index 9 becomes "10".
                if(newVal<=8){
                    selectedDay=("0"+(newVal+1));
                   selectedDay =  String.valueOf(selectedDay);
                }else {
                    selectedDay=(""+(newVal+1));
                    selectedDay =  String.valueOf(selectedDay);
                }
            }
        });

        Button confirm = view.findViewById(R.id.btn_confirm);
        ImageView cancel = view.findViewById(R.id.iv_cancel);

        confirm.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    /**
     * Month is 1-based. For month 2 this returns 29 in a leap year and 28 otherwise.
     */
    private int getDaysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // 先设为1号，避免当前日期超出目标月天数时滚动到下个月
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1); // 月份从0开始
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Returns true only when the given date is later than today. It compares the year first, then
     * the month, then the day, so today itself returns false.
     */
    private boolean isBeforeToday(int cYear,int cMonth,int cDay) {

        Calendar today = Calendar.getInstance();

        // 比较年月日（只截取日期部分）
        int todayYear = today.get(Calendar.YEAR);
        int todayMonth = today.get(Calendar.MONTH) + 1; // 月份+1
        int todayDay = today.get(Calendar.DAY_OF_MONTH);

        if (todayYear < cYear) {
            return true; // 未来年份
        } else if (todayYear > cYear) {
            return false; // 过去年份
        }

        if (todayMonth < cMonth) {
            return true; // 未来月份
        } else if (todayMonth > cMonth) {
            return false; // 过去月份
        }

        return todayDay < cDay; // 日期比较：今天 < date
    }
}
