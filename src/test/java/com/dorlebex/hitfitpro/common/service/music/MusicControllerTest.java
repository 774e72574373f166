package com.dorlebex.hitfitpro.common.service.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;

import com.dorlebex.hitfitpro.ShadowWatchLink;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** The MediaTek watch's music keys (its music controller's commands) and the player state sent back. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowWatchLink.Manager.class, ShadowWatchLink.Link.class})
public class MusicControllerTest {

    private MusicController controller;

    @Before
    public void setUp() {
        ShadowWatchLink.reset(true);
        controller = MusicController.getInstance(RuntimeEnvironment.getApplication());
    }

    private void key(int command) {
        controller.onReceive(("mtk_msctrl msctrl_apk 0 1 " + command + " ab").getBytes());
    }

    /** The phone's audio as the player keys reach it (the controllers keep the first context they get). */
    private ShadowAudioManager playerKeys() {
        com.dorlebex.hitfitpro.util.MusicController keys = com.dorlebex.hitfitpro.util.MusicController.getInstance();
        return shadowOf((AudioManager) ReflectionHelpers.getField(keys, "audioManager"));
    }

    private List<Integer> keyCodes() {
        List<Integer> codes = new ArrayList<>();
        for (KeyEvent event : playerKeys().getDispatchedMediaKeyEvents()) {
            codes.add(event.getKeyCode() * (event.getAction() == KeyEvent.ACTION_DOWN ? 1 : -1));
        }
        playerKeys().clearDispatchedMediaKeyEvents();
        return codes;
    }

    /** The watch's play key starts the phone's player. */
    @Test
    public void playKeyPlays() {
        key(3);
        assertEquals(List.of(KeyEvent.KEYCODE_MEDIA_PLAY, -KeyEvent.KEYCODE_MEDIA_PLAY), keyCodes());
    }

    /**
     * Key mapping: 3 and 4 pause while music plays, 7 previous, 8 next, 5 and 6 the volume, 1 the
     * music key to every player, 9 answers the watch with the track, play state and volume.
     */
    @Test
    public void keyMapping() {
        key(4); // the first toggle fetches the phone's audio
        keyCodes();
        AudioManager audio = (AudioManager) ReflectionHelpers.getField(controller, "audioManager");
        playerKeys().setIsMusicActive(true);
        key(4);
        assertEquals(List.of(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, -KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE), keyCodes());
        key(7);
        key(8);
        assertEquals(List.of(KeyEvent.KEYCODE_MEDIA_PREVIOUS, -KeyEvent.KEYCODE_MEDIA_PREVIOUS,
                KeyEvent.KEYCODE_MEDIA_NEXT, -KeyEvent.KEYCODE_MEDIA_NEXT), keyCodes());

        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        key(5);
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        key(6);
        key(6);
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        key(1);
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_BUTTON, last.getAction());
        assertEquals(KeyEvent.KEYCODE_MUSIC, ((KeyEvent) last.getParcelableExtra(Intent.EXTRA_KEY_EVENT)).getKeyCode());

        key(9);
        assertTrue(ShadowWatchLink.sent.get(ShadowWatchLink.sent.size() - 1).startsWith("9 ab 00 31 "));
        assertTrue(ShadowWatchLink.sent.get(ShadowWatchLink.sent.size() - 1).endsWith(" 32 1 4 FF"));
    }

    /** Once the watch is connected, what the phone's player plays is sent to it. */
    @Test
    public void sendsPlayerStateToWatch() {
        controller.onConnectionStateChange(3);
        assertEquals("E FF", ShadowWatchLink.sent.get(0));
        Context context = ReflectionHelpers.getField(controller, "context");
        context.sendBroadcast(new Intent("com.android.music.metachanged").putExtra("track", "Hi").putExtra("playing", true));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("D 0 00 31 2 Hi 30 1 1 FF", ShadowWatchLink.sent.get(ShadowWatchLink.sent.size() - 1));
        controller.onConnectionStateChange(5);
    }
}
