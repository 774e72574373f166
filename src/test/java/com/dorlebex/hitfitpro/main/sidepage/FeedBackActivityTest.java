/*
 * Checks FeedBackActivity's form: empty text is refused, a malformed email is refused, and a valid
 * pair reaches the local server, with each refusal shown as a toast. The server prints each
 * feedback it keeps to System.out. The test therefore swaps in a buffer for the duration and
 * restores the original stream in finally, whether the asserts pass or not.
 */
package com.dorlebex.hitfitpro.main.sidepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.dorlebex.igetfit.R;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;

import appserver.AppServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FeedBackActivityTest {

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

    @Test
    public void emptyOrBadInputIsRefusedAndAValidOneReachesTheServer() throws Exception {
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        EditText text = activity.findViewById(R.id.edt_feedbackContext);
        EditText email = activity.findViewById(R.id.edt_userEmail);
        // The server stand-in prints each feedback it keeps.
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        PrintStream out = System.out;
        // Auto-flush is on so each print shows up in the buffer at once and the polling loop can
        // see it.
        System.setOut(new PrintStream(printed, true));
        try {
            email.setText("ann@example.com");
            activity.findViewById(R.id.btn_confirm).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // A valid email with empty text gets the empty-input toast, so the text is checked
            // before the email.
            assertEquals(activity.getString(R.string.feedback_inputIsEmpty), ShadowToast.getTextOfLatestToast());

            text.setText("The strap squeaks");
            email.setText("ann@");
            activity.findViewById(R.id.btn_confirm).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // With text present, "ann@" fails the format check.
            assertEquals(activity.getString(R.string.feedback_checkFormat), ShadowToast.getTextOfLatestToast());

            email.setText("ann@example.com");
            activity.findViewById(R.id.btn_confirm).performClick();
            // No log uploaded: after 10 s it is sent without the link.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            // The server answers on another thread, so this polls up to 50 times at 100 ms, about
            // five seconds, and stops as soon as "feedback #" appears.
            for (int i = 0; i < 50 && !printed.toString().contains("feedback #"); i++) {
                Thread.sleep(100);
            }
        } finally {
            // Restoring here keeps later tests printing to the real console even when the
            // submission times out.
            System.setOut(out);
        }
        // The whole output is the failure message, so a missing match shows what the server
        // actually printed.
        assertTrue(printed.toString(), printed.toString().contains("The strap squeaks"));
        assertTrue(printed.toString(), printed.toString().contains("ann@example.com"));
    }
}
