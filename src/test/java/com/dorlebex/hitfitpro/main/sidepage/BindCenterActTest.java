/*
 * Checks that the bind center shows a Google account bound on the server and that tapping it
 * unbinds it. One test server runs for the whole class, and requests go through the app's HTTP
 * client. The account is created with verify, register and login calls, in that order, then bound
 * through the API. The screen is opened only once the local account is marked bound and saved.
 * Each call's reply is caught by a main-looper handler and read back through call.
 */
package com.dorlebex.hitfitpro.main.sidepage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.dorlebex.hitfitpro.login.model.AccountInfo;
import com.dorlebex.hitfitpro.login.AccountManager;
import com.dorlebex.hitfitpro.util.ApiClient;
import com.dorlebex.igetfit.R;

import java.util.ArrayList;
import java.util.List;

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
public class BindCenterActTest {

    private static AppServer server;

    @BeforeClass
    public static void startServer() {
        // Started once for the class; its URL goes into the hitfit.server.url system property
        // before any test runs, and stopServer shuts it down after the last test.
        server = AppServer.start(0);
        System.setProperty("hitfit.server.url", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private final List<Message> replies = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The reply is copied because the looper recycles a message once handleMessage
            // returns, so keeping the original would leave its fields cleared or reused.
            replies.add(Message.obtain(msg));
        }
    };

    /**
     * Runs one request and returns its first reply. The reply must reach the handler by the time
     * the looper is idled, or get(0) throws IndexOutOfBoundsException. replies is cleared first,
     * so an earlier call's message is never returned.
     */
    private Message call(Runnable request) {
        replies.clear();
        request.run();
        shadowOf(Looper.getMainLooper()).idle();
        return replies.get(0);
    }

    @Test
    public void boundGoogleAccountShowsBoundAndUnbinds() throws Exception {
        final String email = "gail@example.com";
        call(() -> ApiClient.getHttpUtil().sendVerify(email, 0, handler, 1));
        // Registration needs the code that the server issued for this address in answer to the
        // sendVerify call above.
        call(() -> ApiClient.getHttpUtil().register(email, "secret1", server.verificationCode(email), handler, 2));
        AccountManager.getInstance().parseLoginSuccess(call(() -> ApiClient.getHttpUtil().login(email, "secret1", 0, "", handler, 0)));
        // A Google sign-in bound to the account, as the screen's bind reply (4) keeps it.
        final AccountInfo account = AccountManager.getInstance().getAccount();
        // The server accepts the bind with arg1 0; the local account flags are set and saved
        // afterwards, because the screen reads its bound state from the saved account.
        assertEquals(0, call(() -> ApiClient.getHttpUtil().bind(account.getLoginToken(), 0, 1, "google-id-token", handler, 4)).arg1);
        account.setGoogleToken("google-id-token");
        account.setGoogleBindState(true);
        AccountManager.getInstance().saveAccount();

        BindCenterAct activity = Robolectric.buildActivity(BindCenterAct.class).setup().get();
        TextView state = activity.findViewById(R.id.tv_google_bind_state);
        assertEquals(activity.getString(R.string.bindCenter_bound), state.getText().toString());

        activity.findViewById(R.id.rlay_google).performClick();
        // The unbind finishes off the main thread, so the test polls for at most 50 × 100 ms,
        // idling the looper each time, until the label reads unbound.
        for (int i = 0; i < 50 && !activity.getString(R.string.bindCenter_unbound).equals(state.getText().toString()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(activity.getString(R.string.bindCenter_unbound), state.getText().toString());
        assertEquals(false, AccountManager.getInstance().getAccount().isGoogleBindState());
        // An empty bind list from the server shows the unbind reached it, not just the local flag.
        assertEquals("[]", call(() -> ApiClient.getHttpUtil().bindinfo(account.getLoginToken(), handler, 5)).obj.toString().trim());
    }
}
