/*
 * Applies app settings to a bracelet through the application's bracelet service instead of
 * numbered text commands. Each method reads preferences, the locale or DataManager records, builds
 * the SDK bean the service expects and hands it over. When getZhBraceletService() returns null,
 * nothing reaches the device beyond the superclass call that some methods make. Several settings
 * are stored as half-hour slot indexes that are converted here to hour and minute.
 */
package com.dorlebex.hitfitpro.device;

import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.model.Alarm;
import com.dorlebex.hitfitpro.model.DaySportInfo;
import com.dorlebex.hitfitpro.model.User;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.melrenia.zhbraceletsdk.bean.AlarmInfo;
import com.melrenia.zhbraceletsdk.bean.DrinkInfo;
import com.melrenia.zhbraceletsdk.bean.MeetingInfo;
import com.melrenia.zhbraceletsdk.bean.SitInfo;
import com.melrenia.zhbraceletsdk.bean.UserInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class DeviceSettingsSync extends WatchDataSyncer {
    @Override
    public void sendNotification(int tag, Object... objects) {
        super.sendNotification(tag, objects);
        // objects[0] is cast to Integer as the reminder type and objects[1] to String as the text.
        // With fewer than two arguments nothing is sent.
        if (HitFitApplication.getInstance().getZhBraceletService() != null && objects.length > 1) {
            HitFitApplication.getInstance().getZhBraceletService().setRemind((String) objects[1], (Integer) objects[0]);
        }
    }

    @Override
    public void sendBrightScreen(boolean wristLightEnable) {
        // The wristLightEnable argument is not read. The stored TURN_WRIST_LIGHT preference, which
        // defaults to true, is sent instead.
        boolean isTurnWristLight = PrefsHelper.getBoolean(HitFitApplication.getInstance(), "TURN_WRIST_LIGHT", true);
        if (HitFitApplication.getInstance().getZhBraceletService() != null) {
            HitFitApplication.getInstance().getZhBraceletService().setTaiWan(isTurnWristLight);
        }
    }

    @Override
    public void sendCameraMode(boolean flag) {
        // Only switching the camera on is forwarded, and false sends nothing.
        if (flag && HitFitApplication.getInstance().getZhBraceletService() != null) {
            HitFitApplication.getInstance().getZhBraceletService().sendShowPhoto();
        }
    }

    @Override
    public void sendUnit(boolean flag) {
        if (HitFitApplication.getInstance().getZhBraceletService() != null) {
            // The flag is inverted before it reaches the service.
            HitFitApplication.getInstance().getZhBraceletService().setUnit(!flag);
        }
    }

    @Override
    public void sendLanguage() {
        super.sendLanguage();
        String language = Locale.getDefault().getLanguage();
        // The codes are 3 for English, 1 for Chinese and 0 otherwise. Chinese is checked last, so
        // it wins if both match.
        int pattern1 = 0;
        if (language.toUpperCase().contains("EN")) {
            pattern1 = 3;
        }
        if (language.toUpperCase().contains("ZH")) {
            pattern1 = 1;
        }
        if (HitFitApplication.getInstance().getZhBraceletService() != null) {
            HitFitApplication.getInstance().getZhBraceletService().setLanguagen(pattern1);
        }
    }

    @Override
    public void sendTime(String time) {
        super.sendTime(time);
        // The time argument only goes to the superclass, and the service sync takes no time value.
        if (HitFitApplication.getInstance().getZhBraceletService() != null) {
            HitFitApplication.getInstance().getZhBraceletService().syncTime();
        }
    }

    @Override
    public void syncTimeFormat() {
        // The 24-hour format preference defaults to true when it is unset.
        boolean is24Flag = PrefsHelper.getBoolean(HitFitApplication.getInstance(), "TIMEFORMAT", true);
        if (HitFitApplication.getInstance().getZhBraceletService() != null) {
            HitFitApplication.getInstance().getZhBraceletService().setTimeFormat(is24Flag);
        }
    }

    @Override
    public void sendHeartRateMonitor() {
        super.sendHeartRateMonitor();
        boolean setHeartFlag = PrefsHelper.getBoolean(HitFitApplication.getInstance(), "HEART_RATE_MONITOR", true);
        if (HitFitApplication.getInstance().getZhBraceletService() != null) {
            HitFitApplication.getInstance().getZhBraceletService().setContinuousHr(setHeartFlag);
        }
    }

    @Override
    public void sendDrinkWaterReminder() {
        boolean targetFlag = PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.waterSwitch, false);
        int minTime = PrefsHelper.getInt(HitFitApplication.getInstance(), PrefKeys.waterStartTime, 0);
        // One is added to the end slot as in setSedentaryAlert. A start slot of 17 gives 510
        // minutes, which is 8:30, and an end slot of 39 becomes 40, giving 1200 minutes, which is
        // 20:00.
        int maxTime = PrefsHelper.getInt(HitFitApplication.getInstance(), PrefKeys.waterEndTime, 0) + 1;
        DrinkInfo drinkInfo = new DrinkInfo();
        drinkInfo.setDrinkEnable(targetFlag);
        drinkInfo.setDrinkPeriod(1);
        // Stored values are half-hour slots
        int startH = 30 * minTime;
        drinkInfo.setDrinkStartHour((startH) / 60);
        drinkInfo.setDrinkStartMin((startH) % 60);

        int endH = 30 * maxTime;
        drinkInfo.setDrinkEndHour((endH) / 60);
        drinkInfo.setDrinkEndMin((endH) % 60);
        if (HitFitApplication.getInstance().getZhBraceletService() != null) {
            HitFitApplication.getInstance().getZhBraceletService().setDrinkInfo(drinkInfo);
        }

    }

    @Override
    public void sendStepGoal() {
        super.sendStepGoal();
        DaySportInfo daySportInfo = DataManager.getInstance().getCurrentGoal();
        if (HitFitApplication.getInstance().getZhBraceletService() != null) {
            // Falls back to 8000 steps when no current goal is stored.
            int targetStep = 8000;
            if (daySportInfo != null) {
                targetStep = daySportInfo.getDayStep();
            }
            HitFitApplication.getInstance().getZhBraceletService().setUserTargetStep(targetStep);
        }
    }

    @Override
    public void findWatch() {
        super.findWatch();
        if (HitFitApplication.getInstance().getZhBraceletService() != null) {
            HitFitApplication.getInstance().getZhBraceletService().findDevice();
        }
    }

    @Override
    public void sendSchedules() {
        super.sendSchedules();
        List<Alarm> alarms = DataManager.getInstance().getScheduleAlarms();
        MeetingInfo meetingInfo = new MeetingInfo();
        // Each pass overwrites the same MeetingInfo, so the last alarm in the list supplies the
        // values sent. An empty list sends a MeetingInfo with none of these fields set.
        for (int i = 0; i < alarms.size(); i++) {
            Alarm alarm = alarms.get(i);
            Calendar calendar = Calendar.getInstance();
            // The reminder time is in epoch seconds, and the year is sent as its offset from 2000.
            calendar.setTimeInMillis(alarm.getReminderTime() * 1000L);
            meetingInfo.setMeetingEnable(alarm.getStatus());
            meetingInfo.setMeetingDay(calendar.get(Calendar.DAY_OF_MONTH));
            meetingInfo.setMeetingMonth(calendar.get(Calendar.MONTH) + 1);
            meetingInfo.setMeetingYear(calendar.get(Calendar.YEAR) - 2000);
            meetingInfo.setMeetingHour(calendar.get(Calendar.HOUR_OF_DAY));
            meetingInfo.setMeetingMin(calendar.get(Calendar.MINUTE));
        }

        if (HitFitApplication.getInstance().getZhBraceletService() != null) {
            HitFitApplication.getInstance().getZhBraceletService().setMeetingInfo(meetingInfo);
        }
    }

    @Override
    public void sendAlarms(Object updateAlarm) {
        // The updateAlarm argument is not read, and the full clock alarm list is sent every time
        // with list positions as ids starting at 0.
        List<Alarm> alarms = DataManager.getInstance().getClockAlarms();
        ArrayList<AlarmInfo> alarmInfos = new ArrayList<>();
        if (alarms != null && alarms.size() > 0) {
            for (int i = 0; i < alarms.size(); i++) {
                Alarm alarm = alarms.get(i);
                AlarmInfo alarmInfo = new AlarmInfo();
                alarmInfo.setAlarmId(i);
                long reminderTime = alarm.getReminderTime();
                // Here the reminder time is seconds after midnight, so 27000 gives hour 7 and
                // minute 30.
                alarmInfo.setAlarmtHour((int) (reminderTime / 3600));
                alarmInfo.setAlarmtMin((int) ((reminderTime % 3600) / 60));
                // Bit string: enabled flag followed by the weekdays in device order
                StringBuilder sb = new StringBuilder();
                if (alarm.getStatus()) {
                    sb.append("1");
                } else {
                    sb.append("0");
                }
                // A repeat value of zero means every day. Otherwise the repeat string needs at
                // least seven characters of 0 or 1, reordered as indexes 5, 4, 3, 2, 1, 0, 6.
                if (Integer.parseInt(alarm.getRepeat()) == 0) {
                    sb.append("1111111");
                } else {
                    char[] charArray = alarm.getRepeat().toCharArray();
                    sb.append(charArray[5]);
                    sb.append(charArray[4]);
                    sb.append(charArray[3]);
                    sb.append(charArray[2]);
                    sb.append(charArray[1]);
                    sb.append(charArray[0]);
                    sb.append(charArray[6]);
                }
                // An enabled alarm with repeat "1000000" builds "10000010", which is 130. An
                // enabled alarm with a repeat of zero builds "11111111", which is 255.
                alarmInfo.setAlarmtData(Integer.parseInt(sb.toString(), 2));
                // The repeat flag is true only when the repeat value parses to zero.
                alarmInfo.setRepeat(Integer.parseInt(alarm.getRepeat()) == 0);
                alarmInfos.add(alarmInfo);
            }
        }

        if (HitFitApplication.getInstance().getZhBraceletService() != null) {
            HitFitApplication.getInstance().getZhBraceletService().setAlarmData(alarmInfos);
        }
    }

    @Override
    public void setSedentaryAlert(Object setting) {
        // Uses the same half-hour slots as sendDrinkWaterReminder, with one added to the end, so an
        // end slot of 35 gives 18:00.
        boolean targetFlag = PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.sedentarySwitch, false);
        int minTime = PrefsHelper.getInt(HitFitApplication.getInstance(), PrefKeys.sedentaryStartTime, 0);
        int maxTime = PrefsHelper.getInt(HitFitApplication.getInstance(), PrefKeys.sedentaryEndTime, 0) + 1;
        SitInfo sitInfo = new SitInfo();
        sitInfo.setSitEnable(targetFlag);
        sitInfo.setSitPeriod(1);
        int startH = (minTime) * 30;
        sitInfo.setSitStartHour((startH) / 60);
        sitInfo.setSitStartMin((startH) % 60);

        int endH = (maxTime) * 30;
        sitInfo.setSitEndHour((endH) / 60);
        sitInfo.setSitEndMin((endH) % 60);
        if (HitFitApplication.getInstance().getZhBraceletService() != null) {
            HitFitApplication.getInstance().getZhBraceletService().setSitInfo(sitInfo);
        }
        // The superclass is called after the device update, whereas most other overrides here call
        // it first.
        super.setSedentaryAlert(setting);
    }

    @Override
    public void syncDoNotDisturb() {
        // Do not disturb defaults to off when the preference is unset.
        boolean disturbFlag = PrefsHelper.getBoolean(HitFitApplication.getInstance(), "DISTURB_SETTING", false);
        if (HitFitApplication.getInstance().getZhBraceletService() != null) {
            HitFitApplication.getInstance().getZhBraceletService().setNotDisturb(disturbFlag);
        }
    }

    @Override
    public void sendUserInfo(String profile) {
        // Nothing is sent without a current user, and the profile argument is not read. Age is
        // derived from the birthday, and height and weight are truncated to whole numbers.
        User user = DataManager.getInstance().getCurrentUser();
        if (user == null) {
            return;
        }
        if (HitFitApplication.getInstance().getZhBraceletService() != null) {
            UserInfo uf = new UserInfo();
            uf.setAge(DateUtils.getYearsSince(user.getBirthday()));
            uf.setSex(user.getGender());
            uf.setUserHeight((int) user.getHeight());
            uf.setUserWeight((int) user.getWeight());
            HitFitApplication.getInstance().getZhBraceletService().setUserInfo(uf);
        }
    }
}
