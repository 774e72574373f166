/*
 * Runs live measurements on the heart-rate screen against a local AppServer and a watch described
 * by SyncFixture JSON and saved as a bound device. One test reconnects a watch that streams
 * readings and checks the single saved record and list row. Two bind a model without live
 * readings, create MainService, and check the 20 s time-out and that a cancelled measurement's
 * timer does not end the next one early. The last destroys the tabbed screen and then hands a late
 * list result to its routine tab's handler.
 */
package com.dorlebex.hitfitpro.main.heartrate;

import static com.dorlebex.hitfitpro.TestViews.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.dorlebex.hitfitpro.device.SyncFixture;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.common.service.MainService;
import com.dorlebex.hitfitpro.device3.BleManager;
import com.dorlebex.hitfitpro.device3.DeviceManager;
import com.dorlebex.hitfitpro.model.DeviceInfo2;
import com.dorlebex.hitfitpro.model.HeartRateRecord;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.igetfit.R;

import org.json.JSONArray;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import appserver.AppServer;
import wristband.Wristband;

/**
 * A live measurement on the heart-rate screen's detailed tab: an htsmart watch streams its
 * readings, which are saved as one record; a MediaTek 028 has no live heart rate, so the
 * measurement ends after 20 s with its own tip. The tabbed heart-rate screen can be left while
 * its routine list still loads.
 */
@RunWith(RobolectricTestRunner.class)
public class HeartRateActivityTest {

    /**
     * Shared by every test in the class; its URL reaches the app through a system property set
     * before any test runs.
     */
    static AppServer server;

