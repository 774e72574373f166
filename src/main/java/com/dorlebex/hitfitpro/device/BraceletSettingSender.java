/*
 * Turns app-side settings into bracelet commands. Each override takes its inputs from the
 * argument, from stored preferences or from DataManager. It reshapes them into the flags or map
 * keys that the matching BLEBluetoothManager packer expects, then hands the packed bytes to the
 * KCTBluetoothManager singleton. The class keeps no fields, so preferences are the shared source
 * between methods: sendUnit and sendTemperatureUnit each read the other unit flag from there,
 * because one command carries both. syncData is the only override that starts DataSyncManager
 * instead of sending a command.
 */
package com.dorlebex.hitfitpro.device;

import android.util.Log;

import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.model.Alarm;
import com.dorlebex.hitfitpro.model.DaySportInfo;
import com.dorlebex.hitfitpro.model.User;
import com.dorlebex.hitfitpro.util.AppConfig;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.gesture.WristGestureSettings;
import com.kct.bluetooth.KCTBluetoothManager;
import com.kct.command.BLEBluetoothManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Summary:   Send the various command to device
 */
public class BraceletSettingSender extends WatchDataSyncer {
    @Override
    public void sendTemperatureUnit(boolean isF) {
        super.sendTemperatureUnit(isF);
        // The distance flag is read here so the combined unit command keeps it; for example,
        // stored imperial with isF false packs (1, 0).
        boolean isI = PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.settingUnit, AppConfig.defaultImperialUnit.booleanValue());
        
