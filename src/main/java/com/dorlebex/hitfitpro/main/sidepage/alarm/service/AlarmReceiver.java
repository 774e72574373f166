/*
 * Handles the broadcast for a stored alarm: looks it up by id, plays the default alarm sound,
 * shows its time and label, and hands back to AlarmScheduler to reset or disable it.
 */
package com.dorlebex.hitfitpro.main.sidepage.alarm.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.widget.Toast;

import org.json.JSONObject;

/**
 * Rings a phone alarm set by AlarmScheduler: plays the default alarm sound and shows the alarm's
 * label, then lets the scheduler set the next week's ring.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // -1 is the value when the extra is absent and matches no stored id, so findAlarm returns
        // null.
        int id = intent.getIntExtra(AlarmScheduler.EXTRA_ALARM_ID, -1);
        JSONObject alarm = AlarmScheduler.findAlarm(context, id);
        // A deleted or disabled alarm returns before onAlarmRang, so it is not set again.
        if (alarm == null || !alarm.optBoolean("enabled", true)) {
            return;
        }
        // Falls back to the notification sound if no alarm sound is defined.
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        if (uri == null) {
            uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        }
        Ringtone ringtone = uri == null ? null : RingtoneManager.getRingtone(context, uri);
        if (ringtone != null) {
            ringtone.play();
        }
        String label = alarm.optString("label");
        // Shows, e.g., "06:30 Run".
        Toast.makeText(context, String.format("%02d:%02d %s", alarm.optInt("hour"), alarm.optInt("minute"), label), Toast.LENGTH_LONG).show();
        // A weekly alarm is set for next week; any other alarm is switched off in prefs.
        AlarmScheduler.onAlarmRang(context, id);
    }
}
