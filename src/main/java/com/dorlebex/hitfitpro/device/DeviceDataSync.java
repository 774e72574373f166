/*
 * Turns watch sync packets into stored records and pushes app settings back to the watch as
 * numbered text commands. Daily summaries for sleep, steps and heart rate arrive as string arrays
 * that parser classes split into entries, and each entry is saved through DataManager under the
 * current user id and device name. Step and sleep detail arrives one framed packet per call. Each
 * packet is buffered in a static array on its parser class until the last index arrives, then the
 * packets are joined and attached to the matching daily record. Segment saving therefore only
 * stores data for dates whose daily summary was saved first. Setting methods read preferences, the
 * locale or the session and hand a command number and text payload to CommandSender.
 */
package com.dorlebex.hitfitpro.device;

import android.util.Log;

import com.dorlebex.hitfitpro.device3.DeviceManager;
import com.dorlebex.hitfitpro.device3.type.DeviceType;
import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.device2.IntHolder;
import com.dorlebex.hitfitpro.model.DailyStepRecord;
import com.dorlebex.hitfitpro.model.HeartRateRecord;
import com.dorlebex.hitfitpro.model.SleepRecord;
import com.dorlebex.hitfitpro.model.SleepSegment;
import com.dorlebex.hitfitpro.model.StepSegmentRecord;
import com.dorlebex.hitfitpro.session.UserProfile;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.mediatek.wearable.DeviceNameListener;

import org.greenrobot.eventbus.EventBus;

