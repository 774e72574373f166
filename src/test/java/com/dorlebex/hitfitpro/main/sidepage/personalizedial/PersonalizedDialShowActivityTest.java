/*
 * Robolectric tests drive the personalized dial screen against a local AppServer and a Wristband
 * object held in static state. Before each test, reflection clears the held singletons, then an M1
 * device record and binding prefs are written so the bound model is M1. Screen work finishes off
 * the main thread, so each wait alternates advancing the main looper with real sleeps until a
 * condition holds or its round limit runs out. A push is checked by comparing the bytes the
 * Wristband keeps under "watchFace" with the source file, and by WatchFaceManager's list of the
 * user's faces.
 */
package com.dorlebex.hitfitpro.main.sidepage.personalizedial;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.device.DeviceSyncManager;
import com.dorlebex.hitfitpro.device2.SendState;
import com.dorlebex.hitfitpro.device2.SyncState;
import com.dorlebex.hitfitpro.device3.BleManager;
import com.dorlebex.hitfitpro.main.sidepage.personalizedial.hetang.WatchFaceInfo;
import com.dorlebex.hitfitpro.main.sidepage.personalizedial.hetang.WatchFaceManager;
import com.dorlebex.hitfitpro.device3.DeviceManager;
import com.dorlebex.hitfitpro.main.sportdetail.CustomCropImgActivity;
import com.dorlebex.hitfitpro.model.DeviceInfo2;
import com.dorlebex.hitfitpro.model.User;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.igetfit.R;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import appserver.AppServer;
import wristband.Wristband;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PersonalizedDialShowActivityTest {

    /**
     * Shared by every test in the class: started once before the first test and stopped once after
     * the last.
     */
    private static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppServer.start(0);
        // Both keys get the same url and are set before any activity is built, so code that reads
        // them later reaches this server.
        System.setProperty("hitfit.server.url", server.url());
        System.setProperty("hitfit.watchface.url", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void bindM1() throws Exception {
        // Nulls the static instance field of each manager, so state one test left in those objects
        // does not reach the next test.
        for (Class<?> c : new Class<?>[]{DataManager.class, DeviceManager.class, DeviceSyncManager.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        // A fresh wristband, holding no face from an earlier test.
        Field band = Wristband.class.getDeclaredField("current");
        band.setAccessible(true);
        band.set(null, null);
        // Ties the Wristband's address to the current user id, under model name "M1" and prefix
        // "DW_M1_"; the record must exist before the reload below.
        DeviceInfo2 device = new DeviceInfo2(Wristband.get().address, DataManager.getInstance().getUserId(),
                "M1", "", "DW_M1_", true, "", "1.0", "", 0, 0, 0);
        DataManager.getInstance().saveDevice(device);
        // What binding keeps of the chosen model.
        com.dorlebex.hitfitpro.bindingdevice.bean.DeviceInfo2 model = new com.dorlebex.hitfitpro.bindingdevice.bean.DeviceInfo2();
        model.setName("M1");
        // The device record and the binding prefs are both written before reloadBindedDeviceInfo,
        // so the reload finds M1 as the bound model.
        PrefsHelper.putObject(HitFitApplication.getInstance(), "DEVICE_INFO", model);
        DeviceManager.getInstance().reloadBindedDeviceInfo();
    }

    @Test
    public void hotFacesFromTheServerFillTheM1Grid() throws Exception {
        PersonalizedDialShowActivity screen = Robolectric.buildActivity(PersonalizedDialShowActivity.class).setup().get();
        // Waits at most 100 rounds, each advancing the looper 50 ms and sleeping 50 ms (about 5 s
        // of real time). It stops as soon as the adapter exists and has items; a timeout shows up
        // in the assertions below.
        for (int i = 0; i < 100 && (screen.showDialHotList.getAdapter() == null || screen.showDialHotList.getAdapter().getCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        // The server's six M1 faces, newest first; a pick takes the face the grid shows there.
        assertEquals(6, screen.showDialHotList.getAdapter().getCount());
        // The grid's first item and hotWatchFaces' first element share id 6, so the grid and the
        // list the screen picks from are in the same order.
        assertEquals(6, ((WatchFaceInfo) screen.showDialHotList.getAdapter().getItem(0)).getId());
        assertEquals(6, screen.hotWatchFaces.get(0).getId());
    }

    /** The M1 connected, the screen's first hot face picked and its push dialog showing. */
    private static PersonalizedDialShowActivity openHotFacePushDialog() throws InterruptedException {
        // Reconnects before the screen is built, so the screen starts with the M1 already
        // connected.
        BleManager.getInstance().reconnectLastDevice();
        PersonalizedDialShowActivity screen = Robolectric.buildActivity(PersonalizedDialShowActivity.class).setup().get();
        for (int i = 0; i < 100 && screen.hotWatchFaces.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        // getView with a null convertView inflates a new row for position 0; clicking that row is
        // the pick.
        screen.showDialHotList.getAdapter().getView(0, null, screen.showDialHotList).performClick();
        // The battery check and the file's size come first, then the push dialog.
        for (int i = 0; i < 100 && (screen.progressDialog == null || !screen.progressDialog.isShowing()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        // If 100 rounds pass without the dialog showing, the dialog is returned unshown and the
        // caller's first use of progressDialog fails.
        return screen;
    }

    @Test
    public void hotFacePickedIsPushedToTheConnectedM1AndListedUnderMyFaces() throws Exception {
        PersonalizedDialShowActivity screen = openHotFacePushDialog();
        // bottom_layout in the push dialog is the press that starts the push.
        screen.progressDialog.findViewById(R.id.bottom_layout).performClick();
        // Download, then the transfer 2.5 s after the link is closed for the watch's DFU mode.
        for (int i = 0; i < 100 && Wristband.get().file("watchFace") == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // Runs whatever is still queued on the main looper before the checks read any state.
        shadowOf(Looper.getMainLooper()).idle();

        WatchFaceInfo face = screen.hotWatchFaces.get(0);
        String path = WatchFaceManager.getInstance().getCachedBinPath(face);
        // The watch must hold exactly the bytes of the picked face's cached bin file.
        assertArrayEquals(Files.readAllBytes(new File(path).toPath()), Wristband.get().file("watchFace"));
        List<WatchFaceInfo> mine = WatchFaceManager.getInstance().getMyWatchFaces("M1");
        // Exactly one M1 entry, with the picked face's name, so a second entry from a repeated
        // push would fail this check.
        assertEquals(1, mine.size());
        assertEquals(face.getName(), mine.get(0).getName());
    }

    /** Counts the watch faces the watch reports as fully received. */
    public static class Transfers {
        int finished;

        @Subscribe
        public void onSendState(SendState state) {
            // Only FINISH states are counted, and every other SyncState is ignored.
            if (state.getState() == SyncState.FINISH) {
                finished++;
            }
        }
    }

    @Test
    public void aSecondPressBeforeTheWatchAnswersStartsNoSecondTransfer() throws Exception {
        PersonalizedDialShowActivity screen = openHotFacePushDialog();
        Transfers transfers = new Transfers();
        // Registered before the first press so no FINISH is missed, and unregistered after the
        // wait so this counter does not outlive the test.
        EventBus.getDefault().register(transfers);
        screen.progressDialog.findViewById(R.id.bottom_layout).performClick();
        // pressed again while the face downloads, before the watch's first event
        screen.progressDialog.findViewById(R.id.bottom_layout).performClick();
        // Unlike the other waits, this one has no early exit. It always runs 60 rounds (6 s of
        // looper time, 3 s of sleep), so a second transfer, if one had started, would have time to
        // finish and be counted.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        EventBus.getDefault().unregister(transfers);

        // A single FINISH shows that the second press started no transfer of its own.
        assertEquals(1, transfers.finished);
    }

    @Test
    public void diyFaceFromACroppedPhotoIsWrittenAndPushedToTheM1() throws Exception {
        // The user is saved under DataManager's current user id before the screen is built.
        User user = new User();
        user.setUserId(DataManager.getInstance().getUserId());
        user.setEmail("ann@example.com");
        user.setBirthday(new Date(0));
        DataManager.getInstance().saveUser(user);
        BleManager.getInstance().reconnectLastDevice();
        // Granted before the album is chosen, so the pick is not held up by a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // An 80×60 bitmap written as a JPEG at quality 90; this is the file the album result
            // points to.
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        PersonalizedDialShowActivity screen = Robolectric.buildActivity(PersonalizedDialShowActivity.class).setup().get();
        screen.findViewById(R.id.rlay_diy_face).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No photo yet: the button offers the album; the picked photo goes to the crop screen.
        screen.findViewById(R.id.tv_synchronize).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.rlay_album).performClick();
        // The album's intent is answered with RESULT_OK and the photo's file Uri. The screen
        // reacts by starting the crop screen, which is the next started activity.
        Intent pick = shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent toCrop = shadowOf(screen).getNextStartedActivity();
        CustomCropImgActivity crop = Robolectric.buildActivity(CustomCropImgActivity.class, toCrop).setup().get();
        // The confirm control is reached by position: the second child of the root's second child.
        // Reordering the crop layout changes which view this click hits.
        ViewGroup root = (ViewGroup) ((ViewGroup) crop.findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) root.getChildAt(1)).getChildAt(1).performClick();
        // The crop screen's own result intent is passed back as the answer to the screen's crop
        // request.
        shadowOf(screen).receiveResult(toCrop, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        // Black text (colour 2), second style: the black2 template.
        for (int id : new int[]{R.id.rly_color, R.id.rly_diy_style}) {
            RecyclerView list = screen.findViewById(id);
            // createViewHolder and bindViewHolder build the row for position 1 without a layout
            // pass, so the click selects index 1 in each list.
            RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(row, 1);
            row.itemView.performClick();
        }

        // Pressed again now that a cropped photo exists, this leads to the push dialog instead of
        // the album choice.
        screen.findViewById(R.id.tv_synchronize).performClick();
        for (int i = 0; i < 100 && (screen.progressDialog == null || !screen.progressDialog.isShowing()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        screen.progressDialog.findViewById(R.id.bottom_layout).performClick();
        // The same wait as the hot-face push, up to 100 rounds until the watch holds a "watchFace"
        // file.
        for (int i = 0; i < 100 && Wristband.get().file("watchFace") == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();

        byte[] face = Wristband.get().file("watchFace");
        byte[] template = Files.readAllBytes(new File(screen.getCacheDir(), "hitfitProDial/black2.bin").toPath());
        // The pushed file must begin with the whole black2 template. For a template of n bytes,
        // bytes n to n+3 read as ISO-8859-1 must spell "DIAL".
        assertArrayEquals(template, Arrays.copyOf(face, template.length));
        assertEquals("DIAL", new String(face, template.length, 4, StandardCharsets.ISO_8859_1));
        List<WatchFaceInfo> mine = WatchFaceManager.getInstance().getMyWatchFaces("M1");
        assertEquals(1, mine.size());
        // The single M1 entry must carry user type 1.
        assertEquals(1, mine.get(0).getUserType());
    }
}
