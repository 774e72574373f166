/*
 * Parses one comma-separated record of exactly six fields, keeping fields 2 to 5 as index, start
 * time, duration and calories. It then saves them right away as a type-18 SportRecord with its
 * calendar date and tells BubbleManager a sport was inserted. A record with any other field count
 * leaves every field zero and saves nothing.
 */
package com.dorlebex.hitfitpro.device;

import android.util.Log;

import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.model.SportRecord;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.hitfitpro.main.BubbleManager;

import java.util.Calendar;
import java.util.Date;

public class SwimSegment {

    /**
     * All four stay 0 unless the constructor's argument had exactly six fields.
     */
    int indexId, startTime, times, calories;

        public SwimSegment(String args) {
        // Fields 0 and 1 are read past; a non-numeric value in fields 2 to 5 makes parseInt throw
        // before anything is saved.
        String[] data = args.split(",");

        if (data.length==6){
            this.indexId = Integer.parseInt(data[2]);
            this.startTime = Integer.parseInt(data[3]);
            this.times = Integer.parseInt(data[4]);
            this.calories = Integer.parseInt(data[5]);

            saveSession(startTime, calories, times);
        }

    }

    private void saveSession(int startTime, int calories, int totalTime) {
        SportRecord sportRecord = new SportRecord();
        sportRecord.setStartTime(startTime);
        sportRecord.setTotalCalorie(calories);
        sportRecord.setEndTime(startTime + totalTime);
        sportRecord.setSportType(18);

        // startTime is treated as seconds: it is multiplied by 1000 to get millis and passed
        // through DateUtils.toUtcMillis, and year, month and day are then read in the default time
        // zone.
        Date date = new Date(DateUtils.toUtcMillis(Long.parseLong(startTime + "") * 1000));
        Log.d("acme_bt_swim", "date\t" + date.toString());
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        Log.d("acme_bt_swim", "calendar\t" + cal.toString());
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1; // 注意：Calendar中的月份是从0开始计数的
        int day = cal.get(Calendar.DAY_OF_MONTH);
        String formattedDate = year + "-" + DateUtils.zeroPadValue(month) + "-" + DateUtils.zeroPadValue(day) ;

        sportRecord.setYear(year);
        sportRecord.setMonth(month);
        sportRecord.setDay(day);
        sportRecord.setDate(formattedDate);

        sportRecord.setSportTime(totalTime);

        DataManager.getInstance().saveDeviceSport(sportRecord);
        BubbleManager.getInstance().notifySportInserted();

        Log.d("acme_bt_swim", "sport\t" + sportRecord.toString());
    }

    @Override
    public String toString() {
        return "WTDSwimSeg{" +
                "startTime=" + startTime +
                ", calories=" + calories +
                ", times=" + times +
                ", indexId=" + indexId +
                '}';
    }
}
