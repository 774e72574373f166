/*
 * Lets the user pick a device type in a selection fragment, scan for nearby Bluetooth devices, and
 * bind one. Scan hits arrive from three places: system discovery broadcasts, EventBus events
 * (SNBLEDevice, BluetoothConnection SCAN_RESULT, ScanResult) and BleManager scans. Each hit is
 * filtered by name, de-duplicated by a name-plus-address key in stringList, and handed to
 * DeviceScanHelper, which calls back onCallBack to refill the adapter's list. Tapping a row opens
 * a confirm dialog; confirming starts a BleManager connect and an 80 second timeout. A successful
 * CONNECT_RESULT event saves the device and moves to MainActivity. The isScan flag and the 12
 * second timer bound each scan window.
 */
package com.dorlebex.hitfitpro.bindingdevice;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cunoraz.gifview.library.GifView;
import com.dorlebex.hitfitpro.bindingdevice.adapter.DeviceAdapter;
import com.dorlebex.hitfitpro.bindingdevice.bean.DeviceInfo2;
import com.dorlebex.hitfitpro.bindingdevice.view.ConnectErrorDialog;
import com.dorlebex.hitfitpro.bindingdevice.view.XRecyclerView;
import com.dorlebex.hitfitpro.device3.BleManager;
import com.dorlebex.hitfitpro.device3.DeviceManager;
import com.dorlebex.hitfitpro.common.base.BaseActivity;
import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.widget.TipDialog;
import com.dorlebex.hitfitpro.common.widget.normal.CustomDialog;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewHal;
import com.dorlebex.hitfitpro.common.widget.header.LoadingHeader;
import com.dorlebex.hitfitpro.device2.BluetoothConnection;
import com.dorlebex.hitfitpro.util.FormatUtil;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.hitfitpro.main.MainActivity;
import com.dorlebex.hitfitpro.main.sportdetail.ui.LoadingDialog;
import com.dorlebex.hitfitpro.alert.NeoonConnector;
import com.dorlebex.igetfit.R;
import com.liaoinstan.springview.widget.SpringView;
import com.mediatek.wearable.WearableManager;
import com.neoon.blesdk.encapsulation.entity.SNBLEDevice;
import com.polidea.rxandroidble2.scan.ScanResult;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindiningDeviceNewActivity extends BaseActivity implements Serializable, DeviceCallback {
    public static final String lock = "BindiningDeviceActivity_lock";
    /**
     * Created with the activity on the main thread. It runs the connect timeout and the
     * Bluetooth-enable recheck, and onDestroy removes both of those runnables from it.
     */
    Handler handler = new Handler();
    ExecutorService service = Executors.newSingleThreadExecutor();
    @BindView(R.id.tv_skip)
    NormalTextView tvSkip;
    @BindView(R.id.gv_loadingF)
    GifView gvLoadingF;
    @BindView(R.id.rlay_title)
    RelativeLayout rlayTitle;
    @BindView(R.id.rlv_deviceList)
    XRecyclerView rlvDeviceList;
    @BindView(R.id.springview_loading)
    SpringView springViewLoading;
    @BindView(R.id.fragment_layout)
    RelativeLayout fragmentLayout;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_deviceIcon)
    ImageView ivDeviceIcon;
    @BindView(R.id.tv_title)
    NormalTextViewHal tvTitle;
    @BindView(R.id.btn_refeshDevice)
    NormalTextView btnRefreshDevice;
    /**
     * Backs the adapter. onCallBack rebuilds it from the helper's sorted list, and refreshDevice
     * empties it.
     */
    List<ScannedDevice> deviceList = new ArrayList<>();
    /**
     * De-duplication keys made by joining name and address. For example, name "X1" with address
     * "00:11:22:33:44:55" gives "X100:11:22:33:44:55". It is cleared on refresh so the same
     * devices can be listed again.
     */
    List<String> stringList = new ArrayList<>();
    TipDialog gpsDialog;
    DeviceAdapter deviceAdapter;
    /**
     * The device from the last tapped row, read later by the confirm button's listener.
     */
    BluetoothDevice device;
    String deviceName = "";
    /**
     * True from refreshDevice until the scan timer completes or the pull-refresh delay runs out.
     * The refresh button does nothing while it is set.
     */
    boolean isScan;
    boolean isEnd;
    /**
     * The loading dialog shown during a connect attempt. It is dismissed on timeout or on a
     * successful connection.
     */
    LoadingDialog dialog;
    /**
     * Copied from the "flag" intent extra. When true, going back opens MainActivity before
     * finishing.
     */
    boolean flag = false;
    /**
     * The device type chosen through selectDevice. It is persisted on confirm and saved as "my
     * device" once the connection succeeds.
     */
    DeviceInfo2 deviceInfo;
    CustomDialog connectDeviceDialog;
    ConnectErrorDialog connectErrorDialog;
    DeviceSelectFragment fragment;
    private Context context;
    /**
     * The subscription of the current 12 second scan timer. closeTimer disposes it, so a new timer
     * never runs beside an old one.
     */
    private Disposable mDisposable;
    /**
     * Receives classic-discovery ACTION_FOUND broadcasts. It is registered in onCreate and
     * unregistered in onDestroy.
     */
    private final BroadcastReceiver mReceiverForRSSI = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            Log.d("acme0925btz", "enter the onReceive!!!");

            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // A found device proves Bluetooth is working, so the pending 6 second recheck is
                // dropped; otherwise that recheck would refresh and clear the list just filled.
                handler.removeCallbacks(bluetoothEnableRunnable);
                // Get the BluetoothDevice object from the Intent
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Find the RSSI, if found no RSSI then take a default value and use
                // that.
                short rssi = -100;
                Bundle extras = intent.getExtras();
                // The default of -100 survives only when the intent has no extras. If extras exist
                // but lack EXTRA_RSSI, Bundle.getShort returns 0.
                if (null != extras) {
                    rssi = extras.getShort(BluetoothDevice.EXTRA_RSSI);
                }
                addDevice(device, rssi);

            }
        }


    };
    /**
     * Opens a confirm dialog for the tapped row. Confirming starts the connection, the loading
     * dialog and the connect timeout.
     */
    DeviceAdapter.ItemClickListener itemClickListener = new DeviceAdapter.ItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Positions at or past the end of deviceList are ignored, so a stale click cannot
            // index out of range.
            if (deviceList != null && deviceList.size() > position) {
                device = deviceList.get(position).getDevice();
                // Calls scheduleScan(false) on the helper, the same call the scan timer makes when
                // a scan window ends, before the dialog appears.
                scanSortDeviceHelper.scheduleScan(false);
                // Rows whose device has a blank name only get a toast; no dialog opens for them.
                if (device != null && FormatUtil.isBlank(device.getName())) {
                    Toast.makeText(HitFitApplication.getInstance(), getResources().getString(R.string.common_bluetoothNameNull), Toast.LENGTH_SHORT).show();
                } else {
                    final CustomDialog.Builder builder = new CustomDialog.Builder(context);
                    builder.setTheme(R.style.Dialog);
                    builder.setWidthResource(R.dimen.common_dialog_width);
                    builder.setHeightResource(R.dimen.common_dialog_height);
                    builder.setCancelable(false);
                    builder.setContentView(R.layout.commondialog);
                    builder.setText(R.id.tv_title, getResources().getString(R.string.deviceList_dialogTitle));
                    // The dialog shows the name passed through FormatUtil.stripHPrefix as the main
                    // text and the raw address as the minor text.
                    builder.setText(R.id.tv_tipMessageMain, FormatUtil.stripHPrefix(device.getName()));
                    builder.setText(R.id.tv_tipMessageMinor, device.getAddress());
                    builder.setOnClickListener(R.id.rlay_confirm, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Before connecting, the listener allows heart sync, stops the
                            // BleManager scan and turns on auto-reconnect. The connect timeout
                            // turns auto-reconnect off again if no link forms.
                            HitFitApplication.getInstance().setCanSyncHeartSw(true);
                            Log.d("acme0829", "adapter onItemClick confirm click");
                            BleManager.getInstance().stopScan();
                            NeoonConnector.getInstance().setAutoReconnect(true);
                            // If the field is null by now, a fresh scan runs instead of a connect.
                            if (device == null) {
                                refreshDevice();
                                return;
                            }
                            // The chosen type is stored under the "DEVICE_INFO" key before the
                            // connect, so it is on disk even if the app leaves this screen
                            // mid-connect.
                            if (deviceInfo != null) {
                                PrefsHelper.putObject(BindiningDeviceNewActivity.this, "DEVICE_INFO", deviceInfo);
                            }
                            if (!FormatUtil.isBlank(device.getName())) {
                                Log.d("acme", "onClick: " + device.getName() + " " + BleManager.getInstance().getDeviceMode() + " " + device.getAddress());
                                // The order is: start the connect, show the loading dialog,
                                // remember the name, close the confirm dialog, then arm the 80
                                // second timeout. The timeout must follow the connect call because
                                // it judges that attempt.
                                BleManager.getInstance().connectDevice(device);
                                showConnectingDialog();
                                deviceName = device.getName();
                                if (connectDeviceDialog != null && connectDeviceDialog.isShowing()) {
                                    connectDeviceDialog.dismiss();
                                }
                                startConnectTimeout();
                            } else {
                                Toast.makeText(BindiningDeviceNewActivity.this, getString(R.string.deviceCenter_connectDeviceNoName), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    builder.setOnClickListener(R.id.rlay_cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.d("acme0829", "adapter onItemClick cancel click");
                            if (connectDeviceDialog != null && connectDeviceDialog.isShowing()) {
                                connectDeviceDialog.dismiss();
                            }
                        }
                    });
                    connectDeviceDialog = builder.create();
                    connectDeviceDialog.show();
                }
            }

        }
    };
    /**
     * Runs 6 seconds after checkBluetoothEnable. If Bluetooth is on, it refreshes and restarts the
     * scan timer. If not, it reposts itself, polling every 6 seconds until Bluetooth is on, a
     * discovery broadcast cancels it, or onDestroy removes it.
     */
    Runnable bluetoothEnableRunnable = new Runnable() {
        @Override
        public void run() {
            if (HitFitApplication.getInstance().isBluetoothEnable()) {
                refreshDevice();
                startScanTimeout();
                Log.d("acme0925bto", "refresh p");
                return;
            }
            checkBluetoothEnable();
        }
    };
    /**
     * Fires 80 seconds after a confirm. It acts only if no device is connected by then: it
     * disconnects, turns auto-reconnect off, closes the loading dialog and shows a toast plus the
     * error dialog. If a device is connected, it does nothing.
     */
    Runnable connectTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            boolean connected = BleManager.getInstance().isAnyConnected();
            if (!connected) {
                BleManager.getInstance().disconnectDevice();
                NeoonConnector.getInstance().setAutoReconnect(false);
                if (dialog != null) {
                    dialog.dismiss();
                }
                Toast.makeText(BindiningDeviceNewActivity.this, getResources().getString(R.string.deviceList_connectTimeOut), Toast.LENGTH_SHORT).show();
                showConnectErrorDialog();
            }
        }
    };
    LinearLayoutManager mLinearLayoutManager;
    DeviceScanHelper scanSortDeviceHelper;

    /**
     * Shared entry point for discovery broadcasts and SNBLEDevice events. It drops blank names and
     * devices BleManager does not support, then forwards the first sighting of each
     * name-plus-address to the helper, which reports the list back through onCallBack.
     */
    private void addDevice(BluetoothDevice device, int rssi) {
        if (!FormatUtil.isBlank(device.getName())) {
            if (BleManager.getInstance().isDeviceSupported(device)) {
                Log.d("acme0925btx", "current device\t" + device.getName() + " " + device.getAddress());
                ScannedDevice scannedDevice = new ScannedDevice(device, rssi);
                if (!stringList.contains(device.getName() + device.getAddress())) {
                    stringList.add(device.getName() + device.getAddress());
                    scanSortDeviceHelper.addDevice(scannedDevice);
                }

            }
        }
    }

    /**
     * Acts only when Bluetooth is off. The one-element array lets the button listeners, built
     * before the dialog exists, reach the dialog created afterwards.
     */
    private void showBluetoothDisabledDialog() {
        if (!HitFitApplication.getInstance().isBluetoothEnable()) {
            final CustomDialog[] dialog = new CustomDialog[1];
            CustomDialog.Builder builder = new CustomDialog.Builder(context);
            builder.setTheme(R.style.Dialog);
            builder.setWidthResource(R.dimen.common_dialog_width);
            builder.setHeightResource(R.dimen.common_dialog_height);
            builder.setCancelable(false);
            builder.setContentView(R.layout.commondialog);
            builder.setText(R.id.tv_title, getResources().getString(R.string.commonUI_systemTip));
            builder.setText(R.id.tv_tipMessageMain, getResources().getString(R.string.deviceList_noBt));
            builder.setTextVisible(R.id.tv_tipMessageMinor, false);
            builder.setOnClickListener(R.id.rlay_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("acme0829", "bluetooth cancel click");
                    dialog[0].dismiss();
                }
            });
            builder.setOnClickListener(R.id.rlay_confirm, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("acme0829", "bluetooth confirm click");
                    try {
                        // The enable request is started with startActivity, not for a result, so
                        // no answer comes back here; the 6 second polling below finds out whether
                        // Bluetooth came on.
                        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        BindiningDeviceNewActivity.this.startActivity(intent);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    checkBluetoothEnable();
                    dialog[0].dismiss();//打开蓝牙后让dialog消失
                }
            });
            dialog[0] = builder.create();
            dialog[0].show();
        }
    }

    /**
     * Missing location permissions and GPS turned off only produce tip dialogs; the code does not
     * request them. On Android 12 and later, missing BLUETOOTH_SCAN or BLUETOOTH_CONNECT triggers
     * a real runtime request. Both tip dialogs share gpsDialog, so when both apply the GPS message
     * replaces the permission message.
     */
    private void checkPermissions() {
        // 检查权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
        ) {
            showTipDialog(getString(R.string.deviceCenter_noPermission));
        }
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!isGPSEnabled) {
            showTipDialog(getString(R.string.deviceCenter_gpsTip));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                requestPermission(this);
            }
        }

    }

    /**
     * Disposes any earlier timer, shows the loading GIF, then waits 12 seconds on the io scheduler
     * and delivers on the main thread. The single onNext ends the scan window: it calls
     * scheduleScan(false), hides the GIF and re-enables pull-to-refresh. onComplete, which follows
     * right after, clears isScan.
     */
    private void startScanTimeout() {
        closeTimer();
        gvLoadingF.setVisibility(View.VISIBLE);
        Observable.timer(12000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        mDisposable = disposable;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        scanSortDeviceHelper.scheduleScan(false);
                        gvLoadingF.setVisibility(View.GONE);
                        springViewLoading.setEnable(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        isScan = false;
                        closeTimer();
                    }
                });
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Pull-down either finishes the screen, when a device is already connected, or starts a fresh
     * scan. Either way, 12 seconds later the window is closed and the refresh animation ends.
     * Load-more only ends its animation after 3 seconds. LoadingHeader is installed only if the
     * GIF is not on screen at this moment.
     */
    private void initSpringView() {
        springViewLoading.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                if (BleManager.getInstance().isAnyConnected()) {
                    finish();
                } else {
                    refreshDevice();
                    Log.d("acme0925bto", "refresh o");
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scanSortDeviceHelper.scheduleScan(false);
                        isScan = false;
                        Log.d("acme0829", "bluetoothEnableRunnable run ");
                        springViewLoading.onFinishFreshAndLoad();
                    }
                }, 12000);
            }

            @Override
            public void onLoadmore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        springViewLoading.onFinishFreshAndLoad();
                    }
                }, 3000);
            }
        });
        if (!gvLoadingF.isShown()) {
            springViewLoading.setHeader(new LoadingHeader(this));
        }
    }

    /**
     * Builds the list and the pull-to-refresh control. Pull-to-refresh stays disabled until the
     * first scan timer fires, because onNext is what enables it. It also shows the Bluetooth-off
     * dialog and starts the first 12 second scan window.
     */
    private void initView() {
        if (getIntent().getBooleanExtra("flag", false)) {
            tvSkip.setVisibility(View.VISIBLE);
        } else {
            tvSkip.setVisibility(View.GONE);
        }
        setTextUnderline();
        rlvDeviceList.setVisibility(View.VISIBLE);
        rlvDeviceList.setNestedScrollingEnabled(false);
        showBluetoothDisabledDialog();
        View headerView = View.inflate(this, R.layout.layout_bind_device_recyclerview_header, null);
        mLinearLayoutManager = new LinearLayoutManager(this);
        rlvDeviceList.addHeaderView(headerView);
        //给XRecyclerView添加HeaderView或者FooterView，不管是添加哪个，记住都要放在setAdapter前面
        rlvDeviceList.setLayoutManager(mLinearLayoutManager);
        rlvDeviceList.setHasFixedSize(true);
        deviceAdapter = new DeviceAdapter(deviceList);
        deviceAdapter.setItemClickListener(itemClickListener);
        rlvDeviceList.setAdapter(deviceAdapter);
        initSpringView();
        springViewLoading.setEnable(false);
        startScanTimeout();

    }

    /**
     * 当前正在刷新任务,恢复刚进入时的状态
     */
    private void refreshDevice() {
        // Setting isScan first blocks the refresh button during the scan. The list, the dedup keys
        // and the helper's store are all emptied before the adapter is notified, so no stale row
        // survives. Only then is the BleManager scan restarted and connectProfiles called.
        isScan = true;

        BleManager.getInstance().stopScan();
        isEnd = true;
        deviceList.clear();
        stringList.clear();
        scanSortDeviceHelper.clearDevices();
        deviceAdapter.notifyDataSetChanged();
        scanSortDeviceHelper.scheduleScan(false);

        BleManager.getInstance().stopScan();
        BleManager.getInstance().startScan();
        BleManager.getInstance().connectProfiles();

        isEnd = false;
        Log.d("acme0829", "refreshDevice!");
    }

    /**
     * Paint.setFlags replaces the whole flag set with underline only. Anti-aliasing is therefore
     * switched back on right after for each view.
     */
    private void setTextUnderline() {
        tvSkip.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvSkip.getPaint().setAntiAlias(true);
        btnRefreshDevice.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        btnRefreshDevice.getPaint().setAntiAlias(true);
    }

    /**
     * The dialog is created once and reused. Its confirm button turns the default Bluetooth
     * adapter off, then turns it back on 2 seconds later through the handler.
     */
    private void showConnectErrorDialog() {
        if (null == connectErrorDialog) {
            connectErrorDialog = new ConnectErrorDialog(this);
        }
        connectErrorDialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BluetoothAdapter.getDefaultAdapter().disable();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BluetoothAdapter.getDefaultAdapter().enable();
                    }
                }, 2000);
                connectErrorDialog.dismiss();
            }
        });
        connectErrorDialog.show();
    }

    private void showConnectingDialog() {
        if (dialog != null)
            dialog.setCancelable(false);
        showDialog();
    }

    private void startConnectTimeout() {
        // 80 * 1000 = 80000 ms, that is, 80 seconds.
        handler.postDelayed(connectTimeOutRunnable, 80*1000);
    }

    private void showDialog() {
        if (dialog == null) {
            dialog = new LoadingDialog(this);
        }
        dialog.show();
    }

    /**
     * Removing before posting keeps at most one recheck pending, however often this is called.
     */
    void checkBluetoothEnable() {
        handler.removeCallbacks(bluetoothEnableRunnable);
        handler.postDelayed(bluetoothEnableRunnable, 6000);
    }

    public void closeTimer() {
        if (null != mDisposable) {
            mDisposable.dispose();
        }
    }

    /**
     * Hides the selection fragment. If it was never added, it is created and added in the same
     * transaction first, so hide always has a target. commitAllowingStateLoss lets this run even
     * after the state has been saved.
     */
    public void dismissFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (fragment == null) {
            fragment = new DeviceSelectFragment();
            transaction.add(R.id.fragment_layout, fragment);
        }
        transaction.hide(fragment);
        transaction.commitAllowingStateLoss();
        if (tvTitle != null) {
            tvTitle.setText(getString(R.string.deviceList_title));
        }
    }

    /**
     * When launched with flag set, MainActivity is opened before the default back handling
     * finishes this screen.
     */
    @Override
    public void onBackPressed() {
        if (flag) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
        super.onBackPressed();
    }

    @Override
    public void onCallBack(List<ScannedDevice> list) {
        deviceList.clear();
        for (ScannedDevice scannedDevice : list) {
            if (scannedDevice.getDevice() != null && !FormatUtil.isBlank(scannedDevice.getDevice().getName())) {
                deviceList.add(scannedDevice);
            }
        }
        deviceAdapter.notifyDataSetChanged();
    }

    private void resetSelection() {
    }

    /**
     * finish() does not return, so setup continues even when a device is already connected. That
     * keeps the receiver and EventBus registered, which onDestroy's unregister calls rely on.
     * Views must be bound before anything touches them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindining_device_new);
        context = this;
        ButterKnife.bind(this);
        flag = getIntent().getBooleanExtra("flag", false);
        if (BleManager.getInstance().isAnyConnected()) {
            startActivity(new Intent(this, MainActivity.class));
            this.finish();
        }
        // Register the BroadcastReceiver
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        registerReceiver(mReceiverForRSSI, filter); // Don't forget to unregister during onDestroy

        //注册事件
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The helper must exist before initView, because the scan timer and every add path call
        // into it.
        scanSortDeviceHelper = new DeviceScanHelper();
        scanSortDeviceHelper.setCallback(this);
        DeviceListManager.getInstance().requestDeviceVersion();
        // The device list stays hidden while the selection fragment is shown; selectDevice swaps
        // them.
        springViewLoading.setVisibility(View.GONE);
        initView();
        showFragment();
        checkPermissions();
    }

    /**
     * Ends scanning, cancels both handler runnables so none fires after destruction, closes the
     * error dialog, shuts down the executor, and unregisters the broadcast receiver and EventBus.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isEnd = true;
        scanSortDeviceHelper.scheduleScan(false);
        BleManager.getInstance().stopScan();
        if (null != handler) {
            if (null != connectTimeOutRunnable) {
                handler.removeCallbacks(connectTimeOutRunnable);
            }
            if (null != bluetoothEnableRunnable) {
                handler.removeCallbacks(bluetoothEnableRunnable);
            }
        }
        if (null != connectErrorDialog)
            connectErrorDialog.dismiss();

        if (service != null) {
            service.shutdown();
        }
    /*
    退出时
     */
        unregisterReceiver(mReceiverForRSSI);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    /**
     * In device mode 15, a device is accepted only if its advertised manufacturers include 51481.
     * For example, [76, 51481] is added, while [76], an empty list or null is dropped. In every
     * other mode, each event goes to addDevice.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(SNBLEDevice connectionEvent) {
        int curDevicn = BleManager.getInstance().getDeviceMode();
        if (curDevicn == 15) {
            boolean istrue = false;
            List<Integer> maf = connectionEvent.mParsedAd.manufacturers;
            if (maf != null && maf.size() > 0) {
                for (int marker : maf) {
                    if (marker == 51481) {
                        istrue = true;
                    }
                }
            }
            if (istrue) {
                addDevice(connectionEvent.mDevice, connectionEvent.mRssi);

            }
        } else {
            addDevice(connectionEvent.mDevice, connectionEvent.mRssi);
        }
    }

    /**
     * CONNECT_RESULT with a connected state saves the chosen type, reloads the bound device info,
     * clears first-use, and opens MainActivity with the extra "bind"=="bind" before finishing. A
     * failed result is not handled here; the connect timeout covers it. SCAN_RESULT adds devices
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(BluetoothConnection connectionEvent) {
        switch (connectionEvent.getState()) {
            case CONNECT_RESULT: {
                boolean isConnected = connectionEvent.isConnected();
                if (isConnected) {
                    if (deviceInfo != null) {
                        DeviceListManager.getInstance().saveMyDevice(deviceInfo);
                    }

                    DeviceManager.getInstance().reloadBindedDeviceInfo();

                    PrefsHelper.putBoolean(this, PrefKeys.firstUse, false);

                    Intent intent = new Intent(getApplicationContext(),
                            MainActivity.class);
                    intent.putExtra("bind", "bind");
                    startActivity(intent);
                    dismissDialog();
                    finish();
                }
            }
            break;
            case SCAN_RESULT: {
                BluetoothDevice device = connectionEvent.getDevice();
                String leDeviceName = device.getName();
                Log.d("acme0829", "onDeviceScan\t" + leDeviceName);
                if (!FormatUtil.isBlank(leDeviceName)) {
                    if (!stringList.contains(device.getName() + device.getAddress())) {
                        stringList.add(device.getName() + device.getAddress());
                        // This path skips addDevice's isDeviceSupported check and uses a fixed
                        // RSSI of 10. Unlike addDevice, it redraws the adapter at once.
                        scanSortDeviceHelper.addDevice(new ScannedDevice(device, 10));
                        Log.d("acme1", "onEventMessage: " + device.getName() + device.getAddress());
                        deviceAdapter.notifyDataSetChanged();
                    }
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Handles scan results posted over EventBus. The blank check uses the wrapper's name, but the
     * dedup key and the stored device use the underlying BluetoothDevice.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHTScanMessage(ScanResult scanResult) {
        String name = scanResult.getBleDevice().getName();
        BluetoothDevice device = scanResult.getBleDevice().getBluetoothDevice();
        if (!FormatUtil.isBlank(name) && !stringList.contains(device.getName() + device.getAddress())) {
            stringList.add(device.getName() + device.getAddress());
            scanSortDeviceHelper.addDevice(new ScannedDevice(device, 10));
            Log.d("acme1", "onEventMessage: " + device.getName().substring(1) + device.getAddress());
            deviceAdapter.notifyDataSetChanged();
        }
    }

    List<String> requestList = new ArrayList<>();

    /**
     * Asks for BLUETOOTH_CONNECT and BLUETOOTH_SCAN with request code 2001 on Android 12 and
     * later. onRequestPermissionsResult only calls super, so this screen does not act on the
     * answer.
     */
    public void requestPermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            requestList.add(Manifest.permission.BLUETOOTH_CONNECT);
            requestList.add(Manifest.permission.BLUETOOTH_SCAN);
        }

        if (requestList.size() > 0) {
            ActivityCompat.requestPermissions(activity, requestList.toArray(new String[0]), 2001);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStop() {
        // The wearable scan is stopped whenever the screen leaves the foreground.
        super.onStop();
        WearableManager.getInstance().scanDevice(false);
    }

    /**
     * Skip stops the wearable scan, clears first-use and jumps to MainActivity. Back does the same
     * as onBackPressed after stopping the wearable scan. Refresh starts a new scan window and
     * disables pull-down, but only when no scan is already running.
     */
    @OnClick({R.id.iv_back, R.id.tv_skip, R.id.btn_refeshDevice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_skip:
                WearableManager.getInstance().scanDevice(false);
                Log.d("acme0829", "btn_skip");
                PrefsHelper.putBoolean(this, PrefKeys.firstUse, false);
                Intent it = new Intent(this, MainActivity.class);
                startActivity(it);
                finish();
                break;
            case R.id.iv_back:
                WearableManager.getInstance().scanDevice(false);
                if (flag) {
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                }
                this.finish();
                break;
            case R.id.btn_refeshDevice:
                if (!isScan) {
                    refreshDevice();
                    startScanTimeout();
                    springViewLoading.setEnable(false);
                }
                break;
        }
    }

    /**
     * Stores the chosen type, hides the fragment and shows the list area, then starts a fresh scan
     * with its 12 second timer.
     */
    public void selectDevice(DeviceInfo2 deviceInfo) {
        this.deviceInfo = deviceInfo;
        resetSelection();
        dismissFragment();
        fragmentLayout.setVisibility(View.GONE);
        springViewLoading.setVisibility(View.VISIBLE);
        refreshDevice();
        startScanTimeout();
    }

    /**
     * On first use, creates the fragment with keyValue "device_select" as its argument and adds it
     * under that tag. It then shows the fragment and sets the selection title.
     */
    public void showFragment() {
        android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Bundle b = new Bundle();
        if (fragment == null) {
            b.putString(PrefKeys.keyValue, "device_select");
            fragment = new DeviceSelectFragment();
            fragment.setArguments(b);
            transaction.add(R.id.fragment_layout, fragment, "device_select");
        }
        transaction.show(fragment);
        transaction.commitAllowingStateLoss();
        if (tvTitle != null) {
            tvTitle.setText(getString(R.string.deviceList_titleSelect));
        }
    }

    /**
     * A single TipDialog is reused. Each call overwrites its message, and its confirm button only
     * dismisses it.
     */
    void showTipDialog(String tip) {
        if (gpsDialog == null) {
            gpsDialog = new TipDialog(this);
        }
        gpsDialog.setMessage(tip);
        gpsDialog.setOnConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gpsDialog.dismiss();
            }
        });
        gpsDialog.show();
    }
}
