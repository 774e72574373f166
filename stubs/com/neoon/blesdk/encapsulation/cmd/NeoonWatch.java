// Stand-in for the neoon BLE SDK (no registry serves it): the watch's side of the neoon commands,
// answered from the stand-in wristband (wristband.Wristband). Not part of the app.
package com.neoon.blesdk.encapsulation.cmd;

import static wristband.Wristband.day;
import static wristband.Wristband.field;

import com.neoon.blesdk.decode.entity.device.DeviceInfoBean;
import com.neoon.blesdk.decode.entity.health.BloodOxygenValue;
import com.neoon.blesdk.decode.entity.health.BloodPressureValue;
import com.neoon.blesdk.decode.entity.health.HeartRateBean;
import com.neoon.blesdk.decode.entity.health.HeartRateValue;
import com.neoon.blesdk.decode.entity.sleep.SleepBean;
import com.neoon.blesdk.decode.entity.sport.SportBean;
import com.neoon.blesdk.decode.entity.sport.SportModeBean;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import wristband.Wristband;

/**
 * Answers one command packet (SNCMD's text "name(arg,...)") with what the watch sends back, each
 * reply {type, value...} as the SDK hands it to OnDeviceDataReceiveListener.onDeviceDataChanged:
 * getDeviceInfo 2097160 (DeviceInfoBean: version code = the digits after the last '.' of the
 * wristband's version, battery); getRealTimeSportData 1048576 (today's SportBean);
 * getHistorySportData 1048577 (one SportBean a day, steps, kcal and metres per half hour);
 * getHistorySleepData 1048578 (one SleepBean a night, one detail a stage, status 0 light 1 deep
 * 2 awake, minutes); getHistoryHeartRateData 1048579 (one HeartRateBean a day);
 * getHistorySportModelData 1048584 (SportModeBean a workout, mode = the wristband's sport type,
 * calories in cal); setHeartRateStatus / setBloodOxygenStatus / setBloodPressureStatus(true)
 * 2097154 / 2097155 / 2097156 with the latest reading the wristband holds (none held: no reply).
 * History requests are answered even when empty. setDeviceTime sets the wristband's clock,
 * setFindDeviceStatus(true) rings it; setScheduleReminderInfo and setAlarmReminderInfo fill one
 * of the watch's slots each, kept as the setting "name,slot"; every other command is kept as a
 * setting named after it, holding its argument text.
 */
public final class NeoonWatch {

    private NeoonWatch() {
    }

    public static List<Object[]> answer(Wristband band, byte[] packet) {
        List<Object[]> out = new ArrayList<>();
        String text = new String(packet, StandardCharsets.UTF_8);
        int open = text.indexOf('(');
        if (open < 0 || !text.endsWith(")")) {
            return out;
        }
        String name = text.substring(0, open);
        String args = text.substring(open + 1, text.length() - 1);
        switch (name) {
            case "getDeviceInfo":
                out.add(new Object[]{2097160, new DeviceInfoBean(versionCode(band.version), band.battery, 0)});
                break;
            case "setDeviceTime":
                band.setTime(Long.parseLong(args));
                break;
            case "setFindDeviceStatus":
                if (Boolean.parseBoolean(args)) {
                    band.findMe();
                }
                break;
            case "getRealTimeSportData": {
                List<SportBean> today = new ArrayList<>();
                String day = day(System.currentTimeMillis());
                for (SportBean bean : sportBeans(band)) {
                    if (bean.getDate().equals(day)) {
                        today.add(bean);
                    }
                }
                out.add(new Object[]{1048576, today});
                break;
            }
            case "getHistorySportData":
                out.add(new Object[]{1048577, sportBeans(band)});
                break;
            case "getHistorySleepData":
                out.add(new Object[]{1048578, sleepBeans(band)});
                break;
            case "getHistoryHeartRateData":
                out.add(new Object[]{1048579, heartRateBeans(band)});
                break;
            case "getHistorySportModelData":
                out.add(new Object[]{1048584, sportModeBeans(band)});
                break;
            case "setHeartRateStatus":
                if (Boolean.parseBoolean(args) && !band.heartRate.isEmpty()) {
                    out.add(new Object[]{2097154, new HeartRateValue(band.heartRate.get(band.heartRate.size() - 1).bpm)});
                }
                break;
            case "setBloodOxygenStatus":
                if (Boolean.parseBoolean(args) && !band.oxygen.isEmpty()) {
                    out.add(new Object[]{2097155, new BloodOxygenValue(band.oxygen.get(band.oxygen.size() - 1).spo2)});
                }
                break;
            case "setBloodPressureStatus":
                if (Boolean.parseBoolean(args) && !band.bloodPressure.isEmpty()) {
                    Wristband.BloodPressure bp = band.bloodPressure.get(band.bloodPressure.size() - 1);
                    out.add(new Object[]{2097156, new BloodPressureValue(bp.dbp, bp.sbp)});
                }
                break;
            case "setScheduleReminderInfo":
            case "setAlarmReminderInfo":
                band.keep(name + "," + args.split(",")[1], args);
                break;
            default:
                band.keep(name, args);
                break;
        }
        return out;
    }

