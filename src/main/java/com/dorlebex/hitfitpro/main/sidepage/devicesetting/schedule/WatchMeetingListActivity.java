/*
 * Lists the stored schedule alarms and lets the user edit, delete or switch each one, or add one
 * while the list is empty. The list is reloaded from DataManager on every onResume, so changes
 * made in WatchMeetingSettingActivity show up on return. A delete or a switch updates the local
 * list, writes the change to the database and then pushes the schedules to the watch with
 * sendSchedules. Rows report clicks through itemClick, passing a type code from
 * WatchScheduleAdapter.
 */
package com.dorlebex.hitfitpro.main.sidepage.devicesetting.schedule;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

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

public class WatchMeetingListActivity extends BaseActivity implements WatchScheduleAdapter.ItemClickListener {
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
    private WatchScheduleAdapter adapter;
    /**
     * The adapter is built on this very list, so the list is changed in place and never
     * reassigned.
     */
    ArrayList<Alarm> meetings = new ArrayList<>();

    private void updateEmptyState() {
        // The add button is shown only while there are no meetings, so at most one meeting can be
        // added from this screen; the no-data label follows the opposite rule.
        if (meetings.size() > 0) fabAddAlarm.setVisibility(View.GONE);
        else fabAddAlarm.setVisibility(View.VISIBLE);
        if (meetings.size() == 0) noData.setVisibility(View.VISIBLE);
        else noData.setVisibility(View.GONE);
    }

    private void initView() {
        tvTitle.setText(getResources().getString(R.string.deviceCenter_meetingReminderTitle));
        tvSetup.setVisibility(View.GONE);
        adapter = new WatchScheduleAdapter(meetings, this);
        rlvAlarmList.setAdapter(adapter);
        rlvAlarmList.setLayoutManager(new LinearLayoutManager(this));
        rlvAlarmList.setItemAnimator(new DefaultItemAnimator());
    }

    private void initData() {
        // Clears and refills the shared list instead of swapping it, because the adapter keeps a
        // reference to this list; initView must have run first so that adapter exists.
        meetings.clear();
        List<Alarm> allScheduleAlarms = DataManager.getInstance().getScheduleAlarms();
        meetings.addAll(allScheduleAlarms);
        adapter.notifyDataSetChanged();
        updateEmptyState();
    }

    @Override
    public void itemClick(int position, int type) {
        // A position past the end of the list, such as a click from a row that is already gone, is
        // ignored, and the empty-state refresh is skipped too.
        if (meetings.size() > position) {
            Alarm meeting = meetings.get(position);
            switch (type) {
                case 0: {
                    //click to edit
                    Intent meetingSetIntent = new Intent(HitFitApplication.getInstance(), WatchMeetingSettingActivity.class);
                    // The whole Alarm goes under alarmOperationValue; changes come back through
                    // the database when onResume reloads the list.
                    meetingSetIntent.putExtra(PrefKeys.alarmOperationValue, meeting);
                    startActivity(meetingSetIntent);
                }
                break;
                case 1: {
                    //click del
                    meetings.remove(meeting);
                    adapter.notifyDataSetChanged();
                    DataManager.getInstance().deleteAlarm(meeting.getAlarmId());
                    //sync 给设备
                    DeviceSyncManager.getInstance().getDeviceHandler().sendSchedules();
                }
                break;
                case 2: {
                    //click switch
                    meeting.setStatus(!meeting.getStatus());
                    meetings.remove(position);
                    meetings.add(position, meeting);
                    adapter.notifyDataSetChanged();
                    DataManager.getInstance().saveAlarm(meeting);
                    //sync 给设备
                    DeviceSyncManager.getInstance().getDeviceHandler().sendSchedules();
                }
                break;
            }
            updateEmptyState();
        }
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
        // Reloads on every resume, which includes the return from the setting screen.
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // On every stop, sends the device handler an empty string as an Object-typed command.
        DeviceSyncManager.getInstance().getDeviceHandler().sendCommand((Object) "");
    }

    @OnClick({R.id.iv_back, R.id.fab_addAlarm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back: {
                finish();
            }
            break;
            case R.id.fab_addAlarm: {
                Intent meetingSetIntent = new Intent(WatchMeetingListActivity.this, WatchMeetingSettingActivity.class);
                startActivity(meetingSetIntent);
            }
            break;
        }
    }
}
