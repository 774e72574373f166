package com.dorlebex.hitfitpro.main.sidepage.alarm.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.dorlebex.hitfitpro.util.PrefsHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Phone alarm clock: keeps the alarms in prefs ("PHONE_ALARMS", a JSON array) and sets each with
 * the system AlarmManager; AlarmReceiver rings it and sets a weekly alarm again for the next week.
 * One alarm per weekday: weekday 1 is Monday ... 7 Sunday; mode 2 repeats weekly, 0 rings once.
 */
public class AlarmScheduler {

    public static final String PREF_ALARMS = "PHONE_ALARMS";
    public static final String EXTRA_ALARM_ID = "alarm_id";

    /**
     * Stores the alarm (replacing one of the same time and weekday) and sets it.
     */
    public static void scheduleAlarm(Context context, int mode, int hour, int minute, int index, int weekday, String label, int type) {
        JSONObject alarm = new JSONObject();
        try {
            alarm.put("id", alarmId(hour, minute, weekday));
            alarm.put("mode", mode);
            alarm.put("hour", hour);
            alarm.put("minute", minute);
            alarm.put("index", index);
            alarm.put("weekday", weekday);
            alarm.put("label", label == null ? "" : label);
            alarm.put("type", type);
            alarm.put("enabled", true);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        List<JSONObject> alarms = getAlarms(context);
        for (int i = alarms.size() - 1; i >= 0; i--) {
            if (alarms.get(i).optInt("id") == alarm.optInt("id")) {
                alarms.remove(i);
            }
        }
        alarms.add(alarm);
        saveAlarms(context, alarms);
        setAlarm(context, alarm);
    }

    /**
     * The stored alarms, in the order they were added.
     */
    public static List<JSONObject> getAlarms(Context context) {
        List<JSONObject> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(PrefsHelper.getString(context, PREF_ALARMS, "[]"));
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getJSONObject(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    static void saveAlarms(Context context, List<JSONObject> alarms) {
        JSONArray array = new JSONArray();
        for (JSONObject alarm : alarms) {
            array.put(alarm);
        }
        PrefsHelper.putString(context, PREF_ALARMS, array.toString());
    }

    static JSONObject findAlarm(Context context, int id) {
        for (JSONObject alarm : getAlarms(context)) {
            if (alarm.optInt("id") == id) {
                return alarm;
            }
        }
        return null;
    }

    /**
     * Called when an alarm has rung: a weekly one is set for the same time next week, a one-time
     * one is switched off.
     */
    static void onAlarmRang(Context context, int id) {
        List<JSONObject> alarms = getAlarms(context);
        for (JSONObject alarm : alarms) {
            if (alarm.optInt("id") != id) {
                continue;
            }
            if (alarm.optInt("mode") == 2) {
                setAlarm(context, alarm);
            } else {
                try {
                    alarm.put("enabled", false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                saveAlarms(context, alarms);
            }
            return;
        }
    }

    /**
     * Same time and weekday give the same id, so setting it again replaces the earlier alarm.
     */
    static int alarmId(int hour, int minute, int weekday) {
        return (hour * 60 + minute) * 10 + weekday;
    }

    /**
     * The next moment after now at the alarm's weekday, hour and minute.
     */
    public static long nextTriggerMillis(int hour, int minute, int weekday, long now) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Calendar counts Sunday 1 ... Saturday 7; weekday counts Monday 1 ... Sunday 7.
        int dayOfWeek = weekday % 7 + 1;
        int days = (dayOfWeek - calendar.get(Calendar.DAY_OF_WEEK) + 7) % 7;
        calendar.add(Calendar.DAY_OF_MONTH, days);
        if (calendar.getTimeInMillis() <= now) {
            calendar.add(Calendar.DAY_OF_MONTH, 7);
        }
        return calendar.getTimeInMillis();
    }

    private static void setAlarm(Context context, JSONObject alarm) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }
        int id = alarm.optInt("id");
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra(EXTRA_ALARM_ID, id);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        long triggerAt = nextTriggerMillis(alarm.optInt("hour"), alarm.optInt("minute"), alarm.optInt("weekday"), System.currentTimeMillis());
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent);
    }
}
