package com.dorlebex.hitfitpro.main.sidepage.dialog;

import android.content.Context;

import com.dorlebex.igetfit.R;

/**
 * Asks the user to give the app notification access, so that phone notifications can be
 * forwarded to the watch. Confirm closes it and calls the confirm listener (which opens the
 * system's notification access screen).
 */
public class NotificationGuideDialog extends MessageDialog {

    public NotificationGuideDialog(Context context) {
        super(context);
        setTitle(R.string.commonUI_systemTip);
        setMessage(context.getString(R.string.commonUI_noti));
    }
}
