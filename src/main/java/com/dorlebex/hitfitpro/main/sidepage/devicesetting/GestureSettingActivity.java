/*
 * Loads the stored wrist-gesture settings into one WristGestureSettings object that every control
 * edits in place; when nothing usable is stored, the default is left hand with both gestures on.
 * The two switches and the hand dialog each change one field of it and then call saveAndSend.
 * saveAndSend writes the whole object back to preferences, passes it to the current device handler
 * and shows a success toast. The hand row's dialog is built on the first tap and reused
 * afterwards.
 */
package com.dorlebex.hitfitpro.main.sidepage.devicesetting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlebex.hitfitpro.common.base.BaseActivity;
import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.widget.SwitchButton;
import com.dorlebex.hitfitpro.device.DeviceSyncManager;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.gesture.WristGestureSettings;
import com.dorlebex.hitfitpro.main.sidepage.dialog.TimeFormatDialog;
import com.dorlebex.hitfitpro.main.sidepage.dialog.TimeFormatListener;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.igetfit.R;

/**
 * Wrist gestures of the legacy watches: the hand it is worn on (0 left, 1 right), raise to light
 * the screen, and flip the wrist to switch it off. Each change is stored under
 * PrefKeys.gestureSetting, where the settings sync also writes what the watch reports, and sent
 * to the watch.
 */
public class GestureSettingActivity extends BaseActivity implements View.OnClickListener {
    TextView tvTitle;
    TextView tvHandValue;
    SwitchButton swbtnRaise;
    SwitchButton swbtnWrist;

    /**
     * One instance is shared by all three controls, and saveAndSend always stores and sends it
     * whole, so each change also carries the current values of the other two fields.
     */
    private WristGestureSettings settings;
    private TimeFormatDialog handDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_setting);
        tvTitle = findViewById(R.id.tv_title);
        tvHandValue = findViewById(R.id.tv_handValue);
        swbtnRaise = findViewById(R.id.swbtn_raise);
        swbtnWrist = findViewById(R.id.swbtn_wrist);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.rlay_hand).setOnClickListener(this);

        Object saved = PrefsHelper.getObject(HitFitApplication.getInstance(), PrefKeys.gestureSetting);
        // Anything stored under the key that is not a WristGestureSettings, including nothing at
        // all, falls back to hand 0 with raise and wrist on.
        settings = saved instanceof WristGestureSettings ? (WristGestureSettings) saved : new WristGestureSettings(0, true, true);

        tvTitle.setText(getString(R.string.deviceCenter_gestureSetting));
        updateHandText();
        swbtnRaise.setChecked(settings.isRaise());
        swbtnWrist.setChecked(settings.isWrist());
        // The listeners are attached after the switches take the stored state, so showing that
        // state stores and sends nothing.
        swbtnRaise.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                settings.setRaise(isChecked);
                saveAndSend();
            }
        });
        swbtnWrist.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                settings.setWrist(isChecked);
                saveAndSend();
            }
        });
    }

    private void updateHandText() {
        // Hand 0 shows the left-hand text; every other value shows right.
        tvHandValue.setText(getString(settings.getHand() == 0 ? R.string.deviceCenter_leftHand : R.string.deviceCenter_rightHand));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rlay_hand:
                if (handDialog == null) {
                    // TimeFormatDialog serves as a two-choice picker here: its first option is
                    // left, stored as 0, and its second is right, stored as 1.
                    handDialog = new TimeFormatDialog(this, R.style.Dialog,
                            getString(R.string.deviceCenter_leftHand), getString(R.string.deviceCenter_rightHand));
                    handDialog.setListener(new TimeFormatListener() {
                        @Override
                        public void onChanged(boolean first) {
                            settings.setHand(first ? 0 : 1);
                            updateHandText();
                            saveAndSend();
                        }
                    });
                }
                handDialog.show();
                break;
        }
    }

    private void saveAndSend() {
        PrefsHelper.putObject(HitFitApplication.getInstance(), PrefKeys.gestureSetting, settings);
        DeviceSyncManager.getInstance().getDeviceHandler().sendGestureSettings(settings);
        // The toast follows the send call directly; it reports that the call was made, and no
        // reply from the watch is awaited here.
        Toast.makeText(this, getString(R.string.commonUI_success), Toast.LENGTH_SHORT).show();
    }
}
