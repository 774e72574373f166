/*
 * Screen for creating or editing one schedule reminder, with an hour and minute picker plus rows
 * for its label and repeat days; the result is saved locally and sent to the connected device.
 * onCreate takes the Alarm from the launching intent or builds a default one (every day, wake-up
 * type, one minute from now), fills the rows, and then initViews places the pickers on the alarm's
 * time. Label changes arrive as EventBus events. Repeat changes arrive both as events and as the
 * result of request 101. The picker listeners keep hour and minute current. Save writes these into
 * the alarm, reuses the id of a stored schedule with the same time and repeat, stores it and sends
 * it. Delete posts an event and closes the screen.
 */
package com.dorlebex.hitfitpro.main.sidepage.devicesetting.schedule;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlebex.hitfitpro.common.base.BaseActivity;
import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.common.widget.NumberPickerView;
import com.dorlebex.hitfitpro.model.Alarm;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.hitfitpro.util.FormatUtil;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.device.DeviceSyncManager;
import com.dorlebex.hitfitpro.device.WristbandSync2;
import com.dorlebex.hitfitpro.device3.BleManager;
import com.dorlebex.hitfitpro.device3.DeviceManager;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.schedule.event.AlarmDeleteEvent;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.schedule.event.LabelEvent;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.schedule.event.RepeatEvent;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.schedule.listener.DeleteTypeListener;
import com.dorlebex.igetfit.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import io.reactivex.internal.functions.Functions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WatchScheduleSettingLiteXActivity extends BaseActivity implements DeleteTypeListener {


  @BindView(R.id.num_picker_hour)
  NumberPickerView numPickerHour;
  @BindView(R.id.num_picker_minute)
  NumberPickerView numPickerMinute;
  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.tv_setup)
  TextView tvSetup;
  @BindView(R.id.rlay_delete)
  RelativeLayout rlayDelete;
  @BindView(R.id.tv_label)
  TextView tvLabel;
  @BindView(R.id.tv_repeat)
  TextView tvRepeat;

  /**
   * The alarm being edited. It is null only until onCreate fills it, and every later handler reads
   * and changes it in place.
   */
  Alarm alarm;
  private String hourText = "00";
  private String minuteText = "00";
  private int hourInMinutes;
  private int minuteValue;
  private List<String> hourLabels = new ArrayList<>();
  private List<String> minuteLabels = new ArrayList<>();
  /**
   * These are picker indexes, which equal the hour (0 to 23) and the minute (0 to 59) because the
   * labels start at 00. saveAlarm computes the reminder time from them.
   */
  private int hour;
  private int minute;
  private DeleteScheduleDialog deleteDialog;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_add_schedule);
    ButterKnife.bind(this);
    // Registered here and unregistered in onDestroy, so the label and repeat subscribers receive
    // events only while this screen exists. The isRegistered check prevents registering twice.
    if (!EventBus.getDefault().isRegistered(this))
      EventBus.getDefault().register(this);

    readIntentAlarm();
    if (alarm == null) {
      // Default reminder: repeat "1111111" (every day of the week), message type 8, and the
      // wake-up label as its message.
      alarm =
          new Alarm(DataManager.getInstance().getUserId(),
              DeviceManager.getInstance().getDeviceName(),
              "", 0L, 1, true, "1111111",
              HitFitApplication.getInstance().getString(R.string.common_getup), "",
              System.currentTimeMillis(), System.currentTimeMillis(), 0L, 8);
      // Reminder time is seconds since midnight, set here to one minute from now.
      alarm.setReminderTime(currentTimeSeconds());

      tvRepeat.setText(getString(R.string.alarm_everyDay));
      // Type 1 holds free text in the message; other types show a fixed label from
      // getMessageTypeLabel.
      if (alarm.getMessageType() != 1) {
        tvLabel.setText(getMessageTypeLabel(alarm.getMessageType()));
      } else {
        tvLabel.setText(alarm.getMessage());
      }
      // A new alarm has nothing to delete, so the delete row is hidden.
      rlayDelete.setVisibility(View.GONE);
    } else {

      tvRepeat.setText(describeRepeat(alarm.getRepeat(), alarm.getReminderTime(), alarm.getUpdateTime()));
      if (alarm.getMessageType() != 1) {
        tvLabel.setText(getMessageTypeLabel(alarm.getMessageType()));
      } else {
        tvLabel.setText(alarm.getMessage());
      }
      rlayDelete.setVisibility(View.VISIBLE);
    }


    initViews();

    numPickerHour.setSelectedTextColor(getResources().getColor(R.color.mainWhite));
    numPickerMinute.setSelectedTextColor(getResources().getColor(R.color.mainWhite));
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (EventBus.getDefault().isRegistered(this))
      EventBus.getDefault().unregister(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onReceiveLabel(LabelEvent event) {
    // The event's text becomes both the shown label and the stored message, along with its numeric
    // type.
    tvLabel.setText(event.getMessageType());
    alarm.setMessageType(event.getMessageInt());
    alarm.setMessage(event.getMessageType());
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onReceiveRepeat(RepeatEvent event) {
    alarm.setRepeat(event.getAlarmRepeat());
  }

  @OnClick({R.id.iv_back, R.id.tv_setup, R.id.rlay_delete, R.id.rlay_repeat, R.id.rlay_label})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_back:
        finish();
        break;
      case R.id.tv_setup:
        saveAlarm();
        break;
      case R.id.rlay_delete:
        showDeleteDialog();
        break;
      case R.id.rlay_repeat:
        // The repeat editor is started for result 101, and onActivityResult reads the chosen
        // pattern back. The label editor reports through LabelEvent instead, so it is started
        // without a result.
        Intent intentRepeat =
            new Intent(WatchScheduleSettingLiteXActivity.this, WatchScheduleRepeatActivity.class);
        intentRepeat.putExtra("Repeat", alarm.getRepeat());
        startActivityForResult(intentRepeat, 101);
        break;
      case R.id.rlay_label:
        Intent intentLabel =
            new Intent(WatchScheduleSettingLiteXActivity.this, WatchScheduleLableActivity.class);
        intentLabel.putExtra("MessageType", alarm.getMessageType());
        intentLabel.putExtra("Message", tvLabel.getText().toString());
        startActivity(intentLabel);
        break;
    }
  }

  public void showDeleteDialog() {
    if (deleteDialog == null) {
      deleteDialog = new DeleteScheduleDialog(this, this, R.style.Dialog);
    }
    deleteDialog.show();
  }

  @Override
  public void deleteType(int id) {
    // Id 0 from the dialog confirms the delete; any other id just closes the dialog.
    if (id == 0) {
      deleteAlarm();
      deleteDialog.dismiss();
    } else {
      deleteDialog.dismiss();
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only request 101 is handled. A null intent leaves the repeat unchanged.
    if (requestCode == 101) {
      if (data != null) {
        String type = data.getStringExtra("REPEAT");
        alarm.setRepeat(type);
        tvRepeat.setText(describeRepeat(alarm.getRepeat(), alarm.getReminderTime(), alarm.getUpdateTime()));
      }
    }
  }

  /**
   * Returns seconds since midnight plus 60, wrapped past midnight. Example: 14:30 gives
   * 14*3600 + 30*60 + 60 = 52260.
   */
  private Long currentTimeSeconds() {
    Calendar calendar = Calendar.getInstance();
    int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
    int currentMinute = calendar.get(Calendar.MINUTE);

    // At 23:59 the sum is 86340 + 60 = 86400, which the modulo turns into 0.
    return Long.valueOf((currentHour*60*60 + currentMinute*60 + 60) % (24*60*60));
  }


  private void initViews() {
    tvTitle.setText(getString(R.string.mainPage_schedule));
    tvSetup.setText(getString(R.string.commonUI_save));
    // Reminder time is seconds since midnight, so 52260 gives hour 14 and minute (52260 % 3600) /
    // 60 = 31.
    hour = (int) (alarm.getReminderTime() / 60 / 60);
    minute = (int) ((alarm.getReminderTime() % 3600) / 60);



    String messageType = alarm.getMessage();
    // Labels are two-digit strings 00 to 59 and 00 to 23, so each picker index equals the number
    // it shows.
    for (int index = 0; index < 60; index++) {
      if (index <= 9) {
        minuteLabels.add("0" + index);
      } else {
        minuteLabels.add(String.valueOf(index));
      }
    }

    for (int index = 0; index < 24; index++) {
      if (index <= 9) {
        hourLabels.add("0" + index);
      } else {
        hourLabels.add(String.valueOf(index));
      }
    }

    String[] hoursListArray = new String[hourLabels.size()];
    String[] minutesListArray = new String[minuteLabels.size()];

    numPickerMinute.setDisplayedValues(minuteLabels.toArray(minutesListArray));
    numPickerMinute.setMinValue(0);
    numPickerMinute.setMaxValue(minutesListArray.length - 1);
    numPickerMinute.setValue(minute);
    numPickerHour.setDisplayedValues(hourLabels.toArray(hoursListArray));
    numPickerHour.setMaxValue(hoursListArray.length - 1);
    numPickerHour.setMinValue(0);
    numPickerHour.setValue(hour);

    numPickerMinute.setOnValueChangedListener(
        new NumberPickerView.OnValueChangeListener() {
          @Override
          public void onValueChange(
              NumberPickerView picker, int fromIndex, int selectedValue) {
            String[] minutesList = numPickerMinute.getDisplayedValues();
            minuteText = minutesList[selectedValue];
            // The index itself is the minute, since label i reads as i.
            minute = selectedValue;
            if (!minuteText.startsWith("0")) {
              minuteValue = Integer.parseInt(minuteText);
            } else {
              minuteValue =
                  Integer.parseInt(
                      minuteText.substring(
                          0, minuteText.length() - 1));
            }
          }
        });

    numPickerHour.setOnValueChangedListener(
        new NumberPickerView.OnValueChangeListener() {
          @Override
          public void onValueChange(
              NumberPickerView picker, int fromIndex, int selectedValue) {

            String[] hoursList = numPickerHour.getDisplayedValues();
            hourText = hoursList[selectedValue];
            // As with minutes, the index is the hour that saveAlarm uses.
            hour = selectedValue;

            if (!hourText.startsWith("0")) {
              hourInMinutes = Integer.parseInt(hourText) * 60;
            } else {
              hourInMinutes = Integer.parseInt(hourText.substring(0, hourText.length() - 1)) * 60;
            }
          }
        });

    if (FormatUtil.isBlank(alarm.getRingTitle()))
      HitFitApplication.getInstance().getResources().getString(R.string.alarmCenter_alarmClock);
    else alarm.getRingTitle();
  }

  /**
   * 根据重复日期，返回描述性文字
   */
  private String describeRepeat(String repeat, long endTime, long nowTime) {
    String describe = "";

    // Repeat is seven characters of 0 or 1, one per weekday index passed to
    // DateUtils.getWeekdayShortName.
    if (repeat.equals("1111111")) {
      return context.getResources().getString(R.string.alarm_everyDay);
    } else if (repeat.equals("0000000")) {
      Calendar calendar = Calendar.getInstance();
      calendar.setTimeInMillis(nowTime);

      long nowMinutes = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
      if (endTime/60 > nowMinutes) {
        return context.getResources().getString(R.string.alarmCenter_Never);
      } else {
        return context.getResources().getString(R.string.alarmCenter_Never);
      }
    }

    // Other patterns list the short names of the set days, joined by commas. For example,
    // "1010000" gives the names for indexes 0 and 2.
    char[] chars = repeat.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      String single = String.valueOf(chars[i]);
      if (single.equals("1")) {
        String week = DateUtils.getWeekdayShortName(i);
        describe += week + ",";
      }
    }
    // Drops the trailing comma left by the loop.
    describe = describe.substring(0, describe.length() - 1);
    return describe;
  }

  private void readIntentAlarm() {
    try {
      Intent intent = getIntent();
      if (intent != null) {
        // When editing, the Alarm arrives as a Serializable extra. If none is present, alarm stays
        // null and onCreate builds a new one. Any exception, such as a failed cast, is printed and
        // also leaves it null.
        alarm = (Alarm) intent.getSerializableExtra(PrefKeys.alarmOperationValue);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private String getMessageTypeLabel(int messageType) {

    // The same type numbers map to different labels on LiteX models and on other devices; for
    // example, 3 is brushing teeth on LiteX but going to work elsewhere. Types not listed give an
    // empty string.
    if (BleManager.getInstance().isModelLiteX()) {
      if (messageType == 8)
        return HitFitApplication.getInstance().getResources().getString(R.string.common_getup);
      else if (messageType == 3)
        return HitFitApplication.getInstance().getResources().getString(R.string.common_brushTeeth);
      else if (messageType == 4)
        return HitFitApplication.getInstance().getResources().getString(R.string.common_eatBreakfast);
      else if (messageType == 6)
        return HitFitApplication.getInstance().getResources().getString(R.string.common_eatLaunch);
      else if (messageType == 7)
        return HitFitApplication.getInstance().getResources().getString(R.string.common_sports);
      else if (messageType == 5)
        return HitFitApplication.getInstance().getResources().getString(
            R.string.common_homework);
      else if (messageType == 10)
        return HitFitApplication.getInstance().getResources().getString(R.string.common_goToSchool);
      else if (messageType == 11)
        return HitFitApplication.getInstance().getResources().getString(R.string.common_goHome);
      else if (messageType == 9)
        return HitFitApplication.getInstance().getResources().getString(R.string.common_goToBed);
    } else {
      if (messageType == 8)
        return HitFitApplication.getInstance().getResources().getString(
            R.string.deviceFunc_alarm_wakeUp);
      else if (messageType == 4)
        return HitFitApplication.getInstance().getResources().getString(
            R.string.deviceFunc_alarm_breakfast);
      else if (messageType == 3)
        return HitFitApplication.getInstance().getResources().getString(
            R.string.deviceFunc_alarm_goToWork);
      else if (messageType == 5)
        return HitFitApplication.getInstance().getResources().getString(
            R.string.deviceFunc_alarm_meeting);
      else if (messageType == 6)
        return HitFitApplication.getInstance().getResources().getString(
            R.string.deviceFunc_alarm_lunch);
      else if (messageType == 7)
        return HitFitApplication.getInstance().getResources().getString(R.string.common_sports);
      else if (messageType == 11)
        return HitFitApplication.getInstance().getResources().getString(R.string.common_goHome);
      else if (messageType == 9)
        return HitFitApplication.getInstance().getResources().getString(R.string.common_goToBed);
      else if (messageType == 10)
        return HitFitApplication.getInstance().getResources().getString(
            R.string.deviceFunc_alarm_familyTime);
    }
    return "";
  }

  //新增的不管是否开启都弹成功
  private void saveAlarm() {
    // Saving always marks the alarm as a schedule (type 1) and switches it on. The time comes from
    // the pickers: hour 7 and minute 30 give 7*3600 + 30*60 = 27000 seconds.
    alarm.setAlarmType(1);
    alarm.setMessage(tvLabel.getText().toString());
    alarm.setReminderTime((hour * 3600) + (minute * 60L));
    alarm.setUpdateTime(System.currentTimeMillis());
    alarm.setStatus(true);

    // Looks for a stored schedule with the same repeat pattern and reminder time. The first match
    // lends its id to this alarm, so saving under that id targets the existing record instead of
    // adding another.
    List<Alarm> scheduleAlarms = DataManager.getInstance().getScheduleAlarms();

    Alarm matchAlarm = null;
    for (Alarm scheduleAlarm : scheduleAlarms) {
      if (scheduleAlarm.getRepeat().equals(alarm.getRepeat())
          && scheduleAlarm.getReminderTime().longValue() == alarm.getReminderTime().longValue()) {
        //该闹钟已存在,不增加
        matchAlarm = scheduleAlarm;
        break;
      }
    }
    if (alarm.getAlarmId() == null) {
      if (matchAlarm != null) {
        alarm.setAlarmId(matchAlarm.getAlarmId());
      }
    } else {
      // An edited alarm's old record is removed first, since its time or repeat may have changed.
      DataManager.getInstance().deleteAlarm(alarm.getAlarmId());
      if (matchAlarm != null) {
        alarm.setAlarmId(matchAlarm.getAlarmId());
      }
    }

    // The alarm is stored first, then saveAndFinish sends it to the device and closes the screen.
    DataManager.getInstance().saveAlarm(alarm);
    saveAndFinish(alarm);
    Log.d("schedule1","saveAlarm: "+alarm);
  }

  private void deleteAlarm() {
    AlarmDeleteEvent event = new AlarmDeleteEvent();
    // This screen only posts the id and closes; the removal is left to whatever subscribes to
    // AlarmDeleteEvent.
    event.setAlarmId(alarm.getAlarmId());
    EventBus.getDefault().post(event);
    finish();
  }

  private void saveAndFinish(Alarm alarm) {
    // The htsmart watches take schedules as one list, sent the way the list screen sends it.
    if (DeviceSyncManager.getInstance().getDeviceHandler() instanceof WristbandSync2) {
      // The empty action and consumer ignore the send's completion and error.
      DeviceSyncManager.getInstance().getDeviceHandler().sendSchedulesWithCallbacks(Functions.EMPTY_ACTION, Functions.emptyConsumer());
    } else {
      DeviceSyncManager.getInstance().getDeviceHandler().sendAlarms(alarm);
    }
    Toast.makeText(this, getString(R.string.commonUI_success), Toast.LENGTH_SHORT).show();
    this.finish();
  }
}
