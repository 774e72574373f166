/*
 * Robolectric tests check the friend list and rank screens against a local AppServer. Accounts are
 * made through ApiClient, whose replies reach a main-looper Handler as Messages. call clears the
 * replies, runs one request, idles the looper and returns the first reply. logIn registers with
 * the code the server issued and logs in, and can also store and upload today's steps. The account
 * logged in last is the one the screens then use. Each test builds a screen and polls its
 * friendList until the expected count appears.
 */
package com.dorlebex.hitfitpro.main.sidepage.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.device3.DeviceManager;
import com.dorlebex.hitfitpro.login.AccountManager;
import com.dorlebex.hitfitpro.main.sidepage.rank.bean.FriendInfo;
import com.dorlebex.hitfitpro.model.DailyStepRecord;
import com.dorlebex.hitfitpro.util.ApiClient;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.igetfit.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import appserver.AppServer;

import com.yanzhenjie.recyclerview.SwipeMenuLayout;
import com.yanzhenjie.recyclerview.SwipeMenuView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FriendActivityTest {

    private static AppServer server;

    @BeforeClass
    public static void startServer() {
        server = AppServer.start(0);
        System.setProperty("hitfit.server.url", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Message.obtain(msg) stores a copy, since the looper recycles the original after
     * handleMessage returns.
     */
    private final List<Message> replies = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            replies.add(Message.obtain(msg));
        }
    };

    /**
     * The reply must arrive by the end of the single idle below. If none does, replies.get(0)
     * throws IndexOutOfBoundsException.
     */
    private Message call(Runnable request) {
        replies.clear();
        request.run();
        shadowOf(Looper.getMainLooper()).idle();
        return replies.get(0);
    }

    /** Signs up and logs in as LoginAct does; with steps, today's steps are stored and uploaded as a sync does. */
    private void logIn(final String email, int steps) {
        // The verify mail is sent first because register needs the code the server issued for that
        // email.
        call(() -> ApiClient.getHttpUtil().sendVerify(email, 0, handler, 1));
        call(() -> ApiClient.getHttpUtil().register(email, "secret1", server.verificationCode(email), handler, 2));
        // The login reply is handed to parseLoginSuccess, making this the app's current account.
        AccountManager.getInstance().parseLoginSuccess(call(() -> ApiClient.getHttpUtil().login(email, "secret1", 0, "", handler, 0)));
        if (steps > 0) {
            Calendar c = Calendar.getInstance();
            // Calendar months count from 0, so January is stored as 1. The record is keyed to the
            // current user and device and dated today.
            DataManager.getInstance().saveDailySteps(new DailyStepRecord(DataManager.getInstance().getUserId(),
                    DeviceManager.getInstance().getDeviceName(), DateUtils.getTodayDate(), c.get(Calendar.YEAR),
                    c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH), steps, 100f, 3000, 3600));
            // Uploaded after the save, so the server receives today's stored steps.
            call(() -> ApiClient.getHttpUtil().timexUpdateDay(handler, 3));
        }
    }

    private void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Up to 50 rounds of 100 ms sleep then a looper idle, about 5 s. A timeout returns quietly
        // and the following assertion reports it.
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void foundUsersAddedAppearOnTheLeaderboardInStepOrder() throws Exception {
        logIn("bob@example.com", 4200);
        logIn("cat@example.com", 9100);
        // Logged in last with 0 steps, so this account is current, searches and adds, and uploads
        // nothing.
        logIn("me@example.com", 0);

        AddFriendActivity search = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
        EditText field = search.findViewById(R.id.et_find_friend);
        ListView found = search.findViewById(R.id.find_friend_list);
        for (String name : new String[]{"bob", "cat"}) {
            field.setText(name);
            field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            // Waits for exactly one result whose id starts with the typed name: "bob" matches an
            // id beginning "bob".
            waitFor(() -> found.getAdapter().getCount() == 1
                    && ((FriendInfo) found.getAdapter().getItem(0)).getUserId().startsWith(name));
            found.getAdapter().getView(0, null, found).findViewById(R.id.cb_friend_add).performClick();
            // The pause gives the add request time to finish before the next search or screen.
            Thread.sleep(300);
        }

        FriendActivity friends = Robolectric.buildActivity(FriendActivity.class).setup().get();
        waitFor(() -> friends.friendListFragment.friendList.size() == 2);
        // Ordered by steps: 9100 comes before 4200.
        assertEquals("cat@example.com", friends.friendListFragment.friendList.get(0).getUserId());
        assertEquals(9100, friends.friendListFragment.friendList.get(0).getTodayStep());
        assertEquals("bob@example.com", friends.friendListFragment.friendList.get(1).getUserId());
    }

    /** Logs in as email and befriends the others on the server, as AddFriendActivity's add does. */
    private void befriend(String email, String... others) {
        logIn(email, 0);
        for (String other : others) {
            // Each add must answer with arg1 0, and the last account logged in adds each other
            // account listed.
            assertEquals(0, call(() -> ApiClient.getHttpUtil().timexFriendOper(handler, 1004, other, 3)).arg1);
        }
    }

    /** The row's menu that holds items (the left one is empty). */
    private static SwipeMenuView menu(View view) {
        // Searches depth first and returns the first SwipeMenuView that has children, which passes
        // over the empty left menu.
        if (view instanceof SwipeMenuView && ((SwipeMenuView) view).getChildCount() > 0) return (SwipeMenuView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SwipeMenuView found = menu(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void swipeDeleteRemovesTheFriendOnTheServerAndFromTheList() throws Exception {
        logIn("dan@example.com", 3000);
        logIn("eve@example.com", 8000);
        // This account logs in last and becomes the current user, with the other two accounts as
        // friends.
        befriend("fay@example.com", "dan@example.com", "eve@example.com");

        FriendActivity friends = Robolectric.buildActivity(FriendActivity.class).setup().get();
        waitFor(() -> friends.friendListFragment.friendList.size() == 2);
        RecyclerView list = friends.findViewById(R.id.srlv_friendList);
        // dan is second by steps: open his row's menu and tap its delete item.
        SwipeMenuLayout row = (SwipeMenuLayout) list.findViewHolderForAdapterPosition(1).itemView;
        row.smoothOpenRightMenu();
        // The right menu is opened first; its first child is the delete item.
        menu(row).getChildAt(0).performClick();
        waitFor(() -> friends.friendListFragment.friendList.size() == 1);

        assertEquals(1, friends.friendListFragment.friendList.size());
        assertEquals("eve@example.com", friends.friendListFragment.friendList.get(0).getUserId());
        // The server's friend list comes back as a string; it must still contain the kept friend
        // and no longer contain the deleted one.
        String onServer = (String) call(() -> ApiClient.getHttpUtil().timexFriendList(handler, 1006)).obj;
        assertTrue(onServer, onServer.contains("eve@example.com") && !onServer.contains("dan@example.com"));
    }

    @Test
    public void rankScreenShowsTheLeaderboard() throws Exception {
        logIn("gus@example.com", 2500);
        logIn("hal@example.com", 6400);
        befriend("ivy@example.com", "gus@example.com", "hal@example.com");

        RankActivity rank = Robolectric.buildActivity(RankActivity.class).setup().get();
        waitFor(() -> rank.friendListFragment.friendList.size() == 2);
        RecyclerView list = rank.findViewById(R.id.srlv_friendList);
        // The title must be the rank_stepRanking string.
        assertEquals(rank.getString(R.string.rank_stepRanking), ((TextView) rank.findViewById(R.id.tv_title)).getText().toString());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        // Rows show the id's part before "@": the 6400-step friend is first, then the 2500-step
        // one.
        assertEquals("hal", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("6400", ((TextView) first.findViewById(R.id.tv_value)).getText().toString());
        assertEquals("gus", ((TextView) second.findViewById(R.id.tv_name)).getText().toString());
    }
}
