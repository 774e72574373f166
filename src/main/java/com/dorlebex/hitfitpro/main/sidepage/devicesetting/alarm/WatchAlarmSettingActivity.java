/*
 * Edits one Alarm object held in the alarm field. onCreate takes it from the intent or builds a
 * new one, initViews copies its time into the hour and minute fields and the two pickers, and
 * saveAlarm writes those fields back into it. Repeat days come back two ways, as a REPEAT extra on
 * the activity result and as a RepeatEvent on EventBus; the label comes back only as a LabelEvent.
 * For that reason the activity registers with EventBus in onCreate and unregisters in onDestroy.
 * On save the alarm is stored and then sent through one of two device-handler calls, chosen by the
 * handler's type.
 */
package com.dorlebex.hitfitpro.main.sidepage.devicesetting.alarm;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlebex.hitfitpro.common.base.BaseActivity;
import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.common.widget.NumberPickerView;
import com.dorlebex.hitfitpro.device.DeviceSyncManager;
import com.dorlebex.hitfitpro.device.WristbandSync2;
import com.dorlebex.hitfitpro.device3.DeviceManager;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.schedule.WatchScheduleLableActivity;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.schedule.WatchScheduleRepeatActivity;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.schedule.event.LabelEvent;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.schedule.event.RepeatEvent;
import com.dorlebex.hitfitpro.model.Alarm;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.hitfitpro.util.FormatUtil;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.igetfit.R;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Adds or edits one watch alarm (alarm type 0): time of day, repeat days and label. The alarm to
 * edit comes in the PrefKeys.alarmOperationValue extra; without it a new alarm is made, and at
 * most five are kept. Save stores it through DataManager and sends it to the watch.
 */
