/*
 * Coordinates syncing between the phone and a watch or band. selectDeviceHandler picks one
 * DeviceHandler implementation from the device type and BLE mode, and most sends and requests then
 * go through getDeviceHandler(). syncData picks a per-mode sequence of settings pushes and data
 * requests, and some sequences arm a 12-second timeout on the manager's Handler. Device replies
 * arrive through handleResponseAsync and are parsed on a pool thread by parseResponse into a
 * comma-separated command. Each reply cancels the pending timeout and is routed to the handler's
 * save methods or posted on EventBus, while ResponseCounter counts GET replies against expected
 * requests and posts CountHolder(100) once all have arrived.
 */
package com.dorlebex.hitfitpro.device;

import android.content.Intent;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.Log;

import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.device2.CountHolder;
import com.dorlebex.hitfitpro.device2.IndexHolder;
import com.dorlebex.hitfitpro.device2.IntHolder;
import com.dorlebex.hitfitpro.device2.StringListHolder;
import com.dorlebex.hitfitpro.device2.TextWrapper;
import com.dorlebex.hitfitpro.device2.TokenHolder;
import com.dorlebex.hitfitpro.model.DaySportInfo;
import com.dorlebex.hitfitpro.model.User;
import com.dorlebex.hitfitpro.util.AppConfig;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.hitfitpro.util.RunningAppStore;
import com.dorlebex.hitfitpro.device3.BleManager;
import com.dorlebex.hitfitpro.device3.DeviceManager;
import com.dorlebex.hitfitpro.device3.type.DeviceType;
import com.dorlebex.hitfitpro.main.heartrate.HeartRateUpdateEvent;
import com.dorlebex.hitfitpro.main.sidepage.personalizedial.hetang.WatchFaceManager;
import com.dorlebex.hitfitpro.alert.FindMeController;
import com.dorlebex.hitfitpro.alert.PhoneFinder;
import com.dorlebex.hitfitpro.alert.SyncTracker;
import com.dorlebex.hitfitpro.test.RemoteCameraEvent;
import com.dorlebex.hitfitpro.weather.WeatherManager;
import com.htsmart.wristband2.WristbandApplication;
import com.htsmart.wristband2.bean.WristbandConfig;
import com.kct.bluetooth.KCTBluetoothManager;
import com.kct.command.BLEBluetoothManager;
import com.mediatek.wearable.DeviceNameListener;
import com.mediatek.wearable.WearableManager;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class DeviceSyncManager {
    private static DeviceSyncManager instance;
    /**
     * Static, so the chosen handler is shared and kept between calls; selectDeviceHandler replaces
     * it only when the required class differs, which keeps any state held in the existing
     * instance.
     */
    private static DeviceHandler deviceHandler;
    /**
     * Five worker threads run parseResponse, so several device replies can be parsed at the same
     * time and finish in any order.
     */
    private Executor executor = Executors.newFixedThreadPool(5);
    /**
     * Reset at the start of each syncData and fed by the GET replies handled in parseResponse.
     */
    private ResponseCounter responseCounter = new ResponseCounter();
    /**
     * Creates the instance on first call and returns the same object afterwards; the handler
     * choice is not refreshed here.
     */
    public static DeviceSyncManager getInstance() {
        if (instance == null) {
            instance = new DeviceSyncManager();
        }
        return instance;
    }

    /**
     * The handler is chosen only once here, so after the connected device changes,
     * selectDeviceHandler has to be called again explicitly.
     */
    private DeviceSyncManager() {
        selectDeviceHandler();
    }

    /**
     * Takes the reply Intent off the caller's thread; its byte array is read later, inside
     * parseResponse, under the EXTRA_DATA key.
     */
    public void handleResponseAsync(final Intent intent) {
        Log.d("acmefit_bt_0311", "handle response");
        // 提交任务到线程池
        Runnable task = new Runnable() {
            @Override
            public void run() {
                parseResponse(intent);
            }
        };
        executor.execute(task);
    }

    public DeviceHandler getDeviceHandler() {
        return deviceHandler;
    }

    /**
     * Checks run from the outside in, and the first match wins. 018S maps to WatchSyncCommands.
     * 019, 019_PRO or mode 9 map to DataSyncListener. 028, G703 or mode 0 map to
     * WatchCommandRouter. 027, 027S or modes 8 and 12 map to DeviceDataSync. 020, 026, 027P, 028G
     * and 027C map to BraceletSettingSender. 019_MINI, 007B and 019LITE map to WatchSyncCommands.
     * M1, 026P, 026B or modes 16 and 4 map to WristbandSync2. 027F or mode 5 map to
     * DeviceSettingsSync. Anything else maps to WatchCommandRouter.
     */
    public void selectDeviceHandler() {
        // Both the device type and the BLE mode take part in the checks below, and a matching mode
        // selects a branch even when the type does not match.
        DeviceType deviceType = DeviceManager.getInstance().getDeviceType();
        Log.d("acmefit_bt", "current device type enum is " + deviceType + ".");

        if (deviceType == DeviceType.DEVICE_018S) {

            // Each branch builds a new handler only when the current one is null or of another
            // class, so repeated calls for the same device keep the same instance.
            if (deviceHandler == null ||  !(deviceHandler instanceof WatchSyncCommands)) {
                deviceHandler = new WatchSyncCommands();
            }

        } else if (deviceType != DeviceType.DEVICE_019 && deviceType != DeviceType.DEVICE_019_PRO && BleManager.getInstance().getDeviceMode() != 9) {
            if (deviceType != DeviceType.DEVICE_028 && deviceType != DeviceType.DEVICE_G703 && BleManager.getInstance().getDeviceMode() != 0) {
                if (deviceType != DeviceType.DEVICE_027&& BleManager.getInstance().getDeviceMode() != 8 && deviceType != DeviceType.DEVICE_027S && BleManager.getInstance().getDeviceMode() != 12) {
                    if (deviceType != DeviceType.DEVICE_020 && deviceType != DeviceType.DEVICE_026 && deviceType != DeviceType.DEVICE_027P && deviceType != DeviceType.DEVICE_028G && deviceType != DeviceType.DEVICE_027C) {
                        if (deviceType != DeviceType.DEVICE_019_MINI && deviceType != DeviceType.DEVICE_007B && deviceType != DeviceType.DEVICE_019LITE ) {
                            if (deviceType != DeviceType.DEVICE_M1 && deviceType != DeviceType.DEVICE_026P && deviceType != DeviceType.DEVICE_026B &&
                                    16 != BleManager.getInstance().getDeviceMode() &&
                                    4 !=  BleManager.getInstance().getDeviceMode()) {

                                if (deviceType != DeviceType.DEVICE_027F && 5 != BleManager.getInstance().getDeviceMode()) {
                                    if (deviceHandler == null || !(deviceHandler instanceof WatchCommandRouter)) {
                                        deviceHandler = new WatchCommandRouter();
                                    }

                                } else {
                                    if (deviceHandler == null || !(deviceHandler instanceof DeviceSettingsSync)) {
                                        deviceHandler = new DeviceSettingsSync();
                                    }

                                }

                            } else {
                                if (deviceHandler == null || !(deviceHandler instanceof WristbandSync2)) {
                                    deviceHandler = new WristbandSync2();
                                }

                            }

                        } else {
                            if (deviceHandler == null || !(deviceHandler instanceof WatchSyncCommands)) {
                                deviceHandler = new WatchSyncCommands();
                            }

                        }

                    } else {
                        if (deviceHandler == null || !(deviceHandler instanceof BraceletSettingSender)) {
                            deviceHandler = new BraceletSettingSender();
                        }

                    }

                } else {
                    if (deviceHandler == null || !(deviceHandler instanceof DeviceDataSync)) {
                        deviceHandler = new DeviceDataSync();
                    }

                }

            } else {
                if (deviceHandler == null || !(deviceHandler instanceof WatchCommandRouter)) {
                    deviceHandler = new WatchCommandRouter();
                }

            }

        } else {
            if (deviceHandler == null || !(deviceHandler instanceof DataSyncListener)) {
                deviceHandler = new DataSyncListener();
            }

        }

    }
    /**
     * Builds the pipe-separated user profile from the current user and daily goal and hands it to
     * the handler. Nothing is sent when there is no goal, and any exception, such as a missing
     * user or birthday, is caught and printed, so nothing is sent in that case either.
     */
    public void syncHealthData() {try {
        User user = DataManager.getInstance().getCurrentUser();
        DaySportInfo sportInfo = DataManager.getInstance().getCurrentGoal();

        if (sportInfo != null) {
            // 性别 (1 或 0)
            int gender = user.getGender() ? 1 : 0;

            // 计算目标步数，按照千步为单位计算，例如 4323 步数将被设为 5000 步
            int stepGoal = sportInfo.getDayStep() % 1000 == 0 ?
                    sportInfo.getDayStep() :
                    (sportInfo.getDayStep() / 1000 + 1) * 1000;

            // 身高（取整数部分）
            int height = (int) user.getHeight();

            // 体重（取整数部分）
            int weight = (int) user.getWeight();

            // 生日格式化为 yyyy-MM-dd 格式
            String birthday = DateUtils.formatMillis(user.getBirthday().getTime(), "yyyy-MM-dd");

            // 构建数据字符串
            String data = stepGoal + "|" + gender + "|" + height + "|" + weight + "|" +
                    2000 + "|" + 100 + "|" + 3600 + "|" + birthday;

            // Example: a female user with an 8000-step goal, 170.9 cm and 65.8 kg sends
            // 8000|0|170|65|2000|100|3600|<birthday>. The goal stays 8000 because it divides
            // evenly by 1000, and height and weight are truncated.
            getDeviceHandler().sendUserInfo(data);
        }
    } catch (Exception e) {
        e.printStackTrace();
    }
    }
    /**
     * 同步公英制设置
     */
    public void syncUnitSetting() {
        // Falls back to AppConfig.defaultImperialUnit when no unit setting is stored.
        boolean imperial = PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.settingUnit, AppConfig.defaultImperialUnit);
        getDeviceHandler().sendUnit(imperial);
    }

    public void syncHeartRateData() {
        // Formatted to the second with dashes, the form passed to the packet builder below.
        String currentTime = DateUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd-HH-mm-ss");
        // Modes 1, 3 and 10 get a time-stamped packet built and sent directly through the KCT
        // library. Every other mode goes through dispatchRequest(14), whose GET,14 reply is saved
        // by saveHeartRateData.
        if (BleManager.getInstance().getDeviceMode() == 1 || BleManager.getInstance().getDeviceMode() == 3 || BleManager.getInstance().getDeviceMode() == 10) {
            Log.d("acmefit_heartrate", "device MTK 020 | 026 | 027C");
            byte[] setTimePack = BLEBluetoothManager.BLE_COMMAND_a2d_synData_pack(2, currentTime);
            KCTBluetoothManager.getInstance().sendCommand_a2d(setTimePack);
        } else {
            Log.d("acmefit_heartrate", "device not MTK 020|026|027");
            dispatchRequest(14);
        }
    }

    /**
     * Builds "<24h flag>|<hour offset>|<seconds>" for sendTime. The flag is 1 for a 24-hour clock
     * and 0 otherwise.
     */
    public synchronized void syncTimeZone() {
        String mTimeformat;
        if (DateFormat.is24HourFormat(HitFitApplication.getInstance())) {
            mTimeformat = "1";
        } else {
            mTimeformat = "0";
        }
        String str1 = DateUtils.getTimezoneOffsetText();
        String m = str1;
        // For half-hour offsets the fraction is cut off and the sign is kept. -3.5 becomes -3 and
        // -10.5 becomes -10 (dot at index 3), while 5.5 becomes 5 and 10.5 becomes 10 (dot at
        // index 2). Whole-hour offsets pass unchanged.
        if (m.startsWith("-")) {
            if (m.endsWith(".5")) {
                if (3 == m.indexOf(".")) {
                    m = m.substring(0, 3);
                } else {
                    m = m.substring(0, 2);
                }
            }
        } else {
            if (m.endsWith(".5")) {
                if (2 == m.indexOf(".")) {
                    m = m.substring(0, 2);
                } else {
                    m = m.substring(0, 1);
                }
            }
        }
        String timeS = DateUtils.getEpochSecondString();
        // The cut fraction is made up in the timestamp, with the sign of the offset: 1800 seconds
        // for .5 offsets and 2700 for .75. For 5.5, the epoch seconds grow by 1800.
        if (str1.endsWith(".5") && (!str1.startsWith("-"))) {
            timeS = String.valueOf(Long.valueOf(DateUtils.getEpochSecondString()) + 1800);
        } else if (str1.endsWith(".5") && (str1.startsWith("-"))) {
            timeS = String.valueOf(Long.valueOf(DateUtils.getEpochSecondString()) - 1800);
        } else if (str1.endsWith(".75") && (!str1.startsWith("-"))) {
            timeS = String.valueOf(Long.valueOf(DateUtils.getEpochSecondString()) + 2700);
        } else if (str1.endsWith(".75") && (str1.startsWith("-"))) {
            timeS = String.valueOf(Long.valueOf(DateUtils.getEpochSecondString()) - 2700);
        }

        // The hour field is always sent without its sign.
        if (m.startsWith("-")) {
            m = m.substring(1);
        }

        // For negative offsets, the timestamp is lowered by twice the hour offset in seconds. For
        // -3.5 that is 1800 plus 2 × 3 × 3600 = 21600, so 23400 seconds in total below the current
        // epoch value.
        if (DateUtils.getTimezoneOffsetText().startsWith("-")) {
            timeS = String.valueOf(Long.valueOf(timeS) - (2 * (Long.valueOf(m) * 3600)));
        }

        // Example: a 24-hour clock at offset -5 gives 1|5|<epoch seconds minus 36000>.
        String setTimezoneMsg = mTimeformat + "|" + m + "|" + timeS;

        Log.e("Timezone 测试 m 的值为", "" + setTimezoneMsg);
        Log.e("Timezone 测试 时区 的值为", "" + str1);
        Log.e("Timezone 测试 45hao", "时区" + m + "时间戳" + timeS);
        Log.e("Timezone 测试 默认时区", DateUtils.getTimeZoneName());

        getDeviceHandler().sendTime(setTimezoneMsg);
    }

    public ResponseCounter getResponseCounter() {
        return responseCounter;
    }
    /**
     * Runs on a pool thread from handleResponseAsync. Every reply, parsed or not, is first posted
     * whole as a RemoteCameraEvent.
     */
    public void parseResponse(Intent intent) {
        Log.d("acmefit_bt_0311", "parse data");
        byte[] data = intent.getByteArrayExtra("EXTRA_DATA");

        // 将接收到的字节数据转换为字符串，并记录日志
        String receivedData = new String(data);
        Log.d("acmefit_bt", "Data response from device\t" + receivedData);

        if (receivedData.equals("mtk_msctrl msctrl_apk 0 1 1 1 FF") || receivedData.equals("mtk_msctrl msctrl_apk 0 1 2 1 FF")) {
        }

        // 解析数据并通过 EventBus 发送给远程相机事件
        RemoteCameraEvent event = new RemoteCameraEvent();
        event.setData(receivedData);
        EventBus.getDefault().post(event);

        if (receivedData.contains("onekeysos mtk_onekeysos 0 14")) {
        }

        // 使用" "对数据进行分割
        String[] split = receivedData.split(" ");
        // Stays empty, and dataArray stays {""}, when the reply is empty or has fewer than five
        // space-separated fields; such replies reach only the default case.
        String dataValidity = "";
        String[] dataArray = {""};

        // 从第五段开始拼接，再按","拆分为数组
        if (!receivedData.isEmpty()) {
            if (split.length >= 5) {
                // Example: "a b c d GET,10,1200,3" yields dataValidity "GET,10,1200,3" and
                // dataArray [GET, 10, 1200, 3]. Spaces inside the tail survive, since the fields
                // are rejoined with single spaces and only the trailing one is cut.
                for (int i = 4; i < split.length; i++) {
                    dataValidity = dataValidity + split[i] + " ";
                }
                dataValidity = dataValidity.substring(0, dataValidity.length() - 1);
            }
            dataArray = dataValidity.split(",");
        }

        // 已收到设备回复，取消超时任务
        removeTimeout();

        // 根据数据中的第一个元素来分发不同的请求；RET 继续执行 SET 与 SEND 的处理，SET 继续执行 SEND 的处理
        switch (dataArray[0]) {
            // The second field names the data kind and uses the same codes that dispatchRequest
            // sends. Segment, sport detail and swim detail replies (11, 13, 18, 51) get the whole
            // joined text rather than the split array.
            case "GET":
                switch (dataArray[1]) {
                    case "0":
                        getDeviceHandler().saveDeviceData(dataArray);
                        break;
                    case "10":
                        getDeviceHandler().saveStepData(dataArray);
                        break;
                    case "11":
                        getDeviceHandler().saveStepSegment(dataValidity);
                        break;
                    case "12":
                        getDeviceHandler().saveSleepData(dataArray);
                        break;
                    case "13":
                        getDeviceHandler().saveSleepSegment(dataValidity);
                        break;
                    case "14":
                        getDeviceHandler().saveHeartRateData(dataArray);
                        EventBus.getDefault().post(new HeartRateUpdateEvent(dataArray));
                        break;
                    case "17":
                        getDeviceHandler().saveSportIndex(dataArray);
                        break;
                    case "18":
                        getDeviceHandler().saveSportData(dataValidity);
                        break;
                    case "19":
                        // Guarded because the heartbeat value is the third field, which a short
                        // reply may lack.
                        if (dataArray.length > 2) {
                            getDeviceHandler().onHeartbeat(dataArray[2]);
                        }
                        break;
                    case "50":
                        getDeviceHandler().saveSwimIndex(dataArray);
                        break;
                    case "51":
                        getDeviceHandler().saveSwimData(dataValidity);
                        break;
                }

                // Counted for every GET but the watch's heartbeat (19), which answers no request.
                if (!"19".equals(dataArray[1])) {
                    getInstance().getResponseCounter().markResponseReceived();
                }
                break;

            // Routed by its third field. After that, the same reply also runs through the SET and
            // SEND checks below, which key on its second field.
            case "RET":
                for (int index = 0; index < dataArray.length; index++) {
                    Log.i("RemoteCamera", dataArray[index] + "");
                }

                switch (dataArray[2]) {
                    case "31":
                    case "34":
                        getDeviceHandler().handleReturn(dataArray);
                        break;
                    case "36":
                        EventBus.getDefault().post(new StringListHolder(dataArray));
                        break;
                    case "40":
                        PhoneFinder.getInstance().onFindReply();
                        break;
                    case "50":
                        // The fourth field must be a decimal integer; it is logged and posted as
                        // an IndexHolder.
                        int exerciseIndex = Integer.parseInt(dataArray[3]);
                        Log.d("acmefit_bt", "data[3]=" + dataArray[3] + "\t" + exerciseIndex);
                        EventBus.getDefault().post(new IndexHolder(exerciseIndex));
                        break;
                }
                // fall through

            case "SET":
                switch (dataArray[1]) {
                    case "40":
                        // Acted on only when the reply has exactly three fields.
                        if (dataArray.length == 3) {
                            FindMeController.getInstance().handleFindRequest(dataArray[2]);
                        }
                        break;
                    case "35":
                        RemoteCameraController.getInstance().handleStatus(dataArray[2]);
                        break;
                    case "14":
                        Log.e("远程拍照", "parseResponseData: ");
                        // A third field of 2 posts IntHolder(1); any other number is passed on as
                        // the camera mode, which is true only for 1.
                        if (Integer.parseInt(dataArray[2]) == 2) {
                            EventBus.getDefault().post(new IntHolder(1));
                        } else {
                            Log.d("photo_switch", "manager\t");
                            getDeviceHandler().sendCameraMode(
                                    Integer.parseInt(dataArray[2]) == 1
                            );
                        }
                        break;
                }
                // fall through

            case "SEND":
                // Reached by SEND replies and by every RET and SET reply that falls through; only
                // a second field of 12 is acted on.
                if (dataArray[1].equals("12")) {
                    RemoteCameraController.getInstance().handleCommand(dataArray[2]);
                }
                break;

            default:
                break;
        }
    }


    /**
     * Maps a request code to the handler method that asks the device for that data; replies come
     * back in parseResponse under GET with the same code. Codes with no case, such as 15, fall to
     * the inner switch and do nothing.
     */
    public void dispatchRequest(int requestType) {
        String logMessage;

        switch (requestType) {
            case 0:
                getDeviceHandler().requestDeviceSettings();
                break;
            case 10:
                getDeviceHandler().requestDailySteps();
                break;
            case 11:
                getDeviceHandler().requestStepSegments();
                break;
            case 12:
                getDeviceHandler().requestDailySleeps();
                break;
            case 13:
                getDeviceHandler().requestSleepSegments();
                break;
            case 14: // 心率
                logMessage = "WatchIOManager deliverRequest heart rate";
                Log.d("acmefit_heartrate", logMessage);
                getDeviceHandler().requestHeartRateRecords();
                break;
            case 50:
                getDeviceHandler().requestSwimIndex();
                break;
            case 51:
                getDeviceHandler().requestSwimData();
                break;
            case 17:
            case 18:
            case 19:
            default:
                switch (requestType) {
                    case 17:
                        getDeviceHandler().requestSportIndex();
                        break;
                    case 18:
                        getDeviceHandler().requestSportData();
                        break;
                    case 19:
                        getDeviceHandler().requestHeartbeat();
                        break;
                }
                break;
        }
    }

    /**
     * Cancels the 12-second task armed by scheduleTimeout. The flag keeps replies that arrive with
     * no timeout pending from touching the Handler.
     */
    public void removeTimeout() {
        if (timeoutPending) {
            timeoutPending = false;
            Log.d("acmefit1", "removeRunnable: ");
            handler.removeCallbacks(delayedSyncTask);
        }
    }

    /**
     * Counts replies against expected requests for one sync. All three methods lock on the
     * counter, since replies are counted from pool threads.
     */
    class ResponseCounter {
        private int expectedCount = 0;
        private int receivedCount = 0;
        private boolean completed = false;

        public ResponseCounter() {
            reset();
        }

        public synchronized void reset() {
            expectedCount = 0;
            receivedCount = 0;
            completed = false;
        }

        /**
         * Example: after reset and three addExpected calls, the third reply posts
         * CountHolder(100). Later replies only advance the count and call consume until the next
         * reset. With nothing expected, the first reply completes the sync at once.
         */
        public synchronized void markResponseReceived() {
            receivedCount++;
            SyncTracker.getInstance().consume();
            // Complete once the replies to every request and acknowledgement that CommandSender
            // counted in have arrived.
            if (receivedCount >= expectedCount && !completed) {
                completed = true;
                EventBus.getDefault().post(new CountHolder(100));
            }
        }

        public synchronized void addExpected() {
            expectedCount++;
        }
    }

    /**
     * Bound to the looper of the thread that first builds the singleton, and it runs the timeout
     * and retry tasks there; building it on a thread without a looper throws.
     */
    Handler handler = new Handler();
    /**
     * True from scheduleTimeout until removeTimeout clears it when a reply arrives.
     */
    boolean timeoutPending;


    /**
     * Runs 12 seconds after scheduleTimeout when no reply has cancelled it. Modes 2 and 15 first
     * call initNooenData, and then BleManager is told the sync timed out.
     */
    private Runnable delayedSyncTask = new Runnable() {
        @Override
        public void run() {
            if(BleManager.getInstance().getDeviceMode()==2||BleManager.getInstance().getDeviceMode()==15){
                HitFitApplication.getInstance().initNooenData();
            }
            BleManager.getInstance().onSyncTimeout();
        }
    };
    /**
     * Requests steps, step segments, sleep, sleep segments and heart rate, then the sport index,
     * heartbeat and swim index unless the handler is a DeviceDataSync. It then pushes the profile,
     * unit and weather and posts TokenHolder("ray") without waiting for replies.
     */
    public void syncDefaultDevice() {
        dispatchRequest(10);
        dispatchRequest(11);
        dispatchRequest(12);
        dispatchRequest(13);
        dispatchRequest(14);
        if (!(getDeviceHandler() instanceof DeviceDataSync)){
            dispatchRequest(17);
            dispatchRequest(19);
            getInstance().getDeviceHandler().requestSwimIndex();
        }

        PhoneFinder.getInstance().resetState();

        syncHealthData();
        syncUnitSetting();
        WeatherManager.getInstance().sendWeatherSummary();
        // 同步完成
        EventBus.getDefault().post(new TokenHolder("ray"));
    }


    /**
     * Time of the last accepted syncData call, used by its 6-second guard.
     */
    long lastSyncTime;
    /**
     * Used for modes 2 and 15. syncFirst adds the first-pass settings and posts retrySyncTask
     * after 6 seconds. isRunnable is true only on that retry, which therefore neither arms the
     * timeout nor schedules another retry.
     */
    private void syncCommonData(boolean syncFirst,boolean isRunnable) {
        SyncTracker.getInstance().startSync(0, 4);
        getDeviceHandler().requestDeviceSettings();
        getDeviceHandler().sendTime("");
        getDeviceHandler().syncFrequency();
        getDeviceHandler().sendWeather("");
        getDeviceHandler().sendUserInfo("");
        if (syncFirst){
            getDeviceHandler().setSedentaryAlert("");
            getDeviceHandler().setDateFormat("");
            getDeviceHandler().sendAlarms("");

            getDeviceHandler().syncTimeZoneSettings();
            // 6 秒后再同步一次（不再设置超时）
            handler.postDelayed(retrySyncTask, 6000);
        }
        getDeviceHandler().syncData();
        if (!isRunnable) scheduleTimeout();
    }
    /**
     * Used for modes 1, 3, 10, 11 and 14. Firmware info is requested directly through the KCT
     * library at both ends of the sequence, and the 12-second timeout is armed on every pass.
     */
    private void syncDevice020Data(boolean syncFirst) {
        SyncTracker.getInstance().startSync(0, 5);
        Log.d("acmefit1", "Sync020Data: ");
        getDeviceHandler().sendTime("");
        requestFirmwareInfo();
        if (syncFirst) {
            getDeviceHandler().setDateFormat("");
            // The reminder setting defaults to 3 when nothing is stored.
            int sedentaryTime = PrefsHelper.getInt(HitFitApplication.getInstance(), PrefKeys.settingReminder020, 3);
            getDeviceHandler().setSedentaryAlert(sedentaryTime);
            getDeviceHandler().requestDeviceSettings();
            boolean unit = PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.settingUnit, AppConfig.defaultImperialUnit);
            getDeviceHandler().sendUnit(unit);
            boolean settingUnitTemp = PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.settingUnitTemp, AppConfig.defaultFahrenheit);
            getDeviceHandler().sendTemperatureUnit(settingUnitTemp);
        }
        getDeviceHandler().sendUserInfo("");
        getDeviceHandler().syncData();
        WeatherManager.getInstance().pushWeatherToDevice();
        requestFirmwareInfo();
        EventBus.getDefault().post(new TokenHolder("ray"));
        scheduleTimeout();
    }
    /**
     * Used for every mode that syncData has no case for: it sends the time zone first, then a
     * settings request (code 0), then the stored sedentary reminder and the bright-screen switch,
     * which is off by default. No timeout is armed.
     */
    private void syncDeviceType12() {
        syncTimeZone();
        SyncTracker.getInstance().startSync(0, 8);
        dispatchRequest(0);
        syncSavedValue();
        getDeviceHandler()
                .sendBrightScreen(PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.brightSwitch, false));
    }

    /**
     * Sends the stored interval in minutes, or "0" when the reminder is switched off; an enabled
     * 45-minute interval, for example, sends "45".
     */
    private void syncSavedValue() {
        boolean isPrimeDataEnabled = PrefsHelper.getBoolean(
                HitFitApplication.getInstance(),
                PrefKeys.sedentaryTimeOpen,
                false
        );
        int sedentaryTime = PrefsHelper.getInt(
                HitFitApplication.getInstance(),
                PrefKeys.sedentaryTime,
                AppConfig.defaultSedentaryIntervalMinutes
        );

        String data = String.valueOf(sedentaryTime);
        if (!isPrimeDataEnabled) {
            data = "0";
        }
        getDeviceHandler().setSedentaryAlert(data);
    }
    /**
     * Used by syncData for mode 12. It sends the composed time-zone message, requests settings
     * (code 0), and then calls sendTime again with an empty string.
     */
    public void syncTimeToDevice() {
        syncTimeZone();
        dispatchRequest(0);
        SyncTracker.getInstance().startSync(0, 7);
        getDeviceHandler().sendTime("");
    }
    /**
     * Posts TextWrapper("reStart") when the wearable manager has no controllers while the service
     * named MainService is running.
     */
    private void syncUserProfile() {
        if (WearableManager.getInstance().getControllers().isEmpty() && RunningAppStore.isServiceRunning(HitFitApplication.getInstance(), "MainService")) {
            EventBus.getDefault().post(new TextWrapper("reStart"));
        }
    }
    /**
     * Bypasses the DeviceHandler: the KCT library builds and writes the packet itself.
     */
    private void requestFirmwareInfo() {
        Log.d("acmefit1", "getDeviceFirmwareInfo: **** ");
        byte[] packet = BLEBluetoothManager.BLE_COMMAND_a2d_getFirmwareData_pack();
        KCTBluetoothManager.getInstance().sendCommand_a2d(packet);
    }

    // 12 秒内未收到设备回复时执行超时任务
    private void scheduleTimeout() {
        // Set before posting, so a reply that arrives right afterwards can cancel the task.
        timeoutPending = true;
        handler.postDelayed(delayedSyncTask, 12000L);
    }


    /**
     * Posted once by a first-pass syncCommonData.
     */
    private Runnable retrySyncTask = new Runnable() {
        @Override
        public void run() {
            syncCommonData(false,true);
        }
    };
    /**
     * Used for modes 4 and 16. First-pass syncs also save the firmware version from the wristband
     * config and send the profile, sedentary, alarm and date-format settings, the last in its
     * LiteX form when the model is LiteX.
     */
    private void syncDeviceType4(boolean syncFirst) {
        SyncTracker.getInstance().startSync(0, 5);
        getDeviceHandler().sendTime("");
        getDeviceHandler().sendLanguage();
        getDeviceHandler().syncBandSettings();
        if (syncFirst) {
            WristbandConfig config = WristbandApplication.getWristbandManager().getWristbandConfig();
            WristbandSync.getInstance().saveFirmwareVersion(config);
            getDeviceHandler().sendUserInfo("");
            getDeviceHandler().setSedentaryAlert("");
            getDeviceHandler().sendAlarms("");
            if(BleManager.getInstance().isModelLiteX()){
                getDeviceHandler().setDateFormatLiteX("");
            }else {
                getDeviceHandler().setDateFormat("");
            }
        }
        // A pending heart-switch flag is cleared here and forces the config to be pushed.
        // Otherwise the handler's state decides: -1 pushes the config, and any other value is
        // stored under HEART_RATE_MONITOR, as true only for 1.
        if (HitFitApplication.getInstance().isCanSyncHeartSw()) {
            HitFitApplication.getInstance().setCanSyncHeartSw(false);
            getDeviceHandler().sendHeartRateMonitorConfig(WristbandApplication.getWristbandManager().getWristbandConfig());
        } else {
            // 同步心率配置
            int heart = getDeviceHandler().getHeartRateMonitorState();
            if (heart == -1) {
                getDeviceHandler().sendHeartRateMonitorConfig(WristbandApplication.getWristbandManager().getWristbandConfig());
            } else {
                PrefsHelper.putBoolean(HitFitApplication.getInstance(), "HEART_RATE_MONITOR", heart == 1);
            }
        }
        getDeviceHandler().sendDrinkWaterReminder();
        getDeviceHandler().sendBrightScreen(false);
        getDeviceHandler().sendWeather("");
        WristbandSync.getInstance().syncHealthData();
        EventBus.getDefault().post(new TokenHolder("ray"));
    }

    /**
     * Used for mode 5. Language and time go out on every pass, while the profile and the remaining
     * settings go out only when syncFirst is set. No timeout is armed.
     */
    private void syncDeviceType5(boolean syncFirst) {
        SyncTracker.getInstance().startSync(0, 4);
        if (syncFirst) getDeviceHandler().sendUserInfo("");
        getDeviceHandler().sendLanguage();
        getDeviceHandler().sendTime("");
        getDeviceHandler().sendTime("");
        if (syncFirst) {
            getDeviceHandler().syncPrimarySettings();
            getDeviceHandler().syncDistance();
            getDeviceHandler().sendBrightScreen(false);
            getDeviceHandler().syncTimeZoneSettings();
            getDeviceHandler().sendAlarms("");
            getDeviceHandler().setSedentaryAlert("");
            getDeviceHandler()
                    .sendUnit(
                            PrefsHelper.getBoolean(
                                    HitFitApplication.getInstance(),
                                    PrefKeys.settingUnit,
                                    AppConfig.defaultImperialUnit
                            )
                    );
            getDeviceHandler().setDateFormat("");
            getDeviceHandler().syncSecondarySettings();
        }
        EventBus.getDefault().post(new TokenHolder("ray"));
    }
    /**
     * These thin wrappers pass straight to the current handler, so their effect depends on which
     * class selectDeviceHandler chose.
     */
    public void sendCommandWithCode(String command, int syncCode) {
        getDeviceHandler().applyWatchFaceById(command, syncCode);
    }

    public void sendRawCommand(String command) {
        getDeviceHandler().writeRawCommand(command);
    }

    public void sendBooleanCommand(boolean enabled) {
        getDeviceHandler().setDeviceSwitch(enabled);
    }

    public void setDeviceName(String name, DeviceNameListener listener) {
        getDeviceHandler().editDeviceName(name, listener);
    }

    /**
     * Starts a sync for the current device mode; calls within 6 seconds of the previous one are ignored.
     *
     * @param initSync whether to also send the settings synced only on the first pass.
     */
    public void syncData(boolean initSync) {
        // Because of Math.abs, a clock moved back by less than 6 seconds also counts as too soon.
        if (Math.abs(lastSyncTime - System.currentTimeMillis()) < 6 * 1000L) {
            return;
        }
        if (initSync){
            // Only a first-pass sync refreshes the server's watch-face list; nobody waits for it.
            WatchFaceManager.getInstance().fetchWatchFaceList(null);
        }
        // Stamped before the mode sequence runs, so a syncData call made from inside it is
        // ignored; the counter is reset so this sync's replies are counted from zero.
        lastSyncTime = System.currentTimeMillis();
        responseCounter.reset();
        syncUserProfile();

        int deviceMode = BleManager.getInstance().getDeviceMode();
        Log.d("acmefit1", "syncData: getControllers " + deviceMode);

        // Mode 12 gets syncTimeToDevice, while unlisted modes get syncDeviceType12.
        switch (deviceMode) {
            case 1:
            case 3:
            case 10:
            case 11:
            case 14:
                syncDevice020Data(initSync);
                break;
            case 15:
            case 2:
                syncCommonData(initSync,false);
                break;
            case 5:
                syncDeviceType5(initSync);
                break;
            case 4:
            case 16:
                syncDeviceType4(initSync);
                break;
            case 12:
                syncTimeToDevice();
                break;
            default:
                syncDeviceType12();
                break;
        }
    }
}
