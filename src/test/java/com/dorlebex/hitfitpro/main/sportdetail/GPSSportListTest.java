/*
 * Checks the GPS sport list screen under Robolectric. It stores two phone runs and one watch run,
 * opens the list activity, and checks that the watch tab shows one row and the phone tab two. It
 * then lays the window out at a fixed size and draws frames while the main looper advances, so the
 * first row's right menu slides open. It taps delete and checks that both the list and the stored
 * phone sports lose that row. Finally it waits out the tap throttle, taps the remaining row and
 * expects the sport detail screen to be started.
 */
package com.dorlebex.hitfitpro.main.sportdetail;

import static com.dorlebex.hitfitpro.TestViews.withText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.dorlebex.hitfitpro.SportTestUser;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.main.sportdatacenter.data.model.SportType;
import com.dorlebex.hitfitpro.model.SportRecord;
import com.dorlebex.igetfit.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The GPS sport list: the watch's and the phone's sports in two tabs, swipe to delete, tap to open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GPSSportListTest {

    private static final String USER = SportTestUser.USER;
    private static final String MAC = SportTestUser.MAC;
    /**
     * Set in setUp from SportTestUser.logIn, so each test stores and reads sports as the logged-in
     * test user.
     */
    private DataManager dm;

    @Before
    public void setUp() throws Exception {
        dm = SportTestUser.logIn();
    }

    private static void idle(long ms) {
        // Advances only the main looper's clock, running tasks posted or delayed within that span;
        // no real time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Builds a ten-minute run for the given device, date and distance: with start 1765360000 the
     * end is 1765360600 and the sport time 600 s.
     */
    private SportRecord sport(String device, String date, long start, float metres) {
        SportRecord s = new SportRecord();
        s.setDeviceId(device);
        s.setSportType(SportType.RUN.value());
        s.setDate(date);
        s.setStartTime(start);
        s.setEndTime(start + 600);
        s.setSportTime(600);
        s.setTotalDistance(metres);
        return s;
    }

    private static int rows(SwipeRecyclerView list, int expected) throws InterruptedException {
        // Polls up to 50 times, about 5 s in all, until the adapter exists and holds the expected
        // count. Each try pairs a real 100 ms sleep with 100 ms of looper time, so loading that
        // waits on either clock can finish.
        for (int i = 0; i < 50 && (list.getAdapter() == null || list.getAdapter().getItemCount() != expected); i++) {
            Thread.sleep(100);
            idle(100);
        }
        // Returns -1 when no adapter was ever set, so a failing assertion tells that case apart
        // from a wrong count.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void tabsListWatchAndPhoneSportsSwipeDeletesAndTapOpens() throws Exception {
        // Two phone runs of 2000 m and 3000 m, and one watch run of 5000 m stored through
        // saveDeviceSport, as a sync stores it.
        dm.saveSportIfNew(sport("PHONE", "2026-12-10", 1765360000L, 2000));
        dm.saveSportIfNew(sport("PHONE", "2026-12-11", 1765450000L, 3000));
        dm.saveDeviceSport(sport(MAC, "2026-12-12", 1765540000L, 5000));

        Activity activity = Robolectric.buildActivity(GPSSportListActivity.class).setup().get();
        SwipeRecyclerView list = activity.findViewById(R.id.srlv_sportGpsList);
        // the newest sport is the watch's, so its tab opens first
        assertEquals(1, rows(list, 1));
        // The same list view is reused by both tabs, so after the switch it must show the two
        // phone runs.
        activity.findViewById(R.id.rlay_phone).performClick();
        idle(100);
        assertEquals(2, rows(list, 2));

        View root = activity.getWindow().getDecorView();
        // A fixed 720 by 1280 layout gives the rows real sizes, which the swipe menu needs before
        // it can open.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        list.smoothOpenRightMenu(0);
        // the menu slides open as the row is drawn
        Canvas canvas = new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888));
        // Twenty frames with 50 ms of looper time each give the menu animation 1 s to finish.
        for (int i = 0; i < 20; i++) {
            idle(50);
            root.draw(canvas);
        }
        ((View) withText(list.getChildAt(0), activity.getString(R.string.gpsCenter_delete)).getParent()).performClick();
        idle(100);
        assertEquals(1, list.getAdapter().getItemCount());
        // Source 0 reads back the phone's sports. The one left is the 2000 m run, so the deleted
        // first row was the 3000 m run.
        assertEquals(1, dm.getSportsBySource(0).size());
        assertEquals(2000f, dm.getSportsBySource(0).get(0).getTotalDistance(), 0f);

        // The list takes a tap only 500 ms (wall clock) after the last one, counted from app start.
        Thread.sleep(600);
        idle(600);
        // Clicks the first child of the row's swipe content rather than the row itself, so the tap
        // reaches the item's own view inside the swipe wrapper.
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        ((ViewGroup) row.findViewById(com.yanzhenjie.recyclerview.R.id.swipe_content)).getChildAt(0).performClick();
        // Robolectric records started activities instead of launching them, so the intent is read
        // back from the activity's shadow.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(SportDetailActivity.class.getName(), detail.getComponent().getClassName());
    }
}
