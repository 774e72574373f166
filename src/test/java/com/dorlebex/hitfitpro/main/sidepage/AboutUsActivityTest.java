/*
 * Opens the About screen in a Robolectric sandbox at a fixed 360×640 dp xhdpi size and checks its
 * version line and the two rows that lead elsewhere. After each row click the main looper is
 * idled, and the started intent is read before the next click, so the feedback and privacy screens
 * are checked one at a time.
 */
package com.dorlebex.hitfitpro.main.sidepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.dorlebex.hitfitpro.main.sidepage.privacypolicy.AuthorizationDetailAct;
import com.dorlebex.igetfit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AboutUsActivityTest {

    @Test
    public void showsTheVersionAndLeadsToFeedbackAndPrivacy() throws Exception {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        String shown = ((TextView) about.findViewById(R.id.tv_about_version)).getText().toString();
        // The shown text is the assertion message, so a failure reports the actual version line;
        // only the suffix is fixed, and any prefix passes.
        assertTrue(shown, shown.endsWith(" V1.1.0"));

        about.findViewById(R.id.rlay_about_feedback).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(FeedBackActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
        about.findViewById(R.id.rlay_about_privacy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so this check sees the privacy
        // row's intent rather than the feedback one already read.
        assertEquals(AuthorizationDetailAct.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
    }
}
