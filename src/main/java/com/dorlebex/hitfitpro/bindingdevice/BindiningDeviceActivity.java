/*
 * Lets the user pick a watch model, scans for matching Bluetooth devices and connects to the one
 * they choose, then opens the main screen once a connection is reported. Picking a model sets the
 * BLE device mode and starts a scan. Devices arrive from the system discovery broadcast, from
 * EventBus scan events, or from SNBLEDevice events. They are de-duplicated by name plus address
 * into the shared devices, deviceKeys and deviceRssi collections, which are guarded by the static
 * lock. A single background thread sorts that list by signal strength, and the adapter is
 * refreshed on the main thread. Timers on the main handler and an Rx timer drive the loading
 * animation, the 20 s connect timeout and the 6 s Bluetooth-enable polling.
 */
package com.dorlebex.hitfitpro.bindingdevice;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cunoraz.gifview.library.GifView;
import com.dorlebex.hitfitpro.alert.NeoonConnector;
import com.dorlebex.hitfitpro.bindingdevice.adapter.DeviceAdapter;
import com.dorlebex.hitfitpro.bindingdevice.view.XRecyclerView;
import com.dorlebex.hitfitpro.common.base.BaseActivity;
import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.widget.header.LoadingHeader;
import com.dorlebex.hitfitpro.common.widget.normal.CustomDialog;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.device2.BluetoothConnection;
import com.dorlebex.hitfitpro.util.FormatUtil;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.hitfitpro.device3.BleManager;
import com.dorlebex.hitfitpro.device3.DeviceManager;
import com.dorlebex.hitfitpro.main.MainActivity;
import com.dorlebex.hitfitpro.main.sidepage.dialog.MessageDialog;
import com.dorlebex.hitfitpro.main.sportdetail.ui.LoadingDialog;
import com.dorlebex.igetfit.R;
import com.liaoinstan.springview.widget.SpringView;
import com.mediatek.wearable.WearableManager;
import com.neoon.blesdk.encapsulation.entity.SNBLEDevice;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindiningDeviceActivity extends BaseActivity {

    @BindView(R.id.btn_refeshDevice)
    NormalTextView btnRefeshDevice;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_skip)
    NormalTextView tvSkip;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rlay_title)
    RelativeLayout rlayTitle;
    @BindView(R.id.iv_icon_019mini)
    ImageView ivIcon019mini;
    @BindView(R.id.rl_device_019mini)
    RelativeLayout relativeLayout019mini;
    @BindView(R.id.select_device)
    RelativeLayout selectDevice;
    @BindView(R.id.rlv_deviceList)
    XRecyclerView rlvDeviceList;
    @BindView(R.id.springview_loading)
    SpringView springviewLoading;
    @BindView(R.id.gv_loadingF)
    GifView gvLoadingF;
    @BindView(R.id.iv_deviceIcon)
    ImageView ivDeviceIcon;
    @BindView(R.id.iv_select_019mini)
    ImageView ivSelect019mini;
    @BindView(R.id.iv_select_009)
    ImageView ivSelect009;
    @BindView(R.id.iv_select_020)
    ImageView ivSelect020;
    @BindView(R.id.iv_select_026)
    ImageView ivSelect026;
    @BindView(R.id.iv_select_m1)
    ImageView ivSelectM1;
    @BindView(R.id.iv_select_019)
    ImageView ivSelect019;
    @BindView(R.id.iv_select_027)
    ImageView ivSelect027;
    @BindView(R.id.iv_select_027C)
    ImageView ivSelect027C;
    @BindView(R.id.iv_select_027F)
    ImageView ivSelect027F;
    @BindView(R.id.iv_select_028)
    ImageView ivSelect028;
    @BindView(R.id.iv_select_028p)
    ImageView ivSelect028p;

    /**
     * Backing list shared with the adapter by reference, so changes appear after
     * notifyDataSetChanged; mutated under lock because the sort thread rewrites it.
     */
    List<BluetoothDevice> devices = new ArrayList<>();
    /**
     * Name-plus-address keys kept alongside devices so each physical device is added once; a
     * device whose name changes gets a new key and a second row.
     */
    List<String> deviceKeys = new ArrayList<>();
    LinearLayoutManager layoutManager;
    DeviceAdapter deviceAdapter;
    LoadingDialog loadingDialog;
    /**
     * True from refreshDevices until the loading timer completes or the pull-to-refresh finishes;
     * the refresh button ignores taps while it is set.
     */
    boolean refreshing;
    String connectedDeviceName;
    CustomDialog bluetoothDialog;
    /**
     * Created on the thread that builds the activity (the main thread), so every runnable posted
     * here touches views safely.
     */
    Handler handler = new Handler();
    /**
     * Set while an 800 ms batched sort is queued, so bursts of scan results trigger one sort
     * instead of one per result.
     */
    boolean scanUpdatePending;
    private Disposable timerDisposable;
    boolean skipAllowed = false;
    /**
     * First RSSI seen for each name-plus-address key; the adapter receives the same map to display
     * it, and the sort reads it by unboxing, so every listed device needs an entry before sorting.
     */
    private Map<String, Integer> deviceRssi = new HashMap<>();
    ExecutorService sortExecutor = Executors.newSingleThreadExecutor();
    private Context context;

    DeviceAdapter.ItemClickListener itemClickListener = new DeviceAdapter.ItemClickListener() {
        @Override
        public void onItemClick(View view, final int position) {
            // The list may have been cleared by a rescan since the row was drawn, so the position
            // is checked before reading it.
            if (devices == null || devices.size() <= position) return;
            CustomDialog.Builder builder = new CustomDialog.Builder(context);
            builder.setTheme(R.style.Dialog);
            builder.setWidthResource(R.dimen.common_dialog_width);
            builder.setHeightResource(R.dimen.common_dialog_height);
            builder.setCancelable(false);
            builder.setContentView(R.layout.commondialog);
            builder.setText(R.id.tv_title, getResources().getString(R.string.deviceList_dialogTitle));
            builder.setText(R.id.tv_tipMessageMain, devices.get(position).getName());
            builder.setText(R.id.tv_tipMessageMinor, devices.get(position).getAddress());
            builder.setOnClickListener(R.id.rlay_confirm, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("acme0829", "adapter onItemClick confirm click");
                    // Checked again because a scan refresh can empty the list while the
                    // confirmation dialog is open.
                    if (devices.size() <= position) return;
                    // Scanning stops before connecting; auto-reconnect is enabled first so the
                    // chosen device is reconnected if the link drops.
                    BleManager.getInstance().stopScan();
                    NeoonConnector.getInstance().setAutoReconnect(true);
                    BleManager.getInstance().connectDevice(devices.get(position));
                    showConnectingDialog();
                    connectedDeviceName = devices.get(position).getName();
                    if (bluetoothDialog != null && bluetoothDialog.isShowing()) {
                        bluetoothDialog.dismiss();
                    }
                    // Arms the 20 s check in connectTimeoutTask; a successful CONNECT_RESULT
                    // finishes the activity before it matters, and onDestroy removes it.
                    scheduleConnectTimeout();
                }
            });
            builder.setOnClickListener(R.id.rlay_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d("acme0829", "adapter onItemClick cancel click");
                    if (bluetoothDialog != null && bluetoothDialog.isShowing()) {
                        bluetoothDialog.dismiss();
                    }
                }
            });
            bluetoothDialog = builder.create();
            bluetoothDialog.show();
        }
    };

    /**
     * Runs 20 s after a connect attempt; if no device is connected by then, it hides the
     * connecting dialog and shows a timeout toast. If a device is connected, it does nothing.
     */
    Runnable connectTimeoutTask = new Runnable() {
        @Override
        public void run() {
            if (!BleManager.getInstance().isAnyConnected()) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }

                Toast.makeText(BindiningDeviceActivity.this, getResources().getString(R.string.deviceList_connectTimeOut), Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Polls the adapter state every 6 s via checkBluetoothEnable until Bluetooth is on, then
     * starts a scan and the loading timer; a discovery broadcast cancels the pending poll.
     */
    Runnable bluetoothCheckTask = new Runnable() {
        @Override
        public void run() {
            if (HitFitApplication.getInstance().isBluetoothEnable()) {
                refreshDevices();
                startLoadingTimer();
                Log.d("acme0925bto", "refresh p");
            } else {
                checkBluetoothEnable();
            }
        }
    };

    private ImageView headerDeviceIcon;

    /**
     * Maps the current device mode to an icon for both the panel icon and the list header icon:
     * modes 1, 3, 10, 11 and 14 share the 020 image, 2 uses the 019 image, 0 the generic watch.
     * Any other mode leaves both icons unchanged. The header icon is null until initViews inflates
     * the header.
     */
    private void updateDeviceIcon() {
        switch (BleManager.getInstance().getDeviceMode()) {
            case 1:
            case 3:
            case 10:
            case 11:
            case 14:
                ivDeviceIcon.setImageResource(R.drawable.device_watch_020);
                if (headerDeviceIcon != null) {
                    headerDeviceIcon.setImageResource(R.drawable.device_watch_020);
                }
                break;
            case 2:
                ivDeviceIcon.setImageResource(R.drawable.device_watch_019);
                if (headerDeviceIcon != null) {
                    headerDeviceIcon.setImageResource(R.drawable.device_watch_019);
                }
                break;

            case 0:
                ivDeviceIcon.setImageResource(R.drawable.device_watch);
                if (headerDeviceIcon != null) {
                    headerDeviceIcon.setImageResource(R.drawable.device_watch);
                }
                break;
        }
    }

    private void underlineTextViews() {
        btnRefeshDevice.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        btnRefeshDevice.getPaint().setAntiAlias(true);
        tvSkip.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvSkip.getPaint().setAntiAlias(true);
    }

    /**
     * Runs on the single-thread executor so sorting never blocks the UI; holding lock keeps scan
     * callbacks and refreshDevices from changing the list mid-sort.
     */
    private void sortDeviceList() {
        sortExecutor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    try {
                        // Sorting unboxes each device's RSSI, so it is applied only when every
                        // listed device has an entry; otherwise the order is left as found.
                        boolean containAll = true;
                        for (BluetoothDevice device : devices) {
                            if (!deviceRssi.keySet().contains(device.getName() + device.getAddress())) {
                                containAll = false;
                            }
                        }
                        sortDevicesByRssi(containAll);
                        // The adapter must be notified on the main thread, so the refresh is
                        // posted back through the handler after the sort.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                deviceAdapter.notifyDataSetChanged();
                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    /**
     * Makes the existing loading dialog non-cancelable so the user cannot dismiss it while a
     * connection is pending; a dialog created fresh in showDialog keeps its default.
     */
    private void showConnectingDialog() {
        if (loadingDialog != null) {
            loadingDialog.setCancelable(false);
        }
        showDialog();
    }

    private void scheduleConnectTimeout() {
        handler.postDelayed(connectTimeoutTask, 20000);
    }

    private void showDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(BindiningDeviceActivity.this);
        }
        loadingDialog.show();
    }

    /**
     * Removes any pending poll before posting, so at most one bluetoothCheckTask is queued at a
     * time.
     */
    void checkBluetoothEnable() {
        handler.removeCallbacks(bluetoothCheckTask);
        handler.postDelayed(bluetoothCheckTask, 6000);
    }

    public void closeTimer() {
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
    }

    @Override
    public void onBackPressed() {
        // When the screen was opened with the skip option, backing out still lands on the main
        // screen instead of leaving the app.
        if (skipAllowed) {
            startActivity(new Intent(this, MainActivity.class));
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindining_device);
        context = this;
        // Views must be bound before initViews, which reads them; EventBus registration is guarded
        // so a second register call does not throw.
        ButterKnife.bind(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Starts on the model selection panel; the scan list becomes visible only after a model is
        // confirmed in showSelectModelDialog.
        selectDevice.setVisibility(View.VISIBLE);
        springviewLoading.setVisibility(View.GONE);
        initViews();
        checkGpsEnabled();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initViews, which onCreate always runs.
        unregisterReceiver(scanReceiver);
        BleManager.getInstance().stopScan();
        if (selectModelDialog != null) {
            selectModelDialog.dismiss();
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (handler != null && connectTimeoutTask != null) {
            handler.removeCallbacks(connectTimeoutTask);
        }

        if (handler != null && bluetoothCheckTask != null) {
            handler.removeCallbacks(bluetoothCheckTask);
        }
        // Also drops the 800 ms batching runnable and any other posts, so no callback touches
        // views after destruction; the sort executor is then shut down.
        handler.removeCallbacksAndMessages(null);
        sortExecutor.shutdown();
    }

    /**
     * Scan results delivered through EventBus take the same path as system discovery broadcasts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(SNBLEDevice snbleDevice) {
        onDeviceFound(snbleDevice.mDevice, snbleDevice.mRssi);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        WearableManager.getInstance().scanDevice(false);
    }

    /**
     * Most model buttons only open the confirmation dialog with a model number, and that number is
     * passed unchanged to setDeviceMode on confirm. The buttons iv_select_019mini,
     * rl_device_019mini and iv_select_027Mini share model 2, and iv_select_027F and iv_select_009
     * share model 5.
     */
    @OnClick({R.id.rl_device_019mini, R.id.iv_back, R.id.iv_select_019mini, R.id.iv_select_020,
            R.id.iv_select_026, R.id.iv_select_m1, R.id.iv_select_027C, R.id.iv_select_019,
            R.id.iv_select_027, R.id.iv_select_027F, R.id.iv_select_027Mini, R.id.tv_skip,
            R.id.iv_select_007B, R.id.iv_select_009, R.id.iv_select_028, R.id.iv_select_028p,
            R.id.btn_refeshDevice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_device_019mini:
                showSelectModelDialog(2);
                break;
            case R.id.iv_back:
                WearableManager.getInstance().scanDevice(false);
                if (skipAllowed) {
                    startActivity(new Intent(this, MainActivity.class));
                }
                finish();
                break;
            case R.id.iv_select_019mini:
                showSelectModelDialog(2);
                break;
            case R.id.iv_select_020:
                showSelectModelDialog(1);
                break;
            case R.id.iv_select_026:
                showSelectModelDialog(3);
                break;
            case R.id.iv_select_m1:
                showSelectModelDialog(4);
                break;
            case R.id.iv_select_027Mini:
                showSelectModelDialog(2);
                break;
            case R.id.iv_select_027C:
                showSelectModelDialog(10);
                break;
            case R.id.iv_select_019:
                showSelectModelDialog(9);
                break;
            case R.id.iv_select_027F:
                showSelectModelDialog(5);
                break;
            case R.id.iv_select_027:
                showSelectModelDialog(8);
                break;
            case R.id.tv_skip:
                WearableManager.getInstance().scanDevice(false);
                Log.d("acme0829", "btn_skip");
                // Skipping marks first use as done so the app does not return to this screen as a
                // first-run step.
                PrefsHelper.putBoolean(this, PrefKeys.firstUse, false);
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
            case R.id.iv_select_009:
                showSelectModelDialog(5);
                break;
            case R.id.iv_select_007B:
                showSelectModelDialog(15);
                break;
            case R.id.iv_select_028:
            case R.id.iv_select_028p:
                // The 028 models set mode 0 immediately, before the dialog, and again on confirm.
                BleManager.getInstance().setDeviceMode(0);
                showSelectModelDialog(0);
                break;
            case R.id.btn_refeshDevice:
                // Ignored while a scan is running; pull-to-refresh is disabled until the loading
                // timer hides the animation.
                if (!refreshing) {
                    refreshDevices();
                    startLoadingTimer();
                    springviewLoading.setEnable(false);
                }
                break;
        }
    }

    MessageDialog gpsDialog;
    /**
     * Only the GPS provider is checked; if it is off, the user is offered the location settings
     * screen.
     */
    private void checkGpsEnabled() {
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (!locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
            showGpsDialog();
        }
    }

    private void showBluetoothDisabledDialog() {
        if (!HitFitApplication.getInstance().isBluetoothEnable()) {
            // One-element array lets the button listeners, built before the dialog exists, dismiss
            // the dialog created below.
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
                public void onClick(View view) {
                    Log.d("acme0829", "bluetooth cancel click");
                    dialog[0].dismiss();
                }
            });
            builder.setOnClickListener(R.id.rlay_confirm, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d("acme0829", "bluetooth confirm click");
                    Intent intent = null;
                    try {
                        intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Starts the 6 s polling so a scan begins on its own once the user turns
                    // Bluetooth on.
                    checkBluetoothEnable();
                    dialog[0].dismiss();
                }
            });
            dialog[0] = builder.create();
            dialog[0].show();
        }
    }

    /**
     * Any earlier timer is disposed first, so only the newest 12 s countdown is active. When it
     * fires after 12 s it hides the loading animation and enables pull-to-refresh. Because
     * Observable.timer emits once and completes, onComplete then clears refreshing.
     */
    private void startLoadingTimer() {
        closeTimer();
        gvLoadingF.setVisibility(View.VISIBLE);
        Observable.timer(12000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        timerDisposable = d;
                    }

                    @Override
                    public void onNext(Long value) {
                        gvLoadingF.setVisibility(View.GONE);
                        springviewLoading.setEnable(true);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        Log.d("acme3", "onComplete: ");
                        refreshing = false;
                        closeTimer();
                    }
                });

    }

    protected void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Pull-to-refresh closes the screen if a device is already connected, otherwise it rescans.
     * The 12 s delay matches the loading timer before the header is collapsed and refreshing
     * cleared. Load-more does nothing but collapse after 3 s.
     */
    private void setupSpringView() {
        springviewLoading.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                if (BleManager.getInstance().isAnyConnected()) {
                    finish();
                } else {
                    refreshDevices();
                    Log.d("acme3", "refresh o");
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("acme3", "bluetoothEnableRunnable run ");
                        springviewLoading.onFinishFreshAndLoad();
                        refreshing = false;
                    }
                }, 12000);
            }

            @Override
            public void onLoadmore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        springviewLoading.onFinishFreshAndLoad();
                    }
                }, 3000);
            }
        });
        // The custom loading header is installed only if the loading animation is not showing at
        // this point.
        if (!gvLoadingF.isShown()) {
            springviewLoading.setHeader(new LoadingHeader(BindiningDeviceActivity.this));
        }
    }

    private void initViews() {
        underlineTextViews();
        rlvDeviceList.setVisibility(View.VISIBLE);
        // Classic discovery results arrive through this receiver; it is unregistered in onDestroy.
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        registerReceiver(scanReceiver, filter);
        rlvDeviceList.setNestedScrollingEnabled(false);
        layoutManager = new LinearLayoutManager(this);

        View header = View.inflate(this, R.layout.layout_bind_device_recyclerview_header, null);
        headerDeviceIcon = (ImageView) header.findViewById(R.id.iv_deviceIcon);

        rlvDeviceList.addHeaderView(header);
        rlvDeviceList.setLayoutManager(layoutManager);
        rlvDeviceList.setHasFixedSize(true);

        tvTitle.setText(getString(R.string.deviceList_deviceSelect));

        setupSpringView();
        // Pull-to-refresh stays off until the first loading timer fires.
        springviewLoading.setEnable(false);
        startLoadingTimer();
        // The adapter receives the live list and RSSI map, so later additions and sorts show up
        // after notifyDataSetChanged without rebuilding it.
        deviceAdapter = new DeviceAdapter(devices, deviceRssi);
        rlvDeviceList.setAdapter(deviceAdapter);

        showBluetoothDisabledDialog();

        deviceAdapter.setItemClickListener(itemClickListener);
        // The "flag" extra both shows the skip button and makes back navigation open the main
        // screen.
        if (getIntent().getBooleanExtra("flag", false)) {
            tvSkip.setVisibility(View.VISIBLE);
        } else {
            tvSkip.setVisibility(View.GONE);
        }
        skipAllowed = getIntent().getBooleanExtra("flag", false);
        // If a device is already connected, this screen is bypassed and the main screen opens
        // directly.
        if (BleManager.getInstance().isAnyConnected()) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }

    }

    /**
     * Clears the found devices and starts scanning again.
     */
    private void refreshDevices() {
        refreshing = true;
        // Scanning stops before the lists are cleared so no result from the old scan lands in the
        // emptied list. The RSSI map is not cleared, so a device seen again keeps its first
        // recorded RSSI.
        BleManager.getInstance().stopScan();
        synchronized (lock) {
            devices.clear();
            deviceKeys.clear();
        }
        deviceAdapter.notifyDataSetChanged();
        BleManager.getInstance().startScan();
        BleManager.getInstance().connectProfiles();
        Log.d("acme0829", "refreshDevice!");
    }


    //////////////////////BLUETOOTH//////////////////
    /**
     * Event Bus Value Listener Method
     *
     * @param messageEvent Event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(BluetoothConnection messageEvent) {
        switch (messageEvent.getState()) {
            case SCAN_RESULT:
                BluetoothDevice device = messageEvent.getDevice();
                String deviceName = device.getName();
                Log.d("acme0829", "onDeviceScan\t" + deviceName);

                // A device with no name, or one already listed by name plus address, is skipped.
                if (deviceName == null || deviceKeys.contains(device.getName() + device.getAddress())) {
                    break;
                }
                synchronized (lock) {
                    deviceKeys.add(device.getName() + device.getAddress());
                    devices.add(device);
                    Log.d("acme1", "onEventMessage: " + device.getName() + device.getAddress());
                    // Results from this path always record 10 as the RSSI, replacing any value
                    // already stored, and they refresh the adapter without going through the sort.
                    deviceRssi.put(device.getName() + device.getAddress(), 10);
                }
                deviceAdapter.notifyDataSetChanged();
                break;
            case CONNECT_RESULT:
                // Only a successful connection is handled: the bound device info is reloaded,
                // first use is cleared, and the main screen opens with the "bind" extra. The
                // loading dialog is dismissed before this activity finishes.
                if (messageEvent.isConnected()) {
                    DeviceManager.getInstance().reloadBindedDeviceInfo();
                    PrefsHelper.putBoolean(this, PrefKeys.firstUse, false);
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    intent.putExtra("bind", "bind");
                    startActivity(intent);
                    dismissLoadingDialog();
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Monitor shared by the main thread and the sort thread for devices, deviceKeys and
     * deviceRssi.
     */
    public static final String lock = "BindiningDeviceActivity_lock";

    MessageDialog selectModelDialog;
    /**
     * Held in a field because the reused confirm listener reads it when clicked, not when the
     * dialog was opened.
     */
    int selectedModel;

    /**
     * The dialog is created once and reused, with its confirm listener replaced on each call. On
     * confirm, the chosen mode is applied and the panel switches from model selection to the scan
     * list. A fresh scan and loading timer then start, and the device icon is updated for the new
     * mode.
     */
    void showSelectModelDialog(int modelName) {
        selectedModel = modelName;

        if (selectModelDialog == null) {
            selectModelDialog = new MessageDialog(this);
        }
        selectModelDialog.setMessage(getString(R.string.deviceCenter_selectedModelTip));
        selectModelDialog.setOnConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectModelDialog.dismiss();
                BleManager.getInstance().setDeviceMode(selectedModel);
                selectDevice.setVisibility(View.GONE);
                springviewLoading.setVisibility(View.VISIBLE);
                tvTitle.setText(getString(R.string.deviceList_deviceConnection));
                refreshDevices();
                startLoadingTimer();
                updateDeviceIcon();
            }
        });

        selectModelDialog.show();
    }

    private final BroadcastReceiver scanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d("acme0925btz", "enter the onReceive!!!");

            // When discovery finds a device
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // A discovery result shows Bluetooth is working, so the pending enable poll is
                // cancelled.
                handler.removeCallbacks(bluetoothCheckTask);

                // Get the BluetoothDevice object from the Intent
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                // Get the RSSI
                short rssi = -100;
                Bundle extra = intent.getExtras();

                // RSSI stays at -100 only when the intent has no extras; if extras exist without
                // the RSSI key, getShort returns 0.
                if (extra != null)
                    rssi = extra.getShort(BluetoothDevice.EXTRA_RSSI);

                onDeviceFound(device, rssi);

            }

        }
    };

    /**
     * Drops devices with blank names or that BleManager does not support for the current mode. It
     * records the first RSSI and adds new keys under lock. A sort is then scheduled at most once
     * per 800 ms: results at 0, 300 and 700 ms all share the sort that runs at 800 ms.
     */
    private void onDeviceFound(BluetoothDevice device, int rssi) {

        if (FormatUtil.isBlank(device.getName()) || !BleManager.getInstance().isDeviceSupported(device)) {
            return;
        }

        Log.d("acme0925btx", "current device\t" + device.getName());

        Log.d("acme0925btx", "current device\t" + device.getName() + "\t" + device.getAddress() + " rssi is\t" + rssi);
        if (device.getName() == null) {
            return;
        }
        synchronized (lock) {
            if (deviceRssi.get(device.getName() + device.getAddress()) == null) {
                deviceRssi.put(device.getName() + device.getAddress(), rssi);
            }

            if (!deviceKeys.contains(device.getName() + device.getAddress())) {
                deviceKeys.add(device.getName() + device.getAddress());
                devices.add(device);
            }
        }

        // Batch list updates: sort and refresh at most once per 800 ms
        if (!scanUpdatePending) {
            scanUpdatePending = true;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scanUpdatePending = false;
                    rlvDeviceList.setVisibility(View.VISIBLE);
                    sortDeviceList();
                }
            }, 800);
        }
    }

    /**
     * Repeated adjacent-swap passes that order devices from strongest to weakest RSSI; firstDevice
     * and temRssi track the element at j-1. Example with RSSI [-80, -50, -70]: j=1 swaps to [-50,
     * -80, -70], j=2 compares -80 with -70 and swaps to [-50, -70, -80]. Later passes make no
     * swaps. The caller passes false when any device lacks an RSSI entry, because the unboxing
     * below would otherwise throw.
     */
    private void sortDevicesByRssi(boolean applyRssi) {
        if (applyRssi && deviceRssi != null && deviceRssi.keySet().size() > 0) {

            BluetoothDevice firstDevice = null;
            int temRssi = 0;

            for (int i = 0; i <= devices.size() - 1; i++) {
                for (int j = 0; j <= devices.size() - 1; j++) {
                    if (j == 0) {
                        firstDevice = devices.get(0);
                        temRssi = deviceRssi.get(firstDevice.getName() + firstDevice.getAddress());
                    } else {
                        BluetoothDevice secondDevice = devices.get(j);
                        if (temRssi < deviceRssi.get(secondDevice.getName() + secondDevice.getAddress())) {
                            devices.set(j - 1, secondDevice);
                            devices.set(j, firstDevice);
                        }
                        // After a swap this re-reads position j, which now holds the weaker
                        // device, so it keeps moving toward the end in the same pass.
                        firstDevice = devices.get(j);
                        temRssi = deviceRssi.get(firstDevice.getName() + firstDevice.getAddress());
                    }
                }
            }
        }
    }

    /**
     * The dialog is created once and reused; confirm opens the system location settings and leaves
     * this dialog showing.
     */
    void showGpsDialog() {
        if (gpsDialog == null) {
            gpsDialog = new MessageDialog(this);
        }
        gpsDialog.setMessage(getString(R.string.deviceCenter_gpsTip));
        gpsDialog.setOnConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the location settings screen with request code 0.
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, 0);
            }
        });

        gpsDialog.show();
    }

}
