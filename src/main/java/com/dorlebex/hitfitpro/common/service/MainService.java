/*
 * Keeps the wearable connection running as a foreground service. On creation it registers a
 * broadcast receiver, attaches a fixed set of wearable controllers, hooks battery, find-me, SMS,
 * call and notification listeners, shows a persistent notification and starts a reconnect timer
 * that fires every 15 seconds. onStartCommand and the TokenHolder event re-run the registration
 * only when the wearable manager has no controllers, which avoids adding them twice. Main-thread
 * EventBus subscribers re-show the notification and drive GPS sport tracking. onDestroy takes down
 * the registrations in one guarded block.
 */
package com.dorlebex.hitfitpro.common.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.dorlebex.hitfitpro.bluetooth.controller.BluetoothController;
import com.dorlebex.hitfitpro.bluetooth.controller.BluetoothDeviceController;
import com.dorlebex.hitfitpro.bluetooth.controller.BluetoothInitializer;
import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.receiver.SmsObserver;
import com.dorlebex.hitfitpro.common.service.music.MusicController;
import com.dorlebex.hitfitpro.device2.TextWrapper;
import com.dorlebex.hitfitpro.device2.TokenHolder;
import com.dorlebex.hitfitpro.util.LogcatRecorder;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.hitfitpro.device.DeviceSyncManager;
import com.dorlebex.hitfitpro.device.WristbandSync;
import com.dorlebex.hitfitpro.alert.FindMeController;
import com.dorlebex.hitfitpro.alert.WearableAdapter;
import com.dorlebex.hitfitpro.device3.BleManager;
import com.dorlebex.hitfitpro.device3.DeviceManager;
import com.dorlebex.hitfitpro.device3.type.DeviceType;
import com.dorlebex.hitfitpro.main.sportdetail.appgpssport.bean.SportEvent;
import com.dorlebex.hitfitpro.main.sportdetail.appgpssport.tracker.GpsSportManager;
import com.dorlebex.hitfitpro.main.sportdetail.appgpssport.tracker.SportTracker;
import com.dorlebex.hitfitpro.media.remotecamera.RemoteCameraListener;
import com.dorlebex.hitfitpro.startpage.StartPageAct;
import com.dorlebex.igetfit.R;
import com.kct.bluetooth.KCTBluetoothManager;
import com.mediatek.camera.service.RemoteCameraController;
import com.mediatek.ctrl.epo.EpoDownloadController;
import com.mediatek.ctrl.fota.common.FotaOperator;
import com.mediatek.ctrl.map.MapController;
import com.mediatek.ctrl.notification.NotificationController;
import com.mediatek.ctrl.sos.SOSController;
import com.mediatek.ctrl.sync.DataSyncController;
import com.mediatek.ctrl.yahooweather.YahooWeatherController;
import com.mediatek.leprofiles.PxpFmStatusChangeListener;
import com.mediatek.leprofiles.PxpFmStatusRegister;
import com.mediatek.leprofiles.bas.BatteryChangeListener;
import com.mediatek.wearable.VxpInstallController;
import com.mediatek.wearable.WearableManager;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainService extends Service {

    private static final String TAG = "ContentValues";
    /**
     * Set to the application instance in onCreate. showForegroundNotification and
     * createStartPageIntent read it, so they only work after onCreate has run.
     */
    private static Context serviceContext;
    @SuppressLint("StaticFieldLeak")
    private static final Context applicationContext = HitFitApplication.getInstance().getApplicationContext();
    /**
     * Null while calls are not being watched. startCallListener creates it once, and
     * stopCallListener releases it and sets it back to null.
     */
    private CallStateListener callListener = null;
    /**
     * A single Timer is reused, while timerTask is replaced each time the reconnect schedule is
     * restarted.
     */
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Wall-clock time in milliseconds of the last reconnect attempt made by the timer task.
     */
    long lastReconnectTime;

    private RemoteCameraListener remoteCameraListener = null;
    private NotificationSwitchListener notificationListener = null;
    private SmsObserver smsObserver = null;
    /**
     * Main-looper handler used only to delay SMS observer registration. stopSmsObserver clears it
     * so that a pending registration cannot run after a stop.
     */
    private final Handler smsHandler = new Handler(Looper.getMainLooper());

    /**
     * Handles nothing while the wearable manager is unavailable, including screen events.
     * SCREEN_ON and the send-command action are in the filter but match no branch here, so they
     * are only logged.
     */
    private final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent intent) {
            String action = intent.getAction();
            Log.d(TAG, "MainService onReceive action = " + action);
            if (!WearableManager.getInstance().isAvailable()) {
                return;
            }
            if ("com.dorlebex.hitfitpro.ACTOIN_QUERY_SMARTWATCH_SYNC_DATA".equals(action)) {
                Log.d("acme_bt_0311", "recevier");
                DeviceSyncManager.getInstance().handleResponseAsync(intent);
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                // The application screen flag becomes 1 when the screen turns off. It goes back to
                // 0 only on USER_PRESENT, which follows an unlock, so turning the screen on
                // without unlocking leaves it at 1.
                HitFitApplication.getInstance().setScreenON(1);
                Log.d(TAG, "onReceive:************* 1" );
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                HitFitApplication.getInstance().setScreenON(0);
                Log.d(TAG, "onReceive:************* 0" );
            }
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private Intent createStartPageIntent() {
        return new Intent(serviceContext, StartPageAct.class);
    }

    /**
     * 各种初始化操作
     */
    private void initCommonData() {
        WristbandSync.getInstance().observeWristbandMessages();
    }

    private void initGpsSport(){
        GpsSportManager.getInstance().init(this);
    }

    /**
     * True only when neither the firmware-update flag nor the dial-update flag is set (both
     * default false). This keeps the timer from reconnecting during an update.
     */
    private boolean isNoUpdatePending(){
        return !(PrefsHelper.getBoolean(HitFitApplication.getInstance(), "UPDATE_FIRMWARE", false) ||
                PrefsHelper.getBoolean(HitFitApplication.getInstance(), "DIAL_UPDATE", false));
    }

    /**
     * Cancels any earlier task before scheduling a new one on the shared Timer, so repeated calls
     * from onStartCommand leave a single periodic task.
     */
    private void startReconnectTimer() {
        if (timer == null) {
            timer = new Timer();
        }
        Log.i("acme1", "resetState  ***");
        if (timerTask != null) {
            timerTask.cancel();
        }
        timerTask = new TimerTask() {
            @Override
            public void run() {
                if (isNoUpdatePending()) {
                    Log.i("acme1", "run: 15s times" + DeviceManager.getInstance().getDeviceType() + " " + BleManager.getInstance().isModeAvailable());
                    // A reconnect is tried only when a device type has been set, the BLE link
                    // reports not available, and Bluetooth is on.
                    if (DeviceManager.getInstance().getDeviceType() != DeviceType.DEVICE_UNKNOWN &&
                            !BleManager.getInstance().isModeAvailable() &&
                            HitFitApplication.getInstance().isBluetoothEnable()) {
                        Log.i("acme1", " reconnect");
                        BleManager.getInstance().reconnectLastDevice();
                        // The BLE manager's sub-state is raised by one on each attempt, so it
                        // counts how many reconnects this timer has tried.
                        BleManager.getInstance().setSubState(BleManager.getInstance().getSubState() + 1);
                        lastReconnectTime = System.currentTimeMillis();
                    }
                }
            }
        };
        // A delay of 0 means the first check runs immediately, then again every 15000 ms.
        timer.schedule(timerTask, 0, 15 * 1000);
    }

    /**
     * Called from onCreate, and again from onStartCommand or the TokenHolder event whenever the
     * controller list is empty. The controllers added here are what make that list non-empty.
     */
    private void registerServices() {
        Log.i("acme1", "registerService");
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dorlebex.hitfitpro.ACTION_BLUETOOTH_SEND_EXCD_CMD");
        filter.addAction("com.dorlebex.hitfitpro.ACTOIN_QUERY_SMARTWATCH_SYNC_DATA");
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // From API 33 the receiver is registered as not exported, so the two custom actions can
        // reach it only from inside this app, while the system screen broadcasts still arrive.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(screenReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(screenReceiver, filter);
        }
        WearableManager mWearableManager = WearableManager.getInstance();
        mWearableManager.addController(YahooWeatherController.getInstance(applicationContext));
        mWearableManager.addController(RemoteCameraController.getInstance());
        mWearableManager.addController(NotificationController.getInstance(applicationContext));
        mWearableManager.addController(MapController.getInstance(applicationContext));
        mWearableManager.addController(VxpInstallController.getInstance());
        mWearableManager.addController(DataSyncController.getInstance(applicationContext));
        mWearableManager.addController(EpoDownloadController.getInstance());
        mWearableManager.addController(MusicController.getInstance(applicationContext));
        mWearableManager.addController(BluetoothDeviceController.getInstance());
        mWearableManager.addController(BluetoothController.getInstance());
        mWearableManager.addController(SOSController.getInstance());
        //初始化device相关
        BleManager.getInstance();
        BluetoothInitializer.registerBatteryListener(batteryListener);
        PxpFmStatusRegister.getInstance().registerFmListener(fmStatusListener);
        //初始化固件相关
        FotaOperator.getInstance(applicationContext);
        // These run after the controllers are in place, because the SMS observer and the
        // notification listener send through the notification controller. The SMS observer itself
        // is registered 1.5 s later.
        registerSmsObserver();
        startCallListener();
        startRemoteCamera();
        startNotificationListener();
        startDataSync();
        initGpsSport();
        initCommonData();
    }

    /**
     * Called from onCreate and on every TextWrapper event. It reuses the same channel id and
     * notification id, so repeated calls refresh one notification rather than adding more.
     */
    private void showForegroundNotification() {
        NotificationManager notificationManager = (NotificationManager) serviceContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            String NOTIFICATION_CHANNEL_ID = "dorlebex_noti";
            String channelName = getString(R.string.app_name);
            // Notification channels exist only from API 26. Creating a channel with an id that
            // already exists does not add a second channel.
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setLightColor(ContextCompat.getColor(serviceContext, com.dorlebex.igetfit.R.color.mainBg));
            notificationChannel.setDescription(getString(com.dorlebex.igetfit.R.string.commonUI_noti));
            notificationManager.createNotificationChannel(notificationChannel);
        }
        PendingIntent pendingIntent;
        // From API 31 a PendingIntent must declare mutability, so the immutable flag is used
        // there. Older versions use update-current.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(serviceContext, 0, createStartPageIntent(), PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(serviceContext, 0, createStartPageIntent(), PendingIntent.FLAG_UPDATE_CURRENT);
        }
        Log.d(TAG, "restartService: not enter");
        Log.d(TAG, "restartService: enter");
        Bitmap bitmap = BitmapFactory.decodeResource(HitFitApplication.getInstance().getResources(), com.dorlebex.igetfit.R.mipmap.ic_launch);
        // Build the notification for the persistent service.
        Notification notification = new NotificationCompat.Builder(serviceContext)
                .setTicker(getString(R.string.app_name))
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(com.dorlebex.igetfit.R.string.commonUI_noti))
                .setSmallIcon(com.dorlebex.igetfit.R.drawable.main_drawer_about)
                .setLargeIcon(bitmap)
                .setAutoCancel(true)
                .setChannelId("dorlebex_noti")
                .setContentIntent(pendingIntent).build();
        // Promotes the service to the foreground with a fixed notification id, tied to the channel
        // created above.
        startForeground(1193046, notification);
    }

    private void startDataSync() {
        // Starts the logcat recorder singleton with this service as its context.
        LogcatRecorder.getInstance(this).start();
    }

    /**
     * Start Remote Camera management.
     */
    public void startRemoteCamera() {
        Log.i(TAG, "startRemoteCameraService()");
        // Each call builds a new listener and hands it to the remote camera controller, replacing
        // any earlier one.
        remoteCameraListener = new RemoteCameraListener(applicationContext);
        RemoteCameraController.setListener(remoteCameraListener);
    }

    /**
     * 开启短信监听
     */
    public void registerSmsObserver() {
        // Registration is posted 1500 ms later on the main looper. The observer instance is
        // created once and reused across stop and start.
        smsHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //注册内容观察者,固定写法
                if (smsObserver == null) {
                    smsObserver = new SmsObserver(HitFitApplication.getInstance(), new Handler(Looper.getMainLooper()));
                }
                Uri uri = Uri.parse("content://sms");
                if (getContentResolver() != null) {
                    getContentResolver().registerContentObserver(uri, true, smsObserver);
                }
            }
        }, 1500);
    }

    public void stopCallListener() {
        Log.i(TAG, "stopCallService()");
        if (callListener != null) {
            TelephonyManager tmManagr = (TelephonyManager) applicationContext.getSystemService(TELEPHONY_SERVICE);
            // Callbacks are stopped with LISTEN_NONE before the listener is released, so no call
            // event reaches a released listener.
            tmManagr.listen(callListener, PhoneStateListener.LISTEN_NONE);
            callListener.release();
            callListener = null;
        }
    }

    public void stopNotificationListener() {
        Log.i(TAG, "stopNotificationService()");
        NotificationController.setListener(null);
        notificationListener = null;
    }

    public void stopSmsObserver() {
        Log.i(TAG, "stopSmsService()");
        // Removing all pending callbacks cancels a registration that has not run yet. The observer
        // is kept for reuse.
        smsHandler.removeCallbacksAndMessages(null);
        if (getContentResolver() != null && smsObserver != null) {
            getContentResolver().unregisterContentObserver(smsObserver);
        }
    }

    @Override
    public void onCreate() {
        // serviceContext must be set first, because registerServices and
        // showForegroundNotification both read it.
        serviceContext = HitFitApplication.getInstance();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        registerServices();
        showForegroundNotification();
        // Lets the BLE manager receive connection callbacks from the Bluetooth manager singleton;
        // onDestroy removes it again.
        KCTBluetoothManager.getInstance().registerListener(BleManager.getInstance());

        // Starts the 15 s reconnect checks only after the controllers and listeners are in place.
        startReconnectTimer();
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy");
        super.onDestroy();
        // Every teardown step shares one try, so an exception in an early step skips all the steps
        // after it.
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
            stopForeground(true);
            unregisterReceiver(screenReceiver);
            WearableManager mWearableManager = WearableManager.getInstance();
            mWearableManager.removeController(BluetoothDeviceController.getInstance());
            mWearableManager.removeController(BluetoothController.getInstance());
            mWearableManager.removeController(RemoteCameraController.getInstance());
            mWearableManager.removeController(NotificationController.getInstance(applicationContext));
            mWearableManager.removeController(MusicController.getInstance(applicationContext));
            mWearableManager.removeController(VxpInstallController.getInstance());
            mWearableManager.removeController(DataSyncController.getInstance(applicationContext));
            mWearableManager.removeController(EpoDownloadController.getInstance());
            mWearableManager.unregisterWearableListener(WearableAdapter.getInstance());
            mWearableManager.removeController(MapController.getInstance(applicationContext));
            mWearableManager.removeController(YahooWeatherController.getInstance(applicationContext));
            mWearableManager.removeController(SOSController.getInstance());
            BluetoothInitializer.unregisterBatteryListener();
            // Cancels the whole Timer as well as the current task, so no reconnect check runs
            // after destruction.
            cancelTask(timer, timerTask);
            stopSmsObserver();
            stopNotificationListener();
            stopCallListener();
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
            KCTBluetoothManager.getInstance().unregisterListener(BleManager.getInstance());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("acme1", "onStartCommand:  ");
        try {
            if (WearableManager.getInstance().getControllers().isEmpty()) {
                registerServices();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        startReconnectTimer();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Ignores readings when the battery service is unsupported or the value is -1, and forwards
     * every other level to the device manager.
     */
    private final BatteryChangeListener batteryListener = new BatteryChangeListener() {

        @Override
        public void onBatteryValueChanged(int batValue, boolean isServiceSupported) {

            if (!isServiceSupported || batValue == -1) {
                return;
            }

            DeviceManager.getInstance().onIntEvent(batValue);
        }

    };
    /**
     * Any find-me status change makes the controller re-read its state; the listener receives no
     * arguments.
     */
    private final PxpFmStatusChangeListener fmStatusListener = new PxpFmStatusChangeListener() {
        @Override
        public void onStatusChange() {
            FindMeController.getInstance().refreshFindMeStatus();
        }
    };

    /**
     * The event payload is not read; any TextWrapper post re-shows the foreground notification.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reStartService(TextWrapper restart) {
        showForegroundNotification();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startGpsSport(SportEvent event) {
        // Code 1 starts a sport session with the event's extra and code 2 stops it. Code 3 sets
        // tracker state 3 and code 4 sets state 1. Codes 5 and 6 register and unregister sensors.
        // Any other code is ignored.
        switch (event.getCode()) {
            case 1:
                SportTracker.getInstance().startSport(this,event.getExtra());
                break;
            case 2:
                SportTracker.getInstance().stopSport(this);
                break;
            case 3:
                SportTracker.getInstance().setState(3);
                break;
            case 4:
                SportTracker.getInstance().setState(1);
                break;
            case 5:
                SportTracker.getInstance().registerSensors();
                break;
            case 6:
                SportTracker.getInstance().unregisterSensors();
                break;
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sysncConectData(TokenHolder token) {
        try {
            // Only the token "ray" can trigger re-registration, and only when no controllers are
            // attached. A null token throws inside the try and is just printed.
            if (token.getToken().equals("ray")) {
                if (WearableManager.getInstance().getControllers().isEmpty()) {
                    registerServices();
                }
            }
            Log.d("acme1", "sysncConectData: " + WearableManager.getInstance().getControllers().isEmpty());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startNotificationListener() {
        Log.i(TAG, "startNotificationService()");
        notificationListener = new NotificationSwitchListener();
        NotificationController.setListener(notificationListener);
    }

    /**
     * 暂停定时器
     */
    public void cancelTask(Timer timer, TimerTask task) {
        try {
            if (timer != null) {
                timer.cancel();
            }
            if (task != null) {
                task.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The listener is created once and reused. It is then registered for call-state changes
     * through the telephony service.
     */
    public void startCallListener() {
        Log.i(TAG, "startCallService()");
        if (callListener == null) {
            callListener = new CallStateListener(applicationContext);
        }
        TelephonyManager tmManagr = (TelephonyManager) applicationContext.getSystemService(TELEPHONY_SERVICE);
        tmManagr.listen(callListener, PhoneStateListener.LISTEN_CALL_STATE);
    }
}
