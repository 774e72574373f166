/*
 * Lets the user pick an active period as a start hour and an end hour, and saves it to the user
 * session. setupPickers loads the stored hours, fills both pickers with 24 hour labels and keeps
 * startHour and endHour updated as the pickers change. The confirm click checks the span, writes
 * both hours back to the session and posts a Reserved event on the default EventBus before
 * closing. Back closes without saving.
 */
package com.dorlebex.hitfitpro.main.activedegree;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlebex.hitfitpro.common.base.BaseActivity;
import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.widget.horizontalnumberpicker.NumberPicker;
import com.dorlebex.hitfitpro.device2.Reserved;
import com.dorlebex.hitfitpro.session.UserProfile;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.igetfit.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ActiveTargetSetupActivity extends BaseActivity {

    @BindView(R.id.picker_active_start)
    NumberPicker pickerStart;
    @BindView(R.id.picker_active_end)
    NumberPicker pickerEnd;
    UserProfile session = HitFitApplication.getInstance().getSession();
    /**
     * Default hours, used when the session holds 0 for both start and end.
     */
    int startHour = 8;
    int endHour = 20;

    private void setupPickers() {
        session = HitFitApplication.getInstance().getSession();
        startHour = session.getActive_start_time();
        endHour = session.getActive_end_time();
        // Both values being 0 is treated as not set, and the period is replaced with 8 to 20.
        if (startHour == 0 && endHour == 0) {
            startHour = 8;
            endHour = 20;
        }
        List<String> listTimeCount = new ArrayList<>();
        // Entry i is the label for i*60 minutes, so a picker index equals an hour from 0 to 23.
        for (int i = 0; i < 24; i++) {
            listTimeCount.add(DateUtils.formatDuration(i * 60));
        }
        String[] timeCount = new String[listTimeCount.size()];
        listTimeCount.toArray(timeCount);

        pickerStart.setDisplayedValues(timeCount);
        pickerStart.setMinValue(0);
        pickerStart.setMaxValue(timeCount.length - 1);
        // The stored start hour is used directly as the picker index.
        pickerStart.setValue(startHour);

        pickerEnd.setDisplayedValues(timeCount);
        pickerEnd.setMinValue(0);
        pickerEnd.setMaxValue(timeCount.length - 1);
        pickerEnd.setValue(endHour);

        pickerStart.setOnValueChangedListener(new NumberPicker.OnValueChangedListener() {
            @Override
            public void onValueChanged(NumberPicker picker, int oldVal, int newVal) {
                String des = picker.getDisplayedValues()[newVal];
                // The hour is recovered from the selected label by dividing its minutes of day by
                // 60.
                startHour = DateUtils.parseMinutesOfDay(des) / 60;
            }
        });
        pickerEnd.setOnValueChangedListener(new NumberPicker.OnValueChangedListener() {
            @Override
            public void onValueChanged(NumberPicker picker, int oldVal, int newVal) {
                String des = picker.getDisplayedValues()[newVal];
                endHour = DateUtils.parseMinutesOfDay(des) / 60;
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.active_target_setup);
        ButterKnife.bind(this);
        setupPickers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.iv_back, R.id.rly_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rly_confirm:
                // The active period must span between 4 and 12 hours
                if (endHour - startHour < 4 || endHour - startHour > 12) {
                    Toast.makeText(this, getString(R.string.activeSetting_setupTip), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The session is fetched again so the two hours are written into the current
                // session object before it is stored.
                session = HitFitApplication.getInstance().getSession();
                session.setActive_end_time(endHour);
                session.setActive_start_time(startHour);
                HitFitApplication.getInstance().setSession(session);
                // Posted only after the session has been stored.
                EventBus.getDefault().post(new Reserved());
                finish();
                break;
        }
    }
}