public class WatchAlarmSettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code that ties the repeat screen's result to onActivityResult.
     */
    private static final int REQUEST_REPEAT = 101;
    private static final int MAX_ALARMS = 5;

    NumberPickerView numPickerHour;
    NumberPickerView numPickerMinute;
    TextView tvTitle;
    TextView tvSetup;
    TextView tvRepeat;
    TextView tvLabel;

    /**
     * The alarm being edited. Label and repeat changes go into it at once, while the time stays in
     * hour and minute until save.
     */
    private Alarm alarm;
    /**
     * hour (0-23) and minute (0-59) follow the pickers and are copied into reminderTime only by
     * saveAlarm.
     */
    private int hour;
    private int minute;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_alarm_setting);
        numPickerHour = findViewById(R.id.num_picker_hour);
        numPickerMinute = findViewById(R.id.num_picker_minute);
        tvTitle = findViewById(R.id.tv_title);
        tvSetup = findViewById(R.id.tv_setup);
        tvRepeat = findViewById(R.id.tv_repeat);
        tvLabel = findViewById(R.id.tv_label);
        findViewById(R.id.iv_back).setOnClickListener(this);
        tvSetup.setOnClickListener(this);
        findViewById(R.id.rlay_repeat).setOnClickListener(this);
        findViewById(R.id.rlay_label).setOnClickListener(this);
        // Pairs with the unregister in onDestroy; the label and repeat subscribers below depend on
        // it.
        EventBus.getDefault().register(this);

        readIntentAlarm();
        if (alarm == null) {
            // A new alarm rings once, one minute from now, under the default label.
            Calendar calendar = Calendar.getInstance();
            // At 7:29 this is 25200 + 1740 + 60 = 27000, which is 07:30. At 23:59 it is 86400,
            // which % 86400 wraps to 0, midnight.
            long seconds = calendar.get(Calendar.HOUR_OF_DAY) * 3600 + calendar.get(Calendar.MINUTE) * 60 + 60;
            alarm = new Alarm(DataManager.getInstance().getUserId(), DeviceManager.getInstance().getDeviceName(),
                    "", seconds % 86400, 0, true, "0000000",
                    getString(R.string.alarmCenter_alarmClock), "",
                    System.currentTimeMillis(), System.currentTimeMillis(), 0L, 1);
        }
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void readIntentAlarm() {
        Intent intent = getIntent();
        if (intent != null) {
            // getSerializableExtra returns null when the extra is absent, and onCreate treats that
            // as adding a new alarm; a present value is cast to Alarm.
            alarm = (Alarm) intent.getSerializableExtra(PrefKeys.alarmOperationValue);
        }
    }

    private void initViews() {
        tvTitle.setText(getString(R.string.alarmCenter_alarmClock));
        tvSetup.setText(getString(R.string.commonUI_save));
        tvLabel.setText(alarm.getMessage());
        tvRepeat.setText(describeRepeat(alarm.getRepeat()));

        // reminderTime counts seconds of the day: 27000 gives hour 7, and its 1800-second
        // remainder gives minute 30.
        hour = (int) (alarm.getReminderTime() / 3600);
        minute = (int) (alarm.getReminderTime() % 3600 / 60);
        // Display strings for 0-23 and 0-59, so picker value i is shown as the padded form of i.
        String[] hours = new String[24];
        for (int i = 0; i < hours.length; i++) {
            hours[i] = DateUtils.zeroPadValue(i);
        }
        String[] minutes = new String[60];
        for (int i = 0; i < minutes.length; i++) {
            minutes[i] = DateUtils.zeroPadValue(i);
        }
        numPickerHour.setDisplayedValues(hours);
        numPickerHour.setMinValue(0);
        numPickerHour.setMaxValue(hours.length - 1);
        numPickerHour.setValue(hour);
        numPickerMinute.setDisplayedValues(minutes);
        numPickerMinute.setMinValue(0);
        numPickerMinute.setMaxValue(minutes.length - 1);
        numPickerMinute.setValue(minute);
        // These listeners only track the values; nothing is saved until the save text is tapped,
        // so back discards a time change.
        numPickerHour.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                hour = newVal;
            }
        });
        numPickerMinute.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                minute = newVal;
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_setup:
                saveAlarm();
                break;
            case R.id.rlay_repeat:
                Intent intentRepeat = new Intent(this, WatchScheduleRepeatActivity.class);
                // The current repeat string goes to the repeat screen, and its reply is read in
                // onActivityResult under REQUEST_REPEAT.
                intentRepeat.putExtra("Repeat", alarm.getRepeat());
                startActivityForResult(intentRepeat, REQUEST_REPEAT);
                break;
            case R.id.rlay_label:
                Intent intentLabel = new Intent(this, WatchScheduleLableActivity.class);
                intentLabel.putExtra("MessageType", alarm.getMessageType());
                // Started without a request code; on this screen the label is only updated by
                // onReceiveLabel.
                intentLabel.putExtra("Message", tvLabel.getText().toString());
                startActivity(intentLabel);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveLabel(LabelEvent event) {
        // A blank text leaves the shown and stored label unchanged, but the message type from
        // getMessageInt is applied either way.
        if (!FormatUtil.isBlank(event.getMessageType())) {
            tvLabel.setText(event.getMessageType());
            alarm.setMessage(event.getMessageType());
        }
        alarm.setMessageType(event.getMessageInt());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveRepeat(RepeatEvent event) {
        // Runs on the main thread, so the text view can be updated directly.
        alarm.setRepeat(event.getAlarmRepeat());
        tvRepeat.setText(describeRepeat(alarm.getRepeat()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, a missing result intent and an intent without the REPEAT
        // extra.
        if (requestCode == REQUEST_REPEAT && data != null && data.getStringExtra("REPEAT") != null) {
            alarm.setRepeat(data.getStringExtra("REPEAT"));
            tvRepeat.setText(describeRepeat(alarm.getRepeat()));
        }
    }

    /**
     * Seven '0'/'1' characters, Sunday first.
     */
    private String describeRepeat(String repeat) {
        // Both null and all zeros read as never, and all ones reads as every day. Otherwise, for
        // "0100010", indexes 1 and 5 are set, giving the short names for 1 and 5 joined by a
        // comma.
        if (repeat == null || repeat.equals("0000000")) {
            return getString(R.string.alarmCenter_Never);
        } else if (repeat.equals("1111111")) {
            return getString(R.string.alarm_everyDay);
        }
        StringBuilder describe = new StringBuilder();
        for (int i = 0; i < repeat.length(); i++) {
            if (repeat.charAt(i) == '1') {
                if (describe.length() > 0) {
                    describe.append(",");
                }
                describe.append(DateUtils.getWeekdayShortName(i));
            }
        }
        return describe.toString();
    }

    private void saveAlarm() {
        // A new alarm is refused once the watch already holds five.
        if (alarm.getAlarmId() == null && DataManager.getInstance().getClockAlarms().size() >= MAX_ALARMS) {
            Toast.makeText(this, getString(R.string.deviceCenter_only5alarm), Toast.LENGTH_SHORT).show();
            return;
        }
        // Every saved alarm is set to type 0, enabled, with its update time set to now, whatever
        // it held before.
        alarm.setAlarmType(0);
        // Computed as long: hour 7 and minute 30 give 7 * 3600 + 30 * 60 = 27000.
        alarm.setReminderTime(hour * 3600L + minute * 60L);
        alarm.setStatus(true);
        alarm.setUpdateTime(System.currentTimeMillis());
        // A new alarm gets its id from the store on insert.
        DataManager.getInstance().saveAlarm(alarm);

        // A WristbandSync2 handler sends the alarms with callbacks, and the success or failure
        // toast is shown from those. Any other handler is given just this alarm, and the success
        // toast shows at once.
        if (DeviceSyncManager.getInstance().getDeviceHandler() instanceof WristbandSync2) {
            DeviceSyncManager.getInstance().getDeviceHandler().sendAlarmsWithCallbacks(
                    new Action() {
                        @Override
                        public void run() throws Exception {
                            // Uses the application as context; finish() below runs without waiting
                            // for this callback.
                            Toast.makeText(HitFitApplication.getInstance(), getString(R.string.commonUI_success), Toast.LENGTH_SHORT).show();
                        }
                    },
                    new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            Toast.makeText(HitFitApplication.getInstance(), getString(R.string.commonUI_fail), Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            DeviceSyncManager.getInstance().getDeviceHandler().sendAlarms(alarm);
            Toast.makeText(this, getString(R.string.commonUI_success), Toast.LENGTH_SHORT).show();
        }
        // Reached in both branches; only the five-alarm refusal returns early and keeps the screen
        // open.
        finish();
    }
}
