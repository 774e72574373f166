/*
 * Turns data packets received from the watch into stored records, and sends settings back to it.
 * The save methods parse packets with the matching parser class and build SleepRecord,
 * DailyStepRecord, StepSegmentRecord, HeartRateRecord and SleepSegment objects. They store these
 * through DataManager and acknowledge through the inherited reply methods. Step and sleep segments
 * arrive as numbered parts, gathered across calls in the static arrays StepSegmentParser.packets
 * and SleepPacketParser.packets, so part 1 of a batch must come first and parsing waits for the
 * last part. Segment data attaches to daily records that must already be stored: steps are found
 * by date, sleep by the day after the segment date.
 */
package com.dorlebex.hitfitpro.device;

import android.util.Log;

import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.model.DailyStepRecord;
import com.dorlebex.hitfitpro.model.HeartRateRecord;
import com.dorlebex.hitfitpro.model.SleepRecord;
import com.dorlebex.hitfitpro.model.SleepSegment;
import com.dorlebex.hitfitpro.model.StepSegmentRecord;
import com.dorlebex.hitfitpro.session.UserProfile;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.hitfitpro.device3.DeviceManager;
import com.dorlebex.hitfitpro.media.remotecamera.RemoteCameraManager;
import com.mediatek.wearable.DeviceNameListener;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class DataSyncListener extends WatchDataSyncer {

    @Override
    public void saveSleepData(String[] packets) {

        try {
            for (String packet :
                    packets) {
                Log.d("wearlog_bt", packet);
            }
            // The user's bedtime and wake-up time come from the session as strings split on a
            // colon into hour and minute.
            UserProfile session = HitFitApplication.getInstance().getSession();
            String _setSleepPosture = session.getSleepStartTime();
            String _setWakeupPosture = session.getSleepEndTime();
            String deviceName = DeviceManager.getInstance().getDeviceName();
            String userId =  DataManager.getInstance().getUserId();
            // Both session times become minutes after midnight, so "22:30" gives 22*60+30 = 1350.
            int _start_time = (Integer.parseInt(_setSleepPosture.split(":")[0]) * 60 + Integer.parseInt(_setSleepPosture.split(":")[1]));
            int _end_time = (Integer.parseInt(_setWakeupPosture.split(":")[0]) * 60 + Integer.parseInt(_setWakeupPosture.split(":")[1]));
            // The planned span assumes waking on the next day: bedtime 1320 (22:00) and wake-up
            // 420 (07:00) give 420 + 1440 - 1320 = 540 minutes.
            int total = (_end_time + 60 * 24 - _start_time);
            for (SleepSegmentParser.SleepSegmentEntry sleepSegmentEntry :
                    new SleepSegmentParser(packets).getEntries()) {
                Log.d("wearlog_bt", sleepSegmentEntry.toString());
                // start_time holds the entry's deep sleep time and end_time its light sleep time,
                // each converted from "h:m" text to minutes.
                int start_time = (Integer.parseInt(sleepSegmentEntry.getDeepSleepTime().split(":")[0]) * 60 + Integer.parseInt(sleepSegmentEntry.getDeepSleepTime().split(":")[1]));
                int end_time = (Integer.parseInt(sleepSegmentEntry.getLightSleepTime().split(":")[0]) * 60 + Integer.parseInt(sleepSegmentEntry.getLightSleepTime().split(":")[1]));
                // The three dash-separated date fields become deep, light and min, which fill the
                // same constructor slots that onResponseSleepInfo fills with calendar year, month
                // and day.
                String[] date = sleepSegmentEntry.getDate().split("-");
                int deep = Integer.parseInt(date[0]);
                int light = Integer.parseInt(date[1]);
                int min = Integer.parseInt(date[2]);
                int total2 = (start_time + end_time);

                // Besides the session span and the deep and light minutes, the record gets the
                // span left after both, e.g. 540 - 120 - 300 = 120. It is dated the day after the
                // entry date, which is the date saveSleepSegment later looks it up by.
                SleepRecord sleepRecord = new SleepRecord(userId, deviceName,_start_time, _end_time, total2, start_time, end_time, total-start_time-end_time,
                        DateUtils.getNextDay(sleepSegmentEntry.getDate()), deep,light,min);
                DataManager.getInstance().saveSleep(sleepRecord);

            }
            // The reply is only sent when PrefKeys.replyToLastPacket is set.
            if (PrefKeys.replyToLastPacket)
                replyDailySleeps("");
        } catch (Exception e) {
            // Any parse failure ends the loop, so later entries are not saved and no reply is
            // sent.
            e.printStackTrace();
        }
    }

    @Override
    public void saveStepSegment(String packets) {
        try {
            Log.d("wearlog_bt", "原始数据是\t" + packets);
            // The comma fields at positions 2 and 3 are the batch's part count and this part's
            // index; a packet with fewer than four fields throws and is caught below.
            String[] split = packets.split(",");
            String packet_sum = split[2];
            String packet_index = split[3];
            Log.d("wearlog_bt", "原始切割长度是\t" + (packet_sum.length() + packet_index.length() + 9));
            // The header is the digits of both numbers plus 9 more characters, so count "3" and
            // index "1" give 11. A packet no longer than that carries no payload and is ignored.
            if (packets.length() <= (packet_sum.length() + packet_index.length() + 9)) return;
            packets = packets.substring(packet_sum.length() + packet_index.length() + 9);
            // Packets arrive one by one; they are joined once the last one is in
            int sum = Integer.parseInt(packet_sum);
            int index = Integer.parseInt(packet_index);
            // Non-positive counts and indexes outside 1..sum are dropped.
            if (sum <= 0 || index < 1 || index > sum) return;
            // Part 1 opens a fresh buffer, discarding any unfinished earlier batch.
            if (index == 1)
                StepSegmentParser.packets = new String[sum];
            // Without a buffer of matching size, because part 1 was missed or a different count
            // arrived, the part is dropped.
            if (StepSegmentParser.packets == null || StepSegmentParser.packets.length != sum) return;
            // Parts are stored by index, so a repeated index overwrites the earlier copy.
            StepSegmentParser.packets[(index - 1)] = packets;

            Log.d("wearlog_bt", "第" + packet_index + "个" + StepSegmentParser.packets[(Integer.parseInt(packet_index) - 1)]);
            // Every packet except the last is acknowledged with "sum,index". The last one is
            // acknowledged only when replyToLastPacket is set.
            if (!packet_index.equals(packet_sum) || PrefKeys.replyToLastPacket) {
                replyStepSegments(packet_sum+","+packet_index);
                Log.d("wearlog_bt", "\npacket_sum\t" + packet_sum + "\npacket_index\t" + packet_index);
            }
            // Parsing starts when the part whose index equals the count arrives, compared as text;
            // earlier parts only fill the buffer.
            if (packet_index.equals(packet_sum)) {
                StringBuilder stringBuilder = new StringBuilder();
                for (String packet :
                        StepSegmentParser.packets) {
                    // Parts are joined in index order. A slot that was never filled drops the
                    // whole batch.
                    if (packet == null) return;
                    stringBuilder.append(packet);
                }
                Log.d("wearlog_bt", "数据内容为"+stringBuilder.toString());
               // The joined text is parsed into step segment entries.
               List<StepSegmentParser.StepSegmentEntry>  heartRateEntries=new StepSegmentParser(stringBuilder.toString()).getEntries();
                for (StepSegmentParser.StepSegmentEntry heartRateEntry :
                        heartRateEntries) {
                    Long stepId = -1L;
                    // Each segment is tied to the stored daily record for its normalized date;
                    // with no such record, as saved by saveStepData or onResponseMotionInfo, the
                    // entry is skipped.
                    DailyStepRecord step = DataManager.getInstance().getDailyStepsByDate(DateUtils.normalizeDate(heartRateEntry.getDate()));
                    if (step == null) continue;
                    stepId = step.getId();
                    // Calories and distance are sent in tenths: "125" gives 12.5 calories, and
                    // "1234" gives 123 by integer division.
                    float calories = Float.parseFloat(heartRateEntry.getCalories()) / 10f;
                    int length = Integer.parseInt(heartRateEntry.getDistance()) / 10;
                    int steps = Integer.parseInt(heartRateEntry.getSteps());
                    // Start becomes minutes after midnight and the duration is divided by 60 with
                    // truncation, so start "08:30" with duration "900" gives 510 to 525, 15 long.
                    int time_0 = Integer.parseInt(heartRateEntry.getStartTime().split(":")[0]) * 60 + Integer.parseInt(heartRateEntry.getStartTime().split(":")[1]);
                    int time_1 = Integer.parseInt(heartRateEntry.getDuration()) / 60;
                    // The Long id is converted through its text, so an id beyond int range throws
                    // and ends the batch.
                    StepSegmentRecord stepSegmentRecord = new StepSegmentRecord(Integer.parseInt("" + stepId),
                           steps, calories, length, time_0, time_0 + time_1,time_1);
                    DataManager.getInstance().saveStepSegment(stepSegmentRecord);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void saveStepData(String[] packets) {
        try {
            String deviceName = DeviceManager.getInstance().getDeviceName();
            String userId = DataManager.getInstance().getUserId();;

            for (String packet :
                    packets) {
                Log.d("wearlog_bt", packet);
            }
            StepDataParser stepDataParser = new StepDataParser(packets);
            // A null or empty entry list skips saving but still allows the reply.
            if (stepDataParser.getEntries() != null && stepDataParser.getEntries().size() > 0) {
                for (StepDataParser.StepEntry entry : stepDataParser.getEntries()) {
                    String[] date = entry.getDate().split("-");
                    int year = Integer.parseInt(date[0]);
                    int month = Integer.parseInt(date[1]);
                    int day = Integer.parseInt(date[2]);
                    // Distance arrives in tenths; the stored distance truncates it to an int, and
                    // the derived time is distance / 66 * 60, so "6600" gives 660 and 600.
                    float distance = Integer.parseInt(entry.getDistance()) / 10f;
                    // Year, month and day are the dash-separated fields of the entry date; steps
                    // and calories (in tenths) are parsed from text.
                    DailyStepRecord dailyStepRecord = new DailyStepRecord(userId, deviceName,
                            entry.getDate(), year,
                            month,
                            day, Integer.parseInt(entry.getSteps()), Float.parseFloat(entry.getCalories()) / 10f,
                            Integer.parseInt(entry.getDistance()) / 10, (int) (distance / 66f * 60f));
                    DataManager.getInstance().saveDailySteps(dailyStepRecord);
                    Log.d("wearlog_bt", entry.toString());
                }
            }
            if (PrefKeys.replyToLastPacket)
                replyDailySteps("");
        } catch (NumberFormatException e) {
            // Only NumberFormatException is caught here; other exceptions from parsing or saving
            // reach the caller.
            e.printStackTrace();
        }
    }

    @Override
    public void saveHeartRateData(String[] packets) {
        try {

            HitFitApplication.getInstance().getSession();
            String userId = DataManager.getInstance().getUserId();
            String deviceName = DeviceManager.getInstance().getDeviceName();

            for (String packet :
                    packets) {
                Log.d("wearlog_bt", packet);
            }
            for (ExercisePacketParser.ExerciseEntry exerciseEntry :
                    new ExercisePacketParser(packets).getEntries()) {
                Log.d("wearlog_bt", exerciseEntry.toString());
                // An existing record for the same date string is looked up so the new record can
                // take over its id.
                HeartRateRecord heartRateRecord = DataManager.getInstance().getStaticHeartRateByDate(exerciseEntry.getDate());
                HeartRateRecord record = new HeartRateRecord(userId, deviceName, false,
                        exerciseEntry.getDate(), 0, Integer.parseInt(exerciseEntry.getHeartRate()), null);
                // The update time is always now; the creation time is set only when no stored
                // record matched.
                long date = Calendar.getInstance().getTimeInMillis();
                record.setUpdateTime(date);
                if (heartRateRecord != null) {
                    record.setHeartRateId(heartRateRecord.getHeartRateId());
                } else {
                    record.setCreateTime(date);
                }
                DataManager.getInstance().saveHeartRate(record);
            }
            if (PrefKeys.replyToLastPacket)
                replyHeartRateRecords("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void saveSleepSegment(String packets) {
        try {
            Log.d("wearlog_bt", "原始数据是\t" + packets);
            // Header parsing, buffering and acknowledgement follow saveStepSegment, but with
            // SleepPacketParser.packets as the shared buffer and replySleepSegments for the reply.
            String[] split = packets.split(",");
            String packet_sum = split[2];
            String packet_index = split[3];
            Log.d("wearlog_bt", "原始切割长度是\t" + (packet_sum.length() + packet_index.length() + 9));
            if (packets.length() <= (packet_sum.length() + packet_index.length() + 9)) return;
            packets = packets.substring(packet_sum.length() + packet_index.length() + 9);
            // Packets arrive one by one; they are joined once the last one is in
            int sum = Integer.parseInt(packet_sum);
            int index = Integer.parseInt(packet_index);
            if (sum <= 0 || index < 1 || index > sum) return;
            if (index == 1)
                SleepPacketParser.packets = new String[sum];
            if (SleepPacketParser.packets == null || SleepPacketParser.packets.length != sum) return;
            SleepPacketParser.packets[(index - 1)] = packets;

            Log.d("wearlog_bt", " 第" + packet_index + "个" + SleepPacketParser.packets[(Integer.parseInt(packet_index) - 1)]);
            if (!packet_index.equals(packet_sum) || PrefKeys.replyToLastPacket) {
                replySleepSegments(packet_sum+","+packet_index);
                Log.d("wearlog_bt", "\npacket_sum\t" + packet_sum + "\npacket_index\t" + packet_index);
            }
            if (packet_index.equals(packet_sum)) {
                StringBuilder stringBuilder = new StringBuilder();
                for (String packet :
                        SleepPacketParser.packets) {
                    stringBuilder.append(packet);
                }
                Log.d("wearlog_bt", "数据内容为"+stringBuilder.toString());
                // Entries are grouped by date, and each group is applied to the sleep record
                // stored for the following day, matching how saveSleepData dates its records.
                Map<String, List<SleepPacketParser.SleepEntry>> entriesByDate = new SleepPacketParser(stringBuilder.toString()).getEntriesByDate();
                for (String date :
                        entriesByDate.keySet()) {
                    SleepRecord sleepRecord = DataManager.getInstance().getSleepByDate(DateUtils.getNextDay(date));
                    // Groups whose sleep record is missing are skipped.
                    if (sleepRecord == null) continue;
                    List<SleepPacketParser.SleepEntry> list = entriesByDate.get(date);
                    Long sleepId = sleepRecord.getSleepId();
                    // mit and max collect the first and last entry times in minutes; -1 means none
                    // yet.
                    int mit = -1;
                    int max = -1;
                    SleepSegment sleepSegment = null;
                    // Each segment lasts until the next one starts; the last one marks the end
                    for (int i = 0; i < list.size(); i++) {
                        int time = Integer.parseInt(list.get(i).getTime().split(":")[0]) * 60 + Integer.parseInt(list.get(i).getTime().split(":")[1]);
                        if (i == 0) mit = time;
                        // With entries 23:00 type 1, 01:30 type 2 and 06:00 type 0, the segments
                        // are 1380-90 and 90-360, and the last is a zero-length 360-360 marker.
                        if (i != (list.size() - 1))
                            sleepSegment = new SleepSegment(sleepId, time, (Integer.parseInt(list.get(i + 1).getTime().split(":")[0]) * 60 + Integer.parseInt(list.get(i + 1).getTime().split(":")[1])), Integer.parseInt(list.get(i).getSleepType()));
                        else {
                            max = time;
                            sleepSegment = new SleepSegment(sleepId, time, time, Integer.parseInt(list.get(i).getSleepType()));
                        }
                        DataManager.getInstance().saveSleepSegment(sleepSegment);
                    }
                    // With at least one entry, the record's start and end become the first and
                    // last entry times (1380 and 360 in the example). Its total is then recomputed
                    // from its stored light and deep times, and the record is saved again.
                    if (mit != -1 && max != -1) {
                        sleepRecord.setStartTime(mit);
                        sleepRecord.setEndTime(max);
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
    public void sendTime(String time) {
        // The base handler runs first, then command 0x2d carries the same time text.
        super.sendTime(time);
        CommandSender.getInstance().sendCommand(0x2d, time);
    }

    @Override
    public void replyDailySleeps(String packets) {
        // This and the following reply overrides only delegate to WatchDataSyncer.
        super.replyDailySleeps(packets);
    }



    @Override
    public void replyDailySteps(String packets) {
        super.replyDailySteps(packets);
    }

    @Override
    public void replyHeartRateRecords(String packets) {
        super.replyHeartRateRecords(packets);
    }

    @Override
    public void replySleepSegments(String packets) {
        super.replySleepSegments(packets);
    }

    @Override
    public void replySportData(String packets) {
        super.replySportData(packets);
    }

    @Override
    public void replyStepSegments(String packets) {
        super.replyStepSegments(packets);
    }

    @Override
    public void sendCameraMode(boolean isInTakePhoneState) {
        // The camera manager's mode and the command sent to the watch both carry 1 in photo state
        // and 0 otherwise.
        RemoteCameraManager.getInstance().setMode(isInTakePhoneState ? 1 : 0);
        RemoteCameraManager.getInstance().sendCommand("RET,SET,14," + (isInTakePhoneState ? 1 : 0));
    }

    @Override
    public void sendBrightScreen(boolean isOn) {
        // Stored values count half hours
        int brightStartTime = PrefsHelper.getInt(HitFitApplication.getInstance(), PrefKeys.brightStartTime1, 0);
        // The stored end slot is advanced by one before conversion.
        int brightEndTime = PrefsHelper.getInt(HitFitApplication.getInstance(), PrefKeys.brightEndTime1, 0) + 1;
        // Each slot count splits into hours and minutes: slot 45 gives 22 and 30, slot 14 gives 7
        // and 0.
        int i1 = brightStartTime / 2;
        int i2 = 30 *(brightStartTime%2);
        int b1 = brightEndTime / 2;
        int b2 = 30 * (brightEndTime%2);
        // On sends the full-day window 0,0 to 24,0. Off sends the end first, then the start, so
        // start 45 and stored end 13 send "7,0,22,30".
        if (isOn)
            CommandSender.getInstance().sendCommand(0x32, "0,0,24,0");
        else
            CommandSender.getInstance().sendCommand(0x32, b1+","+b2+","+i1+","+i2);
        Log.d("wearlog_0313", brightStartTime+","+brightEndTime+","+b1+","+b2+","+i1+","+i2);

    }

    @Override
    public void editDeviceName(String newDeviceName, DeviceNameListener mDeviceNameListener) {
        super.editDeviceName(newDeviceName, mDeviceNameListener);
    }

    @Override
    public void sendTemperatureUnit(boolean fahrenheit) {
        super.sendTemperatureUnit(fahrenheit);
        // The base handler runs before CommandSender sends the unit; sendUnit keeps the same
        // order.
        CommandSender.getInstance().sendTemperatureUnit(fahrenheit);
    }

    @Override
    public void sendUserInfo(String userInfo) {
        CommandSender.getInstance().sendCommand(0xa, userInfo);
    }

    @Override
    public void setSedentaryAlert(Object setStatus) {
        // Only a String status is forwarded as command 0xc; any other object is ignored.
        if (setStatus instanceof String) {
            CommandSender.getInstance().sendCommand(0xc, (String) setStatus);
        }
    }

    @Override
    public void sendUnit(boolean imperial) {
        super.sendUnit(imperial);
        CommandSender.getInstance().sendUnit(imperial);
    }
}
