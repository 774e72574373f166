/*
 * Keeps the last reported play state and track in static fields. On every player broadcast, it
 * pushes a D frame with them to the wearable through MusicController, which also reads these
 * fields to answer state queries.
 */
package com.dorlebex.hitfitpro.common.service.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Music status broadcast receiver
 */
public class MusicReceiver extends BroadcastReceiver {
    public static boolean isPlaying() {
        return playing;
    }

    public static String getTrack() {
        return track;
    }

    private static boolean playing = false;
    private static String track = "";

    @Override
    public void onReceive(Context context, Intent intent) {

        // Missing extras keep the previous values, so a play-state-only broadcast still resends
        // the last track.
        if (intent.hasExtra("playing")) {
            playing = intent.getBooleanExtra("playing", false);
        }
        int playingInt = playing ? 1 : 0;
        /* get track information */
        if (intent.hasExtra("track")) {
            track = intent.getStringExtra("track");
            if (track == null) {
                track = "";
            }
        }
        String msgStr = "D 0 00 31 " + track.getBytes().length + " " + track + " 30 1 " + playingInt + " FF";
        if (msgStr != null) {
            MusicController.getInstance(context).sendMusicInfo(msgStr.getBytes());
        }
    }
}