    @BeforeClass
    public static void startServer() {
        server = AppServer.start(0);
        System.setProperty("hitfit.server.url", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Also clears the wristband fixture property that boundWatch sets through SyncFixture.
        System.clearProperty(Wristband.DATA_PROPERTY);
    }

    @Before
    public void unbindPreviousWatch() {
        // Each test binds its own address, so the previous test's device is unbound first and the
        // Bluetooth adapter is switched on.
        BleManager.getInstance().unbindDevice();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    /** The stand-in watch, its last reading 77 bpm, bound as the app stores it after binding. */
    private static void boundWatch(String mac, String model, String modelCode) throws Exception {
        String json = "{\"name\":\"H" + model + "-01\",\"address\":\"" + mac + "\",\"model\":\"" + model + "\","
                + "\"heartRate\":[{\"time\":\"" + DateUtils.getTodayDate() + " 00:10\",\"bpm\":77}]}";
        SyncFixture.useWristband(json);
        DataManager dm = DataManager.getInstance();
        // Saved for the current user and reloaded into DeviceManager, so the next connection
        // attempt finds it bound.
        dm.saveDevice(new DeviceInfo2(mac, dm.getUserId(), "H" + model + "-01", "DorlebexWatch", modelCode, true,
                null, null, "", 0, 0, 0));
        DeviceManager.getInstance().reloadBindedDeviceInfo();
    }

    private static void awaitConnected() throws InterruptedException {
        // Polls about 5 s, then asserts, so a missing connection fails here rather than in a later
        // step.
        for (int i = 0; i < 50 && !BleManager.getInstance().isAnyConnected(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(BleManager.getInstance().isAnyConnected());
    }

    /** Opens the screen and starts measuring on its detailed tab. */
    private static HeartRateActivity startMeasuring() {
        HeartRateActivity screen = Robolectric.buildActivity(HeartRateActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Switches to the detailed tab, where the start button is.
        screen.findViewById(R.id.rlay_detailed).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.btn_start).performClick();
        // Measuring has begun when this returns, and the caller drives the clock from here.
        return screen;
    }

    @Test
    public void htsmartWatchStreamsItsReadingsAndTheMeasurementIsSaved() throws Exception {
        boundWatch("C0:00:00:00:00:51", "M1", "DW_M1_");
        BleManager.getInstance().reconnectLastDevice();
        awaitConnected();

        HeartRateActivity screen = startMeasuring();
        // Twelve seconds on the looper clock for readings to arrive before stopping.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        // stop and save
        screen.findViewById(R.id.btn_start).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.rlay_confirm).performClick();
        ListView list = screen.findViewById(R.id.heart_rate_list);
        // Polls up to about 3 s for the list to show the saved record.
        for (int i = 0; i < 30 && (list.getAdapter() == null || list.getAdapter().getCount() == 0); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        List<HeartRateRecord> saved = DataManager.getInstance().getRecentDynamicHeartRates();
        assertEquals(1, saved.size());
        JSONArray values = new JSONArray(saved.get(0).getValue());
        // The exact count depends on timing, so only a minimum is checked.
        assertTrue(values.length() >= 10);
        assertEquals(77, values.getInt(values.length() - 1));
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void mediaTekWatchGivesNoLiveReadingSoTheMeasurementTimesOut() throws Exception {
        boundWatch("C0:00:00:00:02:51", "028", "DW_028_H028-01");
        // MainService is created only for this model's tests and destroyed at their end so it does
        // not outlive the test.
        ServiceController<MainService> service = Robolectric.buildService(MainService.class).create();
        awaitConnected();

        HeartRateActivity screen = startMeasuring();
        // Twenty-one seconds is past the 20 s time-out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));

        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        // withText searches the dialog's view tree for the expected tip text.
        assertNotNull(withText(tip.getWindow().getDecorView(), screen.getString(R.string.heartRate_dialogContentNoWatchOrNoDynamic)));
        assertFalse(screen.measuring);
        assertTrue(DataManager.getInstance().getRecentDynamicHeartRates().isEmpty());
        service.destroy();
    }

    @Test
    public void aMeasurementStoppedBeforeAnyReadingLeavesNoTimeoutForTheNextOne() throws Exception {
        boundWatch("C0:00:00:00:03:51", "028", "DW_028_H028-01");
        ServiceController<MainService> service = Robolectric.buildService(MainService.class).create();
        awaitConnected();

        HeartRateActivity screen = startMeasuring();
        // Five seconds into the first measurement, well inside the 20 s limit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // stop without saving, then start again at once
        screen.findViewById(R.id.btn_start).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancel ends the measurement without saving.
        ShadowDialog.getLatestDialog().findViewById(R.id.rlay_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.measuring);
        screen.findViewById(R.id.btn_start).performClick();
        // past 20 s after the first start, 16 s into the second
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        // Twenty-one seconds after the first start the second measurement still runs, so the first
        // one's time-out no longer applies.
        assertTrue(screen.measuring);
        // Another 5 s puts the second measurement at 21 s, past its own time-out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(screen.measuring);
        service.destroy();
    }

    @Test
    public void leavingTheHeartRateTabsWhileTheirListLoadsDoesNotCrash() throws Exception {
        boundWatch("C0:00:00:00:04:51", "M1", "DW_M1_");
        // One stored reading, so the routine tab has records to load.
        DataManager.getInstance().saveHeartRateBatch(Arrays.asList(77), System.currentTimeMillis());
        ActivityController<HeartRateAllActivity> controller = Robolectric.buildActivity(HeartRateAllActivity.class).setup();
        StaticFragment routine = null;
        // Polls up to about 5 s for the routine tab to be attached.
        for (int i = 0; i < 50 && routine == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            for (Fragment tab : controller.get().getSupportFragmentManager().getFragments()) {
                if (tab instanceof StaticFragment) {
                    routine = (StaticFragment) tab;
                }
            }
        }
        assertNotNull(routine);
        // Tears the screen down fully before the late message arrives.
        controller.pause().stop().destroy();
        // the routine tab's records, read on its worker thread, arrive after the screen is gone
        Message loaded = Message.obtain();
        loaded.obj = new ArrayList<HeartRateRecord>();
        // Sent straight to the tab's handler with an empty list; the test passes if handling it
        // after destroy throws nothing.
        routine.uiHandler.sendMessage(loaded);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
