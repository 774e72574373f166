/*
 * Feeds key codes to WristbandSync.accept the way a wristband sends them and checks the effect of
 * each. The codes tested open the find-phone screen, post a camera event, send media keys and
 * change the music volume.
 */
package com.dorlebex.hitfitpro.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;

import com.dorlebex.hitfitpro.alert.PhoneFinder;
import com.dorlebex.hitfitpro.device2.IntHolder;
import com.dorlebex.hitfitpro.main.sidepage.FindPhoneActivity;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.hitfitpro.util.MusicController;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** The keys of an htsmart wristband (its messages, as WristbandSync receives them). */
@RunWith(RobolectricTestRunner.class)
public class WristbandMessagesTest {

    /**
     * Values of the IntHolder events posted while this test instance is registered on EventBus.
     */
    private final List<Integer> cameraKeys = new ArrayList<>();

    @Subscribe
    public void onCameraKey(IntHolder key) {
        cameraKeys.add(key.getValue());
    }

    /**
     * 1 finds the phone, 3 is the camera shutter, 11 play/pause, 12 next and 13 previous (each
     * dropped within a second of the last), 14 and 15 the volume.
     */
    @Test
    public void keyMapping() throws Exception {
        WristbandSync band = WristbandSync.getInstance();
        PhoneFinder.getInstance().resetState();
        band.accept(1);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FindPhoneActivity.class.getName(), started.getComponent().getClassName());

        EventBus.getDefault().register(this);
        band.accept(3);
        EventBus.getDefault().unregister(this);
        // Key 3 posts an IntHolder holding 1, and only while the test is registered.
        assertEquals(List.of(1), cameraKeys);

        DateUtils.isIntervalElapsed(0); // the keys' one gate starts counting now
        Thread.sleep(1100);
        // Arrives 1.1 s after the gate was started, so it passes and is sent as a play key.
        band.accept(11);
        AudioManager audio = ReflectionHelpers.getField(MusicController.getInstance(), "audioManager");
        ShadowAudioManager player = shadowOf(audio);
        Thread.sleep(1100);
        band.accept(12);
        // 12 passes after a further 1.1 s, but 13 follows at once and is dropped. Only PLAY and
        // NEXT are sent as key-down events.
        band.accept(13);
        List<Integer> downs = new ArrayList<>();
        for (KeyEvent event : player.getDispatchedMediaKeyEvents()) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                downs.add(event.getKeyCode());
            }
        }
        assertEquals(List.of(KeyEvent.KEYCODE_MEDIA_PLAY, KeyEvent.KEYCODE_MEDIA_NEXT), downs);

        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        band.accept(14);
        band.accept(14);
        band.accept(15);
        // Starting from 5, the expected 6 is 5 + 1 + 1 − 1, with each 14 a step up and the 15 a
        // step down.
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
