/*
 * Sets up process-wide state when the app starts: it stores a static instance and opens the SQLite
 * database. It then starts the Bluetooth controllers, the wristband and update libraries and the
 * watch data listeners, binds ZhBraceletService and finally installs a crash handler. Other code
 * reaches this object through getInstance(), which stays null until onCreate has run. The bound
 * bracelet service is held in a static field shared with the ServiceConnection callbacks. The user
 * session is cached in memory and mirrored to preferences under "PARAM_SESSION", so setSession and
 * getSession must agree on that key.
 */
package com.dorlebex.hitfitpro.common.base;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.adups.iport.info.a_2;
import com.adups.iport.utils.b_2;
import com.adups.iport.utils.c_2;
import com.dorlebex.hitfitpro.ble.command.BleCommandSender;
import com.dorlebex.hitfitpro.bluetooth.controller.BluetoothController2;
import com.dorlebex.hitfitpro.bluetooth.controller.BluetoothInitializer;
import com.dorlebex.hitfitpro.common.db.AppSqliteOpenHelper;
import com.dorlebex.hitfitpro.session.UserProfile;
import com.dorlebex.hitfitpro.util.AppConfig;
import com.dorlebex.hitfitpro.util.AppForegroundMonitor;
import com.dorlebex.hitfitpro.util.FormatUtil;
import com.dorlebex.hitfitpro.util.LogcatRecorder;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.hitfitpro.device.DeviceResponseListener;
import com.dorlebex.hitfitpro.device.DeviceSyncManager;
import com.dorlebex.hitfitpro.device.WatchDataParser;
import com.dorlebex.hitfitpro.alert.ZhBraceletConnector;
import com.dorlebex.hitfitpro.fota.update.UpdatePackageResolver;
import com.dorlebex.hitfitpro.login.AccountManager;
import com.dorlebex.hitfitpro.main.BubbleManager;
import com.dorlebex.hitfitpro.main.sidepage.alarm.model.AlarmSession;
import com.htsmart.wristband2.WristbandApplication;
import com.kct.bluetooth.KCTBluetoothManager;
import com.melrenia.zhbraceletsdk.service.ZhBraceletService;
import com.neoon.blesdk.encapsulation.ble.SNBLEManager;

import com.google.gson.Gson;

public class HitFitApplication extends Application {

    /**
     * Writable database opened once in initDatabase during onCreate; getDb returns null before
     * that.
     */
    private SQLiteDatabase mDatabase;
    public static final int DEVICE_VERSION = 3;
    public static final int FIRMWARE_VERSION = 18;
    public static final int WATCH_FACE_VERSION = 17;
    private int screenOn;
    /**
     * Assigned at the start of onCreate, so getInstance() returns null for any code that runs
     * earlier.
     */
    private static HitFitApplication instance;
    private UserProfile session;
    private AppSqliteOpenHelper dbHelper;
    private Thread.UncaughtExceptionHandler defaultExceptionHandler;
    /**
     * Static, so it outlives this object's fields; it is set only by serviceConnection once
     * binding completes and reset to null on disconnect.
     */
    private static ZhBraceletService braceletService;

    public static String s_update_package_absolute_path;
    public AlarmSession alarmSession;
    public boolean canSyncHeartSw = false;

    /**
     * On connect, registers the bracelet connector and the device response listener with the
     * service, so those singletons receive events only after binding has finished.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            ZhBraceletService.LocalBinder binder = (ZhBraceletService.LocalBinder) service;
            braceletService = binder.getService();
            braceletService.addConnectorListener(ZhBraceletConnector.getInstance());
            braceletService.addSimplePerformerListenerLis(DeviceResponseListener.getInstance());
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            braceletService = null;
        }
    };

    /**
     * Registers WatchDataParser as both the event listener and the data listener of SNBLEManager.
     */
    public void init019MiniListener() {
        initNooenEvent();
        initNooenData();
    }

