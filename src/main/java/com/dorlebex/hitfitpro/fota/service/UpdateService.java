/*
 * Runs an Android foreground service that downloads a firmware package and sends it to the
 * connected wearable over Bluetooth LE. On creation it registers its receivers and a FotaOperator
 * callback, takes the LE device from WearableManager, and one second later binds
 * BluetoothLeService, which opens the GATT link. A "com.dorlebex.check" broadcast starts a version
 * check, and "com.dorlebex.checkEndUpdate" starts the download. When the download completes,
 * message 1001 reaches updateHandler, which sends the file through FirmwareTransfer on the new
 * FOTA path or FotaOperator on the old one. Both paths report to updateCallback, which
 * rebroadcasts progress, can show a notification, and stops the service on finish or error.
 */
package com.dorlebex.hitfitpro.fota.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.adups.iport.info.f_2;
import com.adups.iport.utils.c_2;
import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.firmware.BroadcastHelper;
import com.dorlebex.hitfitpro.firmware.connect.BleConnectManager;
import com.dorlebex.hitfitpro.firmware.connect.FotaVersionUtils;
import com.dorlebex.hitfitpro.firmware.transfer.FirmwareTransfer;
import com.dorlebex.hitfitpro.firmware.transfer.GattUuids;
import com.dorlebex.hitfitpro.firmware.transfer.TransferManager;
import com.dorlebex.hitfitpro.firmware.callback.ConnectCallback;
import com.dorlebex.hitfitpro.firmware.callback.FotaProgressCallback;
import com.dorlebex.hitfitpro.firmware.callback.UpdateCallback;
import com.dorlebex.hitfitpro.fota.bean.WearableDeviceBean;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.checkfirmware.CheckFirewareActivity;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.checkfirmware.FirmWareUpdateAct;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.igetfit.R;
import com.mediatek.ctrl.fota.common.FotaOperator;
import com.mediatek.ctrl.fota.common.IFotaOperatorCallback;
import com.mediatek.wearable.WearableManager;

import fota.sdk.core.FotaManager;
import fota.sdk.core.listener.CheckListener;
import fota.sdk.core.listener.DownloadListener;

import java.io.File;

public class UpdateService extends Service {
    private static final String TAG = UpdateService.class.getSimpleName();
    /**
     * Last percentage posted to the progress notification; showProgressNotification posts only
     * when progress rises above it and lowers it when progress drops.
     */
    private int lastNotifiedProgress = 0;
    /**
     * Delayed device-info read, scheduled after GATT services are discovered; it is kept in a
     * field so onDestroy can remove it from handler.
     */
    Runnable readRunnable = null;
    /**
     * Result of bindService in connect; onDestroy unbinds only when this is true.
     */
    private boolean serviceBound = false;
    String newVersionName = "";
    /**
     * Set in initConnection from WearableManager or by connect; serviceConnection and the GATT
     * receiver read its address.
     */
    private BluetoothDevice device;
    /**
     * Holds the last percentage passed to fotaCallback.onProgress; connectCallback.onCancel
     * compares it with 80 to decide whether a disconnect aborts the update.
     */
    private int downloadProgress = 0;
    private BluetoothLeService bluetoothLeService;
    private Context context;
    private UpdatesServiceReceiver updatesReceiver; //自定义广播接收者
    private UpdateCallback updateCallback;  //升级回调，升级的进度和结果
    /**
     * Created in onCreate and used only for the delayed readRunnable.
     */
    Handler handler;
    private ConnectCallback connectCallback;
    private NotificationManager notificationManager;
    String channelId = "dorlebex";

