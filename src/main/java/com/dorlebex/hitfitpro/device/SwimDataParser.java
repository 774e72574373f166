package com.dorlebex.hitfitpro.device;

import android.util.Log;

import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.device3.DeviceManager;
import com.dorlebex.hitfitpro.main.BubbleManager;
import com.dorlebex.hitfitpro.model.SportRecord;
import com.dorlebex.hitfitpro.model.SportSegment;
import com.dorlebex.hitfitpro.util.DateUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * Reads one sport record of the MediaTek watch (GET,18) and saves it with its segments. The reply
 * comes in numbered packets "GET,18,&lt;id&gt;,&lt;count&gt;,&lt;index&gt;,&lt;payload part&gt;";
 * the handler keeps the parts in {@link #chunks} and hands the joined payload to the constructor.
 * The payload is the record, then one segment per ';':
 * <pre>&lt;sport type&gt;,&lt;start, local s&gt;,&lt;duration s&gt;,&lt;steps&gt;,&lt;distance m&gt;,&lt;calories kcal&gt;,&lt;avg bpm&gt;,&lt;max bpm&gt;;&lt;offset s&gt;,&lt;steps&gt;,&lt;distance m&gt;,&lt;calories kcal&gt;,&lt;bpm&gt;;...</pre>
 * The sport type is the app's (SportType value). The start is the watch's clock in seconds, read
 * as UTC, like the swim records. A record without its eight fields is not saved; segments without
 * five fields are skipped.
 */
public class SwimDataParser {

    /**
     * Payload parts of the transfer under way, by packet index - 1.
     */
    public static String[] chunks;

    public SwimDataParser(String payload) {
        if (payload == null) {
            return;
        }
        String[] items = payload.split(";");
        String[] head = items[0].trim().split(",");
        if (head.length != 8) {
            Log.d("dorlebex_bt", "sport data without a record\t" + payload);
            return;
        }
        int sportType = Integer.parseInt(head[0].trim());
        long startTime = Long.parseLong(head[1].trim());
        int duration = Integer.parseInt(head[2].trim());
        int steps = Integer.parseInt(head[3].trim());
        float distance = Float.parseFloat(head[4].trim());
        float calories = Float.parseFloat(head[5].trim());
        int avgHeartRate = Integer.parseInt(head[6].trim());
        int maxHeartRate = Integer.parseInt(head[7].trim());
        // 配速：秒/公里
        float pace = distance > 0 ? duration / (distance / 1000f) : 0;

        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(DateUtils.toUtcMillis(startTime * 1000)));
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        String date = year + "-" + DateUtils.zeroPadValue(month) + "-" + DateUtils.zeroPadValue(day);

        SportRecord sportRecord = new SportRecord(DataManager.getInstance().getUserId(), DeviceManager.getInstance().getDeviceName(), steps, calories,
                distance, 0, pace, avgHeartRate, maxHeartRate, duration, startTime, startTime + duration,
                year, month, day, date, sportType);
        boolean isNew = DataManager.getInstance().getSportByTimeRange(startTime, startTime + duration) == null;
        Long sportId = DataManager.getInstance().saveDeviceSport(sportRecord);
        Log.d("dorlebex_bt", "sport\t" + sportRecord.toString());
        if (sportId == null || !isNew) {
            return;
        }
        for (int i = 1; i < items.length; i++) {
            String[] fields = items[i].trim().split(",");
            if (fields.length != 5) {
                continue;
            }
            long offset = Long.parseLong(fields[0].trim());
            int segmentSteps = Integer.parseInt(fields[1].trim());
            float segmentDistance = Float.parseFloat(fields[2].trim());
            float segmentCalories = Float.parseFloat(fields[3].trim());
            int heartRate = Integer.parseInt(fields[4].trim());
            SportSegment sportSegment = new SportSegment(sportId, startTime + offset, segmentSteps, segmentCalories,
                    segmentDistance, 0, heartRate, 0, 0, 0);
            DataManager.getInstance().saveSportSegment(sportSegment);
        }
        BubbleManager.getInstance().notifySportInserted();
    }
}
