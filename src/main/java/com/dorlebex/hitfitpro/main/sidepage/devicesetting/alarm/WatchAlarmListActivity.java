/*
 * Screen listing the watch's clock alarms, capped at five. On each onResume, and on each Empty
 * event received between onStart and onStop, it reloads the list from DataManager into the alarms
 * list the adapter shares, then updates the empty-state text and the add button. Row callbacks
 * open the setting screen, ask to delete, or toggle an alarm; delete and toggle change DataManager
 * and then push to the device through syncAlarm. The add button opens the setting screen for a new
 * alarm unless five alarms already exist.
 */
package com.dorlebex.hitfitpro.main.sidepage.devicesetting.alarm;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.clans.fab.FloatingActionButton;
import com.dorlebex.hitfitpro.common.base.BaseActivity;
import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewHal;
import com.dorlebex.hitfitpro.device2.Empty;
import com.dorlebex.hitfitpro.model.Alarm;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.device.DeviceSyncManager;
import com.dorlebex.hitfitpro.device.WristbandSync2;
import com.dorlebex.hitfitpro.main.sidepage.dialog.MessageDialog;
import com.dorlebex.igetfit.R;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WatchAlarmListActivity extends BaseActivity implements WatchAlarmsAdapter.OnItemClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    NormalTextViewHal tvTitle;
    @BindView(R.id.tv_setup)
    NormalTextView tvSetup;
    @BindView(R.id.rlv_alarmList)
    RecyclerView rlvAlarmList;
    @BindView(R.id.fab_addAlarm)
    FloatingActionButton fabAddAlarm;
    @BindView(R.id.no_data)
    NormalTextView noData;
     /**
      * The adapter is given this same list object, so changes must be made in place and followed
      * by notifyDataSetChanged; reassigning the field would leave the adapter on the old list.
      */
     ArrayList<Alarm> alarms = new ArrayList<>();
    private WatchAlarmsAdapter adapter;
    private MessageDialog deleteDialog;
    /**
     * Stored before the confirm dialog shows, because the confirm listener runs later and reads
     * the position from here.
     */
    int deletePosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_list);
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * Clears and refills instead of reassigning, keeping the adapter's reference valid. It runs
     * from onResume, so returning from the setting screen shows that screen's changes.
     */
    private void initData() {
        alarms.clear();
        List<Alarm> alarmList = DataManager.getInstance().getClockAlarms();
        alarms.addAll(alarmList);
        updateFabVisibility();
        if (alarms.size() == 0) {
            noData.setVisibility(View.VISIBLE);
        } else {
            noData.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void itemClick(int position, int type) {
        Log.v("YHF_TEST", " position = " + position + " type =" + type);
        // A position outside the current list is ignored.
        if (alarms.size() > position) {
            Alarm alarm = alarms.get(position);
            switch (type) {
                // Type 0 edits the tapped alarm; it travels as an intent extra, which requires
                // Alarm to be Serializable or Parcelable.
                case 0:
                    Intent intent = new Intent(HitFitApplication.getInstance(), WatchAlarmSettingActivity.class);
                    intent.putExtra(PrefKeys.alarmOperationValue, alarm);
                    startActivity(intent);
                    break;
                case 1:
                    confirmDelete(position);
                    break;
                case 2:
                    // Flips the on/off state and stamps the update time in milliseconds, then
                    // saves the alarm and pushes it to the device.
                    alarm.setStatus(!alarm.getStatus());
                    alarm.setUpdateTime(System.currentTimeMillis());
                    // Removing and re-adding the same object at the same index leaves the list
                    // order unchanged.
                    alarms.remove(position);
                    alarms.add(position, alarm);
                    DataManager.getInstance().saveAlarm(alarm);
                    Log.v("YHF_TEST", "System currentTimeMillis = " + System.currentTimeMillis());
                    syncAlarm(alarm);
                    adapter.notifyDataSetChanged();
                    break;
            }
            updateFabVisibility();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only while started, so Empty events posted while the screen is stopped are
        // missed; the reload in onResume covers them when it comes back.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.fab_addAlarm, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.fab_addAlarm:
                // Same limit as updateFabVisibility: the button is hidden at five, and this check
                // also refuses if it is still visible.
                if (alarms.size() >= 5) {
                    Toast.makeText(this, getString(R.string.deviceCenter_only5alarm), Toast.LENGTH_SHORT).show();
                } else {
                    startActivity(new Intent(this, WatchAlarmSettingActivity.class));
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateSetting(Empty empty) {
        // Delivery already happens on the main thread; posting moves initData to a later message
        // on the main looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                initData();
            }
        });
    }

    private void updateFabVisibility() {
        if (alarms.size() >= 5) {
            fabAddAlarm.setVisibility(View.GONE);
        } else {
            fabAddAlarm.setVisibility(View.VISIBLE);
        }
    }

    private void initViews() {
        tvTitle.setText(getResources().getString(R.string.alarmCenter_alarmClock));

        tvSetup.setVisibility(View.GONE);

        // The activity is the adapter's click callback, so row clicks arrive in itemClick with a
        // type code.
        adapter = new WatchAlarmsAdapter(alarms, this);
        rlvAlarmList.setAdapter(adapter);
        rlvAlarmList.setLayoutManager(new LinearLayoutManager(this));
        rlvAlarmList.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * The dialog is created once and reused; each call replaces its confirm listener.
     */
    void confirmDelete(int position) {
        deletePosition = position;
        if (deleteDialog == null) {
            deleteDialog = new MessageDialog(WatchAlarmListActivity.this);
        }

        deleteDialog.setMessage(getString(R.string.deviceCenter_deleteAlarmTip));
        deleteDialog.setOnConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
                // The alarm is removed from the list by object and from the database by its alarm
                // id.
                Alarm deletedAlarm = alarms.get(deletePosition);
                alarms.remove(deletedAlarm);
                DataManager.getInstance().deleteAlarm(deletedAlarm.getAlarmId());
                if (alarms.size() == 0) {
                    noData.setVisibility(View.VISIBLE);
                }
                // Called after the local delete; for handlers other than WristbandSync2, this
                // alarm is what gets sent.
                syncAlarm(deletedAlarm);
                if (alarms.size() == 5) {
                    fabAddAlarm.setVisibility(View.INVISIBLE);
                } else if (alarms.size() < 5) {
                    fabAddAlarm.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();

            }
        });
        deleteDialog.show();
    }

    private void syncAlarm(Alarm deletedAlarm) {
        // WristbandSync2 handlers resend the whole alarm list and show the toast only when that
        // completes or fails. Other handlers get just the given alarm, and the toast shows at
        // once.
        if (DeviceSyncManager.getInstance().getDeviceHandler() instanceof WristbandSync2) {
            DeviceSyncManager.getInstance().getDeviceHandler().sendAlarmsWithCallbacks(
                    new Action() {
                        @Override
                        public void run() throws Exception {
                            Toast.makeText(WatchAlarmListActivity.this, getString(R.string.commonUI_success), Toast.LENGTH_SHORT).show();
                        }
                    },
                    new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            Toast.makeText(WatchAlarmListActivity.this, getString(R.string.commonUI_fail), Toast.LENGTH_SHORT).show();
                        }
                    }
            );
        } else {
            DeviceSyncManager.getInstance().getDeviceHandler().sendAlarms(deletedAlarm);
            Toast.makeText(this, getString(R.string.commonUI_success), Toast.LENGTH_SHORT).show();
        }
    }
}
