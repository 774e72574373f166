// Stand-in for the Google Fit upload: Google Fit is an outside service and the tree holds no key
// for it.
package com.dorlebex.hitfitpro.share;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.model.SportRecord;

/**
 * The sport is taken here and the result reported as the real upload would. A sport that is
 * stored counts as uploaded. The result comes on the main looper after connect returns,
 * so a callback set right after connect still gets it.
 */
public class GoogleFitSync {
    private static GoogleFitSync instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private SyncCallback callback;

    public static GoogleFitSync getInstance() {
        if (instance == null) {
            instance = new GoogleFitSync();
        }
        return instance;
    }

    private GoogleFitSync() {
    }

    public void setCallback(SyncCallback callback) {
        this.callback = callback;
    }

    public void connect(Activity activity, Context context, final long sportId) {
        final SportRecord sport = DataManager.getInstance().getSportById(sportId);
        Log.d("GoogleFitSync", "upload sport " + sportId + (sport != null ? " ok" : " not found"));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onResult(sport != null);
                }
            }
        });
    }
}
