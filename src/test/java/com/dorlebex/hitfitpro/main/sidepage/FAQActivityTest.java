/*
 * Checks that FAQActivity's WebView loads the FAQ page for the watch recorded as bound. A local
 * AppServer is started once for the class, and its URL is written into the system properties the
 * app reads for its server and doc hosts. Each case stores a DeviceInfo2 under the "DEVICE_INFO"
 * preference and builds a fresh activity, which then reads that device's name.
 */
package com.dorlebex.hitfitpro.main.sidepage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.bindingdevice.bean.DeviceInfo2;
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
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FAQActivityTest {

    private static AppServer server;

    @BeforeClass
    public static void startServer() {
        // Port 0 is passed, and the address actually used is read back through url().
        server = AppServer.start(0);
        System.setProperty("hitfit.server.url", server.url());
        System.setProperty("hitfit.doc.url", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void boundWatchGetsItsOwnFaqPage() {
        // {bound watch's name, FAQ page}; the longer names must not fall to the shorter one.
        String[][] cases = {
                {"DW-019Lite2", "746"}, {"DW-019LiteX", "827"}, {"DW-019Lite", "749"}, {"HT-M1", "641"}, {"DW-027T2", "813"},
        };
        // Each case overwrites the stored device before building its own activity, so no case sees
        // the previous name.
        for (String[] c : cases) {
            DeviceInfo2 bound = new DeviceInfo2();
            bound.setName(c[0]);
            // As binding keeps it.
            PrefsHelper.putObject(HitFitApplication.getInstance(), "DEVICE_INFO", bound);
            FAQActivity faq = Robolectric.buildActivity(FAQActivity.class).setup().get();
            // The failure message is the watch name, so a mismatch shows which case fell to the
            // wrong page.
            assertEquals(c[0], FAQActivity.DOC_HOST + "/index.php?s=/page/" + c[1],
                    shadowOf((WebView) faq.findViewById(R.id.webView)).getLastLoadedUrl());
        }
    }
}
