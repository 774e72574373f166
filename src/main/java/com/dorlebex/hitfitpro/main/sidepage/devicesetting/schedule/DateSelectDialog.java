/*
 * A centered dialog with three wheel pickers for year, month and day that reports the chosen date
 * through DateSelectListener when it is confirmed. The selected date lives in three string fields.
 * The constructors seed them from the caller or from today, onCreate builds the pickers and moves
 * them to that date, and each picker's change listener rewrites its own field. Changing the year
 * or month rebuilds the day list for that month's length and resets the day to the first. Confirm
 * parses the three strings to ints for the callback, and the close icon only dismisses.
 */
package com.dorlebex.hitfitpro.main.sidepage.devicesetting.schedule;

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

import com.dorlebex.hitfitpro.common.widget.NumberPickerView;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.hitfitpro.util.DensityUtil;
import com.dorlebex.igetfit.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DateSelectDialog extends Dialog implements View.OnClickListener {

  NumberPickerView yearPicker;
  NumberPickerView dayPicker;
  NumberPickerView monthPicker;
  DateSelectListener callback;
  /**
   * The selected date is held as decimal strings, possibly zero-padded such as "03". Every reader
   * parses them with Integer.parseInt, so they must stay numeric once set.
   */
  private String yearValue = "";
  private String monthValue = "";
  private String dayValue = "";
  private Context context;

  /**
   * Fills the date fields with today, so the dialog has a usable date even when built without one;
   * the longer constructor may overwrite them.
   */
  public DateSelectDialog(@NonNull Context context, int themeResId) {
    super(context, themeResId);
    this.context = context;
    /**初始化当前日期*/
    initDefaultDate();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_confirm:
        if (callback != null) {
          // Month is 1-based here (January is 1), matching what the fields hold, not Calendar's
          // 0-based month.
          callback.onDateCallBack(Integer.parseInt(yearValue), Integer.parseInt(monthValue),
              Integer.parseInt(dayValue));
        }
        dismiss();
        break;
      case R.id.iv_cancel:
        dismiss();
        break;
      default:
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    View parentView = View.inflate(context, R.layout.dialog_birthday, null);
    setContentView(parentView);
    initViews(parentView);
    // Must run after initViews, because it uses the pickers and the day list that method creates.
    syncPickerPositions();
  }

  private void syncPickerPositions() {
    // Converts stored values to picker indexes. The year list starts at the current year, so a
    // stored year one past it maps to index 1. Months and days are listed from 1, so one is
    // subtracted.
    yearPicker.setValue(Integer.parseInt(yearValue) - DateUtils.getCurrentYear());
    monthPicker.setValue(Integer.parseInt(monthValue) - 1);
    dayPicker.setValue(Integer.parseInt(dayValue) - 1);
  }

  /**
   * Called after the year or month changes. It rebuilds the day list for the new month length and
   * moves both the picker and dayValue to day 1. The selection goes to index 0 before the list is
   * replaced, so it lies within any new length, for example when 31 entries shrink to 28.
   */
  private void updateDayPicker() {
    dayPicker.setValue(0);
    int daysInMonth = getMaxDayOfMonth(Integer.parseInt(yearValue), Integer.parseInt(monthValue));
    List<String> dayList = new ArrayList<>();
    // Builds labels for 1 through daysInMonth; February of a leap year gives 29 entries.
    for (int day = 1; day < daysInMonth + 1; day++) {
      dayList.add(DateUtils.zeroPadValue(day));
    }
    String[] dayArray = new String[dayList.size()];
    dayPicker.updateDisplayedValues(dayList.toArray(dayArray), dayArray.length - 1, 0);
    dayValue = "1";
  }

  private void initDefaultDate() {
    Calendar calendar = Calendar.getInstance();
    yearValue = String.valueOf(calendar.get(Calendar.YEAR));
    // Calendar.MONTH is 0-based, so one is added to store the month as 1 to 12.
    monthValue = String.valueOf(calendar.get(Calendar.MONTH) + 1);
    dayValue = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
  }

  public DateSelectDialog(Context context, int themeResId, DateSelectListener listener, int year,
                          int month, int day) {
    this(context, themeResId);
    this.callback = listener;

    // A year of 0 means no date was passed; in that case today is used, and month and day are
    // ignored.
    if (year != 0) {
      yearValue = String.valueOf(year);
      monthValue = String.valueOf(month);
      dayValue = String.valueOf(day);
    } else {
      initDefaultDate();
    }
  }

  private void initViews(View parentView) {
    setCanceledOnTouchOutside(true);

    Window window = this.getWindow();
    WindowManager.LayoutParams wl = window.getAttributes();
    wl.gravity = Gravity.CENTER;

    // The window is sized in screen pixels converted from 243 by 313 dp.
    int dialogHeight =
        DensityUtil.getInstance().dip2pxByDpi(313.0F, context);
    int dialogWidth = DensityUtil.getInstance().dip2pxByDpi(243F, context);

    wl.height = dialogHeight;
    wl.width = dialogWidth;
    window.setAttributes(wl);

    yearPicker = parentView.findViewById(R.id.picker_year);
    dayPicker = parentView.findViewById(R.id.picker_day);
    monthPicker = parentView.findViewById(R.id.picker_month);

    int currentYear = DateUtils.getCurrentYear();

    List<String> yearList = new ArrayList<>();
    // The year picker offers exactly ten years, from the current year through nine years ahead;
    // index 0 is the current year.
    for (int i = 0; i < 10; i++) {
      yearList.add(i, String.valueOf(i + (currentYear)));
    }
    String[] yearArray = new String[yearList.size()];
    yearPicker.setDisplayedValues(yearList.toArray(yearArray));
    yearPicker.setMinValue(0);
    yearPicker.setMaxValue(yearArray.length - 1);

    final String[] monthArray = context.getResources().getStringArray(R.array.yuefen);
    monthPicker.setDisplayedValues(monthArray);
    monthPicker.setMinValue(0);
    monthPicker.setMaxValue(monthArray.length - 1);

    List<String> dayList = new ArrayList<>();
    // The day count depends on the year and month already seeded by the constructor.
    int daysInMonth = getMaxDayOfMonth(Integer.parseInt(yearValue), Integer.parseInt(monthValue));
    for (int index = 1; index < daysInMonth + 1; index++) {
      if (index <= 9) {
        dayList.add(String.valueOf("0" + index));
      } else {
        dayList.add(String.valueOf(index));
      }
    }
    String[] dayArray = new String[dayList.size()];
    dayPicker.setDisplayedValues(dayList.toArray(dayArray));
    dayPicker.setMinValue(0);
    dayPicker.setMaxValue(dayArray.length - 1);

    yearPicker.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
      @Override
      public void onValueChange(NumberPickerView picker, int fromIndex, int selectedValue) {
        // Maps the index back to a year: index 3 becomes the current year plus 3.
        yearValue = String.valueOf(String.valueOf(selectedValue + DateUtils.getCurrentYear()));
        updateDayPicker();
      }
    });

    monthPicker.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
      @Override
      public void onValueChange(NumberPickerView picker, int fromIndex, int selectedValue) {

        // Indexes 0 to 8 are months 1 to 9 and are stored with a leading zero, so index 2 gives
        // "03"; parseInt later reads it as 3.
        if (selectedValue <= 8) {
          monthValue = String.valueOf("0" + (selectedValue + 1));
        } else {
          monthValue = String.valueOf(selectedValue + 1);
        }
        updateDayPicker();
      }
    });

    dayPicker.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
      @Override
      public void onValueChange(NumberPickerView picker, int fromIndex, int selectedValue) {
        // Same padding as the month: index 0 gives "01" and index 9 gives "10".
        if (selectedValue <= 8) {
          dayValue = String.valueOf("0" + (selectedValue + 1));
        } else {
          dayValue = String.valueOf(selectedValue + 1);
        }
      }
    });
    Button btn_confirm = parentView.findViewById(R.id.btn_confirm);
    ImageView btn_cancel = parentView.findViewById(R.id.iv_cancel);

    btn_confirm.setOnClickListener(DateSelectDialog.this);
    btn_cancel.setOnClickListener(DateSelectDialog.this);
  }

  /**
   * Sets the 0-based Calendar month to day 1 and asks for its actual maximum. Month 2 of a leap
   * year gives 29.
   */
  private int getMaxDayOfMonth(int year, int month) {
    Calendar calendar = Calendar.getInstance();
    calendar.set(year, month - 1, 1);
    return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
  }
}
