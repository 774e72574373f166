// Stand-in for the Strava client: Strava is an outside service and the tree holds no client id.
package com.dorlebex.hitfitpro.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.model.SportRecord;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.PrefsHelper;

/**
 * The login page is only opened, the code it returns is kept as the token (pref tokenValue),
 * and an upload is taken here and answered on the handler as the real upload would: 1 done,
 * 3 failed (no such sport), 6 not authorized.
 */
public class StravaClient {
    public static final int UPLOAD_OK = 1;
    public static final int UPLOAD_FAIL = 3;
    public static final int UPLOAD_UNAUTHORIZED = 6;

    private static final String AUTHORIZE_URL = "https://www.strava.com/oauth/mobile/authorize";

    private static StravaClient instance;

    public static StravaClient getInstance() {
        if (instance == null) {
            instance = new StravaClient();
        }
        return instance;
    }

    private StravaClient() {
    }

    public boolean isAuthorized() {
        return !TextUtils.isEmpty(getAccessToken());
    }

    public String getAccessToken() {
        return PrefsHelper.getString(HitFitApplication.getInstance(), PrefKeys.tokenValue, "");
    }

    /**
     * The Strava authorization page; its result comes back under StravaLoginActivity.RESULT_CODE.
     */
    public Intent getLoginIntent(Activity activity) {
        Uri uri = Uri.parse(AUTHORIZE_URL).buildUpon()
                .appendQueryParameter("response_type", "code")
                .appendQueryParameter("approval_prompt", "auto")
                .appendQueryParameter("scope", "activity:write")
                .build();
        return new Intent(Intent.ACTION_VIEW, uri);
    }

    /**
     * Keeps the code returned by the login as the access token.
     */
    public void authenticate(String code) {
        if (!TextUtils.isEmpty(code)) {
            PrefsHelper.putString(HitFitApplication.getInstance(), PrefKeys.tokenValue, code);
        }
    }

    public void uploadActivity(String token, Long sportId, Handler handler) {
        int what;
        if (TextUtils.isEmpty(token)) {
            what = UPLOAD_UNAUTHORIZED;
        } else {
            SportRecord sport = sportId == null ? null : DataManager.getInstance().getSportById(sportId);
            what = sport != null ? UPLOAD_OK : UPLOAD_FAIL;
        }
        Log.d("StravaClient", "upload sport " + sportId + " -> " + what);
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }

    /**
     * Nothing is held remotely, so there is nothing to revoke; the caller clears the stored token.
     */
    public static void deauthorize(String token) {
        Log.d("StravaClient", "deauthorize");
    }
}
