/*
 * Drives the in-development page under Robolectric with a title, a page type and a preview type in
 * its intent, then clicks its button and checks which activity, if any, it starts. Type 0 leads to
 * the preview screen, whose title is read back; type 1 starts nothing.
 */
package com.dorlebex.hitfitpro.main.development;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dorlebex.igetfit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The "in development" page: its preview button opens the preview picked by the caller. */
@RunWith(RobolectricTestRunner.class)
public class DevelopmentActivityTest {

    /**
     * Builds the intent the page reads, with only the type varying between tests. setup() runs the
     * whole create, start and resume sequence, so the views exist when the caller looks them up.
     */
    private static DevelopmentActivity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DevelopmentActivity.class)
                .putExtra("title", "Heart")
                .putExtra("type", type)
                .putExtra("type_preview", 1);
        return Robolectric.buildActivity(DevelopmentActivity.class, intent).setup().get();
    }

    @Test
    public void previewButtonOpensThePreview() {
        DevelopmentActivity page = open(0);
        assertEquals("Heart", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());

        page.findViewById(R.id.tv_btn).performClick();
        // Runs any work the click posted to the main looper before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(ShowPreviewActivity.class.getName(), next.getComponent().getClassName());
        // The preview is built from the very intent the page started, so its title comes from the
        // extras set in open.
        ShowPreviewActivity preview = Robolectric.buildActivity(ShowPreviewActivity.class, next).setup().get();
        assertEquals("Heart Rate", ((TextView) preview.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void otherPagesButtonOpensNothing() {
        DevelopmentActivity page = open(1);

        page.findViewById(R.id.tv_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // getNextStartedActivity gives null when nothing was started, which is what type 1 must
        // produce.
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