import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DeviceDataSync extends WatchDataSyncer {

    public DeviceDataSync() {
    }

    @Override
    public void saveSleepData(String[] datas) {
        try {
            for (String data : datas) {
                Log.d("watchsync_bt", data);
            }
            UserProfile session = HitFitApplication.getInstance().getSession();
            String deviceAddr = DeviceManager.getInstance().getDeviceName();
            String usrId = DataManager.getInstance().getUserId();
            String stringsleep = session.getSleepStartTime();
            String stringwake = session.getSleepEndTime();
            int top_1 = Integer.parseInt(stringsleep.split(":")[0]);
            int top_2 = Integer.parseInt(stringsleep.split(":")[1]);
            int nightwake_1 = Integer.parseInt(stringwake.split(":")[0]);
            int nightwake_2 = Integer.parseInt(stringwake.split(":")[1]);
            int top = (top_1 * 60) + top_2;
            int nightwake = (nightwake_1 * 60) + nightwake_2;
            // Sleep window in minutes, spanning midnight
            int floor = (nightwake + 1440) - top;
            SleepSegmentParser ssp = new SleepSegmentParser(datas);
            for (SleepSegmentParser.SleepSegmentEntry my : ssp.getEntries()) {
                Log.d("watchsync_bt", my.toString());
                // A light sleep time of "03:15" becomes 3 * 60 + 15 = 195 minutes.
                int low_1 = Integer.parseInt(my.getLightSleepTime().split(":")[0]) * 60;
                int low_2 = Integer.parseInt(my.getLightSleepTime().split(":")[1]);
                int low = low_1 + low_2;
                int high_1 = Integer.parseInt(my.getDeepSleepTime().split(":")[0]) * 60;
                int high_2 = Integer.parseInt(my.getDeepSleepTime().split(":")[1]);
                int high = high_1 + high_2;

                // The entry date is split as year-month-day, so it needs at least three
                // dash-separated numeric parts.
                String tmp[] = my.getDate().split("-");
                int year = Integer.parseInt(tmp[0]);
                int month = Integer.parseInt(tmp[1]);
                int day = Integer.parseInt(tmp[2]);
                // The awake figure is the planned window minus light and deep sleep: 510 - 195 -
                // 120 = 195. The date field stored is the day after the entry date, and
                // saveSleepSegment later uses that same key with getNextDay to look the record up.
                SleepRecord sr = new SleepRecord(usrId, deviceAddr, top, nightwake, low + high, high, low, floor - low - high, DateUtils.getNextDay(my.getDate()), year, month, day);
                DataManager.getInstance().saveSleep(sr);
            }
            // The watch is acknowledged once, with an empty payload, after all entries are stored,
            // and only when replyToLastPacket is set.
            if (PrefKeys.replyToLastPacket) {
                replyDailySleeps("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void saveStepSegment(String data) {
        try {
            Log.d("watchsync_bt", "原始数据是\t" + data);
            String tmp[] = data.split(",");
            String packet_sum = tmp[2];
            String packet_index = tmp[3];
            Log.d("watchsync_bt", "原始切割长度是\t" + (packet_sum.length() + packet_index.length() + 9));
            // With a total of "12" and an index of "3", CUT is 2 + 1 + 9 = 12, so the payload
            // starts at character 12. A packet no longer than its header is dropped without
            // acknowledgement.
            int CUT = packet_sum.length() + packet_index.length() + 9;
            if (data.length() <= CUT) {
                return;
            }
            String content = data.substring(CUT);
            // Packets are numbered from 1; the first one starts a new buffer
            if (packet_index.equals("1")) {
                // The buffer is static and shared across calls, so index 1 must arrive before the
                // rest of its batch. An index above the array size throws, and the catch below
                // only prints it.
                StepSegmentParser.packets = new String[Integer.parseInt(packet_sum)];
            }

            StepSegmentParser.packets[Integer.parseInt(packet_index) - 1] = content;
            Log.d("watchsync_bt", "第" + packet_index + "个" + StepSegmentParser.packets[Integer.parseInt(packet_index) - 1]);
            // Every packet except the last is acknowledged with "sum,index". The last packet is
            // acknowledged only when replyToLastPacket is set.
            if (!packet_index.equals(packet_sum) || PrefKeys.replyToLastPacket) {
                String config = (packet_sum + "," + packet_index);
                replyStepSegments(config);
                Log.d("watchsync_bt", "\n" + "packet_sum\t" + packet_sum + "\n" + "packet_index\t" + packet_index);
            }
            if (packet_index.equals(packet_sum)) {
                StringBuilder stringBuilder = new StringBuilder();
                // A slot that never arrived drops the whole batch.
                for (String s : StepSegmentParser.packets) {
                    if (s == null) return;
                    stringBuilder.append(s);
                }
                Log.d("watchsync_bt", "数据内容为" + stringBuilder.toString());
                // Entries are linked to the day's step summary by its id. Entries for a day
                // without a saved DailyStepRecord are skipped, so saveStepData must have stored
                // that date first.
                for (StepSegmentParser.StepSegmentEntry entry : new StepSegmentParser(stringBuilder.toString()).getEntries()) {
                    long srig = -1L;
                    DailyStepRecord stepRecord = DataManager.getInstance().getDailyStepsByDate(DateUtils.normalizeDate(entry.getDate()));
                    if (stepRecord == null) {
                        continue;
                    } else {
                        srig = stepRecord.getId();
                    }
                    // Distance and calories arrive in tenths, and distance is truncated to whole
                    // units.
                    int kilometers = Integer.parseInt(entry.getDistance()) / 10;
                    float calories = Float.parseFloat(entry.getCalories()) / 10.0f;
                    int mode = Integer.parseInt(entry.getSteps());
                    int da0 = Integer.parseInt(entry.getStartTime().split(":")[0]) * 60;
                    int da1 = Integer.parseInt(entry.getStartTime().split(":")[1]);
                    // The start time "08:15" becomes 495 minutes. A duration of "1830" divided by
                    // 60 gives 30, so that segment runs from 495 to 525.
                    int da = da0 + da1;
                    int duration = Integer.parseInt(entry.getDuration()) / 60;
                    // The long id is passed through string concatenation and Integer.parseInt,
                    // which throws for ids outside the int range.
                    StepSegmentRecord segmentRecord = new StepSegmentRecord(Integer.parseInt(srig + ""), mode, calories, kilometers, da, da + duration, duration);
                    DataManager.getInstance().saveStepSegment(segmentRecord);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void saveStepData(String[] datas) {
        try {
            String macAddress = DeviceManager.getInstance().getDeviceName();
            String userId = DataManager.getInstance().getUserId();
            for (String data : datas) {
                Log.d("watchsync_bt", data);
            }
            StepDataParser stepDataParser = new StepDataParser(datas);
            // A null or empty entry list saves nothing, but the acknowledgement below still runs.
            if (stepDataParser.getEntries() != null && stepDataParser.getEntries().size() > 0) {
                for (StepDataParser.StepEntry stepEntry : stepDataParser.getEntries()) {
                    String tmp[] = stepEntry.getDate().split("-");
                    int year = Integer.parseInt(tmp[0]);
                    int month = Integer.parseInt(tmp[1]);
                    int day = Integer.parseInt(tmp[2]);
                    // Distance divided by ten. The time is that figure over 66, times 60,
                    // truncated: distance "1320" gives 132 and a time of 120.
                    float kilometers = (Integer.parseInt(stepEntry.getDistance()) / 10.0f);
                    // The time uses the float distance, while the stored distance is the integer
                    // quotient. Calories are divided by ten in the same way.
                    int time = (int) (kilometers / 66 * 60);

                    DailyStepRecord dailyStepRecord = new DailyStepRecord(userId, macAddress, stepEntry.getDate(), year, month, day, Integer.parseInt(stepEntry.getSteps()), Float.parseFloat(stepEntry.getCalories()) / 10f, Integer.parseInt(stepEntry.getDistance()) / 10, time);
                    DataManager.getInstance().saveDailySteps(dailyStepRecord);
                    Log.d("watchsync_bt", stepEntry.toString());
                }
            }
            if (PrefKeys.replyToLastPacket) {
                replyDailySteps("");
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void saveHeartRateData(String[] datas) {
        try {
            HitFitApplication.getInstance().getSession();
            String usrId = DataManager.getInstance().getUserId();
            String macAddr = DeviceManager.getInstance().getDeviceName();
            for (String data : datas) {
                Log.d("watchsync_bt", data);
            }
            ExercisePacketParser exercisePacketParser = new ExercisePacketParser(datas);
            for (ExercisePacketParser.ExerciseEntry entry : exercisePacketParser.getEntries()) {
                Log.d("watchsync_bt", entry.toString());
                HeartRateRecord saved = DataManager.getInstance().getStaticHeartRateByDate(entry.getDate());
                HeartRateRecord record = new HeartRateRecord(usrId, macAddr, false,
                        entry.getDate(), 0, Integer.parseInt(entry.getHeartRate()), null);

                // Both timestamps come from the clock at processing time, not from the packet. An
                // existing record keeps its id, and its create time is not set on this call.
                long timeInMillis = Calendar.getInstance().getTimeInMillis();
                record.setUpdateTime(timeInMillis);
                // Reuse the stored id so the existing record is updated
                if (saved != null) {
                    record.setHeartRateId(saved.getHeartRateId());
                } else {
                    record.setCreateTime(timeInMillis);
                }
                DataManager.getInstance().saveHeartRate(record);
            }
            if (PrefKeys.replyToLastPacket) {
                replyHeartRateRecords("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Uses the same packet framing, static buffering and acknowledgement as
     * saveStepSegment, here for sleep detail. The joined payload is grouped by date.
     */
    @Override
    public void saveSleepSegment(String data) {
        try {
            Log.d("watchsync_bt", "原始数据是\t" + data);
            String[] tmp = data.split(",");
            String packet_sum = tmp[2];
            String packet_index = tmp[3];
            Log.d("watchsync_bt", "原始切割长度是\t" + (packet_sum.length() + packet_index.length() + 9));
            int CUT = packet_sum.length() + packet_index.length() + 9;
            if (data.length() <= CUT) {
                return;
            }
            String content = data.substring(CUT);
            // As in saveStepSegment, index 1 must arrive first to size the static buffer, and the
            // buffer lives on SleepPacketParser.
            if (packet_index.equals("1")) {
                SleepPacketParser.packets = new String[Integer.parseInt(packet_sum)];
            }
            SleepPacketParser.packets[Integer.parseInt(packet_index) - 1] = content;
            Log.d("watchsync_bt", " 第" + packet_index + "个" + SleepPacketParser.packets[Integer.parseInt(packet_index) - 1]);
            if (!packet_index.equals(packet_sum) || PrefKeys.replyToLastPacket) {
                String tmptmp = (packet_sum + "," + packet_index);
                replySleepSegments(tmptmp);
                Log.d("watchsync_bt", "\n" + "packet_sum\t" + packet_sum + "\n" + "packet_index\t" + packet_index);
            }
            if (packet_index.equals(packet_sum)) {
                StringBuilder stringBuilder = new StringBuilder();
                // Slots that never arrived are appended as the text "null" by StringBuilder.
                for (String s : SleepPacketParser.packets) {
                    stringBuilder.append(s);
                }
                Log.d("watchsync_bt", "数据内容为" + stringBuilder.toString());
                SleepPacketParser exercisePacketParser = new SleepPacketParser(stringBuilder.toString());
                Map<String, List<SleepPacketParser.SleepEntry>> wiou = exercisePacketParser.getEntriesByDate();
                Iterator<String> itBooIt = wiou.keySet().iterator();
                while (itBooIt.hasNext()) {
                    String two = itBooIt.next();
                    // Dates without a summary record already saved by saveSleepData are skipped.
                    SleepRecord sleepRecord = DataManager.getInstance().getSleepByDate(DateUtils.getNextDay(two));
                    // range and cap stay -1 until the first and last entries of the date are read.
                    // With an empty list both stay -1 and the summary record is left unchanged.
                    int range = -1;
                    int cap = -1;
                    if (sleepRecord == null) {
                        continue;
                    }
                    List<SleepPacketParser.SleepEntry> maply = wiou.get(two);

                    Long dreamID = sleepRecord.getSleepId();
                    // Entries at "23:10", "00:40" and "06:30" give the segments 1390 to 40, 40 to
                    // 390 and 390 to 390. The summary then starts at 1390 and ends at 390, as
                    // minutes of the day.
                    for (int i = 0; i < maply.size(); i++) {
                        int startTime_0 = Integer.parseInt(maply.get(i).getTime().split(":")[0]) * 60;
                        int startTime_1 = Integer.parseInt(maply.get(i).getTime().split(":")[1]);
                        int stimen = startTime_0 + startTime_1;

                        if (i == 0) {
                            range = stimen;
                        }
                        // Each segment lasts until the next one starts; the last one has no length
                        SleepSegment sleepSegment;
                        if (i != maply.size() - 1) {
                            int startTime2_0 = Integer.parseInt(maply.get(i + 1).getTime().split(":")[0]) * 60;
                            int startTime2_1 = Integer.parseInt(maply.get(i + 1).getTime().split(":")[1]);
                            int stimen2 = startTime2_0 + startTime2_1;
                            sleepSegment = new SleepSegment(dreamID, stimen, stimen2, Integer.parseInt(maply.get(i).getSleepType()));
                        } else {
                            sleepSegment = new SleepSegment(dreamID, stimen, stimen, Integer.parseInt(maply.get(i).getSleepType()));
                            cap = stimen;
                        }
                        DataManager.getInstance().saveSleepSegment(sleepSegment);
                    }
                    if (range != -1 && cap != -1) {
                        sleepRecord.setStartTime(range);
                        sleepRecord.setEndTime(cap);
                        // Total is reset to light plus deep, the same sum saveSleepData stored.
                        // Start and end now come from the first and last segment times instead of
                        // the profile's bedtime and wake time.
                        sleepRecord.setTotalTime(sleepRecord.getLightSleepTime() + sleepRecord.getDeepSleepTime());
                        DataManager.getInstance().saveSleep(sleepRecord);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendLanguage() {
        super.sendLanguage();

        // The checks run in sequence with no else, so a later match overwrites an earlier one. A
        // language code of "pt" sends "pt_PT", and a code matching none of the checks sends an
        // empty string with command 44.
        String language = Locale.getDefault().getLanguage();
        String pattern1 = "";
        if (language.toUpperCase().contains("EN")) {
            pattern1 = "en_US";
        }
        if (language.toUpperCase().contains("ZH")) {
            pattern1 = "zh_CN";
        }
        if (language.toUpperCase().contains("DE")) {
            pattern1 = "de_DE";
        }
        if (language.toUpperCase().contains("IT")) {
            pattern1 = "it_IT";
        }
        if (language.toUpperCase().contains("PT")) {
            pattern1 = "pt_PT";
        }
        if (language.toUpperCase().contains("ES")) {
            pattern1 = "es_SA";
        }

        CommandSender.getInstance().sendCommand(44, pattern1);
    }

    @Override
    public void sendTime(String time) {
        super.sendTime(time);
        CommandSender.getInstance().sendCommand(45, time);
    }

    @Override
    public void replyDailySleeps(String packetSum) {
        super.replyDailySleeps(packetSum);
    }

    @Override
    public void replyDailySteps(String packetSum) {
        super.replyDailySteps(packetSum);
    }

    @Override
    public void replyHeartRateRecords(String packetSum) {
        super.replyHeartRateRecords(packetSum);
    }

    @Override
    public void replySleepSegments(String packetSum) {
        super.replySleepSegments(packetSum);
    }

    @Override
    public void replyStepSegments(String packetSum) {
        super.replyStepSegments(packetSum);
    }

    @Override
    public void sendCameraMode(boolean flag) {
        super.sendCameraMode(flag);
        Log.d("photo_switch", "027\t" + flag);
        // EventBus subscribers receive an IntHolder of 2 when the camera mode is on and 0 when it
        // is off.
        EventBus.getDefault().post(new IntHolder((flag ? 2 : 0)));
    }

    @Override
    public void sendBrightScreen(boolean bright) {
        // Start and end are half-hour slot indexes read from preferences, and one is added to the
        // end slot.
        int start = PrefsHelper.getInt(HitFitApplication.getInstance(), PrefKeys.brightStartTime1, 0);
        int end = PrefsHelper.getInt(HitFitApplication.getInstance(), PrefKeys.brightEndTime1, 0) + 1;

        // Stored values are half-hour slots
        int value3 = start / 2;
        // A start slot of 17 gives hour 8 and minute 30. A stored end slot of 43 becomes 44, which
        // gives hour 22 and minute 0.
        int value4 = (start) % 2 * 30;
        int value1 = end / 2;
        int value2 = (end) % 2 * 30;

        // When bright is true, the fixed payload "0,0,24,0" is sent. Otherwise the payload lists
        // the end hour and minute before the start hour and minute.
        if (bright) {
            CommandSender.getInstance().sendCommand(50, "0,0,24,0");
        } else {
            CommandSender.getInstance().sendCommand(50, value1 + "," + value2 + "," + value3 + "," + value4);
        }
        Log.d("watchsync_0313", start + "," + end + "," + value1 + "," + value2 + "," + value3 + "," + value4 + "");
    }

    @Override
    public void editDeviceName(String name, DeviceNameListener listener) {
        super.editDeviceName(name, listener);
    }

    @Override
    public void setDeviceSwitch(boolean on) {
        super.setDeviceSwitch(on);
        CommandSender.getInstance().sendDeviceSwitch(on);
    }

    @Override
    public void sendUserInfo(String userInfo) {
        CommandSender.getInstance().sendCommand(10, userInfo);
    }

    @Override
    public void setSedentaryAlert(Object setting) {

        // Only a String setting is forwarded, and any other type sends nothing. For DEVICE_027S
        // the stored on/off flag is appended as 1 or 0, followed by a fixed window, all joined
        // with "|".
        if (setting instanceof String) {
            if (DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_027S) {
                boolean en = PrefsHelper.getBoolean(HitFitApplication.getInstance().getApplicationContext(), PrefKeys.sedentaryTimeOpen, false);
                CommandSender.getInstance().sendCommand(12, setting + "|" + (en ? "1" : "0") + "|" + "00:01|23:59");
            } else {
                CommandSender.getInstance().sendCommand(12, setting + "");
            }
        }

    }

    @Override
    public void sendUnit(boolean flag) {
        super.sendUnit(flag);
        CommandSender.getInstance().sendUnit(flag);
    }

}
