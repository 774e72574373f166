/*
 * Controls music playback by sending media-button key events to the system, which passes them to
 * the current media session, and by changing the music stream volume, all through one cached
 * AudioManager. The public methods fetch that manager from the given Context on first use.
 * togglePlayPause asks whether music is active and routes to the private pause or play helper, and
 * those helpers rely on the manager already being cached. Each key press blocks the calling thread
 * with Thread.sleep, so calling these methods on the main thread stalls it for that long.
 */
package com.dorlebex.hitfitpro.util;

import android.content.Context;
import android.media.AudioManager;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;

public class MusicController {

    /**
     * Fetched on first use by any public method. While it stays null, every method returns without
     * doing anything.
     */
    private AudioManager audioManager = null;
    /**
     * Public and non-final, so any code can replace the shared instance; getInstance creates a new
     * one only when the field is null.
     */
    public static MusicController instance;

    public static MusicController getInstance() {
        if (instance == null) {
            instance = new MusicController();
        }
        return instance;
    }

    // Each media key is sent as a key down, a short pause, then a key up
    public void previousTrack(Context mContext) {
        if (audioManager == null) audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }

        try {
            audioManager.dispatchMediaKeyEvent(new KeyEvent(65535L, 200L, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS, 0, 0, 248, 226, 8));
            // An interrupt during this 200 ms sleep skips the key-up event; the exception is only
            // printed.
            Thread.sleep(200);
            audioManager.dispatchMediaKeyEvent(new KeyEvent(65535L, 200L, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PREVIOUS, 0, 0, 248, 0, 8));
        } catch(InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void nextTrack(Context mContext) {
        if (audioManager == null) audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        if(audioManager == null) {
            return;
        }
        try{
            audioManager.dispatchMediaKeyEvent(new KeyEvent(65535L, 200L, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT, 0, 0, 248, 226, 8));
            Thread.sleep(200);
            audioManager.dispatchMediaKeyEvent(new KeyEvent(65535L, 200L, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_NEXT, 0, 0, 248, 0, 8));
        } catch(InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void togglePlayPause(Context mContext) {
        long time = SystemClock.uptimeMillis();

        // The AudioManager is fetched here if not yet cached. If the service is unavailable, the
        // toggle does nothing and the field stays null.
        if (audioManager == null) {
            audioManager =
                    (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
            if(audioManager == null) {
                return;
            }
        }
        boolean bIsPlaying = false;
        // isMusicActive reports whether any app is playing on the music stream, so a playing track
        // gets the pause key sequence and silence gets the play key sequence.
        bIsPlaying = audioManager.isMusicActive();
        if(bIsPlaying) {
            pauseMusic(mContext);
        }else{
            playMusic(mContext);
        }
    }

    private void pauseMusic(Context context) {
        if (audioManager == null) {
            return;
        }
        try {
            Log.i("acme", "pauseMusic:  ");
            // Uses raw action and key code numbers rather than named KeyEvent constants, with the
            // same 200 ms gap between down and up as the track methods.
            audioManager.dispatchMediaKeyEvent(new KeyEvent(65535L, 200L, 0, 85, 0, 0, 248, 226, 8));
            Thread.sleep(200);
            audioManager.dispatchMediaKeyEvent(new KeyEvent(65535L, 200L, 1, 85, 0, 0, 248, 0, 8));
            // Holds the caller a further second after the key-up, so a toggle that pauses blocks
            // about 1.2 s while one that plays blocks about 0.2 s.
            Thread.sleep(1000);
        } catch(InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void playMusic(Context context) {
        if (audioManager == null) {
            return;
        }
        try {
            Log.i("acme", "playMusic: ");
            audioManager.dispatchMediaKeyEvent(new KeyEvent(65535L, 200L, 0, 126, 0, 0, 248, 226, 8));
            Thread.sleep(200);
            audioManager.dispatchMediaKeyEvent(new KeyEvent(65535L, 200L, 1, 126, 0, 0, 248, 0, 8));
        } catch(InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void volumeDown(Context mContext) {
        if (audioManager == null) audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }
        // Each call lowers the music stream by one step, and FLAG_SHOW_UI makes the system show
        // its volume panel.
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
    }

    public void volumeUp(Context mContext) {
        if (audioManager == null) audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Raises the music stream by one step; the system clamps at the stream maximum, so a call
        // at full volume leaves the level where it is.
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
    }
}
