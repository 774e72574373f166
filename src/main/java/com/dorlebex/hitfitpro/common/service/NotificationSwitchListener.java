/*
 * Turns block-list and notification events from the wearable library into local changes. A numeric
 * block-list code either switches off one stored notification preference or removes an entry from
 * RunningAppStore. Action events and clear-all requests go to the NotificationHelper singleton,
 * and deletions are ignored. notifyBlockListChanged parses the code and hands it to
 * dispatchCommand, whose preference writes need the application instance to be available.
 */
package com.dorlebex.hitfitpro.common.service;

import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.receiver.NotificationHelper;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.hitfitpro.util.RunningAppStore;
import com.mediatek.ctrl.notification.NotificationEventListener;

public class NotificationSwitchListener implements NotificationEventListener {

    /**
     * Codes 10001 to 10009 each write false to one fixed preference key. Codes above 10009 become
     * a RunningAppStore index by subtracting 10009, so 10012 removes index 3. Codes below 10001
     * fall through and change nothing.
     */
    public void dispatchCommand(int type) {
        switch (type) {
            case 10001:
                PrefsHelper.putBoolean(HitFitApplication.getInstance(), PrefKeys.M_CALL, false);
                break;
            case 10002:
                PrefsHelper.putBoolean(HitFitApplication.getInstance(), PrefKeys.facebookKey, false);
                break;
            case 10003:
                PrefsHelper.putBoolean(HitFitApplication.getInstance(), PrefKeys.twitterKey, false);
                break;
            case 10004:
                PrefsHelper.putBoolean(HitFitApplication.getInstance(), PrefKeys.whatsappKey, false);
                break;
            case 10005:
                PrefsHelper.putBoolean(HitFitApplication.getInstance(), PrefKeys.skypeKey, false);
                break;
            case 10006:
                PrefsHelper.putBoolean(HitFitApplication.getInstance(), PrefKeys.qqKey, false);
                break;
            case 10007:
                PrefsHelper.putBoolean(HitFitApplication.getInstance(), PrefKeys.wechatKey, false);
                break;
            case 10008:
                PrefsHelper.putBoolean(HitFitApplication.getInstance(), PrefKeys.gmailKey, false);
                break;
            case 10009:
                PrefsHelper.putBoolean(HitFitApplication.getInstance(), PrefKeys.outlookKey, false);
                break;
            default:
                if (type > 10009)
                    RunningAppStore.removeAt(HitFitApplication.getInstance(), type - 10009);
                break;
        }
    }

    @Override
    public void notifyNotificationActionOperate(String arg0, String arg1) {
        NotificationHelper.getInstance().handleAction(arg0, arg1);
    }

    @Override
    public void notifyBlockListChanged(String arg0) {
        try {
            // A null, empty or non-numeric string makes parseInt throw NumberFormatException, so
            // no preference or store change happens.
            dispatchCommand(Integer.parseInt(arg0));
        } catch (Exception e) {
            // non-numeric values are ignored
        }
    }

    @Override
    public void notifyNotificationDeleted(String arg0) {
    }

    @Override
    public void clearAllNotificationData() {
        NotificationHelper.getInstance().clearAll();
    }

}
