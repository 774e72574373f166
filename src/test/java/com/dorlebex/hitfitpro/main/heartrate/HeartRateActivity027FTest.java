/*
 * Binds a watch through SyncFixture, using a fixture whose only heart reading is 77 bpm. It then
 * starts a measurement on the heart-rate screen's detailed tab, lets 11.5 s pass on the looper
 * clock, stops, confirms, and checks the saved record. The fixture data is set once before the
 * class and its system property cleared after it.
 */
package com.dorlebex.hitfitpro.main.heartrate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.device.SyncFixture;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.igetfit.R;

import java.time.Duration;

import org.json.JSONArray;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import wristband.Wristband;

/** Measuring on the heart-rate screen with a connected 027F: the watch's readings are stored. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HeartRateActivity027FTest {

    /**
     * The same address goes into the fixture JSON and into bind, so the bound device and the
     * fixture's device match.
     */
    static final String MAC = "C0:00:00:00:22:7F";

    @BeforeClass
    public static void wristband() throws Exception {
        SyncFixture.useWristband("{\"address\":\"" + MAC + "\",\"model\":\"027F\",\"heartRate\":[{\"time\":\""
                + DateUtils.getTodayDate() + " 00:00\",\"bpm\":77}]}");
    }

    @AfterClass
    public static void clear() {
        System.clearProperty(Wristband.DATA_PROPERTY);
    }

    @Test
    public void measuringStoresTheWatchsReadings() throws Exception {
        // Bound and reconnected before the screen is built.
        SyncFixture.bind(MAC, "H027F-01", "DW_027F_");
        SyncFixture.reconnect();

        HeartRateActivity screen = Robolectric.buildActivity(HeartRateActivity.class).setup().get();
        screen.findViewById(R.id.rlay_detailed).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.btn_start).performClick();
        // The assertions below expect 11 samples from these 11.5 s, each equal to the fixture's
        // 77.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(11500));
        screen.findViewById(R.id.btn_start).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.rlay_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The stored value parses as a JSON array; its first and last entries both equal the
        // fixture's single reading.
        JSONArray bpms = new JSONArray(DataManager.getInstance().getLatestDynamicHeartRate().getValue());
        assertEquals(11, bpms.length());
        assertEquals(77, bpms.getInt(0));
        assertEquals(77, bpms.getInt(10));
    }
}
