/*
 * Shows the stored schedule alarms in a list where each row can be opened for editing, deleted or
 * switched on and off, and opens the editor for a new alarm while fewer than five exist. onCreate
 * binds the views and builds the adapter once. onResume reloads the alarms from DataManager every
 * time the screen returns, so changes made in WatchScheduleSettingActivity show up. Each delete or
 * toggle is written to DataManager first and then followed by a sendSchedules call on the device
 * handler.
 */
package com.dorlebex.hitfitpro.main.sidepage.devicesetting.schedule;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.dorlebex.hitfitpro.model.Alarm;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.device.DeviceSyncManager;
import com.dorlebex.igetfit.R;

import java.util.ArrayList;
import java.util.List;

public class WatchScheduleListActivity extends BaseActivity implements WatchScheduleAdapter.ItemClickListener {
    @BindView(R.id.tv_setup)
    NormalTextView tvSetup;
    @BindView(R.id.rlv_alarmList)
    RecyclerView rlvAlarmList;
    @BindView(R.id.fab_addAlarm)
    FloatingActionButton fabAddAlarm;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.no_data)
    NormalTextView noData;
    @BindView(R.id.tv_title)
    NormalTextViewHal tvTitle;

    /**
     * Filled from DataManager in initData and handed to the adapter in initView. itemClick looks
     * rows up in it by adapter position.
     */
    ArrayList<Alarm> alarms = new ArrayList<>();
    private WatchScheduleAdapter adapter;

    private void initView() {
        tvTitle.setText(getResources().getString(R.string.deviceCenter_scheduleSetting));
        tvSetup.setVisibility(View.GONE);
        // This activity is passed as the adapter's ItemClickListener, so row taps come back to
        // itemClick with a position and an action code.
        adapter = new WatchScheduleAdapter(alarms, this);
        rlvAlarmList.setAdapter(adapter);
        rlvAlarmList.setLayoutManager(new LinearLayoutManager(this));
        rlvAlarmList.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Five alarms is the cap. At 5 or more the add button is hidden, and the empty-state text
     * shows only when the list has no rows. For example, 5 alarms hide both the button and the
     * text, while 0 alarms show both.
     */
    private void updateVisibility() {
        if (alarms.size() >= 5) {
            fabAddAlarm.setVisibility(View.GONE);
        } else {
            fabAddAlarm.setVisibility(View.VISIBLE);
        }

        if (alarms.size() > 0) {
            noData.setVisibility(View.GONE);
        } else {
            noData.setVisibility(View.VISIBLE);
        }
    }

    private void initData() {
        // Runs on every resume. Clearing first stops repeated resumes from adding the same rows
        // again.
        alarms.clear();
        List<Alarm> readAlarms = DataManager.getInstance().getScheduleAlarms();
        alarms.addAll(readAlarms);
        adapter.notifyDataSetChanged();
        updateVisibility();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_list);
        ButterKnife.bind(this);
        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Runs whenever this screen leaves view, including when the editor is opened on top, so
        // the device is sent alarms each time.
        DeviceSyncManager.getInstance().getDeviceHandler().sendAlarms("");
    }

    @Override
    public void itemClick(int position, int action) {
        // A position at or past the end of the list is ignored. Visibility is refreshed only after
        // a valid row has been handled.
        if (alarms.size() > position) {
            Alarm alarm = alarms.get(position);
            switch (action) {
                case 0:
                    // Action 0 opens the editor and passes the alarm as an extra under
                    // PrefKeys.alarmOperationValue.
                    Intent intent = new Intent(HitFitApplication.getInstance(), WatchScheduleSettingActivity.class);
                    intent.putExtra(PrefKeys.alarmOperationValue, alarm);
                    startActivity(intent);
                    break;
                case 1:
                    // Action 1 removes the row from the list, deletes the alarm by id in
                    // DataManager, then resends all schedules.
                    alarms.remove(alarm);
                    adapter.notifyDataSetChanged();
                    DataManager.getInstance().deleteAlarm(alarm.getAlarmId());
                    DeviceSyncManager.getInstance().getDeviceHandler().sendSchedules();
                    break;
                case 2:
                    // Action 2 flips the status. Removing and reinserting at the same index keeps
                    // the row order; the alarm is then saved and the schedules are resent.
                    alarm.setStatus(!alarm.getStatus());
                    alarms.remove(position);
                    alarms.add(position, alarm);
                    adapter.notifyDataSetChanged();
                    DataManager.getInstance().saveAlarm(alarm);
                    DeviceSyncManager.getInstance().getDeviceHandler().sendSchedules();
                    break;
                default:
            }
            updateVisibility();
        }
    }

    @OnClick({R.id.iv_back, R.id.fab_addAlarm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.fab_addAlarm:
                // This is the same five-alarm cap as in updateVisibility. The toast handles a
                // click that arrives while the button is still visible.
                if(alarms.size() >= 5) {
                    Toast.makeText(WatchScheduleListActivity.this,
                            getString(R.string.deviceCenter_only5alarm), Toast.LENGTH_SHORT).show();
                } else {
                    startActivity(new Intent(this, WatchScheduleSettingActivity.class));
                }
                break;
            default:
                break;
        }
    }


}