    /**
     * Returns no binder, so clients can't bind to this service; they drive it with the broadcasts
     * handled by UpdatesServiceReceiver.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("hinateen1", "onCreate: ************** start service");
        handler = new Handler();
        updatesReceiver = new UpdatesServiceReceiver();
        // Registered first so the old-path send progress reaches fotaCallback; onDestroy
        // unregisters this same instance.
        FotaOperator.getInstance(this).registerFotaCallback(fotaCallback);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dorlebex.check");
        filter.addAction("com.dorlebex.checkEndUpdate");
        // From API 33 the receiver must declare whether it is exported; as not exported, it gets
        // these two actions only from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(updatesReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(updatesReceiver, filter);
        }
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Log.e("TAG的值为", TAG);
        // Sets up both callbacks and the connection. It must run before any broadcast can reach
        // the receivers, because those paths call updateCallback and connectCallback.
        initConnection();
        // Must be set before startForegroundNotification, which builds its channel, intent and
        // notification from context.
        context = this;
        startForegroundNotification();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Reverses everything onCreate and initConnection set up. It removes the pending read so it
     * can't run after bluetoothLeService is cleared, and it resets both preference flags so the
     * app no longer sees an update in progress.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(updatesReceiver);
        unregisterReceiver(gattReceiver);
        FotaOperator.getInstance(this).unregisterFotaCallback(fotaCallback);
        handler.removeCallbacks(readRunnable);
        BleConnectManager.getInstance().stopTimer();
        Log.d(TAG, "onDestroy: update_end");
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
        }
        bluetoothLeService = null;
        PrefsHelper.putBoolean(HitFitApplication.getInstance(), "UPDATE_FIRMWARE", false);
        PrefsHelper.putBoolean(HitFitApplication.getInstance(), "isSendUpdateFile", false);
    }

    /**
     * 按照当前状态,给予执行UI显示
     */
    private void notifyIfBackground(String content, int percentage) {
        // The flag actually read is "isBackgroundUpdate"; the progress notification appears only
        // while it is true.
        boolean isSendUpdateFile = PrefsHelper.getBoolean(HitFitApplication.getInstance(),
                "isBackgroundUpdate", false);
        if (isSendUpdateFile) {
            showProgressNotification(content, percentage);
        }
    }

    private void cancelNotification() {
        // Id 0 is the same _ID that showProgressNotification posts under, so this removes the
        // progress notification but not the foreground one.
        notificationManager.cancel(0);
    }

