/*
 * Shows the alarm list screen. onCreate binds the views, then initViews attaches an AlarmsAdapter
 * to the RecyclerView with a vertical linear layout. Each onStart asks the adapter to reload. The
 * add button opens AlarmSettingActivity in add mode, and the back arrow closes the screen.
 */
package com.dorlebex.hitfitpro.main.sidepage.alarm.ui;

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
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewHal;
import com.dorlebex.hitfitpro.main.sidepage.alarm.adapter.AlarmsAdapter;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.igetfit.R;

public class AlarmListActivity extends BaseActivity {
    @BindView(R.id.iv_back) ImageView ivBack;
    @BindView(R.id.tv_title) NormalTextViewHal tvTitle;
    @BindView(R.id.tv_setup) NormalTextView tvSetup;
    @BindView(R.id.rlv_alarmList) RecyclerView rlvAlarmList;
    @BindView(R.id.fab_addAlarm) FloatingActionButton fabAddAlarm;

    /**
     * Built in initViews during onCreate, so it already exists before the first onStart, and
     * reload also runs on the initial start.
     */
    private AlarmsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_list);
        // Binding must come before initViews, which writes to tvTitle, tvSetup and rlvAlarmList;
        // without it those fields are still null.
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Shows an alarm just added on the setting screen.
        if (adapter != null) adapter.reload();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void initViews() {
        tvTitle.setText(getResources().getString(R.string.alarmCenter_alarmClock));
        tvSetup.setText("");
        adapter = new AlarmsAdapter();
        rlvAlarmList.setAdapter(adapter);
        rlvAlarmList.setLayoutManager(new LinearLayoutManager(this));
        rlvAlarmList.setItemAnimator(new DefaultItemAnimator());
    }

    @OnClick({R.id.fab_addAlarm, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fab_addAlarm:
                Intent intent = new Intent(AlarmListActivity.this, AlarmSettingActivity.class);
                // AlarmSettingActivity reads this extra in readIntentExtras and needs it: its
                // setup calls equals on it, and only in add mode does its confirm button schedule
                // alarms.
                intent.putExtra(PrefKeys.alarmOperationType, PrefKeys.alarmAdd);
                startActivity(intent);
                break;
            case R.id.iv_back:
                // Back only finishes; nothing is saved or cleared here.
                finish();
                break;
        }
    }

}
