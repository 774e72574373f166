/*
 * Lists schedule alarms sorted by reminder time. It offers swipe-to-delete, an on/off toggle for
 * each row, an editor for new and existing alarms, and a master switch stored under
 * SWITCH_SCHEDULE. Each resume reloads the alarms from DataManager. When a device is connected in
 * wristband mode, it also asks the watch for its schedules and copies their enabled flags onto the
 * sorted alarms by position. Deletes arrive either from the swipe menu, through
 * DeleteScheduleDialog and deleteType, or as an AlarmDeleteEvent over EventBus, which is
 * registered in onCreate and unregistered in onDestroy. Every change is saved to DataManager and
 * then passed to syncAlarmToDevice.
 */
package com.dorlebex.hitfitpro.main.sidepage.devicesetting.schedule;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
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

import com.dorlebex.hitfitpro.device3.BleManager;
import com.dorlebex.hitfitpro.common.base.BaseActivity;
import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.common.widget.SwitchButton;
import com.dorlebex.hitfitpro.model.Alarm;
import com.dorlebex.hitfitpro.util.DensityUtil;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.hitfitpro.device.DeviceSyncManager;
import com.dorlebex.hitfitpro.device.WristbandSync2;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.schedule.adapter.WatchScheduleLiteXAdapter;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.schedule.event.AlarmDeleteEvent;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.schedule.listener.DeleteTypeListener;
import com.dorlebex.igetfit.R;
import com.htsmart.wristband2.WristbandApplication;
import com.htsmart.wristband2.bean.WristbandSchedule;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WatchScheduleListLitexActivity extends BaseActivity implements WatchScheduleLiteXAdapter.LiteXClickListener, OnItemMenuClickListener, DeleteTypeListener {
    @BindView(R.id.srlv_schedule)
    com.yanzhenjie.recyclerview.SwipeRecyclerView srlvSchedule;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_add)
    ImageView ivAdd;


    /**
     * Shared with the adapter and looked up by adapter position in itemClick and by deleteIndex in
     * deleteType. It is re-sorted by reminder time after every load.
     */
    ArrayList<Alarm> alarms = new ArrayList<>();
    @BindView(R.id.rly_schedule_switch)
    RelativeLayout rlyScheduleSwitch;
    @BindView(R.id.swbtn_closeSchdule)
    SwitchButton swbtnCloseSchedule;
    @BindView(R.id.tv_scheduleTip)
    TextView tvScheduleTip;

    private WatchScheduleLiteXAdapter adapter;
    private DeleteScheduleDialog deleteDialog;

    /**
     * Adds one red delete item to the right-hand menu of every row, 70 dp wide with height -1
     * (match parent). Tapping it calls onItemClick.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            int size = DensityUtil.dip2px(70.0F, context);
            SwipeMenuItem deleteItem = new SwipeMenuItem(context)
                    .setWidth(size)
                    .setHeight(-1)
                    .setBackgroundColorResource(R.color.mainRed)
                    .setText(R.string.gpsCenter_delete)
                    .setTextColor(getResources().getColor(R.color.mainWhite))
                    .setTextSize(18);
            rightMenu.addMenuItem(deleteItem);
        }
    };
    /**
     * Row index of the pending swipe delete. onItemClick sets it before opening the dialog and
     * deleteType reads it. It holds -1 until a swipe menu item is tapped.
     */
    private int deleteIndex = -1;

    private void initView() {
        tvTitle.setText(getString(R.string.mainPage_schedule));
        srlvSchedule.setSwipeMenuCreator(swipeMenuCreator);
        srlvSchedule.setOnItemMenuClickListener(this);
        adapter = new WatchScheduleLiteXAdapter(this, alarms, this);
        srlvSchedule.setAdapter(adapter);
        srlvSchedule.setLayoutManager(new LinearLayoutManager(this));
        srlvSchedule.setItemAnimator(new DefaultItemAnimator());
        ivAdd.setImageResource(R.drawable.iv_add);
        // The master switch defaults to on when nothing has been stored yet.
        boolean checked = PrefsHelper.getBoolean(HitFitApplication.getInstance(), "SWITCH_SCHEDULE", true);
        swbtnCloseSchedule.setChecked(checked);

        swbtnCloseSchedule.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton button, boolean isChecked) {
                // Every toggle stores the new state, then calls sendAllowScheduleChange on the device
                // handler.
                PrefsHelper.putBoolean(HitFitApplication.getInstance(), "SWITCH_SCHEDULE", isChecked);
                DeviceSyncManager.getInstance().getDeviceHandler().sendAllowScheduleChange();
                Toast.makeText(HitFitApplication.getInstance(), getResources().getString(R.string.commonUI_successful),
                        Toast.LENGTH_SHORT).show();
            }


        });

    }

    /**
     * Only shows a warning. Blocking new alarms at 10 or more is done by the add button in
     * onViewClicked.
     */
    private void checkAlarmLimit() {
        if (alarms != null && alarms.size() >= 10) {
            Toast.makeText(this, getString(R.string.common_max_alarm), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sorts ascending by reminder time, so the position-by-position match in initData pairs the
     * earliest alarm with the lowest schedule id.
     */
    private void sortAlarms() {
        Collections.sort(this.alarms, new Comparator<Alarm>() {
            @Override
            public int compare(Alarm alarm1, Alarm alarm2) {
                return Long.compare(alarm1.getReminderTime(), alarm2.getReminderTime());
            }
        });

    }

    /**
     * With a device connected in wristband mode, the enabled flags from the watch overwrite the
     * stored ones. The list is filled when the watch replies, on the main thread; if the request
     * fails, the stored flags stand.
     */
    private void initData() {
        alarms.clear();
        // Read once and captured by the callback, so the watch's reply is matched against the
        // alarms as they were stored at this resume.
        final List<Alarm> readAlarms = DataManager.getInstance().getScheduleAlarms();

        // If nothing is connected or the device is not in wristband mode, the stored alarms are
        // shown at once with no device request.
        if (BleManager.getInstance().isAnyConnected() && BleManager.getInstance().isWristbandMode()) {
            final Consumer<List<WristbandSchedule>> showSchedules = new Consumer<List<WristbandSchedule>>() {
                @Override
                public void accept(List<WristbandSchedule> schedules) throws Exception {
                    // A resume while an earlier reply was pending must not add the alarms twice.
                    alarms.clear();
                    // Example: the watch returns ids 3 and 1, and the stored alarms are at 08:00
                    // and 09:00. After both sorts, id 1 pairs with 08:00 and id 3 with 09:00. If
                    // id 1 reports disabled while the 08:00 alarm is on, that alarm is switched
                    // off and saved.
                    sortSchedulesById(schedules);
                    alarms.addAll(readAlarms);
                    sortAlarms();
                    if (schedules.size() != 0 && alarms.size() != 0) {
                        readAlarms.size();
                        // take over the on/off state the watch reports for each schedule
                        for (int ii = 0; ii < schedules.size() && ii < alarms.size(); ii++) {
                            // Only alarms whose flag differs are saved. Entries beyond the shorter
                            // of the two lists are left unchanged.
                            if (schedules.get(ii).isEnable() != alarms.get(ii).getStatus()) {
                                alarms.get(ii).setStatus(schedules.get(ii).isEnable());
                                DataManager.getInstance().saveAlarm(alarms.get(ii));
                            }

                        }
                    }
                    adapter.notifyDataSetChanged();
                    if (alarms != null && alarms.size() > 0) {
                        rlyScheduleSwitch.setVisibility(View.VISIBLE);
                        tvScheduleTip.setVisibility(View.VISIBLE);
                    }
                }
            };
            // The request is asynchronous, so this method returns before the reply arrives. In
            // this branch the list is still empty at the visibility check below, and the callback
            // shows the rows later.
            WristbandApplication.getWristbandManager().requestScheduleList()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(showSchedules, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // No reply from the watch: with no schedules to pair, the stored
                            // flags are shown, as when no watch is connected.
                            showSchedules.accept(new ArrayList<WristbandSchedule>());
                        }
                    });

        } else {
            alarms.addAll(readAlarms);
            sortAlarms();
            adapter.notifyDataSetChanged();
        }
        // The switch row and the tip are only ever shown here and once the watch replies.
        // deleteAlarm and deleteType hide them once the list is empty.
        if (alarms != null && alarms.size() > 0) {
            rlyScheduleSwitch.setVisibility(View.VISIBLE);
            tvScheduleTip.setVisibility(View.VISIBLE);
        }


    }


    /**
     * Called on the main thread for each AlarmDeleteEvent posted while this activity is
     * registered, which is from onCreate until onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteAlarm(AlarmDeleteEvent msg) {

        if (alarms != null)
            DataManager.getInstance().deleteAlarm(msg.getAlarmId());
        Alarm tmpAlarm = new Alarm();

        // Alarms are matched by id using equals. The loop breaks right after the remove, so the
        // for-each iterator never advances over the changed list, which would throw
        // ConcurrentModificationException.
        for (Alarm alarm : alarms
        ) {
            Log.v("YHF_TEST", "alarm.getAlarmId =" + alarm.getAlarmId() + " msg.getAlarmId =" + msg.getAlarmId());
            if (alarm.getAlarmId().equals(msg.getAlarmId())) {
                alarms.remove(alarm);
                DataManager.getInstance().deleteAlarm(alarm.getAlarmId());
                // Passes the removed alarm, because the path for handlers other than
                // WristbandSync2 sends that single alarm with sendAlarms.
                syncAlarmToDevice(alarm);
                break;
            }
        }
        adapter.notifyDataSetChanged();
        if (alarms != null && alarms.size() > 0) {
            rlyScheduleSwitch.setVisibility(View.VISIBLE);
            tvScheduleTip.setVisibility(View.VISIBLE);
        } else {
            rlyScheduleSwitch.setVisibility(View.GONE);
            tvScheduleTip.setVisibility(View.GONE);
        }
        // Runs after the delete, so it warns only if 10 or more alarms are still left.
        checkAlarmLimit();
    }


    @Override
    public void deleteType(int type) {
        // Type 0 deletes the row at deleteIndex. Any other value only closes the dialog.
        if (type == 0) {
            if (alarms != null) {
                Alarm alarmToDelete = alarms.get(deleteIndex);
                DataManager.getInstance().deleteAlarm(alarmToDelete.getAlarmId());
                syncAlarmToDevice(alarmToDelete);

            }
            // The row is removed after the database delete and the device sync, and the switch row
            // and tip are hidden once the list is empty.
            alarms.remove(deleteIndex);
            if (alarms != null && alarms.size() > 0) {
                rlyScheduleSwitch.setVisibility(View.VISIBLE);
                tvScheduleTip.setVisibility(View.VISIBLE);
            } else {
                rlyScheduleSwitch.setVisibility(View.GONE);
                tvScheduleTip.setVisibility(View.GONE);
            }
            adapter.notifyDataSetChanged();
            deleteDialog.dismiss();
            checkAlarmLimit();
        } else {
            deleteDialog.dismiss();
        }
    }

    @Override
    public void itemClick(int position, int action) {
        // A position at or past the end of the list is ignored. Action 1 does nothing here,
        // because deletes go through the swipe menu and the dialog.
        if (alarms.size() > position) {
            Alarm alarm = alarms.get(position);
            switch (action) {
                case 0:
                    // Editing needs a connected device. Without one, only a toast is shown.
                    if (BleManager.getInstance().isAnyConnected()) {
                        Intent intent = new Intent(HitFitApplication.getInstance(), WatchScheduleSettingLiteXActivity.class);
                        intent.putExtra(PrefKeys.alarmOperationValue, alarm);
                        startActivity(intent);
                    } else {
                        Toast.makeText(WatchScheduleListLitexActivity.this, getString(R.string.schedule_disconnect_cannot_set), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 1:
                    break;
                case 2:
                    alarm.setStatus(!alarm.getStatus());
                    // A toggle stamps the update time with the current clock, then saves the alarm
                    // and sends it to the device.
                    alarm.setUpdateTime(System.currentTimeMillis());
                    alarms.remove(position);
                    alarms.add(position, alarm);
                    DataManager.getInstance().saveAlarm(alarm);
                    Log.v("YHF_TEST","System currentTimeMillis = " + System.currentTimeMillis());
                    syncAlarmToDevice(alarm);
                    break;
                default:
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule);
        ButterKnife.bind(this);

        // The check avoids registering the same subscriber twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        initView();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onItemClick(SwipeMenuBridge menuBridge, int position) {
        // The menu is closed first so the row slides back while the dialog waits for the user's
        // choice.
        menuBridge.closeMenu();
        deleteIndex = position;
        showDeleteDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    @OnClick({R.id.iv_back, R.id.iv_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_add:
                // Adding needs a connected device and fewer than 10 alarms. For example, with 10
                // alarms only the max-alarm toast shows and the editor does not open.
                if (BleManager.getInstance().isAnyConnected()) {
                    if (alarms.size() >= 10) {
                        Toast.makeText(WatchScheduleListLitexActivity.this,
                                getString(R.string.common_max_alarm), Toast.LENGTH_SHORT).show();
                    } else {
                        startActivity(new Intent(this, WatchScheduleSettingLiteXActivity.class));
                    }
                } else {
                    Toast.makeText(this, getString(R.string.schedule_disconnect_cannot_set), Toast.LENGTH_SHORT).show();
                }


                break;
            default:
                break;
        }
    }

    public void showDeleteDialog() {
        // The dialog is created on first use and reused for every later delete.
        if (deleteDialog == null) {
            deleteDialog = new DeleteScheduleDialog(this, this, R.style.Dialog);
        }
        deleteDialog.show();

    }

    private void syncAlarmToDevice(Alarm alarmToDelete) {

        // A WristbandSync2 handler resends the whole schedule set, and the success toast appears
        // only from its completion callback; its error callback shows nothing. Any other handler
        // is sent the single alarm through sendAlarms, and the toast shows straight away.
        if (DeviceSyncManager.getInstance().getDeviceHandler() instanceof WristbandSync2) {
            DeviceSyncManager.getInstance().getDeviceHandler().sendSchedulesWithCallbacks(new Action() {
                @Override
                public void run() throws Exception {
                    Toast.makeText(WatchScheduleListLitexActivity.this, getString(R.string.commonUI_success), Toast.LENGTH_SHORT).show();
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {

                }
            });
        } else {
            DeviceSyncManager.getInstance().getDeviceHandler().sendAlarms(alarmToDelete);
            Toast.makeText(WatchScheduleListLitexActivity.this, getString(R.string.commonUI_success), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Sorts the caller's list in place by ascending schedule id.
     */
    private void sortSchedulesById(List<WristbandSchedule> schedules) {
        java.util.Collections.sort(schedules, new Comparator<WristbandSchedule>() {
            @Override
            public int compare(WristbandSchedule schedule, WristbandSchedule other) {
                return schedule.getScheduleId() - other.getScheduleId();
            }
        });
    }


}
