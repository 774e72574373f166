/*
 * Shows a heart-rate screen that ends up either as two tabs (a StaticFragment and a
 * DynamicFragment in a ViewPager) or as a no-data panel, depending on a background database check.
 * onCreate binds the views and calls initData, whose worker thread asks DataManager whether
 * heart-rate data exists. It hands the answer to uiHandler on the main looper, which then builds
 * the tabs or shows the empty panel. While started, the activity takes StatusFlag events from
 * EventBus into noDeviceDialogFlag, and that flag decides whether leaving posts a ToggleFlag or
 * first asks the user through a dialog.
 */
package com.dorlebex.hitfitpro.main.heartrate;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.dorlebex.hitfitpro.bindingdevice.DeviceListManager;
import com.dorlebex.hitfitpro.device3.BleManager;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.common.widget.normal.CustomDialog;
import com.dorlebex.hitfitpro.common.widget.normal.NormalButton;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.main.health.HeartRateKnowledgeActivity;
import com.dorlebex.hitfitpro.device2.StatusFlag;
import com.dorlebex.hitfitpro.device2.ToggleFlag;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.igetfit.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HeartRateAllActivity extends AppCompatActivity {

    @BindView(R.id.heart_rate_back)
    ImageView heartRateBack;
    @BindView(R.id.heart_rate_title)
    RelativeLayout heartRateTitle;
    @BindView(R.id.tab_choiceType)
    XTabLayout tabChoiceType;
    @BindView(R.id.viewpager_choiceType)
    ViewPager viewpagerChoiceType;
    @BindView(R.id.rlay_typeChoice)
    RelativeLayout rlayTypeChoice;
    @BindView(R.id.iv_heartNoData)
    ImageView ivHeartNoData;
    @BindView(R.id.tv_noHeartData)
    NormalTextView tvNoHeartData;
    @BindView(R.id.btn_confirm)
    NormalButton btnConfirm;
    @BindView(R.id.rlay_noHeartRateData)
    RelativeLayout rlayNoHeartRateData;
    @BindView(R.id.about_heart)
    ImageView aboutHeart;

    /**
     * Holds the no-device dialog so its button listeners, which are built before the dialog
     * exists, can dismiss it; they read the field at click time.
     */
    CustomDialog dataChanged;
    /**
     * Same pattern as dataChanged, for the dialog shown when leaving the second tab.
     */
    CustomDialog closeDialog;
    /**
     * Last isEnabled value from a StatusFlag event; it starts false, so before any event arrives
     * back navigation simply finishes without posting anything.
     */
    boolean noDeviceDialogFlag = false;
    /**
     * Bound to the main looper so visibility changes and fragment setup run on the UI thread, even
     * though the message comes from the worker thread in initData.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Expects msg.obj to be the Boolean boxed by initData; any other object would throw
            // ClassCastException on this cast.
            boolean hasData = (Boolean) msg.obj;
            if (hasData) {
                // Fragments are created only on this path, so when there is no data the ViewPager
                // never gets an adapter.
                setupTabs();
                rlayNoHeartRateData.setVisibility(View.GONE);
                rlayTypeChoice.setVisibility(View.VISIBLE);
            } else {
                rlayNoHeartRateData.setVisibility(View.VISIBLE);
                rlayTypeChoice.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Each call builds a new dialog and replaces dataChanged. Cancel only dismisses it; confirm
     * dismisses it and then starts the device binding flow through DeviceListManager.
     */
    private void showNoDeviceDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTheme(R.style.Dialog);
        builder.setWidthResource(R.dimen.common_dialog_width);
        builder.setHeightResource(R.dimen.common_dialog_height);
        builder.setContentView(R.layout.commondialog);
        builder.setText(R.id.tv_tipMessageMain, getString(R.string.heartRate_noDevice));
        builder.setText(R.id.tv_title, getString(R.string.deviceCenter_syshints));
        builder.setOnClickListener(R.id.rlay_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataChanged.dismiss();
            }
        });
        builder.setOnClickListener(R.id.rlay_confirm, new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dataChanged.dismiss();
                // 绑定设备
                DeviceListManager.getInstance().startBindingActivity(HeartRateAllActivity.this);
            }
        });
        dataChanged = builder.create();
        dataChanged.show();
    }

    /**
     * Both buttons post a ToggleFlag (false on cancel, true on confirm), dismiss the dialog and
     * finish, so either choice ends the activity; they differ only in the value posted.
     */
    private void showCloseDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTheme(R.style.Dialog);
        builder.setWidthResource(R.dimen.common_dialog_width);
        builder.setHeightResource(R.dimen.common_dialog_height);
        builder.setContentView(R.layout.commondialog);
        builder.setText(R.id.tv_tipMessageMain, getString(R.string.heartRate_tipClose));
        builder.setOnClickListener(R.id.rlay_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ToggleFlag(false));
                closeDialog.dismiss();
                finish();
            }
        });
        builder.setOnClickListener(R.id.rlay_confirm, new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                EventBus.getDefault().post(new ToggleFlag(true));
                closeDialog.dismiss();
                finish();
            }
        });
        closeDialog = builder.create();
        closeDialog.show();
    }

    /**
     * The database check runs off the main thread. The screen changes only when uiHandler receives
     * the result, so until then neither visibility branch has run.
     */
    private void initData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean hasData = DataManager.getInstance().hasHeartRateData();
                Message message = new Message();
                message.obj = hasData;
                uiHandler.sendMessage(message);
            }
        }).start();

    }

    /**
     * EventBus calls this on the main thread only while the activity is registered, between
     * onStart and onStop; the stored value is read later by handleBack.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isDynamicHeartRate(StatusFlag dynamicHeartRateFlag) {
        noDeviceDialogFlag = dynamicHeartRateFlag.isEnabled();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_heart_rate_all);
        ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The isRegistered check avoids a second register call, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        // Pairs with the registration in onStart, so StatusFlag events are not delivered while the
        // activity is stopped.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }

    /**
     * One handler for three views, dispatched by id; the generated binding forwards each view's
     * click here.
     */
    @OnClick({R.id.heart_rate_back, R.id.btn_confirm, R.id.about_heart})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.heart_rate_back:
                handleBack();
                break;
            case R.id.about_heart:
                if (DateUtils.isIntervalElapsed(500L)) {
                    startActivity(new Intent(this, HeartRateKnowledgeActivity.class));
                }
                break;
            case R.id.btn_confirm:
                // The dialog appears only when no BLE device is connected; when one is connected,
                // this button does nothing here.
                if (!BleManager.getInstance().isAnyConnected()) {
                    showNoDeviceDialog();
                }
                break;
        }
    }

    /**
     * Titles and fragments are added in matching order: index 0 is StaticFragment with the routine
     * title and index 1 is DynamicFragment with the detailed title. handleBack depends on index 0
     * being the first page.
     */
    private void setupTabs() {
        ArrayList<String> titles = new ArrayList<>();
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        titles.add(getString(R.string.gpsImageShare_tabRoutine));
        titles.add(getString(R.string.gpsImageShare_tabDetailed));
        fragmentList.add(new StaticFragment());
        fragmentList.add(new DynamicFragment());
        HeartRateTabAdapter tabAdapter = new HeartRateTabAdapter(getSupportFragmentManager(), fragmentList, titles);
        viewpagerChoiceType.setAdapter(tabAdapter);
        tabChoiceType.setupWithViewPager(viewpagerChoiceType);
    }

    /**
     * Example: on page 0 with the flag set, it posts ToggleFlag(false) and finishes. On page 1
     * with the flag set, it opens the close dialog, which decides the value posted. With the flag
     * clear, either page just finishes.
     */
    private void handleBack() {
        // With no data the ViewPager has no adapter, and its current item stays 0, so this first
        // branch handles back.
        if (viewpagerChoiceType.getCurrentItem() == 0) {
            if (noDeviceDialogFlag) {
                EventBus.getDefault().post(new ToggleFlag(false));
            }
            finish();
        } else {
            if (noDeviceDialogFlag)
                showCloseDialog();
            else
                finish();
        }
    }
}