        Log.d("dorlebex0531", "temp isI\t" + isI);
        Log.d("dorlebex0531", "temp isF\t" + isF);
        
        
        byte[] bytes = BLEBluetoothManager.BLE_COMMAND_a2d_setUnit_pack(isI ? 1 : 0, isF ? 1 : 0);
        KCTBluetoothManager.getInstance().sendCommand_a2d(bytes);
    }
    
    @Override
    public void sendReminderMode(Object object) {
        // Any argument that is not an Integer, including null, sends nothing.
        if (object instanceof Integer) {
            int mode = (int) object;
            
            byte[] bytes = BLEBluetoothManager.BLE_COMMAND_a2d_setAlertMode_pack(mode);
            KCTBluetoothManager.getInstance().sendCommand_a2d(bytes);
        }
    }
    
    @Override
    public void sendCameraMode(boolean on) {
        super.sendCameraMode(on);
        
        // Camera mode on packs 1 and off packs 2, not 0.
        byte[] bytes = BLEBluetoothManager.BLE_COMMAND_a2d_setTakePhoto_pack(on ? 1 : 2);
        KCTBluetoothManager.getInstance().sendCommand_a2d(bytes);
    }
    
    @Override
    public void sendUnit(boolean isI) {
        super.sendUnit(isI);
        
        // The mirror of sendTemperatureUnit: the distance flag arrives as the argument and the
        // temperature flag is read from preferences, so both fields are always sent.
        boolean isF = PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.settingUnitTemp, AppConfig.defaultFahrenheit.booleanValue());
        
        Log.d("dorlebex0531", "unit isI\t" + isI);
        Log.d("dorlebex0531", "unit isF\t" + isF);
        
        byte[] bytes = BLEBluetoothManager.BLE_COMMAND_a2d_setUnit_pack(isI ? 1 : 0, isF ? 1 : 0);
        KCTBluetoothManager.getInstance().sendCommand_a2d(bytes);
    }
    
    @Override
    public void sendTime(String time) {
        super.sendTime(time);
        
        // The time command goes first, then the system data packed from the application context.
        byte[] bytes1 = BLEBluetoothManager.BLE_COMMAND_a2d_settime_pack();
        KCTBluetoothManager.getInstance().sendCommand_a2d(bytes1);
        
        byte[] bytes = BLEBluetoothManager.BLE_COMMAND_a2d_setSystemData_pack(HitFitApplication.getInstance());
        KCTBluetoothManager.getInstance().sendCommand_a2d(bytes);
    }
    
    
    @Override
    public void requestDeviceSettings() {
        byte[] bytes = BLEBluetoothManager.BLE_COMMAND_a2d_getBraceletSet_pack();
        KCTBluetoothManager.getInstance().sendCommand_a2d(bytes);
    }
    
    @Override
    public void sendHeartRateMonitor() {
        // With no stored value, heart-rate monitoring counts as enabled.
        boolean enable = PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.heartRateSwitch, true);
        // stored times are half-hour slots
        int start = PrefsHelper.getInt(HitFitApplication.getInstance(), PrefKeys.heartRateStartTime, 0);
        // The stored end slot is inclusive, so adding one gives the boundary where the window
        // closes; the default 47 becomes 48, which is 24:00.
        int end = PrefsHelper.getInt(HitFitApplication.getInstance(), PrefKeys.heartRateEndTime, 47) + 1;
        Log.d("dorlebex1", "setHeartRateTimeZone: " );
        HashMap<String, Object> map = new HashMap<>();
        // The measurement interval is fixed at 30 minutes whatever is stored.
        int interval = 30;
        map.put("enable", enable);
        // Slot to clock time: slot 15 is 450 minutes, which gives startHour 7 and startMin 30.
        map.put("startHour", start * 30 / 60);
        map.put("startMin", start * 30 % 60);
        map.put("endHour", end * 30 / 60);
        map.put("endMin", end * 30 % 60);
        map.put("interval", interval);
        byte[] bytes = BLEBluetoothManager.BLE_COMMAND_a2d_setAutoHeartData_pack(map);
        KCTBluetoothManager.getInstance().sendCommand_a2d(bytes);
    }
    
    @Override
    public void sendDrinkWaterReminder() {
        boolean isWeekday[] = (boolean[]) PrefsHelper.getObject(HitFitApplication.getInstance(), PrefKeys.waterWeekday);
        boolean enable = PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.waterSwitch, false);
        // Water start and end are whole hours, sent with zero minutes; a stored end of 20 becomes
        // endHour 21.
        int start = PrefsHelper.getInt(HitFitApplication.getInstance(), PrefKeys.waterStartTime020, 0);
        int end = PrefsHelper.getInt(HitFitApplication.getInstance(), PrefKeys.waterEndTime020, 0) + 1;
        //sun at last
        //原始:  日 一 二 三 四 五 六
        //脑子:  一 二 三 四 五 六 日
        
        String repeat = "00000000";
        // With no stored array the all-zero default is sent unchanged. Otherwise the string is
        // rebuilt with index 0 moved to the end, so an array with only index 0 set gives
        // "0000001". The array needs at least seven entries.
        if (isWeekday != null) {
            repeat = "";
            repeat += isWeekday[1] ? 1 : 0;
            repeat += isWeekday[2] ? 1 : 0;
            repeat += isWeekday[3] ? 1 : 0;
            repeat += isWeekday[4] ? 1 : 0;
            repeat += isWeekday[5] ? 1 : 0;
            repeat += isWeekday[6] ? 1 : 0;
            repeat += isWeekday[0] ? 1 : 0;
        }
    /*
    enable
    startHour
    startMin
    endHour
    endMin
    repeat
    interval
    * */
        HashMap<String, Object> map = new HashMap<>();
        map.put("enable", enable);
        map.put("startHour", start);
        map.put("startMin", 0);
        map.put("endHour", end);
        map.put("endMin", 0);
        map.put("repeat", repeat);
        // The drink reminder interval is fixed at 60.
        map.put("interval", 60);
        byte[] bytes = BLEBluetoothManager.BLE_COMMAND_a2d_setDrink_pack(map);
        KCTBluetoothManager.getInstance().sendCommand_a2d(bytes);
    
    }
    
    @Override
    public void syncData() {
        DataSyncManager.getInstance().startSync();
    }
    
    @Override
    public void findWatch() {
        byte[] bytes = BLEBluetoothManager.BLE_COMMAND_a2d_findDevice_pack();
        KCTBluetoothManager.getInstance().sendCommand_a2d(bytes);
    }
    
    @Override
    public void sendBrightScreen(boolean on) {
        // Values are half-hour slots, like the heart-rate window, and the end slot is again made
        // exclusive by adding one.
        int start = PrefsHelper.getInt(HitFitApplication.getInstance(), PrefKeys.brightStartTime1, 0);
        int end = PrefsHelper.getInt(HitFitApplication.getInstance(), PrefKeys.brightEndTime1, 0) + 1;
        /*
        startHour
        startMin
        endHour
        endMin
        * */
        int startHour = start / 2;
        // Slot arithmetic: start 3 gives 1:30, and a stored end of 45 becomes 46, which gives
        // 23:00.
        int startMin = start % 2 * 30;
        int endHour = end / 2;
        int endMin = end % 2 * 30;
        HashMap<String, Object> map = new HashMap<>();
        // The window is packed as a disturb setting, so enable is the inverse of on: turning the
        // screen option on disables the window on the device.
        map.put("enable", !on);
        map.put("startHour", startHour);
        map.put("startMin", startMin);
        map.put("endHour", endHour);
        map.put("endMin", endMin);
        byte[] bytes = BLEBluetoothManager.BLE_COMMAND_a2d_setDisturb_pack(map);
        KCTBluetoothManager.getInstance().sendCommand_a2d(bytes);
        Log.d("dorlebex_disturb", !on + "\tstart\t" + startHour + ":" + startMin + "\tend\t" + endHour + ":" + endMin);
        
    }
    
    @Override
    public void sendAlarms(Object object) {
        // Alarms always come from DataManager; the argument does not affect what is sent.
        List<Alarm> alarms = DataManager.getInstance().getClockAlarms();
        /*
        hour
        minute
        repeat
        type
        enable
        * */
        ArrayList<HashMap<String, Object>> list = new ArrayList<>();
        for (Alarm alarm : alarms) {
            HashMap<String, Object> map = new HashMap<>();
            // An empty repeat string becomes seven zeros, so the substring calls below never fail
            // on it.
            String repeat = alarm.getRepeat().length() < 1 ? "0000000" : alarm.getRepeat();
            String firstCode = repeat.substring(0, 1);
            map.put("enable", alarm.getStatus());
            // reminderTime is split as seconds since midnight: 27000 gives hour 7, minute 30.
            map.put("hour", (int) (alarm.getReminderTime() / 3600));
            map.put("minute", (int) (alarm.getReminderTime() % 3600 / 60));
            // Rotates the first day flag to the end; "1100000" becomes "1000001".
            map.put("repeat", repeat.substring(1) + firstCode);
            // Every alarm is sent with type 1.
            map.put("type", 1);
            list.add(map);
        }
        byte[] bytes = BLEBluetoothManager.BLE_COMMAND_a2d_setAlarmClock_pack(list);
        KCTBluetoothManager.getInstance().sendCommand_a2d(bytes);
    }
    
    
    @Override
    public void sendUserInfo(String text) {
        User user = DataManager.getInstance().getCurrentUser();
        // With no current user, no command is sent.
        if (user != null) {
        /*
    sex
    weight
    height
    age
    goal
     */
            HashMap<String, Object> map = new HashMap<>();
            //1 if t else f
            map.put("sex", user.getGender() ? 1 : 0);
            map.put("weight", user.getWeight());
            map.put("height", user.getHeight());
            // Age is sent as the constant 25, whatever the user record holds.
            map.put("age", 25);
            DaySportInfo daySportInfo = DataManager.getInstance().getCurrentGoal();
            // Without a current goal the map has no goal key, and the packer receives it that way.
            if (daySportInfo != null) {
                map.put("goal", daySportInfo.getDayStep());
            }
            byte[] bytes = BLEBluetoothManager.BLE_COMMAND_a2d_setInformation_pack(HitFitApplication.getInstance(), map);
            KCTBluetoothManager.getInstance().sendCommand_a2d(bytes);
            
        }
    }
    
    
    @Override
    public void setSedentaryAlert(Object object) {
        boolean sedentaryOpen = PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.sedentaryOpen020, false);
        Log.d("dorlebex_device_sed", "watch io 020 get" + "\t" + sedentaryOpen);
        int start = PrefsHelper.getInt(HitFitApplication.getInstance(), PrefKeys.sedentaryStartTime020Part1, 0);
        // Sedentary start and end are plain hour values passed as "start" and "end"; the default
        // end of 23 becomes 24.
        int end = PrefsHelper.getInt(HitFitApplication.getInstance(), PrefKeys.sedentaryEndTime020, 23) + 1;
    
        boolean isWeekday[] = (boolean[]) PrefsHelper.getObject(HitFitApplication.getInstance(), PrefKeys.sedentaryWeekday);
    
        //原始:  日 一 二 三 四 五 六
        //脑子:  一 二 三 四 五 六 日
    
        String repeat = "00000000";
        // Same reordering as the water reminder: index 0 moves to the last position, and the
        // all-zero default is used when no array is stored.
        if (isWeekday != null) {
            repeat = "";
            repeat += isWeekday[1] ? 1 : 0;
            repeat += isWeekday[2] ? 1 : 0;
            repeat += isWeekday[3] ? 1 : 0;
            repeat += isWeekday[4] ? 1 : 0;
            repeat += isWeekday[5] ? 1 : 0;
            repeat += isWeekday[6] ? 1 : 0;
            repeat += isWeekday[0] ? 1 : 0;
        }
        
        HashMap<String, Object> map = new HashMap<>();
        map.put("enable", sedentaryOpen);
        map.put("start", start);
        map.put("end", end);
        map.put("repeat", repeat);
        // The sedentary time and threshold are constants, not user settings.
        map.put("time", 60);
        map.put("threshold", 30);
        byte[] bytes = BLEBluetoothManager.BLE_COMMAND_a2d_setSedentary_pack(map);
        KCTBluetoothManager.getInstance().sendCommand_a2d(bytes);
    }
    
    
    @Override
    public void sendGestureSettings(Object object) {
        // Arguments of any other type, or null, send nothing.
        if (object instanceof WristGestureSettings) {
            WristGestureSettings wristGestureSettings = (WristGestureSettings) object;
            byte[] bytes = BLEBluetoothManager.BLE_COMMAND_a2d_setGestureData_pack(wristGestureSettings.getHand(), wristGestureSettings.isRaise(), wristGestureSettings.isWrist());
            KCTBluetoothManager.getInstance().sendCommand_a2d(bytes);
        }
    }
}
