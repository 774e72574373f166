/*
 * Checks the find-phone flow started by the watch. PhoneFinder.handleCommand("1") starts the
 * vibrator and opens FindPhoneActivity from the application context. A second request while the
 * screen is open does not open it again. Confirming on the screen finishes it and stops the
 * vibration.
 */
package com.dorlebex.hitfitpro.main.sidepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;

import com.dorlebex.hitfitpro.alert.PhoneFinder;
import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.igetfit.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FindPhoneActivityTest {

    @Test
    public void watchFindRequestRingsAndConfirmStopsIt() {
        HitFitApplication app = HitFitApplication.getInstance();
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        // The watch asks to find the phone.
        PhoneFinder.getInstance().handleCommand("1");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(vibrator).isVibrating());
        // The screen is started from the application, so the intent is read from the app's shadow,
        // not from an activity's.
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(FindPhoneActivity.class.getName(), open.getComponent().getClassName());

        FindPhoneActivity screen = Robolectric.buildActivity(FindPhoneActivity.class, open).setup().get();
        // A second request while the screen is open rings without opening it again.
        PhoneFinder.getInstance().handleCommand("1");
        // The first intent was already taken off the queue above, so null here means the second
        // request started nothing new.
        assertNull(shadowOf(app).getNextStartedActivity());

        // A second passes with the phone ringing before the user confirms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.findViewById(R.id.rlay_confirm).performClick();
        // The clock moves 600 ms past the click before the screen is checked as finishing and the
        // vibrator as stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(screen.isFinishing());
        assertFalse(shadowOf(vibrator).isVibrating());
    }
}
