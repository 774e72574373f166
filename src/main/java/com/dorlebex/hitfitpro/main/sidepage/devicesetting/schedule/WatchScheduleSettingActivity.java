/*
 * Creates or edits a one-off schedule reminder from a chosen date and time, stores it through
 * DataManager and pushes the schedules to the device. readIntentData loads an existing Alarm from
 * the intent, if there is one, and fills the fields. The date and time pickers report back through
 * onDateCallBack and onMinCallBack, which set year, month, day, hour and minute plus two selection
 * flags. Leaving by the back icon or the system back key goes through trySave. It saves only when
 * both flags are set; otherwise it shows a dialog whose confirm leaves without saving.
 */
package com.dorlebex.hitfitpro.main.sidepage.devicesetting.schedule;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlebex.hitfitpro.common.base.BaseActivity;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewHal;
import com.dorlebex.hitfitpro.model.Alarm;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.device.DeviceSyncManager;
import com.dorlebex.hitfitpro.main.sidepage.dialog.MessageDialog;
import com.dorlebex.hitfitpro.device3.DeviceManager;
import com.dorlebex.igetfit.R;

import java.util.Calendar;

public class WatchScheduleSettingActivity extends BaseActivity implements DateSelectListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    NormalTextViewHal tvTitle;
    @BindView(R.id.tv_setup)
    NormalTextView tvSetup;
    @BindView(R.id.tv_dateTime)
    NormalTextView tvDateTime;
    @BindView(R.id.iv_dateTime)
    ImageView ivDateTime;
    @BindView(R.id.tv_dateValue)
    NormalTextView tvDateValue;
    @BindView(R.id.rlay_date_method)
    RelativeLayout rlayDateMethod;
    @BindView(R.id.tv_hourOrMinTime)
    NormalTextView tvHourOrMinTime;
    @BindView(R.id.iv_hourOrMinTime)
    ImageView ivHourOrMinTime;
    @BindView(R.id.tv_hourOrMinValue)
    NormalTextView tvHourOrMinValue;
    @BindView(R.id.rlay_hourOrMin_method)
    RelativeLayout rlayHourOrMinMethod;
    DateSelectDialog datePickerDialog;
    TimePickerDialog timePickerDialog;
    /**
     * Month is kept 1-based (1 to 12), as the date callback delivers it and as the month name
     * lookup at index month - 1 expects.
     */
    int year;
    int month;
    int day;
    int hour;
    int minute;

    /**
     * Non-null only when editing an entry passed in the intent; saveReminder and showTimePicker
     * branch on it.
     */
    Alarm reminder;

    /**
     * Both flags must be true before trySave will store anything.
     */
    boolean dateSelected = false;
    boolean timeSelected = false;

    MessageDialog incompleteDialog;

    private void readIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            try {
                // If the extra is missing or is not an Alarm, reminder stays null and the screen
                // behaves as for a new entry.
                reminder = (Alarm) intent.getSerializableExtra(PrefKeys.alarmOperationValue);
                if (reminder != null) {
                    loadReminder();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void saveReminder() {
        // Fields not set here, such as seconds, keep their values from the current clock; reminder
        // times are stored in whole seconds.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        // Calendar months are 0-based, so a stored month of 3 becomes index 2.
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        if (reminder == null) {
            Alarm alarm =
                    new Alarm(DataManager.getInstance().getUserId(), DeviceManager.getInstance().getDeviceName(), "",
                            calendar.getTimeInMillis() / 1000, 1, true, "", "", "", System.currentTimeMillis(),
                            System.currentTimeMillis(), System.currentTimeMillis());

            // reuse the id of a stored entry set to the same minute
            Alarm dbAlarm = null;
            // Times are compared as formatted minutes, so entries whose seconds differ still
            // match; the first match wins.
            for (Alarm alarm1 : DataManager.getInstance().getScheduleAlarms()) {
                String dateFormat2 = DateUtils.formatMillis(alarm.getReminderTime() * 1000, "yyyy-MM-dd HH:mm");
                String dateFormat3 = DateUtils.formatMillis(alarm1.getReminderTime() * 1000, "yyyy-MM-dd HH:mm");
                if (dateFormat2.equals(dateFormat3)) {
                    dbAlarm = alarm1;
                    break;
                }
            }
            if (dbAlarm != null) {
                alarm.setAlarmId(dbAlarm.getAlarmId());
            }
            DataManager.getInstance().saveAlarm(alarm);
        } else {
            // Editing changes only the reminder time; the other Alarm fields are kept.
            reminder.setReminderTime(calendar.getTimeInMillis() / 1000);
            DataManager.getInstance().saveAlarm(reminder);
        }

        // Runs after either branch, so the device receives the schedule list after every save.
        DeviceSyncManager.getInstance().getDeviceHandler().sendSchedules();
    }

    private void loadReminder() {
        // Both flags are set so an unchanged existing entry can be saved straight away.
        timeSelected = true;
        dateSelected = true;

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(reminder.getReminderTime() * 1000);
        year = calendar.get(Calendar.YEAR);
        // Converted to 1-based for the month name lookup below and for saveReminder's month - 1.
        // For example, Calendar month 2 gives 3, which reads array entry 2.
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);

        String date = getResources().getStringArray(R.array.month_full_first_cap)[month - 1] + " " + day + "," + year;
        tvDateValue.setText(date);

        String time = DateUtils.zeroPadValue(hour) + ":" + DateUtils.zeroPadValue(minute);
        tvHourOrMinValue.setText(time);
    }

    private void showDatePicker() {
        if (datePickerDialog == null) {
            // The dialog is built once and kept, so its starting date is whatever the fields held
            // when it first opened.
            datePickerDialog = new DateSelectDialog(this, R.style.Dialog, this, year, month, day);
        }
        datePickerDialog.show();
    }

    private void showTimePicker() {
        if (timePickerDialog == null) {
            timePickerDialog =
                    new TimePickerDialog(this, R.style.Dialog, this, reminder != null, hour, minute);
        }
        timePickerDialog.show();
    }

    void trySave() {
        if (dateSelected && timeSelected) {
            saveReminder();
            finish();
        } else {
            if (incompleteDialog == null) {
                // Created once and reused; confirming closes the screen and discards the
                // incomplete input.
                incompleteDialog = new MessageDialog(context);
                incompleteDialog.setMessage(getString(R.string.commonUI_enterDataNotComplete));
                incompleteDialog.setOnConfirmClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
            incompleteDialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        // System back follows the same path as the back icon, so leaving by either route either
        // saves or shows the dialog first.
        trySave();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_schedule_setting);
        ButterKnife.bind(this);

        // The save text is hidden because saving happens on leaving, through trySave.
        tvSetup.setVisibility(View.GONE);
        tvTitle.setText(getString(R.string.deviceCenter_scheduleSetting));

        // Runs after binding, because loadReminder writes to the date and time text views.
        readIntentData();
    }

    @OnClick({R.id.iv_back, R.id.rlay_date_method, R.id.rlay_hourOrMin_method})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                trySave();
                break;
            case R.id.rlay_date_method:
                showDatePicker();
                break;
            case R.id.rlay_hourOrMin_method:
                showTimePicker();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDateCallBack(int year, int month, int day) {
        dateSelected = true;

        this.year = year;
        this.month = month;
        this.day = day;

        // This local string shadows the dateSelected flag; the flag was already set through the
        // field above.
        String dateSelected = getResources().getStringArray(R.array.month_full_first_cap)[month - 1] + " " + day + "," +
                              year;
        tvDateValue.setText(dateSelected);

        Log.d("appdebug1", "onDateCallBack: " + year + " " + month + " " + day);
    }

    @Override
    public void onMinCallBack(int hour, int minute) {
        timeSelected = true;

        this.hour = hour;
        this.minute = minute;

        Log.d("appdebug1", "onMinCallBack: " + hour + " " + minute);

        // Same format as loadReminder, so a new pick replaces the shown time in place.
        String time = DateUtils.zeroPadValue(hour) + ":" + DateUtils.zeroPadValue(minute);
        tvHourOrMinValue.setText(time);
    }
}
