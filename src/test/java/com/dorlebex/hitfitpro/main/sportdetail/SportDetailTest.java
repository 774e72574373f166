/*
 * Robolectric tests of the sport detail screen and its helpers. The store step writes a run and 26
 * segments, either as a watch sync or as a phone sport, then reloads the record so it carries its
 * database id. The open step passes that record in an intent, lays the window out at 720 by 1280,
 * and waits until the split list fills. Tests then read the summary, split, cadence and zone
 * texts. They also follow the image share from the detail screen through ShareSportActivity to the
 * send intent, check a screenshot written in the background, and draw a chart from a single
 * segment.
 */
package com.dorlebex.hitfitpro.main.sportdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlebex.hitfitpro.SportTestUser;
import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.main.sportdatacenter.data.model.SportType;
import com.dorlebex.hitfitpro.main.sportdetail.ui.SportDetailView;
import com.dorlebex.hitfitpro.model.SportRecord;
import com.dorlebex.hitfitpro.model.SportSegment;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.igetfit.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;

/**
 * A stored run opened on its detail screen: summary, km splits, cadence and heart-rate zones,
 * and sharing its image.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SportDetailTest {

    /**
     * Set by store() to the record read back after saving, so later steps use its id.
     */
    private SportRecord run;

    private static final String USER = SportTestUser.USER;
    private static final String MAC = SportTestUser.MAC;
    private DataManager dm;

    @Before
    public void setUp() throws Exception {
        // Granted before each test, so any code that checks for fine location finds it held.
        shadowOf(HitFitApplication.getInstance()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        dm = SportTestUser.logIn();
    }

    /**
     * 2.5 km in 25 legs of 100 m, one every 30 s, 80 steps each; heart rate 120 for the first 9
     * legs, 160 for the next 10, 180 for the last 6. Stored as the phone's or as a watch sync would.
     */
    private void store(boolean fromWatch) {
        long start = 1765360000L;
        run = new SportRecord();
        run.setDeviceId("PHONE");
        run.setSportType(SportType.RUN.value());
        run.setDate("2026-12-10");
        run.setStartTime(start);
        run.setEndTime(start + 750);
        run.setSportTime(750);
        run.setTotalDistance(2500);
        run.setTotalSteps(2000);
        run.setAvgPace(300);
        // The save call returns the new row's id. Reading the record back by that id gives run its
        // id, which the intent extras and the image file names depend on.
        long id = fromWatch ? dm.saveDeviceSport(run) : dm.saveSportIfNew(run);
        run = dm.getSportById(id);
        // Runs 26 times: i = 0 is the start point, with no steps, distance or pace, and i = 1 to
        // 25 are the legs. The cutoffs at 10 and 20 put legs 1 to 9 at 120, 10 to 19 at 160 and 20
        // to 25 at 180. Each point lies 0.0009 degrees of latitude further north, about 100 m.
        for (int i = 0; i <= 25; i++) {
            int heart = i < 10 ? 120 : i < 20 ? 160 : 180;
            dm.saveSportSegment(new SportSegment(id, start + i * 30, i == 0 ? 0 : 80, 5, i == 0 ? 0 : 100,
                    i == 0 ? 0 : 300, heart, 20, 51.5f + i * 0.0009f, -0.12f));
        }
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private Activity open() throws InterruptedException {
        // The whole stored record goes into the intent under the sportData key.
        Intent intent = new Intent().putExtra(PrefKeys.sportData, run);
        Activity detail = Robolectric.buildActivity(SportDetailActivity.class, intent).setup().get();
        View root = detail.getWindow().getDecorView();
        // Measuring and laying out the window gives the views real sizes before the test reads or
        // draws them.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        RecyclerView splits = detail.findViewById(R.id.rv_pace_bar);
        // Polls up to 50 times, with 100 ms of real sleep and 100 ms of looper time each, until
        // the split list's adapter has items. It then gives 1 s more of looper time for the rest
        // of the screen to settle.
        for (int i = 0; i < 50 && (splits.getAdapter() == null || splits.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(100);
            idle(100);
        }
        idle(1000);
        return detail;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void detailShowsSummarySplitsCadenceAndZones() throws Exception {
        // Stored as a watch sync here; the share test stores a phone sport.
        store(true);
        Activity detail = open();
        // Only the leading 2.5 is checked, so the decimals and unit after it can change; the
        // message shows the full text on failure.
        assertTrue(text(detail, R.id.sport_total_distance), text(detail, R.id.sport_total_distance).startsWith("2.5"));
        // 1 km, 1 km and the last 500 m
        assertEquals(3, ((RecyclerView) detail.findViewById(R.id.rv_pace_bar)).getAdapter().getItemCount());
        // 80 steps each 30 s
        assertEquals("160", text(detail, R.id.tv_cadence_max));
        // 9 legs at 120, 10 at 160, 6 at 180, 30 s each
        assertEquals("5 m", text(detail, R.id.heart_rate_zone_fat_burning_value));
        assertEquals("5 m", text(detail, R.id.heart_rate_zone_endurance_value));
        assertEquals("3 m", text(detail, R.id.heart_rate_zone_anaerobic_limit_value));
    }

    /**
     * Sharing the image from the detail screen: the share options' image choice draws the
     * summary into the cached images and opens ShareSportActivity, which offers the written
     * image through the file provider with ACTION_SEND.
     */
    @Test
    public void imageShareFromDetailSendsTheWrittenImage() throws Exception {
        // FileProvider keeps each authority's roots in a static cache, which would still name an
        // earlier test's data directory.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // Reflection reaches the private static cache; clearing it makes FileProvider rebuild its
        // roots from this test's context.
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
        store(false);
        Activity detail = open();
        // The share button opens the options dialog, which is read back as the latest dialog.
        detail.findViewById(R.id.iv_share).performClick();
        idle(100);
        Dialog options = ShadowDialog.getLatestDialog();
        // Takes the first child of the dialog's content as the list of options, so the index 2
        // below depends on that layout's order.
        ViewGroup list = (ViewGroup) ((ViewGroup) options.findViewById(android.R.id.content)).getChildAt(0);
        // Strava, image, Google Fit
        assertEquals(detail.getString(R.string.gpsReport_ImageShare), ((TextView) list.getChildAt(2)).getText().toString());
        list.getChildAt(2).performClick();
        Intent shareScreen = null;
        // Drawing and writing the image can take real time, so this polls up to 50 times, sleeping
        // and idling 100 ms each, until an activity start is recorded.
        for (int i = 0; i < 50 && shareScreen == null; i++) {
            Thread.sleep(100);
            idle(100);
            shareScreen = shadowOf(detail).getNextStartedActivity();
        }
        assertEquals(ShareSportActivity.class.getName(), shareScreen.getComponent().getClassName());
        // ShareSportActivity receives only the sport's id; the default of -1 makes a missing extra
        // fail the check.
        assertEquals(run.getId().longValue(), shareScreen.getLongExtra(PrefKeys.sportId, -1));

        // The recorded intent is replayed by hand, since Robolectric does not launch the started
        // activity.
        Activity sharing = Robolectric.buildActivity(ShareSportActivity.class, shareScreen).setup().get();
        sharing.findViewById(R.id.share_layout).performClick();
        // The send intent arrives wrapped in a chooser and is unwrapped from its EXTRA_INTENT.
        Intent chooser = shadowOf(sharing).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.dorlebex.igetfit.fileprovider", stream.getAuthority());
        // Index 0 names the file the image share wrote for this sport. The stream path need only
        // end with that file's name, because FileProvider swaps the directory for its own root
        // name.
        File image = SportDetailImages.getCacheFile(detail, run.getId(), 0);
        assertTrue(stream.getPath(), stream.getPath().endsWith(image.getName()));
        // Decoding the file proves a real image was written there, not just named.
        Bitmap written = BitmapFactory.decodeFile(image.getPath());
        assertTrue(written != null && written.getWidth() > 0 && written.getHeight() > 0);
    }

    /** The record's screenshot is kept at the height it was taken, not cut square. */
    @Test
    public void savedScreenshotKeepsItsHeight() throws Exception {
        store(false);
        // The bitmap is 100 by 200, taller than wide; the written file is read back from cache
        // index 2.
        SportDetailImages.getInstance().saveImageAsync(HitFitApplication.getInstance(),
                Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888), run.getId(), true);
        File image = SportDetailImages.getCacheFile(HitFitApplication.getInstance(), run.getId(), 2);
        // written on its own thread: wait until the file stops growing
        long length = -1;
        // Stops once two reads 200 ms apart give the same non-zero length, or after 100 tries,
        // about 20 s.
        for (int i = 0; i < 100 && (image.length() == 0 || image.length() != length); i++) {
            length = image.length();
            Thread.sleep(200);
        }
        // A height of 200 shows nothing was cut; a square crop of this bitmap would give 100.
        assertEquals(200, BitmapFactory.decodeFile(image.getPath()).getHeight());
    }

    /** A record of a single leg still draws its chart. */
    @Test
    public void chartOfASingleLegDraws() {
        store(false);
        SportDetailView altitude = new SportDetailView(HitFitApplication.getInstance());
        altitude.setType(1);
        altitude.setMax(30);
        altitude.setMin(20);
        altitude.setyNum(4);
        altitude.setxNum(5);
        altitude.setSport(run);
        // With a single segment the chart has one point to place. The test passes as long as
        // layout and draw throw nothing.
        altitude.setSportSegmentList(Collections.singletonList(
                new SportSegment(run.getId(), run.getStartTime() + 30, 80, 5, 100, 300, 120, 25, 51.5f, -0.12f)));
        altitude.layout(0, 0, 720, 400);
        altitude.draw(new Canvas(Bitmap.createBitmap(720, 400, Bitmap.Config.ARGB_8888)));
    }
}
