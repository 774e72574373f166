/*
 * Lets the user type an alarm label and keeps it in the application-wide alarmSession, which the
 * other alarm screens share. onCreate fills the field from that session's label when one exists.
 * The save text trims the input and writes it back, creating the session first if there is none
 * yet. Back closes without storing anything.
 */
package com.dorlebex.hitfitpro.main.sidepage.alarm.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlebex.hitfitpro.common.base.BaseActivity;
import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewHal;
import com.dorlebex.hitfitpro.main.sidepage.alarm.model.AlarmSession;
import com.dorlebex.igetfit.R;

/**
 * Edits the label of the alarm being set; the setup text keeps it in the alarm session.
 */
public class LabelActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    NormalTextViewHal tvTitle;
    @BindView(R.id.tv_setup)
    NormalTextView tvSetup;
    @BindView(R.id.et_label)
    EditText etLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_label);
        ButterKnife.bind(this);
        tvTitle.setText(R.string.alarmCenter_label);
        tvSetup.setText(R.string.commonUI_save);
        AlarmSession session = HitFitApplication.getInstance().alarmSession;
        if (session != null && session.getLabel() != null) {
            etLabel.setText(session.getLabel());
            // Puts the cursor after the last character, so typing appends to the stored label.
            etLabel.setSelection(etLabel.getText().length());
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_setup})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_setup:
                AlarmSession session = HitFitApplication.getInstance().alarmSession;
                // Save may be the first alarm field set, so a missing session is created and
                // published on the application before the label goes in.
                if (session == null) {
                    session = new AlarmSession();
                    HitFitApplication.getInstance().alarmSession = session;
                }
                // Surrounding spaces are dropped: "  Gym " is stored as "Gym", and a blank field
                // stores an empty string.
                session.setLabel(etLabel.getText().toString().trim());
                finish();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
