/*
 * Turns stored health records into chart maps, and starts or stops live heart rate on the
 * connected watch according to its model. Each daily loader asks DataManager for one day's records
 * and skips readings it cannot use. It fills a value list and a parallel "HH:mm" label list while
 * tracking the highest and lowest values. The class keeps no state of its own, so any method can
 * be called at any time; the data lives in DataManager and the device singletons.
 * startDynamicHeartRate and stopDynamicHeartRate group the models the same way, so a measurement
 * is ended with the same commands that began it.
 */
package com.dorlebex.hitfitpro.main.health;

import android.util.Log;

import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.device.DeviceSyncManager;
import com.dorlebex.hitfitpro.device.WristbandSync;
import com.dorlebex.hitfitpro.device3.DeviceManager;
import com.dorlebex.hitfitpro.model.BloodPressureRecord;
import com.dorlebex.hitfitpro.model.HeartRateRecord;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.neoon.blesdk.encapsulation.cmd.SNCMD;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Loads the health screens' chart data from the database and starts/stops live heart rate on the
 * bound watch.
 * Each map holds "HEALTH_LIST" (or "HEALTH_LIST_SBP"/"HEALTH_LIST_DBP"), "HEALTH_MAX" and
 * "HEALTH_MIN" as Integers, and where known PrefKeys.healthStart/healthEnd ("HH:mm") and
 * PrefKeys.healthListDate (one "HH:mm" label per point). A day or record without data gives null.
 */
public class HealthDataLoader {

