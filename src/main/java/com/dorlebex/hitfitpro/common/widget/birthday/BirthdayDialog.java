/*
 * Lets the user pick a birth date on three linked wheels for year, month and day. On confirm it
 * stores the date as "year-month-day" text on the account and as a Date on the current user, then
 * reports it to a UserInfoListener. The picker listeners keep the year, month and day string
 * fields in step with the wheels, and a year or month change rebuilds the day wheel for that
 * month's length. The wheels exist only after onCreate, so a date given to setBirthDate earlier is
 * stored and applied by syncPickers once the views are built.
 */
package com.dorlebex.hitfitpro.common.widget.birthday;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.common.widget.NumberPickerView;
import com.dorlebex.hitfitpro.common.widget.userinfo.UserInfoField;
import com.dorlebex.hitfitpro.common.widget.userinfo.UserInfoListener;
import com.dorlebex.hitfitpro.model.User;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.hitfitpro.util.DensityUtil;
import com.dorlebex.hitfitpro.util.FormatUtil;
import com.dorlebex.hitfitpro.login.AccountManager;
import com.dorlebex.igetfit.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BirthdayDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private UserInfoListener listener;
    /**
     * Current selection as text, kept in step by the picker listeners. They start as 1990-01-01,
     * so confirming without moving any wheel still has three numbers to parse.
     */
    private String year = "1990";
    private String month = "01";
    private String day = "01";
    private String birthText;
    /**
     * Date to show when the pickers are synced; syncPickers replaces null with the current time.
     */
    private Date birthDate;

    NumberPickerView yearPicker;
    NumberPickerView dayPicker;
    NumberPickerView monthPicker;

    public BirthdayDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * Confirm calls refreshUserInfo on the listener, and only this constructor sets it.
     */
    public BirthdayDialog(Context context, int theme, UserInfoListener listener) {
        this(context, theme);
        this.listener = listener;
    }

    /**
     * Returns the number of days in a 1-based month. The day is set to 1 first because the
     * Calendar starts at today. With a day of 31 and the month set to February, the lenient
     * calendar would roll into March and report 31. Example: (2024, 2) gives 29 and (2023, 2)
     * gives 28.
     */
    private int daysInMonth(int year, int month) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month - 1);

        return cal.getActualMaximum(Calendar.DATE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                // birthText is rebuilt only when all three parts are non-blank; otherwise it keeps
                // its earlier value. The parts are joined as they stand, so 1990, 01 and 1 give
                // "1990-01-1".
                if (!FormatUtil.isBlank(year) && !FormatUtil.isBlank(month) && !FormatUtil.isBlank(day)) {
                    birthText = String.valueOf(year + ("-") + (""
                            + month) + ("-") + (""
                            + day));
                }

                // The calendar keeps the current time of day and takes only the chosen date.
                // Picking today therefore lands at or just before now and passes the check below,
                // while any later day is rejected.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, Integer.parseInt(year));
                calendar.set(Calendar.MONTH, Integer.parseInt(month) - 1);
                calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(day));

                // A future date shows a toast and returns without saving or dismissing, so the
                // user can pick again.
                if (calendar.getTimeInMillis() - 1000 >= System.currentTimeMillis()) {
                    Toast.makeText(HitFitApplication.getInstance(), HitFitApplication.getInstance().getResources().getString(R.string.userInfo_cantFutureDay), Toast.LENGTH_SHORT).show();
                    return;
                }

                // The date is written twice: as text on the saved account and as a Date on the
                // stored user. The user falls back to a default one when none is current.
                AccountManager accountManager = AccountManager.getInstance();
                accountManager.getAccount().setBirth(birthText);
                accountManager.saveAccount();

                User user = DataManager.getInstance().getCurrentUser();
                if (user == null) {
                    user = AccountManager.createDefaultUserInfo();
                }
                user.setBirthday(calendar.getTime());

                DataManager.getInstance().saveUser(user);
                Log.d("dorlebex0322account", "birth dialog\t" + user.toString());
                // The listener gets the same Date that was saved on the user.
                this.listener.refreshUserInfo(UserInfoField.BIRTHDAY, calendar.getTime());

                dismiss();
                break;
            case R.id.iv_cancel:
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = View.inflate(context, R.layout.dialog_birthday, null);
        setContentView(root);
        initViews(root);
        syncPickers();
        // Set only after the pickers exist, so later setBirthDate calls re-sync them while earlier
        // calls just store the date.
        initialized = true;
    }

    /**
     * Rebuilds the day wheel for the current year and month and selects the first day. Example:
     * year 2023 and month 02 give maxDay 29, so the loop fills "01" to "28". The day field is
     * reset to "1" to match the index 0 selection, so a caller that wants another day must restore
     * it afterwards, as syncPickers does.
     */
    private void updateDayPicker() {
        dayPicker.setValue(0);
        int maxDay = 1 + daysInMonth(Integer.parseInt(year), Integer.parseInt(month));
        List<String> dayArray = new ArrayList<>();
        for (int i = 1; i < maxDay; i++) {
            dayArray.add(DateUtils.zeroPadValue(i));
        }

        String[] days = new String[dayArray.size()];
        dayPicker.updateDisplayedValues(dayArray.toArray(days), days.length - 1, 0);
        day = "1";
    }

    boolean initialized = false;

    /**
     * Stores the date to show; the pickers are moved now only if onCreate has already built them.
     */
    public void setBirthDate(Date birthDate) {
        this.birthDate = birthDate;
        if (initialized) {
            syncPickers();
        }
    }

    /**
     * Sizes the window to 243 by 313 dp, fills the three wheels and wires the listeners that turn
     * wheel indexes back into the year, month and day strings.
     */
    private void initViews(View root) {
        setCanceledOnTouchOutside(true);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.gravity = Gravity.CENTER;
        params.height = DensityUtil.getInstance().dip2pxByDpi(313, context);
        params.width = DensityUtil.getInstance().dip2pxByDpi(243, context);
        dialogWindow.setAttributes(params);

        yearPicker = (NumberPickerView) root.findViewById(R.id.picker_year);
        dayPicker = (NumberPickerView) root.findViewById(R.id.picker_day);
        monthPicker = (NumberPickerView) root.findViewById(R.id.picker_month);

        // year picker index 0 is 1900
        int currentYear = DateUtils.getCurrentYear();
        int minYear = 1900;
        // With current year Y, count is Y - 1899 entries, so the last index is the current year
        // and no later year can be picked.
        int count = currentYear - minYear + 1;
        List<String> yearArray = new ArrayList<>();
        String[] years = new String[count];
        for (int i = 0; i < count; i++) {
            yearArray.add(i, String.valueOf(minYear + i));
        }
        yearPicker.setDisplayedValues(yearArray.toArray(years));
        yearPicker.setMinValue(0);
        yearPicker.setMaxValue(years.length - 1);

        // Whatever the labels say, the month listener stores index i as month i + 1, so label
        // order decides which month each label stands for.
        String[] months = context.getResources().getStringArray(R.array.yuefen);
        monthPicker.setDisplayedValues(months);
        monthPicker.setMinValue(0);
        monthPicker.setMaxValue(months.length - 1);

        // The day list starts as a fixed 01..31 and is only cut to the real month length after the
        // year or month picker changes, or when a saved birth is loaded.
        List<String> dayArray = new ArrayList<>();
        for (int i = 1; i < 32; i++) {
            if (i <= 9) {
                dayArray.add(String.valueOf("0" + i));
                continue;
            }
            dayArray.add(String.valueOf(i));
        }

        String[] days = new String[dayArray.size()];
        dayPicker.setDisplayedValues(dayArray.toArray(days));
        dayPicker.setMinValue(0);
        dayPicker.setMaxValue(days.length - 1);


        yearPicker.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                // The index maps back through the 1900 base, then the day wheel is rebuilt because
                // a year change can alter February's length.
                year = String.valueOf(String.valueOf(1900 + newVal));
                updateDayPicker();
            }
        });
        monthPicker.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                // Indexes 0 to 8 are months 1 to 9 and get a leading zero: index 2 gives "03",
                // index 11 gives "12".
                if (newVal <= 8) {
                    month = String.valueOf("0" + (newVal + 1));
                } else {
                    month = String.valueOf(newVal + 1);
                }
                updateDayPicker();
            }
        });
        dayPicker.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                // Same padding as months: index 4 gives "05", index 30 gives "31".
                if (newVal <= 8) {
                    day = String.valueOf("0" + (newVal + 1));
                } else {
                    day = String.valueOf(newVal + 1);
                }
            }
        });

        Button confirmButton = (Button) root.findViewById(R.id.btn_confirm);
        ImageView cancelIcon = (ImageView) root.findViewById(R.id.iv_cancel);

        confirmButton.setOnClickListener(this);
        cancelIcon.setOnClickListener(this);
    }

    /**
     * Copies birthDate into the year, month and day fields and positions the wheels. When the
     * session has no saved birth, the wheels go to 1990-01-01 (year index 90) whatever birthDate
     * holds. A null birthDate becomes now but leaves the fields at their previous values.
     */
    private void syncPickers() {
        if (birthDate == null) {
            birthDate = new Date();
        } else {
            Calendar cal = Calendar.getInstance();
            cal.setTime(birthDate);
            year = "" + cal.get(Calendar.YEAR);
            month = "" + (cal.get(Calendar.MONTH) + 1);
            day = "" + cal.get(Calendar.DAY_OF_MONTH);
        }
        if (FormatUtil.isBlank(HitFitApplication.getInstance().getSession().getBirth())) {
            yearPicker.setValue(90);
        } else {
            yearPicker.setValue(Integer.parseInt(year) - 1900);
        }
        if (FormatUtil.isBlank(HitFitApplication.getInstance().getSession().getBirth())) {
            monthPicker.setValue(0);
        } else {
            monthPicker.setValue(Integer.parseInt(month) - 1);
        }
        if (FormatUtil.isBlank(HitFitApplication.getInstance().getSession().getBirth())) {
            dayPicker.setValue(0);
        } else {
            // updateDayPicker resets day to "1", so the chosen day is saved and restored. The day
            // list is trimmed to the month first, so the 29th of a leap February gets index 28 in
            // a 29-entry list.
            String selectedDay = day;
            updateDayPicker();
            day = selectedDay;
            dayPicker.setValue(Integer.parseInt(day) - 1);
        }
    }
}
