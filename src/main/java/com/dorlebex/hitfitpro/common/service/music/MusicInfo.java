package com.dorlebex.hitfitpro.common.service.music;

/**
 * What the phone's player is doing, as reported to the watch: track title, whether it plays, and
 * the music stream volume.
 */
public class MusicInfo {
    String track = "";
    boolean playing;
    int volume;
}