    //开始下载固件包
    private void startDownload() {
        FotaManager.download(new DownloadListener() {
            @Override
            public void onPrepare() {
            }

            @Override
            public void onProgress(long curr, long total) {
                // Integer percentage; for example curr 512 and total 2048 give 51200 / 2048 = 25.
                // At 100 nothing is broadcast and the notification is cancelled.
                int progress = (int) (curr * 100 / total);
                if (progress < 100) {
                    BroadcastHelper.sendInt(UpdateService.this,
                            "downloadProgress", progress, "com.dorlebex.downloadService");
                    notifyIfBackground(getString(R.string.firm_downloadingFirm), progress);
                } else {
                    cancelNotification();
                }
            }

            @Override
            public void onComplete(final File file) {
                // 对文件进行升级操作
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "onCompleteFile: " + file.getAbsolutePath());
                        Message message = new Message();
                        message.what = 1001;
                        updateHandler.sendMessage(message);
                    }
                }, 1000);
            }

            @Override
            public void onCancel() {
                // A cancelled download is started again with a fresh listener.
                startDownload();
            }

            @Override
            public void onFail(int i) {
                // A download failure goes through updateCallback.onError, which clears both flags,
                // broadcasts "com.dorlebex.updateError" and stops the service.
                updateCallback.onError("download failed: " + i);
            }
        });
    }

    /**
     * Bound to the main looper, so the transfer always starts on the main thread whichever thread
     * the download listener ran on.
     */
    private Handler updateHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1001) {
                // Chooses the transfer path. On the new path, initConnection already dropped the
                // WearableManager link so that this service's own GATT connection carries the
                // package.
                if (FotaVersionUtils.isNewFota()) {
                    Log.d(TAG, "handleMessage: sendUpdateCmd4.0" + "----Path:" + FotaManager.getFilePath());
                    //新版升级
                    transferPackage();
                } else {
                    //旧版升级
                    Log.d(TAG, "handleMessage: sendUpdateCmd3.0" + "----Path:" + FotaManager.getFilePath());
                    // Old path: FotaOperator sends the file itself, and its progress comes back
                    // through fotaCallback.
                    FotaOperator.getInstance(UpdateService.this)
                            .sendFotaFirmwareData(0, FotaManager.getFilePath());
                }
            }
        }
    };

    /**
     * Relays FotaOperator progress to updateCallback; a value of exactly 100 also calls onFinish,
     * which stops the service.
     */
    private IFotaOperatorCallback fotaCallback = new FotaProgressCallback() {
        @Override
        public void onProgress(int i) {

            Log.i(TAG, "onProgress: i=" + i);
            updateCallback.onProgress(i);
            Log.d(TAG, "downloadProgress: " + i);
            downloadProgress = i;
            if (downloadProgress == 100) {
                updateCallback.onFinish();
            }
        }

        @Override
        public void onWearableDevice(WearableDeviceBean wearableDeviceBean) {

        }

        @Override
        public void onGetDeviceInfo(String s) {
        }
    };

    /**
     * Every result ends here: download failure, old-path progress through fotaCallback, and
     * new-path progress through transferPackage.
     */
    private void initUpdateCallback() {
        updateCallback = new UpdateCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int i) {

                // Values up to 100 are broadcast as "updateProgress" on
                // "com.dorlebex.updateService" and may show the notification. At 100, or above it,
                // the notification is cancelled.
                if (i <= 100) {
                    BroadcastHelper.sendInt(UpdateService.this,
                            "updateProgress", i, "com.dorlebex.updateService");
                    notifyIfBackground(getString(R.string.firm_messageUpdating), i);
                    if (i == 100) {
                        cancelNotification();
                    }
                } else {
                    cancelNotification();
                }
            }

            @Override
            public void onFinish() {
                // Only isSendUpdateFile is cleared here; stopSelf leads to onDestroy, which also
                // clears UPDATE_FIRMWARE.
                PrefsHelper.putBoolean(HitFitApplication.getInstance(), "isSendUpdateFile",
                        false);
                BroadcastHelper.send(UpdateService.this, "com.dorlebex.updateEndService");
                stopSelf();
            }

            @Override
            public void onError(String errorMsg) {
                Log.d(TAG, "onError: " + errorMsg);
                cancelNotification();
                PrefsHelper.putBoolean(HitFitApplication.getInstance(), "isSendUpdateFile",
                        false);
                PrefsHelper.putBoolean(HitFitApplication.getInstance(), "UPDATE_FIRMWARE",
                        false);
                BroadcastHelper.send(UpdateService.this, "com.dorlebex.updateError");
                stopSelf();
            }
        };
    }

    private void initConnection() {
        // Runs only when WearableManager has a remote LE device with a non-empty address.
        // Otherwise device stays null, connectCallback is never created, and the delayed connect
        // below does nothing.
        if (WearableManager.getInstance().getLERemoteDevice() != null && !WearableManager
                .getInstance().getLERemoteDevice().getAddress().isEmpty()) {
            device = WearableManager.getInstance().getLERemoteDevice();
            if (FotaVersionUtils.isNewFota()) {
                Log.d(TAG, "initConnect: 4.0shengji");
                WearableManager.getInstance().disconnect();
            }
            initConnectCallback();
        }
        initUpdateCallback();
        // Connects after a one-second delay; binding the service and opening the GATT link both
        // happen inside connect.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (device != null) {
                    connect(device);
                }
            }
        }, 1000);
        // This receiver is unregistered in onDestroy alongside updatesReceiver.
        registerReceiver(gattReceiver, createGattFilter());
        // bluetoothLeService is assigned only in onServiceConnected, so this block runs only if
        // that binding already exists.
        if (bluetoothLeService != null && device != null && !device.getAddress().equals("")) {
            boolean result = bluetoothLeService.connect(device.getAddress());
            Log.d(TAG, "Connect request result=" + result);
        }
    }

    private void initConnectCallback() {
        connectCallback = new ConnectCallback() {
            @Override
            public void onReceiveInfo(String deviceInfo) {
                c_2.a(TAG, "onReceiveInfo() :" + deviceInfo);
                // FirmwareTransfer.checkDeviceInfo decides whether the device-info string is
                // acceptable. The outcome is broadcast as checkInfoOk or checkInfoError, and an
                // error toast is also shown.
                if (FirmwareTransfer.getInstance().checkDeviceInfo(deviceInfo)) {
                    BroadcastHelper.send(UpdateService.this, "com.dorlebex.checkInfoOk");
                    Log.d(TAG, "onReceiveInfo: checkIsOk");
                } else {
                    BroadcastHelper.send(UpdateService.this, "com.dorlebex.checkInfoError");
                    Toast.makeText(HitFitApplication.getInstance(), R.string.firm_deviceInfoError, Toast.LENGTH_SHORT).show();
                    c_2.b(TAG, "onReceiveInfo() e = " + "设备信息不正确");
                    Log.d(TAG, "onReceiveInfo: checkIsNotOk");
                }
            }

            @Override
            public void onConnectSuccess(BluetoothDevice device) {
                if (device != null) {
                    Log.d(TAG, "onConnectSuccess: " + device.getAddress());
                }
                BroadcastHelper.send(UpdateService.this, "com.dorlebex.connectSuccess");
            }

            @Override
            public void onConnectTimeOut() {
                Log.d(TAG, "onConnectTimeOut: onConnectTimeOut");
            }

            @Override
            public void onCancel() {
                Log.d(TAG, "onCancel: duankai");
                // A GATT disconnect aborts the update only while the last fotaCallback percentage
                // is 80 or less; for example 80 stops the service, but a disconnect at 81 is
                // ignored.
                if (downloadProgress <= 80) {
                    cancelNotification();
                    PrefsHelper.putBoolean(HitFitApplication.getInstance(),
                            "isSendUpdateFile", false);
                    PrefsHelper.putBoolean(HitFitApplication.getInstance(),
                            "UPDATE_FIRMWARE", false);
                    BroadcastHelper.send(UpdateService.this, "com.dorlebex.parameterError");
                    stopSelf();
                }
            }
        };
    }

    /**
     * 提高进程优先级
     */
    private void startForegroundNotification() {
        // This local manager shadows the field of the same name; it is used only to create the
        // channel.
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android O a notification must belong to a channel, so the channel with id channelId
        // is created before the notification that names it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(channelId, getString(R.string
                    .app_name), NotificationManager.IMPORTANCE_HIGH);
            mChannel.setLightColor(ContextCompat.getColor(context, R.color.mainBg));
            mChannel.setDescription(getString(R.string.commonUI_noti));
            notificationManager.createNotificationChannel(mChannel);
        }
        Intent nfIntent = new Intent(context, CheckFirewareActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, nfIntent, PendingIntent.FLAG_IMMUTABLE);
        Log.d(TAG, "restartService: not enter");
        Log.d(TAG, "restartService: enter");
        Bitmap bitmap = BitmapFactory.decodeResource(HitFitApplication.getInstance().getResources
                (), R.mipmap.ic_launch);
        Notification notification = new NotificationCompat.Builder(context)
                .setTicker(getString(R.string.app_name))
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.commonUI_noti))
                .setSmallIcon(R.drawable.logo_alpha)
                .setLargeIcon(bitmap).setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setChannelId(channelId)
                .build();
        // Promotes the service to the foreground under a fixed id, separate from id 0 used for
        // progress, so cancelNotification leaves this notification in place.
        startForeground(1193046, notification);
    }

    /**
     * Actions broadcast by BluetoothLeService; gattReceiver matches each of them by the same
     * strings.
     */
    private static IntentFilter createGattFilter() {
        final IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
        intentfilter.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
        intentfilter.addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
        intentfilter.addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE");
        return intentfilter;
    }

    /**
     * 升级包的传输逻辑,4.0所用
     */
    private void transferPackage() {
        // New-path transfer. FirmwareTransfer gets the currently bound BluetoothLeService, so the
        // GATT connection must already be up when message 1001 arrives.
        c_2.a(TAG, "transPackage() [path] " + FotaManager.getFilePath());
        updateCallback.onStart();
        FirmwareTransfer.getInstance().setBluetoothLeService(bluetoothLeService);
        FirmwareTransfer.getInstance().transfer(FotaManager.getFilePath(), new TransferManager.TransferListener() {
            @Override
            public void onProgress(int total, int progress) {
                c_2.a(TAG, "on_progress() [total, progress] " +
                        total + "  " + progress);
                // Converts to a percentage in double arithmetic; for example progress 100 of total
                // 400 gives 25.0, which is cast to 25.
                updateCallback.onProgress((int) (progress * 100.0 / total));
            }

            @Override
            public void onFinished(int finalState) {
                c_2.a(TAG, "on_finished() [state] " + finalState);
                // A final state of 0 counts as success; any other value is passed as text to
                // onError.
                if (finalState == 0) {
                    updateCallback.onFinish();
                } else {
                    updateCallback.onError(finalState + "");
                }
            }
        });
    }

    private void checkVersion() {
        // The result reaches the UI only as broadcasts: "com.dorlebex.checkOK" with a
        // "newVersionName" extra, or "com.dorlebex.checkFail".
        FotaManager.checkVersion(new CheckListener() {
            @Override
            public void onSuccess(f_2 versionInfo) {
                newVersionName = versionInfo.b;
                BroadcastHelper.sendString(UpdateService.this,
                        "newVersionName", newVersionName, "com.dorlebex.checkOK");
                Log.d(TAG, "onCheckSuccess: hasNewVersion" + newVersionName);
            }

            @Override
            public void onFail(int i) {
                BroadcastHelper.send(UpdateService.this, "com.dorlebex.checkFail");
                Log.d(TAG, "onCheckSuccess: notHasNewVersion0000");
            }
        });
    }

    //升级过程中接受广播的接口
    public class UpdatesServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.dorlebex.check")) {
                checkVersion();
            } else if (intent.getAction().equals("com.dorlebex.checkEndUpdate")) {

                // Starting the download also marks isSendUpdateFile true; onFinish, onError,
                // onCancel and onDestroy set it back to false.
                startDownload();
                PrefsHelper.putBoolean(HitFitApplication.getInstance(), "isSendUpdateFile", true);
            }
        }
    }


    /**
     * Stores the device and restarts the connect timer, then binds BluetoothLeService. The GATT
     * connect itself happens in onServiceConnected once the binding is ready.
     */
    public void connect(BluetoothDevice bluetoothDevice) {
        device = bluetoothDevice;
        c_2.a(TAG, "onConnect() device = " + device);

        BleConnectManager.getInstance().stopTimer();
        BleConnectManager.getInstance().startTimer();

        Intent intent = new Intent(this, BluetoothLeService.class);
        serviceBound = bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

        BleConnectManager.getInstance().setTimeoutListener(new BleConnectManager.TimeoutListener() {
            @Override
            public void onTick(int time) {
                // When the timer reports a tick above 10, the user sees a timeout toast and the
                // timer stops. The timer also stops when gattReceiver sees ACTION_GATT_CONNECTED.
                if (time > 10) {
                    Toast.makeText(HitFitApplication.getInstance(),
                            R.string.firm_timeOutTip,
                            Toast.LENGTH_LONG).show();
                    BleConnectManager.getInstance().stopTimer();
                    connectCallback.onConnectTimeOut();
                }
            }
        });
    }

    private final ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            // Gets the service object from its local binder and gives it a Handler created on this
            // callback's thread.
            bluetoothLeService = ((BluetoothLeService.LocalBinder) service).getService();
            bluetoothLeService.setHandler(new Handler());
            if (!bluetoothLeService.initialize()) {
                Log.e(TAG, "Unable to initialize Bluetooth");
                stopSelf();
            }
            Log.d(TAG, "onServiceConnected: " + device.getAddress());
            // Opens the GATT link to the stored device; the connected, disconnected and discovered
            // states come back as broadcasts to gattReceiver.
            bluetoothLeService.connect(device.getAddress());
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            bluetoothLeService = null;
        }
    };

    /**
     * Turns BluetoothLeService broadcasts into connectCallback calls. A connect stops the timeout
     * timer, a disconnect may abort the update, service discovery schedules the device-info read,
     * and incoming data is passed to handleCharacteristic.
     */
    private final BroadcastReceiver gattReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
                c_2.a(TAG, "onReceive() device = " + device);
                Log.d(TAG, "onReceive: device = " + device);
                connectCallback.onConnectSuccess(device);

                BleConnectManager.getInstance().stopTimer();

            } else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {
                Log.d(TAG, "onReceive: device = " + device);
                connectCallback.onCancel();
            } else if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
                // Looked up when services are discovered; the read below checks it for null before
                // use.
                final BluetoothGattService gattService = bluetoothLeService
                        .getGattService(GattUuids.DEVICE_INFO_SERVICE_UUID.toString());
                readRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (gattService != null) {
                            Log.d("dorlebexX", "run: 2s后执行读取特征");
                            c_2.a(TAG, "onReceive() device = " + "2s后执行读取特征");
                            BluetoothGattCharacteristic characteristic = gattService
                                    .getCharacteristic(GattUuids.DEVICE_INFO_CHAR_UUID);
                            if (characteristic != null) {
                                c_2.a(TAG, "onReceive() device = " + "执行读取特征");
                            }
                            Log.d(TAG, "onReceive() device = " + "执行读取特征");
                            // The read result comes back as an ACTION_DATA_AVAILABLE broadcast,
                            // carrying the UUID and the value as string extras.
                            bluetoothLeService.readCharacteristic(characteristic);
                        } else {
                            c_2.b(TAG, "onReceive() e = " + "没有找到设备信息服务");
                        }
                    }
                };
                // Runs the read four seconds after discovery; the runnable is kept in readRunnable
                // so onDestroy can cancel it.
                handler.postDelayed(readRunnable, 4000);
            } else if ("com.example.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {
                Log.d("dorlebexX", "run: 执行返还");
                Log.d(TAG, "onReceive() action = " + action);
                handleCharacteristic(intent.getStringExtra("com.example.bluetooth.le.EXTRA_UUID"),
                        intent.getStringExtra("com.example.bluetooth.le.EXTRA_INFO"));
            }
        }
    };

    /**
     * Only the device-info characteristic is passed on to connectCallback.onReceiveInfo; data from
     * any other UUID is ignored.
     */
    private void handleCharacteristic(String UUID, String info) {
        if (UUID.equalsIgnoreCase(GattUuids.DEVICE_INFO_CHAR_UUID.toString())) {
            connectCallback.onReceiveInfo(info);
        }
    }

    // ************************下面是 通知栏信息相关************************

    // 显示进度条的Notification
    private void showProgressNotification(String titleStr, int i) {
        // SINGLE_TOP makes a tap bring back an existing FirmWareUpdateAct at the top of the stack
        // instead of opening another copy.
        Intent intent = new Intent(UpdateService.this, FirmWareUpdateAct.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);  //应用内只需要有个实例
        PendingIntent pi = PendingIntent.getActivity(UpdateService.this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        int _ID = 0;
        // 创建一个通知
        Notification mNotification = new Notification(R.mipmap.ic_launch, "DnwoLoadManager",
                System.currentTimeMillis());
        // 建立自定义的通知栏内容
        RemoteViews contentview = new RemoteViews(getPackageName(), R.layout.notification_version);
        // At 100 the title changes to the finished string; otherwise the caller's title is shown,
        // with the percentage in the text and the progress bar.
        if (i == 100) {
            contentview.setTextViewText(R.id.n_title, getString(R.string.firm_updateFinish));
        } else {
            contentview.setTextViewText(R.id.n_title, titleStr);
        }

        contentview.setTextViewText(R.id.n_text, getString(R.string.firm_currentProgress) + i +
                 "% ");
        //第二个参数是进度最大值，一般设置为100，3第个参数是当前进度，4第个参数代表是否使用内置的动画效果
        contentview.setProgressBar(R.id.n_progress, 100, i, false);

        // 绑定自定义的通知栏内容
        mNotification.contentView = contentview;
        mNotification.contentIntent = pi;
        // Dropping the stored value lets a restarted count post again; for example after 40 then
        // 10, the stored value becomes 10 and 11 posts.
        if (i < lastNotifiedProgress) {
            lastNotifiedProgress = i;
        }

        // Posts only on a real increase, so repeated values post once; since the field starts at
        // 0, a first call with 0 posts nothing.
        if (i > lastNotifiedProgress) {
            notificationManager.notify(_ID, mNotification);
            lastNotifiedProgress = i;
        }
    }
}
