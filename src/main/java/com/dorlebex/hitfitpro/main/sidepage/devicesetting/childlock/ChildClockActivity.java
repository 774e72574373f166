/*
 * Screen for switching a child lock on or off and setting its password. The switch only changes
 * childLockEnabled. A password submitted in PasswordDialog reaches onPasswordChange, which stores
 * it with the switch state and sends the setting to the device at once. Save instead stores and
 * sends the switch state only when a non-blank password was already stored, and it clears that
 * password first if the switch is off.
 */
package com.dorlebex.hitfitpro.main.sidepage.devicesetting.childlock;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlebex.hitfitpro.common.base.BaseActivity;
import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.widget.SwitchButton;
import com.dorlebex.hitfitpro.device.DeviceSyncManager;
import com.dorlebex.hitfitpro.util.FormatUtil;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.igetfit.R;
import com.htsmart.wristband2.WristbandApplication;

public class ChildClockActivity extends BaseActivity implements PasswordChangeListener {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_setup)
    TextView tvSetup;
    @BindView(R.id.swbtn_turnChildLock)
    SwitchButton swbtLock;

    /**
     * Created on the first tap of the password row and reused afterwards; loadPassword refreshes
     * its text on every opening.
     */
    PasswordDialog passwordDialog;

    /**
     * Tracks the switch. It is persisted when a password is submitted and when Save sends the
     * setting.
     */
    boolean childLockEnabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_lock);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvTitle.setText(getString(R.string.deviceSetting_childLock_title));
        tvSetup.setText(getString(R.string.commonUI_save));
        PrefsHelper.getString(HitFitApplication.getInstance(), PrefKeys.childLockPwd, "");
        // Restores the last saved switch state, which is off when nothing is stored.
        childLockEnabled = PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.TURN_CHILD_LOCK, false);
        swbtLock.setChecked(childLockEnabled);
        swbtLock.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton button, boolean isChecked) {
                // Only the in-memory flag changes here; nothing is stored or sent until Save or a
                // password submission.
                childLockEnabled = isChecked;
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.rlay_childLock_pwd, R.id.tv_setup})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rlay_childLock_pwd:
                showPasswordDialog();
                break;
            case R.id.tv_setup:
                // pwd is read before the clear below. So switching off and saving while a password
                // is stored still passes the blank check, and the off state is stored and sent.
                String pwd = PrefsHelper.getString(HitFitApplication.getInstance(), PrefKeys.childLockPwd, "");
                if (!swbtLock.isChecked()) {
                    PrefsHelper.putString(HitFitApplication.getInstance(), PrefKeys.childLockPwd, "");
                }
                // Without a stored password the switch state is neither stored nor sent.
                if (!FormatUtil.isBlank(pwd)) {
                    PrefsHelper.putBoolean(HitFitApplication.getInstance(), PrefKeys.TURN_CHILD_LOCK, childLockEnabled);
                    Toast.makeText(HitFitApplication.getInstance(), HitFitApplication.getInstance().getResources().getString(R.string.commonUI_success), Toast.LENGTH_SHORT).show();
                    requestSync();
                } else {
                    Toast.makeText(HitFitApplication.getInstance(), "Please Set Password !", Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
        }
    }

    private void requestSync() {

        DeviceSyncManager.getInstance().getDeviceHandler().sendChildLockSetting();
    }

    private void showPasswordDialog() {
        if (passwordDialog == null) {
            passwordDialog = new PasswordDialog(this, this, R.style.Dialog);
        }
        passwordDialog.show();
        // This must come after show(), since the dialog creates its views in onCreate during the
        // first show; on a new dialog passwordEdit would still be null.
        passwordDialog.loadPassword(swbtLock.isChecked());
    }

    @Override
    public void onPasswordChange(String pwd) {
        Log.v("APP_TEST", "pwd changed");
        swbtLock.setEnabled(true);
        // Stores the password together with the current in-memory switch state, then sends the
        // child-lock setting without waiting for Save.
        PrefsHelper.putString(this, PrefKeys.childLockPwd, pwd);
        PrefsHelper.putBoolean(HitFitApplication.getInstance(), PrefKeys.TURN_CHILD_LOCK, childLockEnabled);

        WristbandApplication.getWristbandManager().getWristbandConfig();
        DeviceSyncManager.getInstance().getDeviceHandler().sendChildLockSetting();
    }

}
