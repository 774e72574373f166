/*
 * Specialises WatchDataSyncer for one watch protocol. Most overrides pass straight to the base
 * class, and the rest send numbered commands through CommandSender. Some replace the base call
 * entirely: heartbeat 19, weather text 36, user info 10, sedentary alert 12 and watch face by id.
 * Others call the base first and then also send: time 45, weather 1001, and the temperature and
 * distance units. Watch faces go through BleCommandSender, and camera mode goes through
 * RemoteCameraManager.
 */
package com.dorlebex.hitfitpro.device;

import android.util.Log;

import com.dorlebex.hitfitpro.ble.command.BleCommandSender;
import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.media.remotecamera.RemoteCameraManager;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.mediatek.wearable.DeviceNameListener;

public class WatchCommandRouter extends WatchDataSyncer {
    @Override
    public void saveSleepData(String[] data) {
        super.saveSleepData(data);
    }

    @Override
    public void requestDailySteps() {
        super.requestDailySteps();
    }

    @Override
    public void requestHeartRateRecords() {
        super.requestHeartRateRecords();
    }

    @Override
    public void saveHeartRateData(String[] data) {
        super.saveHeartRateData(data);
    }

    @Override
    public void requestSleepSegments() {
        super.requestSleepSegments();
    }

    @Override
    public void applyWatchFace(String[] data) {
        // The whole array goes to BleCommandSender; the base implementation is not called.
        BleCommandSender.getInstance().send(data);
    }

    @Override
    public void sendTime(String message) {
        super.sendTime(message);
        // This runs after super, so the base handling finishes before the time is forwarded as
        // command 45.
        CommandSender.getInstance().sendCommand(45, message);
    }

    @Override
    public void requestDeviceSettings() {
        super.requestDeviceSettings();
    }

    @Override
    public void requestDailySleeps() {
        super.requestDailySleeps();
        Log.d("fitband_heartrate", "WatchIO028 getHeartRateRecords" );
    }

    @Override
    public void replyDailySteps(String message) {
        super.replyDailySteps(message);
    }

    @Override
    public void requestStepSegments() {
        super.requestStepSegments();
    }

    @Override
    public void replySleepSegments(String message) {
        super.replySleepSegments(message);
    }

    @Override
    public void replySportData(String message) {
        super.replySportData(message);
    }

    @Override
    public void replyStepSegments(String replyType) {
        super.replyStepSegments(replyType);
    }

    @Override
    public void requestHeartbeat() {
        // Sends command 19 with an empty payload in place of the base request.
        CommandSender.getInstance().sendCommand(19,"");
    }

    @Override
    public void requestSportIndex() {
        super.requestSportIndex();
    }

    @Override
    public void requestSwimIndex() {
        super.requestSwimIndex();
    }

    @Override
    public void applyWatchFaceById(String key, int intValue) {
        // intValue is the command number and key is the payload, so the arguments swap order on
        // the way to sendCommand.
        CommandSender.getInstance().sendCommand(intValue, key);
    }

    @Override
    public void saveDeviceData(String[] msgs) {
        super.saveDeviceData(msgs);
    }

    @Override
    public void saveStepData(String[] data) {
        super.saveStepData(data);
    }

    @Override
    public void saveSportData(String source) {
        super.saveSportData(source);
    }

    @Override
    public void saveSleepSegment(String message) {
        super.saveSleepSegment(message);
    }

    @Override
    public void onHeartbeat(String time) {
        super.onHeartbeat(time);
    }

    @Override
    public void sendWeather(String message) {
        super.sendWeather(message);
        // The weather message is forwarded unchanged as command 1001 after the base handling.
        CommandSender.getInstance().sendCommand(1001, message);
    }

    @Override
    public void replyHeartRateRecords(String message) {
        super.replyHeartRateRecords(message);
    }

    @Override
    public void editDeviceName(String name,DeviceNameListener listener) {
        super.editDeviceName(name, listener);
    }

    @Override
    public void saveStepSegment(String message) {
        super.saveStepSegment(message);
    }

    @Override
    public void sendWeatherText(String message) {
        //直接发给手环
        CommandSender.getInstance().sendCommand(36, message);
    }

    @Override
    public void sendCameraMode(boolean state) {
        // The mode is set before the "RET,SET,14" reply is sent, with 1 for on and 0 for off.
        RemoteCameraManager.getInstance().setMode(state ? 1 : 0);
        RemoteCameraManager.getInstance().sendCommand("RET,SET,14,"+(state ? 1 : 0));
    }

    @Override
    public void saveSportIndex(String[] msgs) {
        super.saveSportIndex(msgs);
    }

    @Override
    public void replyDailySleeps(String message) {
        super.replyDailySleeps(message);
    }

    @Override
    public void sendTemperatureUnit(boolean flag) {
        super.sendTemperatureUnit(flag);
        // Mirrors the flag into CommandSender after the base call.
        CommandSender.getInstance().sendTemperatureUnit(flag);
    }

    @Override
    public void sendBrightScreen(boolean bright) {
        // Stored start and end values are half-hour slots: hour = slot/2 and minute = (slot%2)*30,
        // and the end slot is moved one slot later. Example: start 14 and end 35 give 7:00 and
        // 18:00, sent as "18,0,7,0" with the end time first.
        int startHour1 = PrefsHelper.getInt(HitFitApplication.getInstance(), PrefKeys.brightStartTime1, 0);
        int stopHour1 = PrefsHelper.getInt(HitFitApplication.getInstance(), PrefKeys.brightEndTime1, 0);
        stopHour1=stopHour1+1;
        int startHour2=startHour1/2;
        int startMin2=startHour1%2*30;
        int stopHour2=stopHour1/2;
        int stopMin2=stopHour1%2*30;
        // Bright mode sends the full-day range "0,0,24,0" and ignores the stored times; with no
        // stored values, the other branch sends "0,30,0,0".
        if (bright) {
            CommandSender.getInstance().sendCommand(50, "0,0,24,0");
        }else {
            CommandSender.getInstance().sendCommand(50, stopHour2 + "," + stopMin2 + "," + startHour2 +"," + startMin2);
        }
        Log.d("fitband_0313",startHour1+","+stopHour1+","+stopHour2+","+stopMin2+","+startHour2+","+startMin2);
    }

    @Override
    public void setSedentaryAlert(Object msg) {
        // Values that are not Strings are dropped without sending anything.
        if (msg instanceof String) {
            CommandSender.getInstance().sendCommand(12, (String) msg);
        }
    }

    @Override
    public void sendUserInfo(String message) {
        // Goes straight to command 10; the base class is not called.
        CommandSender.getInstance().sendCommand(10, message);
    }

    @Override
    public void sendUnit(boolean imperial) {
        super.sendUnit(imperial);
        // Same order as sendTemperatureUnit: super first, then the value is mirrored into CommandSender.
        CommandSender.getInstance().sendUnit(imperial);
    }
}
