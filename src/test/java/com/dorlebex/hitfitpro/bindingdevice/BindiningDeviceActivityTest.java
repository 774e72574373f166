/*
 * Exercises BindiningDeviceActivity with the same server, unbind and property steps as BindingTest
 * and reuses its wristband helper. The binding test opens the screen directly, taps the 028
 * picture, confirms the model dialog by its OK text, polls until the scan fills devices, then
 * picks and confirms the watch and polls DataManager for the bound device. The GPS test switches
 * the GPS provider off before setup and follows the prompt to the system's location settings.
 */
package com.dorlebex.hitfitpro.bindingdevice;

import static com.dorlebex.hitfitpro.TestViews.withText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;

import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.common.service.MainService;
import com.dorlebex.hitfitpro.device3.BleManager;
import com.dorlebex.hitfitpro.main.MainActivity;
import com.dorlebex.igetfit.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import appserver.AppServer;
import wristband.Wristband;

/**
 * The older binding screen: a tap on a model's picture and its confirm start the scan; the watch
 * found is listed, picked and confirmed, and once it answers it is the bound device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BindiningDeviceActivityTest {

    /**
     * Shared by both tests; started once before them and stopped after.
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
    }

    @Before
    public void unbindPreviousWatch() {
        BleManager.getInstance().unbindDevice();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void forgetWristband() {
        System.clearProperty(Wristband.DATA_PROPERTY);
    }

    @Test
    public void pickedMediaTekModelBindsTheWatchFound() throws Exception {
        String mac = "C0:00:00:00:03:28";
        // Model 028 also makes TestHitFitApplication answer a GATT connection with a Device
        // Information service carrying the firmware revision.
        BindingTest.wristband(mac, "028", true);
        // Created before the screen and destroyed at the end of the test.
        ServiceController<MainService> service = Robolectric.buildService(MainService.class).create();
        BindiningDeviceActivity activity = Robolectric.buildActivity(BindiningDeviceActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.iv_select_028).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog model = ShadowDialog.getLatestDialog();
        // The OK button is found by its string resource text inside the dialog's decor view, not
        // by id.
        withText(model.getWindow().getDecorView(), activity.getString(R.string.commonUI_dialogOk)).performClick();
        // Up to 30 rounds of one second of looper time and 100 ms of real sleep, ending once
        // devices has an entry.
        for (int i = 0; i < 30 && activity.devices.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(100);
        }
        assertEquals(1, activity.devices.size());
        // The single entry must carry the address written into the wristband file.
        assertEquals(mac, activity.devices.get(0).getAddress());

        RecyclerView.Adapter adapter = activity.deviceAdapter;
        // The holder for position 0 is bound by hand and its item view clicked, which opens the
        // confirm dialog used next.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(activity.rlvDeviceList, adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        holder.itemView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rlay_confirm).performClick();
        // Up to 100 rounds of 100 ms of looper time and 50 ms of real sleep until a device is
        // bound.
        for (int i = 0; i < 100 && DataManager.getInstance().getBoundDevice() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }

        assertEquals(mac, DataManager.getInstance().getBoundDevice().getDeviceId());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        service.destroy();
    }

    /** With GPS off the screen asks to turn it on; confirming opens the phone's location settings. */
    @Test
    public void gpsPromptOpensTheLocationSettings() {
        LocationManager location = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is turned off, and with that the screen has built gpsDialog by the
        // end of setup.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        BindiningDeviceActivity activity = Robolectric.buildActivity(BindiningDeviceActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        withText(activity.gpsDialog.getWindow().getDecorView(), activity.getString(R.string.commonUI_dialogOk)).performClick();
        // The settings screen is started for a result, so it is read from the started-for-result
        // record.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }
}
