/*
 * Robolectric tests check the privacy authorization screen in an English locale against a local
 * AppServer. One test checks the online policy url, then checks that agreeing stores true under
 * PrefKeys.authorization and finishes the screen. A second opening then hides agree, and disagree
 * stores false. The other test removes the active network and expects the bundled asset page.
 */
package com.dorlebex.hitfitpro.main.sidepage.privacypolicy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;

import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.igetfit.R;

import appserver.AppServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-w360dp-h640dp-xhdpi")
public class AuthorizationActTest {

    private static AppServer server;

    @BeforeClass
    public static void startServer() {
        server = AppServer.start(0);
        System.setProperty("hitfit.server.url", server.url());
        // Both keys point at this server before any screen is built.
        System.setProperty("hitfit.privacy.url", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void agreeIsKeptAndOnlyTheOtherChoiceIsOfferedNextTime() {
        AuthorizationAct first = Robolectric.buildActivity(AuthorizationAct.class).setup().get();
        // The "en" qualifier in @Config is what makes the page name en.html.
        assertEquals(AuthorizationAct.PRIVACY_HOST + "/privacy/app/en.html",
                shadowOf((WebView) first.findViewById(R.id.webView_authorization)).getLastLoadedUrl());
        first.findViewById(R.id.rly_authorizeAgree).performClick();
        assertTrue(first.isFinishing());
        // Read with default false, so this passes only if the agree press stored true.
        assertTrue(PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.authorization, false));

        AuthorizationAct again = Robolectric.buildActivity(AuthorizationAct.class).setup().get();
        // Once authorization is stored as true, the agree choice is hidden and only disagree is
        // offered.
        assertEquals(View.GONE, again.findViewById(R.id.rly_authorizeAgree).getVisibility());
        again.findViewById(R.id.rly_authorizeDisgree).performClick();
        // Read with default true, so this passes only if disagree actually stored false.
        assertEquals(false, PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.authorization, true));
    }

    @Test
    public void withoutNetworkThePolicyComesFromTheAppsOwnPages() {
        ConnectivityManager cm = (ConnectivityManager) HitFitApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network info is how the screen is made to see no connection before it is
        // built.
        shadowOf(cm).setActiveNetworkInfo(null);
        AuthorizationAct offline = Robolectric.buildActivity(AuthorizationAct.class).setup().get();
        assertEquals("file:///android_asset/html/index.html",
                shadowOf((WebView) offline.findViewById(R.id.webView_authorization)).getLastLoadedUrl());
    }
}
