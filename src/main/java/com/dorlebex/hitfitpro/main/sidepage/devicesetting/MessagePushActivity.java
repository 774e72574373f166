/*
 * Shows a settings screen of switches that decide which notification sources are pushed: SMS,
 * calls and eight apps. Each switch is saved as a boolean preference. onCreate binds the views and
 * shows a guide dialog if this app is not among the system's enabled notification listeners. It
 * then calls initSwitches, which restores the saved states and registers this activity as the
 * switch listener. onCheckedChanged writes each change straight to preferences. The close-all
 * switch, saved under "CLOSE_ALL", unchecks and disables the ten per-source switches, and turning
 * it off re-enables and checks all of them.
 */
package com.dorlebex.hitfitpro.main.sidepage.devicesetting;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlebex.hitfitpro.common.base.BaseActivity;
import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.widget.SwitchButton;
import com.dorlebex.hitfitpro.common.widget.normal.NormalButton;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewHal;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.hitfitpro.main.sidepage.dialog.NotificationGuideDialog;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.apppush.APPListActivity;
import com.dorlebex.igetfit.R;

/**
 * Acts as the one change listener for all eleven switches; onCheckedChanged tells them apart by
 * view id.
 */
public class MessagePushActivity extends BaseActivity implements SwitchButton.OnCheckedChangeListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    NormalTextViewHal tvTitle;
    @BindView(R.id.tv_setup)
    NormalTextView tvSetup;
    @BindView(R.id.swbtn_closeAll)
    SwitchButton swbtnCloseAll;
    @BindView(R.id.swbtn_sms)
    SwitchButton swbtnSms;
    @BindView(R.id.swbtn_call)
    SwitchButton swbtnCall;
    @BindView(R.id.swbtn_facebook)
    SwitchButton swbtnFacebook;
    @BindView(R.id.swbtn_twitter)
    SwitchButton swbtnTwitter;
    @BindView(R.id.swbtn_whatsapp)
    SwitchButton swbtnWhatsapp;
    @BindView(R.id.swbtn_skype)
    SwitchButton swbtnSkype;
    @BindView(R.id.swbtn_qq)
    SwitchButton swbtnQq;
    @BindView(R.id.swbtn_wechat)
    SwitchButton swbtnWechat;
    @BindView(R.id.swbtn_gmail)
    SwitchButton swbtnGmail;
    @BindView(R.id.swbtn_outlook)
    SwitchButton swbtnOutlook;
    @BindView(R.id.btn_softwartAdd)
    NormalButton btnSoftwartAdd;

    /**
     * Created the first time access is found missing and reused after that; it stays null when
     * access was already granted, which onDestroy checks for.
     */
    private NotificationGuideDialog permissionDialog;


    /**
     * Must run after ButterKnife.bind, because every field it touches is set there. Listeners are
     * registered before the saved values are applied. Per-source preferences default to true, so a
     * fresh install shows every switch on, while CLOSE_ALL defaults to false.
     */
    private void initSwitches() {
        tvTitle.setText(getResources().getString(R.string.deviceCenter_msgPush));
        tvSetup.setText("");
        swbtnCloseAll.setOnCheckedChangeListener(this);
        swbtnSms.setOnCheckedChangeListener(this);
        swbtnCall.setOnCheckedChangeListener(this);

        swbtnGmail.setOnCheckedChangeListener(this);
        swbtnQq.setOnCheckedChangeListener(this);
        swbtnSkype.setOnCheckedChangeListener(this);
        swbtnTwitter.setOnCheckedChangeListener(this);
        swbtnWhatsapp.setOnCheckedChangeListener(this);
        swbtnWechat.setOnCheckedChangeListener(this);
        swbtnFacebook.setOnCheckedChangeListener(this);
        swbtnOutlook.setOnCheckedChangeListener(this);
        // When close-all was saved as on, the per-source preferences are not read at all; the ten
        // switches are shown unchecked and disabled instead.
        boolean fs = PrefsHelper.getBoolean(HitFitApplication.getInstance(), "CLOSE_ALL", false);
        if (fs) {
            swbtnCloseAll.setChecked(fs);
            if (swbtnCloseAll.isChecked()) {
                setAllSwitches(!swbtnCloseAll.isChecked());
                updateSwitchEnabled();
            } else {
                updateSwitchEnabled();
            }
        } else {
            swbtnSms.setChecked(PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.M_SMS, true));


            swbtnCall.setChecked(PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.M_CALL, true));

            swbtnGmail.setChecked(PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.gmailKey, true));
            swbtnQq.setChecked(PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.qqKey, true));
            swbtnSkype.setChecked(PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.skypeKey, true));
            swbtnTwitter.setChecked(PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.twitterKey, true));
            swbtnWhatsapp.setChecked(PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.whatsappKey, true));
            swbtnWechat.setChecked(PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.wechatKey, true));
            swbtnFacebook.setChecked(PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.facebookKey, true));
            swbtnOutlook.setChecked(PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.outlookKey, true));
        }
    }


    /**
     * Returns true only when some entry of the secure setting names a component whose package
     * equals this app's package; a null or empty setting gives false.
     */
    private boolean isNotificationListenerEnabled() {
        String pkgName = getPackageName();
        final String flat = Settings.Secure.getString(getContentResolver(),
                "enabled_notification_listeners");
        Log.d("dorlebex", "isEnabled: " + flat);
        if (!TextUtils.isEmpty(flat)) {
            // The setting holds flattened component names joined by colons; entries that
            // ComponentName cannot parse come back null and are skipped.
            final String[] names = flat.split(":");
            for (int i = 0; i < names.length; i++) {
                final ComponentName cn = ComponentName.unflattenFromString(names[i]);
                if (cn != null) {
                    if (TextUtils.equals(pkgName, cn.getPackageName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Enables each of the ten per-source switches exactly when close-all is unchecked; the
     * close-all switch itself is never disabled here.
     */
    private void updateSwitchEnabled() {
        swbtnSms.setEnabled(!swbtnCloseAll.isChecked());
        swbtnCall.setEnabled(!swbtnCloseAll.isChecked());
        swbtnGmail.setEnabled(!swbtnCloseAll.isChecked());
        swbtnQq.setEnabled(!swbtnCloseAll.isChecked());
        swbtnSkype.setEnabled(!swbtnCloseAll.isChecked());
        swbtnTwitter.setEnabled(!swbtnCloseAll.isChecked());
        swbtnWhatsapp.setEnabled(!swbtnCloseAll.isChecked());
        swbtnWechat.setEnabled(!swbtnCloseAll.isChecked());
        swbtnFacebook.setEnabled(!swbtnCloseAll.isChecked());
        swbtnOutlook.setEnabled(!swbtnCloseAll.isChecked());
    }

    /**
     * The confirm listener is set again on every call, so a reused dialog always dismisses itself
     * and then opens the system notification-listener settings screen.
     */
    private void showNotificationDialog() {
        if (permissionDialog == null) {
            permissionDialog = new NotificationGuideDialog(this);
        }
        permissionDialog.setOnConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permissionDialog.dismiss();
                startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
            }
        });
        permissionDialog.show();
    }


    /**
     * Each case saves isChecked under the key for that switch; an id not listed falls to default
     * and is ignored.
     */
    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        switch (view.getId()) {
            case R.id.swbtn_closeAll:
                // The close-all state is saved before the dependent switches are changed.
                PrefsHelper.putBoolean(HitFitApplication.getInstance(), "CLOSE_ALL", isChecked);
                // Checked: all ten are unchecked, then disabled. Unchecked: they are enabled
                // first, then all checked, so any earlier per-source choice is replaced by on.
                if (swbtnCloseAll.isChecked()) {
                    setAllSwitches(!swbtnCloseAll.isChecked());
                    updateSwitchEnabled();
                } else {
                    updateSwitchEnabled();
                    setAllSwitches(!swbtnCloseAll.isChecked());
                }
                break;
            case R.id.swbtn_sms:
                PrefsHelper.putBoolean(HitFitApplication.getInstance(), PrefKeys.M_SMS, isChecked);
                break;
            case R.id.swbtn_call:
                PrefsHelper.putBoolean(HitFitApplication.getInstance(), PrefKeys.M_CALL, isChecked);
                break;

            case R.id.swbtn_gmail:
                PrefsHelper.putBoolean(HitFitApplication.getInstance(), PrefKeys.gmailKey, isChecked);
                break;
            case R.id.swbtn_qq:
                PrefsHelper.putBoolean(HitFitApplication.getInstance(), PrefKeys.qqKey, isChecked);
                break;
            case R.id.swbtn_skype:
                PrefsHelper.putBoolean(HitFitApplication.getInstance(), PrefKeys.skypeKey, isChecked);
                break;
            case R.id.swbtn_twitter:
                PrefsHelper.putBoolean(HitFitApplication.getInstance(), PrefKeys.twitterKey, isChecked);
                break;
            case R.id.swbtn_whatsapp:
                PrefsHelper.putBoolean(HitFitApplication.getInstance(), PrefKeys.whatsappKey, isChecked);
                break;
            case R.id.swbtn_wechat:
                PrefsHelper.putBoolean(HitFitApplication.getInstance(), PrefKeys.wechatKey, isChecked);
                break;
            case R.id.swbtn_facebook:
                PrefsHelper.putBoolean(HitFitApplication.getInstance(), PrefKeys.facebookKey, isChecked);
                break;
            case R.id.swbtn_outlook:
                PrefsHelper.putBoolean(HitFitApplication.getInstance(), PrefKeys.outlookKey, isChecked);
                break;
            default:
                break;
        }
    }

    /**
     * The layout is set and bound before any field is used, and the access check shows its dialog
     * before the switches are filled in.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_push);
        ButterKnife.bind(this);
        checkNotificationAccess();
        initSwitches();
    }

    /**
     * Dismisses the guide dialog if it was ever created, so its window does not outlive the
     * activity.
     */
    @Override
    protected void onDestroy() {
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * These three ids must match the click listeners that MessagePushActivity_ViewBinding wires
     * up.
     */
    @OnClick({R.id.iv_back, R.id.btn_softwartAdd, R.id.tv_explainMain})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_softwartAdd:
                startActivity(new Intent(MessagePushActivity.this, APPListActivity.class));
                break;
            // Opens the notification-listener settings directly, without going through the guide
            // dialog.
            case R.id.tv_explainMain:
                startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
                break;
        }
    }

    /**
     * Runs once per onCreate; the switches are set up whatever the result.
     */
    private void checkNotificationAccess() {
        if (!isNotificationListenerEnabled()) {
            showNotificationDialog();
        }
    }

    /**
     * Sets the ten per-source switches to b; close-all and the enabled state of each switch are
     * left unchanged.
     */
    private void setAllSwitches(boolean b) {
        swbtnSms
                .setChecked(b);
        swbtnCall
                .setChecked(b);

        swbtnGmail.setChecked(b);
        swbtnQq.setChecked(b);
        swbtnSkype.setChecked(b);
        swbtnTwitter.setChecked(b);
        swbtnWhatsapp.setChecked(b);
        swbtnWechat.setChecked(b);
        swbtnFacebook.setChecked(b);
        swbtnOutlook.setChecked(b);
    }
}
