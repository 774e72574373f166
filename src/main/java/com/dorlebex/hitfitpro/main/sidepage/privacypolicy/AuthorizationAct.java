/*
 * Shows the privacy policy in a WebView and records whether the user accepts it. onCreate inflates
 * the layout and hands off to initView. initView picks a page from the network state and the
 * device language, wires the three click targets to onClick, and shows either the agree or the
 * disagree control depending on the stored authorization flag. onClick writes that flag and closes
 * the screen, so the choice only takes effect the next time the screen opens.
 */
package com.dorlebex.hitfitpro.main.sidepage.privacypolicy;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorlebex.hitfitpro.common.base.BaseActivity;
import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.util.SystemUtil;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.igetfit.R;

public class AuthorizationAct extends BaseActivity implements View.OnClickListener{
    /** Host of the policy pages; the system property hitfit.privacy.url, when set, points them at another server. */
    static final String PRIVACY_HOST = System.getProperty("hitfit.privacy.url", "https://vendor.example");

    private ImageView backButton;
    private RelativeLayout agreeLayout, disagreeLayout;
    private WebView webView;
    /**
     * Set at construction to the activity itself; initView uses it for resources and for the
     * network check.
     */
    private Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authorization);
        initView();
    }

    private void initView() {
        backButton = findViewById(R.id.iv_back);
        agreeLayout = findViewById(R.id.rly_authorizeAgree);
        disagreeLayout = findViewById(R.id.rly_authorizeDisgree);
        webView = (WebView)findViewById(R.id.webView_authorization);

        // The locale's language code is upper-cased before each check, so "de" becomes "DE" and
        // loads de.html; the branches are tried in order and the first code that contains those
        // letters wins.
        String language = context.getResources().getConfiguration().locale.getLanguage();
        // -1 means no network: fall back to the bundled pages
        if (!SystemUtil.isNetworkConnected(context)) {
            // Offline, only German has its own bundled page; every other language gets index.html
            // from the app assets.
            if (language.toUpperCase().contains("DE")) {
                webView.loadUrl("file:///android_asset/html/de.html");
            } else {
                webView.loadUrl("file:///android_asset/html/index.html");
            }
        } else {
            if(language.toUpperCase().contains("DE")){
                webView.loadUrl(PRIVACY_HOST + "/privacy/app/de.html");
            }else if (language.toUpperCase().contains("CS")) {
                webView.loadUrl(PRIVACY_HOST + "/privacy/app/cs.html");
            } else if (language.toUpperCase().contains("SK")) {
                webView.loadUrl(PRIVACY_HOST + "/privacy/app/sk.html");
            } else if (language.toUpperCase().contains("EN")) {
                webView.loadUrl(PRIVACY_HOST + "/privacy/app/en.html");
            } else if (language.toUpperCase().contains("HU")) {
                webView.loadUrl(PRIVACY_HOST + "/privacy/app/hu.html");
            } else {
                // A language matching none of the five codes, such as "fr", loads the server's
                // index.html.
                webView.loadUrl(PRIVACY_HOST + "/privacy/app/index.html");
            }
        }

        backButton.setOnClickListener(this);
        agreeLayout.setOnClickListener(this);
        disagreeLayout.setOnClickListener(this);

        // A stored true means the user has already agreed, so only the disagree control stays
        // visible; false or no stored value leaves only agree, letting the user flip the choice on
        // each visit.
        if(true == PrefsHelper.getBoolean(AuthorizationAct.this, PrefKeys.authorization, false)){
            agreeLayout.setVisibility(View.GONE);
        }else {
            disagreeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.rly_authorizeAgree:
                // Writes through the application context rather than the activity, under the same
                // key that initView reads.
                PrefsHelper.putBoolean(HitFitApplication.getInstance(), PrefKeys.authorization, true);
                finish();
                break;
            case R.id.rly_authorizeDisgree:
                PrefsHelper.putBoolean(HitFitApplication.getInstance(), PrefKeys.authorization, false);
                finish();
            default:
                break;
        }
    }
}