    /**
     * Static heart rates of one day (yyyy-MM-dd), in time order.
     */
    public HashMap<String, Object> getDailyHeartRate(String date) {
        List<HeartRateRecord> records = DataManager.getInstance().getHeartRatesByDate(date, false);
        // A day with no records returns null before any list is built.
        if (records == null || records.size() == 0) {
            return null;
        }
        List<Integer> list = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        int max = 0;
        int min = 0;
        for (HeartRateRecord record : records) {
            int bpm = record.getHeartRate();
            // Readings of zero or less are skipped, so they are neither plotted nor taken as the
            // minimum.
            if (bpm <= 0) {
                continue;
            }
            list.add(bpm);
            // Each label is added in the same step as its value, which keeps both lists the same
            // length and in the same order.
            labels.add(timeOf(record.getDate()));
            // Zero stands for "not set yet", so the first kept reading sets both bounds; readings
            // 70, 58 and 91 give max 91 and min 58.
            if (max == 0 || bpm > max) max = bpm;
            if (min == 0 || bpm < min) min = bpm;
        }
        // This is reached when every record was skipped; returning null here also keeps
        // labels.get(0) below from failing on an empty list.
        if (list.size() == 0) {
            return null;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("HEALTH_LIST", list);
        map.put("HEALTH_MAX", max);
        map.put("HEALTH_MIN", min);
        // Start and end are the labels of the first and last kept readings, which give the day's
        // span only because the records come in time order.
        map.put((String) PrefKeys.healthStart, labels.get(0));
        map.put((String) PrefKeys.healthEnd, labels.get(labels.size() - 1));
        map.put((String) PrefKeys.healthListDate, labels);
        return map;
    }

    /**
     * The samples of the newest dynamic measurement; it starts at the record's date and was saved
     * at its createTime.
     */
    public HashMap<String, Object> getDynamicHeartRate() {
        HeartRateRecord record = DataManager.getInstance().getLatestDynamicHeartRate();
        if (record == null) {
            return null;
        }
        List<Integer> list = new ArrayList<>();
        int max = 0;
        int min = 0;
        try {
            // The record's value is a JSON array of integer samples; [72,75,70] gives max 75 and
            // min 70.
            JSONArray array = new JSONArray(record.getValue());
            for (int i = 0; i < array.length(); i++) {
                int bpm = array.getInt(i);
                list.add(bpm);
                if (max == 0 || bpm > max) max = bpm;
                if (min == 0 || bpm < min) min = bpm;
            }
        } catch (Exception e) {
            // A parse failure keeps the samples read before it, so the map is still returned,
            // possibly with an empty list and both bounds at zero.
            e.printStackTrace();
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("HEALTH_LIST", list);
        map.put("HEALTH_MAX", max);
        map.put("HEALTH_MIN", min);
        // Start comes from the record's date string and end from its createTime in milliseconds;
        // unlike the daily loaders, no per-point label list is stored.
        map.put((String) PrefKeys.healthStart, timeOf(record.getDate()));
        map.put((String) PrefKeys.healthEnd, DateUtils.formatMillis(record.getCreateTime(), "HH:mm"));
        return map;
    }

    /**
     * Blood pressure readings ("dbp,sbp") of one day, in time order, with the day's averages.
     * HEALTH_MAX is the highest systolic and HEALTH_MIN the lowest diastolic value, so both curves
     * fit the chart.
     */
    public HashMap<String, Object> getDailyBloodPressure(String date) {
        // The day runs from its first millisecond to one millisecond before the next day starts.
        long start = DateUtils.parseDateToMillis(date);
        long end = DateUtils.parseDateToMillis(DateUtils.getNextDay(date)) - 1;
        List<BloodPressureRecord> records = DataManager.getInstance().getBloodPressuresInRange(start, end);
        if (records == null || records.size() == 0) {
            return null;
        }
        List<Integer> listSbp = new ArrayList<>();
        List<Integer> listDbp = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        int max = 0;
        int min = 0;
        int sumSbp = 0;
        int sumDbp = 0;
        for (BloodPressureRecord record : records) {
            // The value holds the diastolic reading first, then the systolic: "78,121" gives dbp
            // 78 and sbp 121.
            String[] arr = record.getValue().split(",");
            // Values with fewer than two fields are skipped, and any fields after the second are
            // ignored.
            if (arr.length < 2) {
                continue;
            }
            int dbp;
            int sbp;
            try {
                // trim lets "78, 121" parse; a field that is still not a number skips the whole
                // reading, so the two lists never differ in length.
                dbp = Integer.parseInt(arr[0].trim());
                sbp = Integer.parseInt(arr[1].trim());
            } catch (NumberFormatException e) {
                continue;
            }
            listSbp.add(sbp);
            listDbp.add(dbp);
            // Labels here come from createTime, not from a date string as they do for heart rate.
            labels.add(DateUtils.formatMillis(record.getCreateTime(), "HH:mm"));
            sumSbp += sbp;
            sumDbp += dbp;
            if (max == 0 || sbp > max) max = sbp;
            if (min == 0 || dbp < min) min = dbp;
        }
        if (listSbp.size() == 0) {
            return null;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("HEALTH_LIST_SBP", listSbp);
        map.put("HEALTH_LIST_DBP", listDbp);
        // The averages use integer division, so they are truncated: 120 and 131 sum to 251, and
        // 251 / 2 gives 125.
        map.put("HEALTH_AVG_SBP", sumSbp / listSbp.size());
        map.put("HEALTH_AVG_DBP", sumDbp / listDbp.size());
        map.put("HEALTH_MAX", max);
        map.put("HEALTH_MIN", min);
        map.put((String) PrefKeys.healthStart, labels.get(0));
        map.put((String) PrefKeys.healthEnd, labels.get(labels.size() - 1));
        map.put((String) PrefKeys.healthListDate, labels);
        return map;
    }

    /**
     * Blood oxygen readings (percent) of one day, in time order.
     */
    public HashMap<String, Object> getDailyBloodOxygen(String date) {
        long start = DateUtils.parseDateToMillis(date);
        long end = DateUtils.parseDateToMillis(DateUtils.getNextDay(date)) - 1;
        // This query returns the oxygen readings as BloodPressureRecord objects, already in
        // ascending time order.
        List<BloodPressureRecord> records = DataManager.getInstance().getBloodOxygensInRangeAsc(start, end);
        if (records == null || records.size() == 0) {
            return null;
        }
        List<Integer> list = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        int max = 0;
        int min = 0;
        for (BloodPressureRecord record : records) {
            int value;
            try {
                // Each value is one integer percent, so " 97" gives 97; a value that does not
                // parse is skipped along with its label.
                value = Integer.parseInt(record.getValue().trim());
            } catch (NumberFormatException e) {
                continue;
            }
            list.add(value);
            labels.add(DateUtils.formatMillis(record.getCreateTime(), "HH:mm"));
            if (max == 0 || value > max) max = value;
            if (min == 0 || value < min) min = value;
        }
        if (list.size() == 0) {
            return null;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("HEALTH_LIST", list);
        map.put("HEALTH_MAX", max);
        map.put("HEALTH_MIN", min);
        map.put((String) PrefKeys.healthStart, labels.get(0));
        map.put((String) PrefKeys.healthEnd, labels.get(labels.size() - 1));
        map.put((String) PrefKeys.healthListDate, labels);
        return map;
    }

    /**
     * Starts live heart rate with the command family of the bound model.
     */
    public void startDynamicHeartRate() {
        // The bound model decides which of four command families is used.
        switch (DeviceManager.getInstance().getDeviceType()) {
            case DEVICE_019_PRO:
            case DEVICE_019:
            case DEVICE_028:
            case DEVICE_027:
            case DEVICE_027S:
                // These models first get a boolean command from DeviceSyncManager and then fall
                // through to start the real-time stream as well.
                DeviceSyncManager.getInstance().sendBooleanCommand(true);
                // no break: these devices also start the real-time stream below
            case DEVICE_M1:
            case DEVICE_026B:
            case DEVICE_027T:
            case DEVICE_019GC:
            case DEVICE_019LiteX:
            case DEVICE_026P:
                WristbandSync.getInstance().startRealTimeData();
                break;
            case DEVICE_019_MINI:
            case DEVICE_019LITE:
            case DEVICE_007B:
                SNCMD.getInstance().setHeartRateStatus(true);
                break;
            case DEVICE_027F:
                // When the application has no bracelet service, nothing is sent and nothing is
                // logged.
                if (HitFitApplication.getInstance().getZhBraceletService() != null)
                    HitFitApplication.getInstance().getZhBraceletService().openMeasurement();
                break;
            default:
                // Models not listed here are only logged, and no command is sent.
                Log.d("dorlebex_heartrate", "startDynamicHeartRate: no command for this device");
                break;
        }
    }

    /**
     * Stops live heart rate with the same command family that started it.
     */
    public void stopDynamicHeartRate() {
        // These case groups must match those in startDynamicHeartRate, so a model added to one
        // switch should be added to the other.
        switch (DeviceManager.getInstance().getDeviceType()) {
            case DEVICE_019_PRO:
            case DEVICE_019:
            case DEVICE_028:
            case DEVICE_027:
            case DEVICE_027S:
                DeviceSyncManager.getInstance().sendBooleanCommand(false);
                // no break: these devices also stop the real-time stream below
            case DEVICE_M1:
            case DEVICE_026B:
            case DEVICE_027T:
            case DEVICE_019GC:
            case DEVICE_019LiteX:
            case DEVICE_026P:
                WristbandSync.getInstance().stopRealTimeData();
                break;
            case DEVICE_019_MINI:
            case DEVICE_019LITE:
            case DEVICE_007B:
                SNCMD.getInstance().setHeartRateStatus(false);
                break;
            case DEVICE_027F:
                if (HitFitApplication.getInstance().getZhBraceletService() != null)
                    HitFitApplication.getInstance().getZhBraceletService().closeMeasurement();
                break;
            default:
                // Here unlisted models are ignored silently, unlike in startDynamicHeartRate.
                break;
        }
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" to "HH:mm"; anything shorter is returned as it is.
     */
    private static String timeOf(String dateTime) {
        // Characters 11 to 15 of "yyyy-MM-dd HH:mm:ss" are the "HH:mm" part; null is returned as
        // null.
        if (dateTime != null && dateTime.length() >= 16) {
            return dateTime.substring(11, 16);
        }
        return dateTime;
    }
}