    private static int versionCode(String version) {
        String digits = version.substring(version.lastIndexOf('.') + 1).replaceAll("[^0-9]", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    private static List<SportBean> sportBeans(Wristband band) {
        Map<String, float[][]> days = new TreeMap<>();
        for (Wristband.Step s : band.steps) {
            float[][] slots = days.get(day(s.time));
            if (slots == null) {
                slots = new float[3][48];
                days.put(day(s.time), slots);
            }
            int slot = (field(s.time, Calendar.HOUR_OF_DAY) * 60 + field(s.time, Calendar.MINUTE)) / 30;
            slots[0][slot] += s.steps;
            slots[1][slot] += s.calories;
            slots[2][slot] += s.distance;
        }
        List<SportBean> beans = new ArrayList<>();
        for (Map.Entry<String, float[][]> day : days.entrySet()) {
            float[][] slots = day.getValue();
            List<SportBean.StepBean> steps = new ArrayList<>();
            List<SportBean.CalorieBean> calories = new ArrayList<>();
            List<SportBean.DistanceBean> distances = new ArrayList<>();
            float[] totals = new float[3];
            for (int i = 0; i < 48; i++) {
                steps.add(new SportBean.StepBean(Math.round(slots[0][i])));
                calories.add(new SportBean.CalorieBean(Math.round(slots[1][i])));
                distances.add(new SportBean.DistanceBean(Math.round(slots[2][i])));
                for (int k = 0; k < 3; k++) {
                    totals[k] += slots[k][i];
                }
            }
            beans.add(new SportBean(day.getKey(), Math.round(totals[0]), Math.round(totals[1]), Math.round(totals[2]),
                    steps, calories, distances));
        }
        return beans;
    }

    private static List<SleepBean> sleepBeans(Wristband band) {
        List<SleepBean> beans = new ArrayList<>();
        for (Wristband.Night night : band.sleep) {
            int light = 0;
            int deep = 0;
            int sober = 0;
            List<SleepBean.SleepDetailsBean> details = new ArrayList<>();
            for (Wristband.Stage st : night.stages) {
                int minutes = (int) ((st.end - st.start) / 60000);
                int status = "light".equals(st.stage) ? 0 : "deep".equals(st.stage) ? 1 : 2;
                List<SleepBean.SleepDetailsBean.SleepData> data = new ArrayList<>();
                data.add(new SleepBean.SleepDetailsBean.SleepData(minutes, minutes, status));
                details.add(new SleepBean.SleepDetailsBean(dateTime(st.start), dateTime(st.end),
                        status == 1 ? minutes : 0, status == 0 ? minutes : 0, status == 2 ? minutes : 0, data));
                light += status == 0 ? minutes : 0;
                deep += status == 1 ? minutes : 0;
                sober += status == 2 ? minutes : 0;
            }
            beans.add(new SleepBean(day(night.date), light, deep, sober, details));
        }
        return beans;
    }

    private static List<HeartRateBean> heartRateBeans(Wristband band) {
        Map<String, List<HeartRateBean.HeartRateDetailsBean>> days = new TreeMap<>();
        for (Wristband.HeartRate h : band.heartRate) {
            List<HeartRateBean.HeartRateDetailsBean> list = days.get(day(h.time));
            if (list == null) {
                list = new ArrayList<>();
                days.put(day(h.time), list);
            }
            list.add(new HeartRateBean.HeartRateDetailsBean(dateTime(h.time), h.bpm, list.size(), 0));
        }
        List<HeartRateBean> beans = new ArrayList<>();
        for (List<HeartRateBean.HeartRateDetailsBean> list : days.values()) {
            beans.add(new HeartRateBean(list));
        }
        return beans;
    }

    private static List<SportModeBean> sportModeBeans(Wristband band) {
        List<SportModeBean> beans = new ArrayList<>();
        for (Wristband.Sport s : band.sports) {
            int sum = 0;
            int count = 0;
            int max = 0;
            int min = 0;
            for (Wristband.SportSegment seg : s.segments) {
                if (seg.heartRate > 0) {
                    sum += seg.heartRate;
                    count++;
                    max = Math.max(max, seg.heartRate);
                    min = min == 0 ? seg.heartRate : Math.min(min, seg.heartRate);
                }
            }
            long end = s.start + s.duration * 1000L;
            beans.add(new SportModeBean(s.type, day(s.start), dateTime(s.start), dateTime(end), s.duration / 60,
                    s.steps, Math.round(s.distance), Math.round(s.calories * 1000), count == 0 ? 0 : sum / count, max, min));
        }
        return beans;
    }

    private static String dateTime(long millis) {
        return String.format(Locale.ENGLISH, "%tF %<tT", millis);
    }
}
