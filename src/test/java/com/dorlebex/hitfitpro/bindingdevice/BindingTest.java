/*
 * Runs the newer binding screen under Robolectric against an AppServer and a wristband described
 * in a temporary JSON file. Each test first calls wristband() and then bindFoundWatch. That method
 * launches BindiningDeviceNewActivity from the intent DeviceListManager starts, taps the grid item
 * of the wanted type, polls until the scan lists one device, and confirms that device. The
 * assertions then read the bound device from DataManager and the next activity the screen started.
 * The server is shared by the whole class, while the unbind before each test and the property
 * clear after it keep one test's watch from reaching the next.
 */
package com.dorlebex.hitfitpro.bindingdevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;

import com.dorlebex.hitfitpro.bindingdevice.bean.DeviceInfo2;
import com.dorlebex.hitfitpro.bindingdevice.view.ConnectErrorDialog;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.device3.BleManager;
import com.dorlebex.hitfitpro.device3.DeviceManager;
import com.dorlebex.hitfitpro.device3.type.DeviceType;
import com.dorlebex.hitfitpro.main.MainActivity;
import com.dorlebex.hitfitpro.common.service.MainService;
import com.dorlebex.igetfit.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import appserver.AppServer;
import wristband.Wristband;

/**
 * Binding from DeviceListManager.startBindingActivity: pick an htsmart, MediaTek or neoon model, scan, pick the
 * stand-in wristband, confirm; it is saved as the bound device and the main screen opens. A watch
 * that refuses ends in the app's connect-error dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BindingTest {

    /**
     * Address of the accepting watch in the htsmart test, compared with equals against the bound
     * device's id.
     */
    static final String MAC = "C0:00:00:00:00:27";
    /**
     * Configured to refuse; the refusal test checks that this address is never saved as bound.
     */
    static final String REFUSING_MAC = "C0:00:00:00:00:28";
    static AppServer server;

    @BeforeClass
    public static void startServer() {
        // Port 0 lets AppServer choose a free port, and its URL is put in a system property before
        // any test opens a screen.
        server = AppServer.start(0);
        System.setProperty("hitfit.server.url", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** A watch another test left connected is unbound the app's way first. */
    @Before
    public void unbindPreviousWatch() {
        // Idling right after the unbind runs the tasks it posted, so the test starts with those
        // finished.
        BleManager.getInstance().unbindDevice();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void forgetWristband() {
        // Without this clear, a later test that skips wristband() would still read the previous
        // test's file.
        System.clearProperty(Wristband.DATA_PROPERTY);
    }

    static void wristband(String mac, boolean accepts) throws Exception {
        // The two-argument form always uses model 027T.
        wristband(mac, "027T", accepts);
    }

    /**
     * Writes one device (fixed name, given address, model and accepts flag), points
     * Wristband.DATA_PROPERTY at the file, turns the default adapter on and marks that address
     * dual-mode.
     */
    static void wristband(String mac, String model, boolean accepts) throws Exception {
        File file = File.createTempFile("wristband", ".json");
        file.deleteOnExit();
        // The name is the same for every model, and the MediaTek test expects it as the bound
        // device's name.
        String json = "{\"name\":\"H027T-01\",\"address\":\"" + mac + "\",\"model\":\"" + model + "\",\"accepts\":" + accepts + "}";
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty(Wristband.DATA_PROPERTY, file.getPath());
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter.getRemoteDevice(mac)).setType(BluetoothDevice.DEVICE_TYPE_DUAL);
    }

    /** Opens the binding screen as the app does, picks the htsmart model, scans and confirms the watch found. */
    static BindiningDeviceNewActivity bindFoundWatch() throws Exception {
        // Type 4 is used by the htsmart tests, the MediaTek test passes 0 and the neoon tests pass
        // 2.
        return bindFoundWatch(4);
    }

    static BindiningDeviceNewActivity bindFoundWatch(int mode) throws Exception {
        return bindFoundWatch(mode, null);
    }

    /** Picks the model of that type and, given one, that name. */
    static BindiningDeviceNewActivity bindFoundWatch(int mode, String name) throws Exception {
        // A bare Activity is the caller, so the intent startBindingActivity starts can be taken
        // from its shadow and fed to the binding screen.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        DeviceListManager.getInstance().startBindingActivity(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        BindiningDeviceNewActivity activity = Robolectric.buildActivity(BindiningDeviceNewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        GridView grid = activity.findViewById(R.id.device_list);
        int pick = -1;
        // Stops at the first match, so the earliest grid item of the type, with the given name if
        // one was passed, is picked.
        for (int i = 0; i < grid.getAdapter().getCount() && pick < 0; i++) {
            DeviceInfo2 item = (DeviceInfo2) grid.getAdapter().getItem(i);
            if (item.getType() == mode && (name == null || name.equals(item.getName()))) {
                pick = i;
            }
        }
        grid.performItemClick(grid.getAdapter().getView(pick, null, grid), pick, pick);

        // Up to 30 rounds: one second of looper time, 100 ms of real time for background threads,
        // then an idle to run what they posted. The loop ends once deviceList has an entry.
        for (int i = 0; i < 30 && activity.deviceList.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, activity.deviceList.size());

        RecyclerView.Adapter adapter = activity.deviceAdapter;
        // The holder for position 0 is created and bound by hand, so its item view's click
        // listener runs without depending on layout.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(activity.rlvDeviceList, adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        holder.itemView.performClick();
        // Clicking rlay_confirm in the dialog the item click opened starts binding. The method
        // returns at once, so callers idle or poll for the result.
        ShadowDialog.getLatestDialog().findViewById(R.id.rlay_confirm).performClick();
        return activity;
    }

    @Test
    public void pickedHtsmartWatchIsBoundAndMainScreenOpens() throws Exception {
        wristband(MAC, true);
        BindiningDeviceNewActivity activity = bindFoundWatch();
        // One idle is enough here: the assertions read the result right after it.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(MAC, DataManager.getInstance().getBoundDevice().getDeviceId());
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("bind", main.getStringExtra("bind"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pickedMediaTekWatchIsBoundAfterItsFirstAnswer() throws Exception {
        String mac = "C0:00:00:00:02:28";
        wristband(mac, "028", true);
        // the server's catalogue, kept from an earlier visit of the binding screen
        DeviceListManager.getInstance().requestDeviceVersion();
        // Polls up to 50 times, 100 ms apart, until the local list holds at least six entries, so
        // the catalogue is present before the screen opens.
        for (int i = 0; i < 50 && DeviceListManager.getInstance().getLocalDeviceList().size() < 6; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Created before the screen and destroyed at the end of the test.
        ServiceController<MainService> service = Robolectric.buildService(MainService.class).create();
        BindiningDeviceNewActivity activity = bindFoundWatch(0);
        // Binding on this path ends asynchronously: up to 100 rounds of 100 ms of looper time plus
        // 50 ms of real sleep, until DataManager reports a bound device.
        for (int i = 0; i < 100 && DataManager.getInstance().getBoundDevice() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }

        assertEquals(mac, DataManager.getInstance().getBoundDevice().getDeviceId());
        // the name the host's Bluetooth stack knows is kept and the main screen shows
        assertEquals("H027T-01", DataManager.getInstance().getBoundDevice().getName());
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Building MainActivity from the captured intent checks that it starts after this bind.
        Robolectric.buildActivity(MainActivity.class, main).setup();
        shadowOf(Looper.getMainLooper()).idle();
        service.destroy();
    }

    @Test
    public void pickedNeoonWatchIsBoundAndMainScreenOpens() throws Exception {
        String mac = "C0:00:00:00:19:31";
        wristband(mac, "019MINI", true);
        // the server's catalogue, kept from an earlier visit of the binding screen
        DeviceListManager.getInstance().requestDeviceVersion();
        for (int i = 0; i < 50 && DeviceListManager.getInstance().getLocalDeviceList().size() < 6; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        BindiningDeviceNewActivity activity = bindFoundWatch(2);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(mac, DataManager.getInstance().getBoundDevice().getDeviceId());
        assertEquals(DeviceType.DEVICE_019_MINI, DeviceManager.getInstance().getDeviceType());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusingWatchShowsConnectError() throws Exception {
        wristband(REFUSING_MAC, false);
        bindFoundWatch();
        // Advances the main looper clock by 81 seconds, so every task delayed within that span
        // runs before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(81));

        // The qualified name is needed because the bean DeviceInfo2 imported above has the same
        // simple name.
        com.dorlebex.hitfitpro.model.DeviceInfo2 bound = DataManager.getInstance().getBoundDevice();
        assertTrue(bound == null || !REFUSING_MAC.equals(bound.getDeviceId()));
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown instanceof ConnectErrorDialog && shown.isShowing());
    }

    /** A neoon watch reports the refusal after its radio's timeout; the app's connect timeout then ends binding. */
    @Test
    public void refusingNeoonWatchShowsConnectError() throws Exception {
        wristband("C0:00:00:00:19:32", "019LITE", false);
        DeviceListManager.getInstance().requestDeviceVersion();
        for (int i = 0; i < 50 && DeviceListManager.getInstance().getLocalDeviceList().size() < 6; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The name picks the DW-019Lite entry among the type 2 items instead of the first one.
        bindFoundWatch(2, "DW-019Lite");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(81));

        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown instanceof ConnectErrorDialog && shown.isShowing());
    }
}
