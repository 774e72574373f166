/*
 * Implements the DeviceHandler contract for a watch reached through WearableManager and
 * CommandSender. Request methods send a numbered command, usually with an empty argument. Save
 * methods parse the watch's text replies, store records through DataManager and answer with
 * sendResponse under the same number. Replies split into several packets (sleep segments, step
 * segments, sport data) are buffered in a static array on a parser class until the packet whose
 * index equals the packet count arrives, then joined and parsed as one string. Any record dated
 * more than 31 days back is dropped before it is stored.
 */
package com.dorlebex.hitfitpro.device;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import com.dorlebex.hitfitpro.InteractEvent;
import com.dorlebex.hitfitpro.TestBluetoothIOActivity;
import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.model.DailyStepRecord;
import com.dorlebex.hitfitpro.model.DeviceInfo2;
import com.dorlebex.hitfitpro.model.HeartRateRecord;
import com.dorlebex.hitfitpro.model.SleepRecord;
import com.dorlebex.hitfitpro.model.SleepSegment;
import com.dorlebex.hitfitpro.model.StepSegmentRecord;
import com.dorlebex.hitfitpro.session.UserProfile;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.alert.AgpsDataManager;
import com.dorlebex.hitfitpro.alert.FindMeController;
import com.dorlebex.hitfitpro.device3.DeviceManager;
import com.htsmart.wristband2.bean.WristbandConfig;
import com.mediatek.wearable.DeviceNameListener;
import com.mediatek.wearable.WearableManager;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class WatchDataSyncer implements DeviceHandler {

    /**
     * Compares the parsed date with the instant 31 days before now, keeping the current time of
     * day. At 10:00 today the cut-off is 10:00 thirty-one days earlier, and any date whose millis
     * fall below it counts as too old. Calendar.add rolls across month and year ends.
     */
    private boolean isOlderThanRetention(String dateStr) {
        Calendar calendar = Calendar.getInstance();
        long dateMillis = DateUtils.parseDateToMillis(dateStr);
        calendar.add(Calendar.DATE, -31);
        return dateMillis < calendar.getTimeInMillis();
    }

    /**
     * Only logs; nothing is sent to the watch for this call.
     */
    @Override
    public void applyWatchFace(String[] watchFaceID) {
        Log.d("dorlebex_bt", "Not Support This API: setWatchFace()\t" + watchFaceID);
    }

    @Override
    public void setSedentaryAlert(Object setting) {
        Log.d("dorlebex5", "setSedentaryAlert: ");
    }

    /**
     * Unlike the numbered commands, renaming goes straight through WearableManager, and the given
     * listener is handed to modifyDeviceName with the name.
     */
    @Override
    public void editDeviceName(String name, DeviceNameListener listener) {
        Log.d("dorlebex5", "editDeviceName: " + name);
        WearableManager.getInstance().modifyDeviceName(name, listener);
    }

    /**
     * Each request method sends its command number with an empty argument. The watch's answer
     * arrives through a save method, and the matching reply method reuses the same number (18 here
     * and in replySportData).
     */
    @Override
    public void requestSportData() {
        CommandSender.getInstance().sendCommand(18, "");
    }

    @Override
    public void requestSwimData() {
        CommandSender.getInstance().sendCommand(51, "");
    }

    @Override
    public void requestSleepSegments() {
        CommandSender.getInstance().sendCommand(13, "");
    }

    /**
     * Delegates to FindMeController.onTimer; no command number is sent from here.
     */
    @Override
    public void findWatch() {
        FindMeController.getInstance().onTimer();
    }

    /**
     * This and the other empty-bodied overrides below accept the call and do nothing for this
     * handler. Among them, only sendHeartRateMonitorConfig and getHeartRateMonitorState do any
     * work.
     */
    @Override
    public void onDeviceOpen() {

    }

    @Override
    public void sendNotification(int type, Object... content) {

    }

    @Override
    public void sendWeatherText(String text) {

    }

    @Override
    public void sendTime(String time) {

    }

    @Override
    public void sendWeather(String weather) {

    }

    @Override
    public void sendTemperatureUnit(boolean fahrenheit) {

    }

    @Override
    public void sendBrightScreen(boolean isEnabled) {

    }

    @Override
    public void sendScheduleList(Object schedule) {

    }

    @Override
    public void sendReminderMode(Object mode) {

    }

    @Override
    public void sendAlarms(Object alarm) {

    }

    @Override
    public void sendNightMode() {

    }

    @Override
    public void sendHeartRateMonitor() {

    }

    @Override
    public void onDeviceIdle() {

    }

    @Override
    public void sendDrinkWaterReminder() {

    }

    @Override
    public void requestHeartbeat() {

    }

    @Override
    public void sendLanguage() {

    }

    @Override
    public void sendStepGoal() {

    }

    @Override
    public void sendCameraMode(boolean on) {

    }

    @Override
    public void sendUnit(boolean imperial) {

    }

    @Override
    public void sendGestureSettings(Object settings) {

    }

    @Override
    public void sendUserInfo(String userInfo) {

    }

    /**
     * The config is applied through WristbandConfigHelper, which receives this handler as well.
     */
    @Override
    public void sendHeartRateMonitorConfig(WristbandConfig config) {
        WristbandConfigHelper.apply(this, config);
    }

    @Override
    public void sendFunctionConfig(WristbandConfig config) {

    }

    /**
     * The state comes from WristbandConfigHelper, read against this handler.
     */
    @Override
    public int getHeartRateMonitorState() {
        return WristbandConfigHelper.readHeartRateMonitorState(this);
    }

    @Override
    public void syncData() {

    }

    @Override
    public void sendAllowScheduleChange() {

    }

    @Override
    public void sendDeviceConfig() {

    }

    @Override
    public void sendSchedulesWithCallbacks(Action action, Consumer<? super Throwable> error) {

    }

    @Override
    public void sendAlarmsWithCallbacks(Action action, Consumer<? super Throwable> error) {

    }

    @Override
    public void sendHandWashingReminder() {

    }

    @Override
    public void sendSchedules() {

    }

    /**
     * Millis of the last AGPS command generation. Starting at 0 means the first qualifying
     * heartbeat passes the three-minute check.
     */
    long lastRefreshTime = 0;

    @Override
    public void onHeartbeat(String message) {
        // Only a heartbeat message of exactly "0" is acted on, and message must be non-null for
        // equals to run. AGPS commands are regenerated at most once per 180000 ms: after a refresh
        // at time t, a "0" at t+120 s is ignored and one at t+181 s triggers it and resets the
        // timer.
        if (message.equals("0")) {
            Log.d("dorlebex1", "run: 19 handler ");
            if (System.currentTimeMillis() - lastRefreshTime > 1000 * 60 * 3) {
                AgpsDataManager.getInstance().generateCommands();
                lastRefreshTime = System.currentTimeMillis();
            }
        }
    }

    @Override
    public void setApkStatus(boolean foreground) {
        Log.d("dorlebex_bt", "setAPKStatus()\t" + foreground);
        // The foreground flag travels as the text "1" or "0" under command 15.
        CommandSender.getInstance().sendCommand(15, foreground ? "1" : "0");
    }

    @Override
    public void requestDeviceSettings() {
        CommandSender.getInstance().sendCommand(0, "");
    }

    /**
     * Parses the device-info lines and copies the sleep window and device id into the session. It
     * then stores the reported device as the bound one and asks DeviceManager and
     * DeviceSyncManager to reload, reselect a handler and sync. Any exception in these steps is
     * printed, and the remaining steps are skipped.
     */
    @Override
    public void saveDeviceData(String[] txt) {
        for (String line : txt) {
            Log.d("dorlebex0621data", "device data\t" + line);
        }
        try {
            for (String s : txt) {
                Log.d("dorlebex_bt", s);
            }
            DeviceInfoParser deviceInfoParser = new DeviceInfoParser(txt);
            String dateStr = deviceInfoParser.getDate();
            // When a date is present it must have three numeric parts separated by dashes. A
            // non-numeric part throws into the catch before the session or device records are
            // touched.
            if (dateStr != null) {
                String[] time = dateStr.split("-");
                Calendar calendar = Calendar.getInstance();
                calendar.set(Integer.parseInt(time[0]), Integer.parseInt(time[1]), Integer.parseInt(time[2]));
            }
            Calendar.getInstance().getTime();

            // saveSleepData later reads these two values back from the session and splits them on
            // ":", so device info must be saved first and the values must be in hours:minutes
            // form.
            UserProfile session = HitFitApplication.getInstance().getSession();
            session.setSleepStartTime(deviceInfoParser.getSleepStart());
            session.setSleepEndTime(deviceInfoParser.getSleepEnd());
            session.setCurrentDeviceId(deviceInfoParser.getDeviceId());
            HitFitApplication.getInstance().setSession(session);

            Calendar.getInstance().getTimeInMillis();
            BluetoothDevice bluetoothDevice = WearableManager.getInstance().getRemoteDevice();
            // Holds the remote device's Bluetooth name rather than its address, or an empty string
            // when WearableManager has no remote device.
            String mac = bluetoothDevice == null ? "" : bluetoothDevice.getName();

            DeviceInfo2 boundDevice = DataManager.getInstance().getBoundDevice();
            // Keeps a single bound device: a previously bound device with a different id is marked
            // unbound and saved before the new record is written. If the ids match, nothing is
            // unbound.
            if (boundDevice != null && !boundDevice.getDeviceId().equals(deviceInfoParser.getDeviceId())) {
                boundDevice.setBindStatus(false);
                DataManager.getInstance().saveDevice(boundDevice);
            }
            DeviceInfo2 deviceInfo2 = new DeviceInfo2(deviceInfoParser.getDeviceId(), DataManager.getInstance().getUserId(), mac, "DorlebexWatch", deviceInfoParser.getDeviceName(),
                    true, null, null, "", 0L, 0L, 0L);
            DataManager.getInstance().saveDevice(deviceInfo2);

            // These three calls run only after the new device record is saved, and in this order:
            // reload the bound info, pick the handler, then sync the default device.
            DeviceManager.getInstance().reloadBindedDeviceInfo();

            DeviceSyncManager.getInstance().selectDeviceHandler();
            DeviceSyncManager.getInstance().syncDefaultDevice();

            Log.d("dorlebex_bt", "device data is " + deviceInfoParser.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestStepSegments() {
        CommandSender.getInstance().sendCommand(11, "");
    }

    @Override
    public void requestSwimIndex() {
        CommandSender.getInstance().sendCommand(50, "");

    }

    @Override
    public void requestHeartRateRecords() {
        CommandSender.getInstance().sendCommand(14, "");
    }

    @Override
    public void requestSportIndex() {
        CommandSender.getInstance().sendCommand(17, "");
    }

    @Override
    public void requestDailySleeps() {
        CommandSender.getInstance().sendCommand(12, "");
    }

    @Override
    public void requestDailySteps() {
        CommandSender.getInstance().sendCommand(10, "");
    }

    /**
     * Turns each parsed daily entry into a DailyStepRecord. The year, month and day come from
     * splitting the date on "-". The padded form is used only for the retention check, while the
     * record keeps entry.getDate() as received.
     */
    @Override
    public void saveStepData(String[] txt) {
        for (String line : txt) {
            Log.d("dorlebex0621data", "step\t" + line);
        }
        try {
            String deviceName = DeviceManager.getInstance().getDeviceName();
            String userId = DataManager.getInstance().getUserId();
            for (String s : txt) {
                Log.d("dorlebex_bt", s);
            }
            StepDataParser dailyStepParser = new StepDataParser(txt);
            // An entry list that is null or empty stores nothing, but the reply below is still
            // sent when replyToLastPacket is set.
            if (dailyStepParser.getEntries() != null && dailyStepParser.getEntries().size() > 0) {
                for (StepDataParser.StepEntry entry : dailyStepParser.getEntries()) {
                    String[] strings = entry.getDate().split("-");
                    int year = Integer.parseInt(strings[0]);
                    int month = Integer.parseInt(strings[1]);
                    int day = Integer.parseInt(strings[2]);
                    String zeroDate = DateUtils.zeroPadValue(year) + "-" + DateUtils.zeroPadValue(month) + "-" + DateUtils.zeroPadValue(day);
                    if (isOlderThanRetention(zeroDate)) {
                        continue;
                    }
                    // Calories and distance arrive scaled by ten. Calories divide as float, so
                    // 1234 becomes 123.4, while distance uses integer division, so 1239 becomes
                    // 123.
                    DailyStepRecord dailyStepRecord = new DailyStepRecord(userId, deviceName, entry.getDate(),
                            year, month, day, Integer.parseInt(entry.getSteps()),
                            Float.parseFloat(entry.getCalories()) / 10,
                            Integer.parseInt(entry.getDistance()) / 10, Integer.parseInt(entry.getActiveTime()));
                    DataManager.getInstance().saveDailySteps(dailyStepRecord);
                    Log.d("dorlebex_bt", entry.toString());
                }
            }
            // The reply is sent once for the whole batch with an empty argument. Only
            // NumberFormatException is caught in this method, so other exceptions reach the
            // caller.
            if (PrefKeys.replyToLastPacket) {
                replyDailySteps("");
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one SleepRecord per parsed entry, using the sleep window stored in the session by
     * saveDeviceData.
     */
    @Override
    public void saveSleepData(String[] txt) {
        for (String line : txt) {
            Log.d("dorlebex0621data", "sleep \t" + line);
        }
        try {
            for (String s : txt) {
                Log.d("dorlebex_bt", s);
            }
            UserProfile session = HitFitApplication.getInstance().getSession();
            String deviceId = DeviceManager.getInstance().getDeviceName();
            String userId = DataManager.getInstance().getUserId();
            String startTime = session.getSleepStartTime();
            String endTime = session.getSleepEndTime();
            int startH = Integer.parseInt(startTime.split(":")[0]);
            int startM = Integer.parseInt(startTime.split(":")[1]);
            int endH = Integer.parseInt(endTime.split(":")[0]);
            int endM = Integer.parseInt(endTime.split(":")[1]);
            // The window is converted to minutes of the day. With a start of 22:30 (1350) and an
            // end of 07:00 (420), totalTime is 420 + 1440 - 1350 = 510. The formula always adds a
            // full day, so it assumes the end falls on the next day.
            int startOffset = startH * 60 + startM;
            int endOffset = endH * 60 + endM;
            // the sleep window runs over midnight into the next day
            int totalTime = endOffset + 24 * 60 - startOffset;
            SleepSegmentParser sleepPacketSleep = new SleepSegmentParser(txt);
            for (SleepSegmentParser.SleepSegmentEntry entry : sleepPacketSleep.getEntries()) {
                Log.d("dorlebex_bt", entry.toString());
                // Light and deep times arrive as hours:minutes and are turned into minutes. With
                // light 03:00 (180) and deep 01:30 (90) in a 510-minute window, drowsy is 510 -
                // 180 - 90 = 240.
                int light = Integer.parseInt(entry.getLightSleepTime().split(":")[0]) * 60 + Integer.parseInt(entry.getLightSleepTime().split(":")[1]);
                int deep = Integer.parseInt(entry.getDeepSleepTime().split(":")[0]) * 60 + Integer.parseInt(entry.getDeepSleepTime().split(":")[1]);
                int drowsy = totalTime - light - deep;
                String[] strings = entry.getDate().split("-");
                int year = Integer.parseInt(strings[0]);
                int month = Integer.parseInt(strings[1]);
                int day = Integer.parseInt(strings[2]);
                // The retention check uses the entry date unchanged, whereas saveStepData pads it
                // first.
                if (isOlderThanRetention(entry.getDate())) {
                    continue;
                }
                DateUtils.getNextDay(entry.getDate());
                // The record is dated the day after the entry, and saveSleepSegment looks
                // summaries up by that same next day. The year, month and day fields still hold
                // the entry's own date. The total stored is light plus deep, not the window
                // length.
                SleepRecord sleepRecord = new SleepRecord(userId, deviceId, startOffset, endOffset,
                        light + deep, deep, light, drowsy, DateUtils.getNextDay(entry.getDate()), year, month, day);
                DataManager.getInstance().saveSleep(sleepRecord);
            }
            if (PrefKeys.replyToLastPacket) {
                replyDailySleeps("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores one heart-rate value per parsed entry.
     */
    @Override
    public void saveHeartRateData(String[] txt) {
        for (String line : txt) {
            Log.d("dorlebex0621data", "heart rate\t" + line);
        }
        try {
            HitFitApplication.getInstance().getSession();
            String userId = DataManager.getInstance().getUserId();
            String deviceId = DeviceManager.getInstance().getDeviceName();
            for (String s : txt) {
                Log.d("dorlebex_bt", s);
            }
            ExercisePacketParser parser = new ExercisePacketParser(txt);
            for (ExercisePacketParser.ExerciseEntry entry : parser.getEntries()) {
                Log.d("dorlebex_bt", entry.toString());
                // Any existing record for the date is looked up before the retention check. If one
                // is found, its id is copied onto the new record and only the update time is set;
                // otherwise both create and update time get the same now.
                HeartRateRecord heartRateRecord = DataManager.getInstance().getStaticHeartRateByDate(entry.getDate());
                if (isOlderThanRetention(entry.getDate())) {
                    continue;
                }
                HeartRateRecord record = new HeartRateRecord(userId, deviceId, false, entry.getDate(), 0,
                        Integer.parseInt(entry.getHeartRate()), null);
                long now = Calendar.getInstance().getTimeInMillis();
                record.setUpdateTime(now);
                if (heartRateRecord != null) {
                    record.setHeartRateId(heartRateRecord.getHeartRateId());
                } else {
                    record.setCreateTime(now);
                }

                DataManager.getInstance().saveHeartRate(record);
            }
            // One reply with an empty argument acknowledges the whole batch.
            if (PrefKeys.replyToLastPacket) {
                replyHeartRateRecords("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void applyWatchFaceById(String resources, int mark) {
        Log.d("dorlebex_bt", "Not Support This API: setWatchFace()\t" + resources);
    }

    /**
     * The SwimSegment constructor parses the body, and this method only logs the result and
     * replies with the segment's indexId. In the fake-interaction test mode no reply is sent.
     */
    @Override
    public void saveSwimData(String body) {
        Log.d("dorlebex0621data", "swim data\t" + body);
        try {
            Log.d("dorlebex_bt_swim", "handle swim data\t" + body);
            SwimSegment segment = new SwimSegment(body);
            Log.d("dorlebex_bt_swim", "new obj\t" + segment.toString());
            if (!TestBluetoothIOActivity.TEST_FAKE_INTERACT && PrefKeys.replyToLastPacket) {
                replySwimData(String.valueOf(segment.indexId));
                Log.d("dorlebex_bt_swim", "swim data ret get");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("dorlebex_bt_swim", "swim data exception\t" + e.toString());
        }
    }

    /**
     * The body is split on commas: field 2 is the packet count and field 3 this packet's 1-based
     * index. The header length is their lengths plus 9, so count "3" and index "1" give 11, and a
     * body of 11 characters or fewer is ignored.
     */
    @Override
    public void saveSleepSegment(String body) {
        Log.d("dorlebex0621data", "sleep segment\t" + body);
        try {
            Log.d("dorlebex_bt_sleep_seg", "原始数据是\t" + body);
            String[] split = body.split(",");
            String packetSum = split[2];
            String packetIndex = split[3];
            Log.d("dorlebex_bt_sleep_seg", "原始切割长度是\t" + (packetSum.length() + packetIndex.length() + 9));
            int cutLength = packetSum.length() + packetIndex.length() + 9;
            if (body.length() <= cutLength) {
                return;
            }
            String content = body.substring(cutLength);
            // Packet 1 allocates a fresh buffer sized by the count. A later packet goes into
            // whatever array the last packet 1 created, or throws into the catch if none exists
            // yet, so packet 1 must arrive first.
            if (packetIndex.equals(("1"))) {
                // 首帧
                SleepPacketParser.packets = new String[Integer.parseInt(packetSum)];
            }
            SleepPacketParser.packets[Integer.parseInt(packetIndex) - 1] = content;
            Log.d("dorlebex_bt_sleep_seg", " 第" + packetIndex + "个" + SleepPacketParser.packets[Integer.parseInt(packetIndex) - 1]);
            // Every packet except the last is acknowledged with "count,index"; the last one is
            // acknowledged only when replyToLastPacket is set.
            if (!packetIndex.equals(packetSum) || PrefKeys.replyToLastPacket) {
                replySleepSegments(packetSum + "," + packetIndex);
                Log.d("dorlebex_bt_sleep_seg", "\npacket_sum\t" + packetSum + "\npacket_index\t" + packetIndex);
            }
            if (packetIndex.equals(packetSum)) {
                // 末帧
                StringBuilder sb = new StringBuilder();
                for (String s : SleepPacketParser.packets) {
                    sb.append(s);
                }
                Log.d("dorlebex_bt_sleep_seg", "数据内容为" + sb.toString());
                SleepPacketParser parser = new SleepPacketParser(sb.toString());
                Map<String, List<SleepPacketParser.SleepEntry>> entriesByDate = parser.getEntriesByDate();
                // Segments for a date attach to the sleep summary stored under the following day.
                // They are dropped when no summary exists or the summary is past retention.
                for (String date : entriesByDate.keySet()) {
                    String nextDay = DateUtils.getNextDay(date);
                    SleepRecord sleepRecord = DataManager.getInstance().getSleepByDate(nextDay);
                    if (sleepRecord == null || isOlderThanRetention(sleepRecord.getDate())) {
                        continue;
                    }
                    List<SleepPacketParser.SleepEntry> entries = entriesByDate.get(date);
                    Long sleepId = sleepRecord.getSleepId();
                    int startTime = -1;
                    int endTime = -1;
                    // Consecutive entries form segments: each runs from its own time to the next
                    // entry's time and carries its own type. Times are minutes of the day with no
                    // midnight wrap, so entries at 23:00 and 01:00 give a segment from 1380 to 60.
                    for (int i = 0; i < entries.size(); i++) {
                        int oneTime = Integer.parseInt(entries.get(i).getTime().split(":")[0]) * 60 + Integer.parseInt(entries.get(i).getTime().split(":")[1]);
                        int towTime;
                        if (i == 0) {
                            startTime = oneTime;
                        }
                        int type;
                        SleepSegment sleepSegment;
                        if (i == entries.size() - 1) {
                            // the last entry ends where it starts
                            type = Integer.parseInt(entries.get(i).getSleepType());
                            sleepSegment = new SleepSegment(sleepId, oneTime, oneTime, type);
                            endTime = oneTime;
                        } else {
                            towTime = Integer.parseInt(entries.get(i + 1).getTime().split(":")[0]) * 60 + Integer.parseInt(entries.get(i + 1).getTime().split(":")[1]);
                            type = Integer.parseInt(entries.get(i).getSleepType());
                            sleepSegment = new SleepSegment(sleepId, oneTime, towTime, type);
                        }
                        DataManager.getInstance().saveSleepSegment(sleepSegment);
                    }
                    // Both bounds are set whenever the date has at least one entry, so the
                    // summary's start and end are overwritten with the first and last entry times
                    // and its total is reset to light plus deep.
                    if (startTime != -1 && endTime != -1) {
                        sleepRecord.setStartTime(startTime);
                        sleepRecord.setEndTime(endTime);
                        sleepRecord.setTotalTime(sleepRecord.getLightSleepTime() + sleepRecord.getDeepSleepTime());
                        DataManager.getInstance().saveSleep(sleepRecord);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("dorlebex_bt_sleep_seg", "exception " + e.toString());
        }
    }

    /**
     * Fills SportIndexParser's static index list and then asks for the data of the first index.
     * saveSportData continues the chain, and an empty or null list sends nothing. In test mode an
     * InteractEvent(1) is posted instead of the command.
     */
    @Override
    public void saveSportIndex(String[] txt) {
        for (String line : txt) {
            Log.d("dorlebex0621data", "sport index\t" + line);
        }
        try {
            SportIndexParser.parseIndexes(txt);
            List<String> indexes = SportIndexParser.getIndexes();
            if (indexes == null || indexes.size() <= 0) {
                return;
            }
            if (TestBluetoothIOActivity.TEST_FAKE_INTERACT) {
                EventBus.getDefault().post(new InteractEvent(1));
            } else {
                CommandSender.getInstance().sendCommand(18, SportIndexParser.getIndexes().get(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("dorlebex0621data", "sport index exception\t" + e.toString());
        }
    }

    /**
     * Needs more than two lines. The SwimLogger constructor fills its static entries list, and one
     * command 51 is sent per entry, back to back without waiting for answers. In test mode one
     * InteractEvent(2) is posted per entry instead.
     */
    @Override
    public void saveSwimIndex(String[] txt) {
        for (String line : txt) {
            Log.d("dorlebex0621data", "swim index\t" + line);
        }
        Log.d("dorlebex_bt_swim_", "handle swim index\t" + txt);
        try {
            if (txt.length > 2) {
                new SwimLogger(txt);
                if (SwimLogger.entries != null && SwimLogger.entries.size() > 0) {
                    for (int i = 0; i < SwimLogger.entries.size(); i++) {
                        if (TestBluetoothIOActivity.TEST_FAKE_INTERACT) {
                            EventBus.getDefault().post(new InteractEvent(2));
                        } else {
                            CommandSender.getInstance().sendCommand(51, SwimLogger.entries.get(i));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The header here has an extra index field at position 2, so the count and packet index sit at
     * positions 3 and 4 and the cut adds 10. For index "5", count "2" and packet "1" the payload
     * starts at character 13. This method has no short-body check, so a body shorter than the cut
     * throws into the catch.
     */
    @Override
    public void saveSportData(String body) {
        Log.d("dorlebex0621data", "sport data\t" + body);
        try {
            Log.d("dorlebex_bt", "原始数据是\t" + body);
            String[] split = body.split(",");
            String index = split[2]; // 数据index索引
            String packetSum = split[3];
            String packetIndex = split[4];
            Log.d("dorlebex_bt", "原始切割长度是\t" + (index.length() + packetSum.length() + packetIndex.length() + 10));
            String content = body.substring(index.length() + packetSum.length() + packetIndex.length() + 10);
            // Packet 1 resets the shared SwimDataParser.chunks buffer to the packet count, and
            // each packet is stored at its index minus one.
            if (packetIndex.equals(("1"))) {
                // 首帧
                SwimDataParser.chunks = new String[Integer.parseInt(packetSum)];
            }
            SwimDataParser.chunks[Integer.parseInt(packetIndex) - 1] = content;
            Log.d("dorlebex_bt", "index\t" + index + " 下的数据内容为 " + "第" + packetIndex + "个" + SwimDataParser.chunks[Integer.parseInt(packetIndex) - 1]);
            // Acknowledgements carry "index,count,packet". None are sent in test mode, and the
            // last packet is acknowledged only when replyToLastPacket is set.
            if (!TestBluetoothIOActivity.TEST_FAKE_INTERACT && (!packetIndex.equals(packetSum) || PrefKeys.replyToLastPacket)) {
                replySportData(index + "," + packetSum + "," + packetIndex);
                Log.d("dorlebex_bt", "index\t" + index + "\npacket_sum\t" + packetSum + "\npacket_index\t" + packetIndex);
            }
            // On the last packet the joined text goes to the SwimDataParser constructor, and the
            // finished index goes to addIndexId. Then, outside test mode, whatever index is first
            // in the list is requested, which drives the next transfer.
            if (packetIndex.equals(packetSum)) {
                // 末帧
                StringBuilder sb = new StringBuilder();
                for (String s : SwimDataParser.chunks) {
                    sb.append(s);
                }
                Log.d("dorlebex_bt", "index\t" + index + " 下的数据内容为" + sb.toString());
                new SwimDataParser(sb.toString());
                SportIndexParser.addIndexId(index);
                List<String> indexes = SportIndexParser.getIndexes();
                if (!TestBluetoothIOActivity.TEST_FAKE_INTERACT && indexes != null && indexes.size() > 0) {
                    CommandSender.getInstance().sendCommand(18, SportIndexParser.getIndexes().get(0));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("dorlebex0621data", "sport data exception\t" + e.toString());
        }
    }

    /**
     * Uses the same packet layout and buffering as saveSleepSegment, but when joining, any missing
     * packet abandons the whole transfer without parsing or storing.
     */
    @Override
    public void saveStepSegment(String body) {
        Log.d("dorlebex0621data", "step segment\t" + body);
        try {
            Log.d("dorlebex_bt", "原始数据是\t" + body);
            String[] split = body.split(",");
            String packetSum = split[2];
            String packetIndex = split[3];
            Log.d("dorlebex_bt", "原始切割长度是\t" + (packetSum.length() + packetIndex.length() + 9));
            int cutLength = packetSum.length() + packetIndex.length() + 9;
            if (body.length() <= cutLength) {
                return;
            }
            String content = body.substring(cutLength);
            if (packetIndex.equals("1")) {
                // 首帧
                StepSegmentParser.packets = new String[Integer.parseInt(packetSum)];
            }
            StepSegmentParser.packets[Integer.parseInt(packetIndex) - 1] = content;
            Log.d("dorlebex_bt", "第" + packetIndex + "个" + StepSegmentParser.packets[Integer.parseInt(packetIndex) - 1]);
            if (!packetIndex.equals(packetSum) || PrefKeys.replyToLastPacket) {
                replyStepSegments(packetSum + "," + packetIndex);
                Log.d("dorlebex_bt", "\npacket_sum\t" + packetSum + "\npacket_index\t" + packetIndex);
            }
            if (packetIndex.equals(packetSum)) {
                // 末帧
                StringBuilder sb = new StringBuilder();
                for (String s : StepSegmentParser.packets) {
                    if (s == null) return;
                    sb.append(s);
                }
                Log.d("dorlebex_bt", "数据内容为" + sb.toString());
                // Each segment attaches to the daily step record for its normalized date and is
                // skipped when none exists, so daily steps must be saved before step segments
                // arrive.
                for (StepSegmentParser.StepSegmentEntry entry : new StepSegmentParser(sb.toString()).getEntries()) {
                    DailyStepRecord dailyStepRecord = DataManager.getInstance()
                            .getDailyStepsByDate(DateUtils.normalizeDate(entry.getDate()));
                    if (dailyStepRecord == null) {
                        continue;
                    }
                    Long id = dailyStepRecord.getId();
                    // Distance and calories are scaled by ten as in saveStepData. The start is
                    // converted to minutes of the day, and the duration from seconds to whole
                    // minutes: a start of 08:15 is 495, and 1830 seconds gives 30, so the segment
                    // ends at 525.
                    int distance = Integer.parseInt(entry.getDistance()) / 10;
                    float calories = Float.parseFloat(entry.getCalories()) / 10.0F;
                    int steps = Integer.parseInt(entry.getSteps());
                    int startTime = Integer.parseInt(entry.getStartTime().split(":")[0]) * 60 + Integer.parseInt(entry.getStartTime().split(":")[1]);
                    // duration arrives in seconds
                    int duration = Integer.parseInt(entry.getDuration()) / 60;
                    // The record id goes through string concatenation before parsing, so a null id
                    // becomes the text null and throws NumberFormatException into the catch.
                    StepSegmentRecord stepSegmentRecord = new StepSegmentRecord(Integer.parseInt("" + id),
                            steps, calories, distance, startTime, startTime + duration, duration);
                    DataManager.getInstance().saveStepSegment(stepSegmentRecord);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each reply method hands its argument unchanged to sendResponse under the number its request
     * used. Callers pass "count,index" for paged data, an index id, or an empty string after a
     * one-shot batch.
     */
    public void replyStepSegments(String packetSum) {
        Log.d("dorlebex_bt", "retGetStepSegments()\t" + packetSum);
        CommandSender.getInstance().sendResponse(11, packetSum);
    }

    /**
     * Unlike the two-field segment replies, sport data acknowledgements carry three
     * comma-separated fields.
     */
    public void replySportData(String packetSum) {
        Log.d("dorlebex_bt", "retGetSportData()\t" + packetSum);
        CommandSender.getInstance().sendResponse(18, packetSum);
    }

    /**
     * saveSwimData passes the parsed segment's indexId here.
     */
    public void replySwimData(String packetSum) {
        Log.d("dorlebex_bt_swim", "ret get swim data");
        CommandSender.getInstance().sendResponse(51, packetSum);
    }

    public void replySleepSegments(String packetSum) {
        Log.d("dorlebex_bt", "retGetSleepSegments()\t" + packetSum);
        CommandSender.getInstance().sendResponse(13, packetSum);
    }

    /**
     * saveHeartRateData calls this with an empty string once per batch, when replyToLastPacket is
     * set.
     */
    public void replyHeartRateRecords(String packetSum) {
        Log.d("dorlebex_bt", "retGetHeartRateRecords()\t" + packetSum);
        CommandSender.getInstance().sendResponse(14, packetSum);
    }

    /**
     * saveSleepData calls this with an empty string after storing all entries, when
     * replyToLastPacket is set.
     */
    public void replyDailySleeps(String packetSum) {
        Log.d("dorlebex_bt", "retGetDailySleeps()\t" + packetSum);
        CommandSender.getInstance().sendResponse(12, packetSum);
    }

    /**
     * saveStepData calls this with an empty string after its loop, when replyToLastPacket is set.
     */
    public void replyDailySteps(String packetSum) {
        Log.d("dorlebex_bt", "retGetDailySteps()\t" + packetSum);
        CommandSender.getInstance().sendResponse(10, packetSum);
    }

}