    /**
     * bindService delivers the binder later through serviceConnection, so the first call normally
     * returns null and callers must call getZhBraceletService() again once connected. It binds
     * only while no service is held yet.
     */
    public ZhBraceletService openBleService() {
        if (getZhBraceletService() == null) {
            Intent serviceIntent = new Intent(this, ZhBraceletService.class);
            this.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
        return getZhBraceletService();
    }

    public void initNooenEvent() {
        Log.d("dorlebex1", "init019 data listener ");
        SNBLEManager.getInstance().setOnDeviceEventListener(WatchDataParser.getInstance());
    }

    public void initNooenData() {
        Log.d("dorlebex1", "init019 data listener ");
        SNBLEManager.getInstance().setOnDeviceDataReceiveListener(WatchDataParser.getInstance());
    }

    /**
     * The previous default handler is captured before being replaced, so the new handler can pass
     * every crash on to it after saving the report.
     */
    private void setUncaughtHandler() {
        defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.currentThread();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, final Throwable e) {
                // Store the crash report before handing over to the default handler
                new Thread(() -> {
                    Looper.prepare();
                    if (e != null) {
                        // The throwable is serialized with Gson and stored under "TEST_LOG", and
                        // "TEST_HAS_CHANGE" is set to true so that later code can tell a new
                        // report exists.
                        String sCrashReport = new Gson().toJson(e);
                        PrefsHelper.putString(HitFitApplication.getInstance(), "TEST_LOG", sCrashReport + " \n");
                        PrefsHelper.putBoolean(HitFitApplication.getInstance(), "TEST_HAS_CHANGE", true);
                    }
                    Looper.loop();
                }).start();

                try {
                    // Waits 3000 ms so the background thread has time to write the preferences
                    // before the previous handler runs.
                    Thread.sleep(3000);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                defaultExceptionHandler.uncaughtException(t, e);
            }
        });
    }

    private void initDatabase() {
        // Database file name used for every session of the app.
        dbHelper = new AppSqliteOpenHelper(this, "dorlebex.db", null);
        mDatabase = dbHelper.getWritableDatabase();
    }

    public static HitFitApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    public long getCheckFirmwareTime() {
        return checkFirmwareTime;
    }

    public SQLiteDatabase getDb() {
        return mDatabase;
    }

    public AppSqliteOpenHelper getHelper() {
        return dbHelper;
    }

    /**
     * Each call resets the shared Resources to a default Configuration (for example a fontScale of
     * 1), so changes to the system font size do not scale the app's text.
     */
    @Override
    public Resources getResources() {
        final Resources resources = super.getResources();
        final Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    public int getScreenON() {
        return screenOn;
    }

    /**
     * Reloads from preferences when nothing is cached or when the cached profile has a blank
     * Bluetooth device id, so a profile without a device id is read again on each call. If
     * preferences hold nothing, an empty UserProfile is cached instead.
     */
    public UserProfile getSession() {
        if (session == null || FormatUtil.isBlank(session.getBluetoothDeviceId())) {
            session = (UserProfile) PrefsHelper.getObject(this, "PARAM_SESSION");
            if (session == null)
                session = new UserProfile();
        }
        return session;
    }

    public ZhBraceletService getZhBraceletService() {
        return braceletService;
    }

    /**
     * Returns false when the device has no Bluetooth adapter at all.
     */
    public boolean isBluetoothEnable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null ? adapter.isEnabled() : false;
    }

    public boolean isCanSyncHeartSw() {
        return canSyncHeartSw;
    }

    /**
     * The instance is assigned before any initializer runs because initFota itself calls
     * getInstance(). The KCT and update-library setup are each wrapped in a try block, so a
     * failure there is only printed and startup continues. The crash handler is installed last, so
     * a crash in the earlier steps goes to the previous handler.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Log.v("YHF_TEST", "BuildConfig.APPLICATION_ID = com.dorlebex.igetfit");
        instance = this;
        initDatabase();
        BluetoothController2.getInstance().init();
        BluetoothInitializer.init(this);
        try {
            KCTBluetoothManager.getInstance().init(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        BleCommandSender.getInstance().init(this);
        DeviceSyncManager.getInstance();
        init019MiniListener();
        try {
            initFota();
        } catch (Exception e) {
            e.printStackTrace();
        }
        BubbleManager.getInstance().recordSportTableSize();
        AccountManager.getInstance().initAccount();
        AppConfig.getInstance().applyPackageConfig();
        WristbandApplication.init(this);
        WristbandApplication.setDebugEnable(true);
        WristbandApplication.betaSetRequestMtuEnabled(true);

        registerActivityLifecycleCallbacks(AppForegroundMonitor.getInstance());
        openBleService();
        setUncaughtHandler();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    public void setCanSyncHeartSw(boolean canSyncHeartSw) {
        this.canSyncHeartSw = canSyncHeartSw;
    }

    public void setCheckFirmwareTime(long checkFirmwareTime) {
        this.checkFirmwareTime = checkFirmwareTime;
    }

    public void setScreenON(int screenOn) {
        this.screenOn = screenOn;
    }

    /**
     * Persists the profile under the same key that getSession falls back to.
     */
    public void setSession(UserProfile session) {
        this.session = session;
        PrefsHelper.putObject(this, "PARAM_SESSION", session);
    }

    public int updateState = 0;
    /**
     * Public and also reachable through getCheckFirmwareTime and setCheckFirmwareTime; both paths
     * share this value.
     */
    public long checkFirmwareTime = 0;

    public int isTouch;

    /**
     * Both methods act on the LogcatRecorder obtained for the application instance.
     */
    public void startLogcat() {
        LogcatRecorder.getInstance(getInstance()).start();
    }

    public void stopLogcat() {
        LogcatRecorder.getInstance(getInstance()).stop();
    }

    /**
     * Configures the update libraries. It picks one of two settings from PrefKeys.DEBUG and sets
     * log file paths. It stores the update package path from UpdatePackageResolver in the static
     * s_update_package_absolute_path, which the last call in this method also receives.
     */
    private void initFota() {
        if (PrefKeys.DEBUG) {
            c_2.b(3); // debug
        } else {
            c_2.b(7);
        }
        c_2.a(getExternalCacheDir() + "/iport_log.txt");
        c_2.a(HitFitApplication.getInstance().getCacheDir() + "/iport_log.txt");
        s_update_package_absolute_path = UpdatePackageResolver.resolvePath(this);

        d.a.a.a_2.a(getApplicationContext());

        b_2.a(this, "mid", null);
        // If this registration throws, the error is logged and the rest of the configuration still
        // runs.
        try {
            a_2.c().a("351712040000088");
            a_2.c().a("351712040000088", "v1",
                    "adups", "raise_0627A",
                    "YOUR_PRODUCT_SECRET", "MSM8x10", "android");
            System.out.println("__________mid___________" + "351712040000088");
        } catch (Exception e) {
            Log.d("Tag", "MobileParamsInfo = " + a_2.c().toString());
            c_2.b("FotaApplication", e.toString());
        }

        d.a.a.g.a_2 config = d.a.a.g.a_2.a();
        config.h(false);
        config.a(false);
        config.b(false);
        config.c(false);
        config.d(false);
        config.f(false);
        config.e(false);
        config.g(false);
        d.a.a.a_2.a(s_update_package_absolute_path);
    }

    /**
     * Ignores its argument and always returns an empty string.
     */
    public static String getPostUrl(String str) {
        return "";
    }
}
