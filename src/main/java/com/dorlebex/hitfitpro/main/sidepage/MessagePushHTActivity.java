/*
 * Shows and stores which phone notifications are forwarded to the wristband: one close-all switch
 * plus nineteen per-app switches, each saved as a boolean in PrefsHelper under its own key.
 * onCreate binds the views and loads device capabilities for some device modes. It then gathers
 * the per-app switches into switchButtons, prompts for notification-listener access when it is
 * missing, and restores switch states and row visibility. Every switch change arrives in
 * onCheckedChanged, which persists it; close-all also clears or re-checks the whole array and sets
 * whether it can be edited. When the screen is destroyed, the wristband's function config is sent
 * through DeviceSyncManager.
 */
package com.dorlebex.hitfitpro.main.sidepage;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlebex.hitfitpro.bindingdevice.bean.DeviceInfo2;
import com.dorlebex.hitfitpro.common.base.BaseActivity;
import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.widget.SwitchButton;
import com.dorlebex.hitfitpro.common.widget.normal.NormalButton;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewHal;
import com.dorlebex.hitfitpro.device.DeviceSyncManager;
import com.dorlebex.hitfitpro.device3.BleManager;
import com.dorlebex.hitfitpro.device3.DeviceFeatures;
import com.dorlebex.hitfitpro.main.sidepage.dialog.MessageDialog;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.igetfit.R;
import com.htsmart.wristband2.WristbandApplication;

/**
 * Registered as the change listener for every switch, so a single callback dispatches on the view
 * id.
 */
public class MessagePushHTActivity extends BaseActivity implements SwitchButton.OnCheckedChangeListener {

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
    @BindView(R.id.rlay_twitter)
    RelativeLayout rlayTwitter;
    @BindView(R.id.rlay_skype)
    RelativeLayout rlaySkype;
    @BindView(R.id.rlay_gmail)
    RelativeLayout rlayGmail;
    @BindView(R.id.rlay_outlook)
    RelativeLayout rlayOutlook;
    @BindView(R.id.swbtn_instagram)
    SwitchButton swbtnInstagram;
    @BindView(R.id.rlay_instagram)
    RelativeLayout rlayInstagram;
    @BindView(R.id.swbtn_LinkedIn)
    SwitchButton swbtnLinkedIn;
    @BindView(R.id.rlay_LinkedIn)
    RelativeLayout rlayLinkedIn;
    @BindView(R.id.swbtn_Snapchat)
    SwitchButton swbtnSnapchat;
    @BindView(R.id.rlay_Snapchat)
    RelativeLayout rlaySnapchat;
    @BindView(R.id.swbtn_telegram)
    SwitchButton swbtnTelegram;
    @BindView(R.id.rlay_telegram)
    RelativeLayout rlayTelegram;
    @BindView(R.id.swbtn_Kakao)
    SwitchButton swbtnKakao;
    @BindView(R.id.rlay_kakao)
    RelativeLayout rlayKakao;
    @BindView(R.id.swbtn_LINE)
    SwitchButton swbtnLINE;
    @BindView(R.id.rlay_LINE)
    RelativeLayout rlayLINE;
    @BindView(R.id.swbtn_pinterest)
    SwitchButton swbtnPinterest;
    @BindView(R.id.rlay_pinterest)
    RelativeLayout rlayPinterest;
    @BindView(R.id.rlay_facebook)
    RelativeLayout rlayFacebook;
    @BindView(R.id.swbtn_viber)
    SwitchButton swbtnViber;
    @BindView(R.id.rlay_viber)
    RelativeLayout rlayViber;
    @BindView(R.id.ly_pushchoice)
    LinearLayout lyPushchoice;
    @BindView(R.id.swbtn_otherApp)
    SwitchButton swbtnOtherApp;
    @BindView(R.id.rlay_otherApp)
    RelativeLayout rlayOtherApp;

    /**
     * Feature flags that restoreSwitchStates reads to decide which app rows appear; they are
     * filled from the wristband only when the device mode is 4 or 16, and otherwise stay as
     * constructed.
     */
    DeviceFeatures config;

    /**
     * The per-app switches, built by initButtonArr; the loops that clear, enable or attach
     * listeners all walk this array, so a new per-app switch must be added here to follow
     * close-all.
     */
    SwitchButton[] switchButtons;

