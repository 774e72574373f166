/*
 * Taps the camera tip's button and follows the intent it starts. The tip must be finishing
 * afterwards. The next screen is built from that intent and must stay open. The screen size and
 * density are fixed by the Config qualifiers.
 */
package com.dorlebex.hitfitpro.main.sidepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dorlebex.igetfit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CameraTipActivityTest {

    @Test
    public void cameraButtonOpensTheMirrorAndLeavesTheTip() throws Exception {
        CameraTipActivity tip = Robolectric.buildActivity(CameraTipActivity.class).setup().get();
        tip.findViewById(R.id.btn_camera).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tip.isFinishing());
        Intent open = shadowOf(tip).getNextStartedActivity();
        // The target class is loaded by the name in the intent and built with that same intent, so
        // the mirror screen gets whatever extras the tip put in it.
        Activity mirror = Robolectric.buildActivity(Class.forName(open.getComponent().getClassName()).asSubclass(Activity.class), open)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("MirrorActivity", mirror.getClass().getSimpleName());
        assertFalse(mirror.isFinishing());
    }
}
