/*
 * Logs in the test user with one 45-minute, 4.25 km hike stored today, then drives the data center
 * to the add-type screen, ticks the first type and brings the data center back. The data center is
 * paused and stopped while the add screen runs, then restarted. Its return to the foreground
 * therefore has to produce the new card, which fills in once its load answers.
 */
package com.dorlebex.hitfitpro.main.sportdatacenter.sporttypedetail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlebex.hitfitpro.SportTestUser;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.main.sportdatacenter.DataCenterActivity;
import com.dorlebex.hitfitpro.main.sportdatacenter.data.model.SportType;
import com.dorlebex.hitfitpro.model.SportRecord;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.hitfitpro.util.FormatUtil;
import com.dorlebex.igetfit.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * Adding a sport type on the data center: the type ticked is kept, and back on the data center
 * its card shows the latest sport of that type.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AddSportTypeTest {

    private static final String USER = SportTestUser.USER;
    private static final String MAC = SportTestUser.MAC;

    @Before
    public void setUp() throws Exception {
        DataManager dm = SportTestUser.logIn();
        String date = DateUtils.getTodayDate();
        SportRecord hike = new SportRecord();
        hike.setDeviceId("PHONE");
        hike.setSportType(SportType.HIKE.value());
        hike.setDate(date);
        // Starts at 01:00 on today's date; 2700 s is the 45 minutes and 4250 m is the 4.25 km the
        // card is expected to show.
        hike.setStartTime(DateUtils.parseDateToMillis(date) / 1000 + 3600);
        hike.setEndTime(hike.getStartTime() + 2700);
        hike.setSportTime(2700);
        hike.setTotalDistance(4250);
        dm.saveSportIfNew(hike);
    }

    /**
     * Advances the main looper's clock by ms, running the tasks that fall due in that time.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void tickedTypeGetsItsCardWithItsLatestSport() throws Exception {
        ActivityController<DataCenterActivity> controller = Robolectric.buildActivity(DataCenterActivity.class).setup();
        DataCenterActivity center = controller.get();
        idle(100);
        ListView cards = center.findViewById(R.id.more_sport_list);
        // No card exists before any type is added.
        assertEquals(0, cards.getAdapter().getCount());
        center.findViewById(R.id.rlay_add_sport).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(center).getNextStartedActivity();
        assertEquals(AddSportTypeActivity.class.getName(), open.getComponent().getClassName());

        // Takes the data center through the lifecycle it has when another screen covers it.
        controller.pause().stop();
        Activity add = Robolectric.buildActivity(AddSportTypeActivity.class, open).setup().get();
        ListView types = add.findViewById(R.id.lv_sport_types);
        // hiking is the first type offered
        types.performItemClick(types.getAdapter().getView(0, null, types), 0, 0);
        add.finish();
        controller.restart().start().resume();

        // Looked up again after the restart, then counted: one card for the one ticked type.
        cards = center.findViewById(R.id.more_sport_list);
        assertEquals(1, cards.getAdapter().getCount());
        View card = null;
        // Up to 50 rounds of real sleep and 100 ms of looper time. The card's view is rebuilt from
        // the adapter each time so it shows the latest data, until the distance is no longer the
        // no-data text.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(100);
            idle(100);
            card = cards.getAdapter().getView(0, null, cards);
            if (!center.getString(R.string.commonUI_noData).contentEquals(((TextView) card.findViewById(R.id.tv_sport_type_distance)).getText())) {
                break;
            }
        }
        assertEquals(FormatUtil.getSportTypeName(center, SportType.HIKE.value()),
                ((TextView) card.findViewById(R.id.tv_sport_type_name)).getText().toString());
        assertEquals("4.25", ((TextView) card.findViewById(R.id.tv_sport_type_distance)).getText().toString());
        assertEquals("45", ((TextView) card.findViewById(R.id.tv_sport_type_time)).getText().toString());
    }
}