    /**
     * Created on the first prompt, reused afterwards, and dismissed in onDestroy.
     */
    private MessageDialog permissionDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_push_ht);
        // Must run before initButtonArr, which copies the bound field references into
        // switchButtons; before binding, those fields are null.
        ButterKnife.bind(this);
        config = new DeviceFeatures();

        // Capabilities are loaded only for device modes 4 and 16; other modes keep the flags of a
        // freshly constructed DeviceFeatures.
        int currentType = BleManager.getInstance().getDeviceMode();
        if (currentType == 4 || currentType == 16) {
            config.loadWristbandCapabilities();
        }

        // Order matters: restoreSwitchStates loops over switchButtons, which stays null until
        // initButtonArr runs.
        initButtonArr();
        // Runs on every creation of the screen, so the prompt reappears each time while listener
        // access is still missing.
        checkNotificationAccess();
        restoreSwitchStates();
    }

    private void restoreSwitchStates() {
        tvTitle.setText(getResources().getString(R.string.deviceCenter_msgPush));
        tvSetup.setText("");

        // Listeners are attached before any state is restored, so if SwitchButton reports
        // programmatic changes, each restored value also passes through onCheckedChanged and is
        // written back to its own key.
        swbtnCloseAll.setOnCheckedChangeListener(this);
        for (SwitchButton sw : switchButtons) {
            sw.setOnCheckedChangeListener(this);
        }

        // When no saved device info exists, the other-app row keeps the visibility it has in the
        // layout.
        DeviceInfo2 deviceInfo = (DeviceInfo2) PrefsHelper.getObject(HitFitApplication.getInstance(), "DEVICE_INFO");
        if (deviceInfo != null) {
            // Substring match on the device name: a name containing 027T, 019GC or 019LiteX shows
            // the other-app row, and any other name hides it.
            if (deviceInfo.getName().contains("027T") || deviceInfo.getName().contains("019GC") ||
                    deviceInfo.getName().contains("019LiteX")) {
                rlayOtherApp.setVisibility(View.VISIBLE);
            } else {
                rlayOtherApp.setVisibility(View.GONE);
            }
        }

        // With close-all saved as on, the saved per-app values are not read; the per-app switches
        // are cleared and disabled instead.
        boolean closeAllChecked = PrefsHelper.getBoolean(HitFitApplication.getInstance(), "CLOSE_ALL", false);
        if (closeAllChecked) {
            swbtnCloseAll.setChecked(closeAllChecked);
            // isChecked is read back after setChecked(true), so the else branch runs only if the
            // switch did not take the new state.
            if (swbtnCloseAll.isChecked()) {
                setAllSwitchesChecked(!swbtnCloseAll.isChecked());
                updateSwitchesEnabled();
            } else {
                updateSwitchesEnabled();
            }
        } else {
            // 恢复各开关
            swbtnSms.setChecked(PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.M_SMS, true));
            // This branch reads each per-app key but leaves each switch's enabled state as the
            // layout sets it.
            swbtnCall.setChecked(PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.M_CALL, true));
            swbtnGmail.setChecked(PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.gmailKey, true));
            swbtnQq.setChecked(PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.qqKey, true));
            swbtnSkype.setChecked(PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.skypeKey, true));
            swbtnTwitter.setChecked(PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.twitterKey, true));
            swbtnWhatsapp.setChecked(PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.whatsappKey, true));
            swbtnWechat.setChecked(PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.wechatKey, true));
            swbtnFacebook.setChecked(PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.facebookKey, true));
            swbtnOutlook.setChecked(PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.outlookKey, true));
            swbtnInstagram.setChecked(PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.instagramKey, true));
            swbtnLinkedIn.setChecked(PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.linkedinKey, true));
            swbtnSnapchat.setChecked(PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.snapchatKey, true));
            swbtnLINE.setChecked(PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.lineKey, true));
            swbtnPinterest.setChecked(PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.pinterestKey, true));
            swbtnKakao.setChecked(PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.kakaoKey, true));
            swbtnTelegram.setChecked(PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.telegramKey, true));
            swbtnViber.setChecked(PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.messageViber, true));
            // Unlike every other app switch, which defaults to on, the other-app switch defaults
            // to off when nothing has been saved.
            swbtnOtherApp.setChecked(PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.messageOther, false));
        }

        // UI 显隐逻辑
        if (config.ancsEmailSupported == true) {
            rlayGmail.setVisibility(View.VISIBLE);
            rlayOutlook.setVisibility(View.GONE);
        } else {
            rlayGmail.setVisibility(View.GONE);
            rlayOutlook.setVisibility(View.GONE);
        }

        // The extra flag shows or hides rlayTwitter, rlayLinkedIn, rlayInstagram, rlaySnapchat and
        // rlayFacebook together; rlaySkype is hidden in both branches, and rows such as rlayKakao,
        // rlayTelegram, rlayLINE, rlayPinterest and rlayViber keep their layout visibility.
        if (config.ancsExtra1Supported == true) {
            rlayTwitter.setVisibility(View.VISIBLE);
            rlaySkype.setVisibility(View.GONE);
            rlayLinkedIn.setVisibility(View.VISIBLE);
            rlayInstagram.setVisibility(View.VISIBLE);
            rlaySnapchat.setVisibility(View.VISIBLE);
            rlayFacebook.setVisibility(View.VISIBLE);
        } else {
            rlayTwitter.setVisibility(View.GONE);
            rlaySkype.setVisibility(View.GONE);
            rlayLinkedIn.setVisibility(View.GONE);
            rlayInstagram.setVisibility(View.GONE);
            rlaySnapchat.setVisibility(View.GONE);
            rlayFacebook.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the secure setting that lists enabled notification listeners as colon-separated
     * flattened component names, and checks whether any of them belongs to this app's package. For
     * example, a value holding two entries splits into two names, and the first whose package
     * equals getPackageName() returns true. A null or empty setting, or entries that fail to
     * parse, lead to false.
     */
    private boolean isNotificationListenerEnabled() {
        final String pkgName = getPackageName();
        final String flat = Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners");
        // Logs the raw setting at debug level on every check.
        Log.d("dorlebex","isEnabled: "+flat);
        if (!TextUtils.isEmpty(flat)) {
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
     * The per-app switches are editable exactly when close-all is off; this reads the live
     * close-all state, so it must be called after close-all has been set.
     */
    private void updateSwitchesEnabled() {
        for (SwitchButton sw : switchButtons) {
            sw.setEnabled(!swbtnCloseAll.isChecked());
        }
    }

    /**
     * The confirm listener is reattached on every call, so the reused dialog still dismisses
     * itself before opening the system notification-listener settings screen.
     */
    private void showNotificationAccessDialog() {
        if (permissionDialog == null) {
            permissionDialog = new MessageDialog(this);
        }

        permissionDialog.setOnConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permissionDialog.dismiss();
                startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
            }
        });
        permissionDialog.show();
    }

    /**
     * collect the per-app switches into an array
     */
    public void initButtonArr() {
        // swbtnCloseAll is not in this array, so clearing or disabling the array never changes
        // close-all itself; the array holds the nineteen per-app switches.
        switchButtons = new SwitchButton[]{swbtnSms, swbtnCall, swbtnGmail, swbtnQq, swbtnSkype,
                swbtnTwitter, swbtnWhatsapp, swbtnWechat, swbtnFacebook, swbtnOutlook, swbtnInstagram,
                swbtnKakao, swbtnTelegram, swbtnLINE, swbtnPinterest, swbtnSnapchat, swbtnLinkedIn,
                swbtnViber, swbtnOtherApp};
    }


    /**
     * Shared callback for all twenty switches; each case writes under the same key that
     * restoreSwitchStates reads, so the keys here and there must stay matched.
     */
    @Override
    public void onCheckedChanged(SwitchButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.swbtn_closeAll:
                PrefsHelper.putBoolean(HitFitApplication.getInstance(), "CLOSE_ALL", isChecked);
                // Turning close-all on clears every per-app switch and then disables them. Turning
                // it off enables them first and then checks all nineteen, including the other-app
                // switch, whose default is off.
                if (swbtnCloseAll.isChecked()) {
                    setAllSwitchesChecked(!swbtnCloseAll.isChecked());
                    updateSwitchesEnabled();
                } else {
                    updateSwitchesEnabled();
                    setAllSwitchesChecked(!swbtnCloseAll.isChecked());
                }
                break;
            case R.id.swbtn_sms:
                PrefsHelper.putBoolean(HitFitApplication.getInstance(), PrefKeys.M_SMS, isChecked);
                break;
            case R.id.swbtn_call:
                PrefsHelper.putBoolean(HitFitApplication.getInstance(), PrefKeys.M_CALL, isChecked);
                break;
            case R.id.swbtn_facebook:
                PrefsHelper.putBoolean(HitFitApplication.getInstance(), PrefKeys.facebookKey, isChecked);
                break;
            case R.id.swbtn_twitter:
                PrefsHelper.putBoolean(HitFitApplication.getInstance(), PrefKeys.twitterKey, isChecked);
                break;
            case R.id.swbtn_whatsapp:
                PrefsHelper.putBoolean(HitFitApplication.getInstance(), PrefKeys.whatsappKey, isChecked);
                break;
            case R.id.swbtn_skype:
                PrefsHelper.putBoolean(HitFitApplication.getInstance(), PrefKeys.skypeKey, isChecked);
                break;
            case R.id.swbtn_qq:
                PrefsHelper.putBoolean(HitFitApplication.getInstance(), PrefKeys.qqKey, isChecked);
                break;
            case R.id.swbtn_wechat:
                PrefsHelper.putBoolean(HitFitApplication.getInstance(), PrefKeys.wechatKey, isChecked);
                break;
            case R.id.swbtn_gmail:
                PrefsHelper.putBoolean(HitFitApplication.getInstance(), PrefKeys.gmailKey, isChecked);
                break;
            case R.id.swbtn_outlook:
                PrefsHelper.putBoolean(HitFitApplication.getInstance(), PrefKeys.outlookKey, isChecked);
                break;
            case R.id.swbtn_instagram:
                PrefsHelper.putBoolean(HitFitApplication.getInstance(), PrefKeys.instagramKey, isChecked);
                break;
            case R.id.swbtn_LinkedIn:
                PrefsHelper.putBoolean(HitFitApplication.getInstance(), PrefKeys.linkedinKey, isChecked);
                break;
            case R.id.swbtn_Snapchat:
                PrefsHelper.putBoolean(HitFitApplication.getInstance(), PrefKeys.snapchatKey, isChecked);
                break;
            case R.id.swbtn_telegram:
                PrefsHelper.putBoolean(HitFitApplication.getInstance(), PrefKeys.telegramKey, isChecked);
                break;
            case R.id.swbtn_Kakao:
                PrefsHelper.putBoolean(HitFitApplication.getInstance(), PrefKeys.kakaoKey, isChecked);
                break;
            case R.id.swbtn_LINE:
                PrefsHelper.putBoolean(HitFitApplication.getInstance(), PrefKeys.lineKey, isChecked);
                break;
            case R.id.swbtn_pinterest:
                PrefsHelper.putBoolean(HitFitApplication.getInstance(), PrefKeys.pinterestKey, isChecked);
                break;
            case R.id.swbtn_viber:
                PrefsHelper.putBoolean(HitFitApplication.getInstance(), PrefKeys.messageViber, isChecked);
                break;
            case R.id.swbtn_otherApp:
                PrefsHelper.putBoolean(HitFitApplication.getInstance(), PrefKeys.messageOther, isChecked);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog's window from outliving the activity.
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }
        super.onDestroy();
        // Pushes the notification switches (with the rest of the function config) to the band
        // through the sync handler. This happens every time the screen is destroyed, including
        // rotation-driven recreation.
        DeviceSyncManager.getInstance().getDeviceHandler().sendFunctionConfig(WristbandApplication.
                getWristbandManager().getWristbandConfig());
    }


    /**
     * One click handler for the three bound views; the explanation text opens the same system
     * settings screen as the access prompt.
     */
    @OnClick({R.id.iv_back, R.id.btn_softwartAdd, R.id.tv_explainMain})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_explainMain:
                startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_softwartAdd:
                break;
        }

    }

    private void checkNotificationAccess() {
        if (!isNotificationListenerEnabled()) {
            showNotificationAccessDialog();
        }
    }

    private void setAllSwitchesChecked(boolean checked) {
        // Called with the inverse of close-all, so it receives false when close-all is on and true
        // when it is off.
        for (SwitchButton sw : switchButtons) {
            sw.setChecked(checked);
        }
    }


}
