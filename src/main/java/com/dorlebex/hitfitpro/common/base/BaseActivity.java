/*
 * Keeps a static list of live screens: each adds itself in onCreate and removes itself in
 * onDestroy, which lets clearAllAct finish them all at once. Each screen also owns one loading
 * dialog, made on first use and dismissed before the screen is destroyed.
 */
package com.dorlebex.hitfitpro.common.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.dorlebex.hitfitpro.main.sportdetail.ui.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's screens: keeps the open screens so that clearAllAct can close them all, and
 * gives the loading dialog, toasts and handler messages that the screens share.
 */
public class BaseActivity extends AppCompatActivity {

    private static final List<Activity> activities = new ArrayList<>();

    protected Context context;

    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        activities.add(this);
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the screen goes, so the dialog window does not outlive it.
        dismissLoadingDialog();
        activities.remove(this);
        super.onDestroy();
    }

    /** Finishes every open screen. */
    public static void clearAllAct() {
        // Loops over a copy so that removals from the list while screens finish cannot disturb the
        // loop; the list is then emptied at once.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }

    protected void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        // Shown at most once at a time, and never on a screen that is already finishing.
        if (!loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.show();
        }
    }

    protected void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void sendMessage(int what, Object obj, Handler handler) {
        // obtainMessage takes a pooled Message, which then runs on the handler's thread; the
        // handler must not be null.
        Message message = handler.obtainMessage(what, obj);
        handler.sendMessage(message);
    }
}
