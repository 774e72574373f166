/*
 * Creates a new meeting reminder or edits the one passed in the Intent, picking a date and a time
 * through two dialogs that report back via onDateCallBack and onMinCallBack. The back icon and the
 * system Back key both go through saveOrWarn. If date and time are both set, the meeting is saved,
 * the schedules are sent to the watch and the screen closes. Otherwise a message dialog appears
 * whose confirm closes the screen without saving.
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
import com.dorlebex.hitfitpro.device3.DeviceManager;
import com.dorlebex.hitfitpro.main.sidepage.dialog.MessageDialog;
import com.dorlebex.igetfit.R;

import java.util.Calendar;

public class WatchMeetingSettingActivity extends BaseActivity implements DateSelectListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    NormalTextViewHal tvTitle;
    @BindView(R.id.tv_setup)
    NormalTextView tvSetup;
    @BindView(R.id.iv_dateTime)
    ImageView ivDateTime;
    @BindView(R.id.tv_dateTime)
    NormalTextView tvDateTime;
    @BindView(R.id.tv_dateValue)
    NormalTextView tvDateValue;
    @BindView(R.id.rlay_date_method)
    RelativeLayout rlayDateMethod;
    @BindView(R.id.iv_hourOrMinTime)
    ImageView ivHourOrMinTime;
    @BindView(R.id.tv_hourOrMinTime)
    NormalTextView tvHourOrMinTime;
    @BindView(R.id.tv_hourOrMinValue)
    NormalTextView tvHourOrMinValue;
    @BindView(R.id.rlay_hourOrMin_method)
    RelativeLayout rlayHourOrMinMethod;
    DateSelectDialog dateDialog;
    TimePickerDialog timeDialog;
    /**
     * Chosen date and time in local time; month is 1-based (1 to 12) here, unlike in
     * java.util.Calendar.
     */
    int year, month, day, hour, minute;
    Alarm meeting;
    /**
     * Both must be true before saveOrWarn saves; each is set by its dialog callback, or both at
     * once by fillFields when editing.
     */
    boolean dateSelected = false;
    boolean timeSelected = false;
    MessageDialog invalidDialog;

    private void readIntent() {
        Intent intent = getIntent();
        if (intent == null) return;
        try {
            // A missing extra leaves meeting null and the screen in create mode; a failed cast is
            // caught and printed, which also leaves meeting null.
            meeting = (Alarm) intent.getSerializableExtra(PrefKeys.alarmOperationValue);
            if (meeting != null) fillFields();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveMeeting() {
        Calendar instance = Calendar.getInstance();
        instance.set(Calendar.YEAR, year);
        // Calendar months start at 0, so month 3 (March) becomes 2.
        instance.set(Calendar.MONTH, month - 1);
        instance.set(Calendar.DAY_OF_MONTH, day);
        instance.set(Calendar.HOUR_OF_DAY, hour);
        // Seconds and milliseconds are not set and keep the values of the current moment; dividing
        // by 1000 drops the milliseconds and stores seconds since the epoch.
        instance.set(Calendar.MINUTE, minute);

        if (meeting != null) {
            meeting.setReminderTime(((long) (instance.getTimeInMillis() / 1000L)));
            DataManager.getInstance().saveAlarm(meeting);
        } else {
            //alarm 保存到db
            Alarm alarm = new Alarm(DataManager.getInstance().getUserId(), DeviceManager.getInstance().getDeviceName(), "", instance.getTimeInMillis() / 1000, 1, true, "", "", "", System.currentTimeMillis(), System.currentTimeMillis(), System.currentTimeMillis());
            DataManager.getInstance().saveAlarm(alarm);
        }
        // Runs after either branch has saved, so the schedules are sent only once the database
        // write has been made.
        DeviceSyncManager.getInstance().getDeviceHandler().sendSchedules();
    }

    private void fillFields() {
        timeSelected = true;
        dateSelected = true;
        Calendar instance = Calendar.getInstance();
        // Reminder time is stored in seconds, so it is multiplied by 1000 for the Calendar, and
        // the month is shifted back to 1-based.
        instance.setTimeInMillis(meeting.getReminderTime() * 1000);
        year = instance.get(Calendar.YEAR);
        month = instance.get(Calendar.MONTH) + 1;
        day = instance.get(Calendar.DAY_OF_MONTH);
        hour = instance.get(Calendar.HOUR_OF_DAY);
        minute = instance.get(Calendar.MINUTE);
        String[] monthsArray = getResources().getStringArray(R.array.month_full_first_cap);
        // Label is the month name from the array, a space, the day, a comma and the year, with no
        // space after the comma; month 3 uses array entry 2.
        String meetingDate = monthsArray[month - 1] + " " + day + "," + year;
        tvDateValue.setText(meetingDate);
        String timeValue = DateUtils.zeroPadValue(hour) + ":" + DateUtils.zeroPadValue(minute);
        tvHourOrMinValue.setText(timeValue);
    }

    private void showDateDialog() {
        // Created once and reused, so the dialog keeps the date it was built with; for a new
        // meeting, year, month and day are still 0 at that point.
        if (dateDialog == null)
            dateDialog = new DateSelectDialog(this, R.style.Dialog, this, year, month, day);
        dateDialog.show();
    }

    private void showTimeDialog() {
        if (timeDialog == null) {
            // Also created once; the fourth argument tells the dialog whether an existing meeting
            // is being edited.
            timeDialog = new TimePickerDialog(this, R.style.Dialog, this, meeting != null, hour, minute);
        }
        timeDialog.show();
    }

    void saveOrWarn() {
        if (!(dateSelected && timeSelected)) {
            //warn
            if (invalidDialog == null) {
                // Built once; its confirm button closes the screen and discards the incomplete
                // input.
                invalidDialog = new MessageDialog(context);
                invalidDialog.setMessage(getString(R.string.commonUI_enterDataNotComplete));
                invalidDialog.setOnConfirmClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
            }
            invalidDialog.show();
        } else {
            saveMeeting();
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // System Back follows the same save-or-warn path as the back icon instead of simply
        // finishing.
        saveOrWarn();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_schedule_setting);
        ButterKnife.bind(this);
        tvSetup.setVisibility(View.GONE);
        tvTitle.setText(getString(R.string.deviceCenter_meetingReminder));
        // Runs after ButterKnife.bind, since fillFields writes into the bound text views.
        readIntent();
    }

    @OnClick({R.id.iv_back, R.id.rlay_date_method, R.id.rlay_hourOrMin_method})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back: {
                //save if data is complete , PopUp otherwise.
                saveOrWarn();
            }
            break;
            case R.id.rlay_date_method: {
                showDateDialog();
            }
            break;
            case R.id.rlay_hourOrMin_method: {
                showTimeDialog();
            }
            break;
        }

    }

    @Override
    public void onDateCallBack(int year, int month, int day) {
        this.dateSelected = true;
        this.year = year;
        this.month = month;
        this.day = day;
        String[] monthsArray = getResources().getStringArray(R.array.month_full_first_cap);
        String meetingDate = monthsArray[month - 1] + " " + day + "," + year;
        tvDateValue.setText(meetingDate);
        Log.d("dorlebex1", "onDateCallBack: " + year + " " + month + " " + day);
    }

    @Override
    public void onMinCallBack(int hour, int min) {
        this.timeSelected = true;
        this.hour = hour;
        this.minute = min;
        Log.d("dorlebex1", "onMinCallBack: " + hour + " " + min);
        String timeValue = DateUtils.zeroPadValue(hour) + ":" + DateUtils.zeroPadValue(min);
        tvHourOrMinValue.setText(timeValue);
    }
}
