/*
 * Bridges a paired wearable's remote music commands to the phone's media playback and reports
 * playback state back to it. When the connection reaches state 3 in working mode 0, it sends an
 * initial frame and registers a MusicReceiver for many players' metadata and play-state
 * broadcasts; state 5 unregisters it. Incoming command frames are split on spaces, and their fifth
 * field picks play, toggle, volume, track skip or a state query. Every outgoing frame goes through
 * sendMusicInfo, which prefixes a header with the payload length. Track and playing state are
 * shared with the receiver through MusicReceiver's static fields.
 */
package com.dorlebex.hitfitpro.common.service.music;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;

import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.mediatek.wearable.Controller;
import com.mediatek.wearable.WearableManager;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class MusicController extends Controller {

    /**
     * Created on the first getInstance call and kept for the life of the process; MusicReceiver
     * also reaches it through getInstance.
     */
    private static MusicController instance = null;

    /**
     * Used for broadcasts, receiver registration and package queries; registration and
     * unregistration are skipped when it is null.
     */
    private Context context;

    /* Broadcast receiver */
    private final MusicReceiver musicReceiver;

    /**
     * Null when no context was given; the volume steps and the volume reading in a state reply
     * check for null first, so without it those parts are skipped.
     */
    private AudioManager audioManager;

    private MusicController(Context context) {
        super("RemoteMusicController", 9);
        Set<String> tags = new HashSet<String>();
        tags.add("msctrl_apk");
        super.setReceiverTags(tags);

        if (this.context != null) {
            this.audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        }
        // One receiver object serves every connection cycle, so the instance registered on state 3
        // is the same one unregistered on state 5.
        musicReceiver = new MusicReceiver();
        this.context = context;

        if (this.context != null) {
            this.audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        }
    }

    /**
     * The context argument matters only on the first call; later calls return the existing
     * instance and ignore it.
     */
    public static MusicController getInstance(Context context) {
        if (instance != null) {
            return instance;
        }
        instance = new MusicController(context);
        return instance;
    }

    /**
     * Package that should get media keys directly; while it is null or empty, keys go to every
     * player by ordered broadcast.
     */
    private String targetPackage = null;

    /* Sends the key to the target package if one is set, otherwise to all players */
    private void dispatchMediaKey(int keyCode) {
        if (targetPackage != null && targetPackage != "") {
            sendMediaKeyToTarget(keyCode);
        } else {
            sendMediaKeyBroadcast(keyCode);
        }
    }

    /**
     * Sends a full key press as two ordered ACTION_MEDIA_BUTTON broadcasts, both stamped with the
     * current uptime; down goes before up so receivers see a press in the usual order.
     */
    private void sendMediaKeyBroadcast(int keyCode) {
        Intent downIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        KeyEvent downEvent = new KeyEvent(SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(), KeyEvent.ACTION_DOWN, keyCode, 0);
        downIntent.putExtra(Intent.EXTRA_KEY_EVENT, downEvent);

        Intent upIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        KeyEvent upEvent = new KeyEvent(SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, keyCode, 0);
        upIntent.putExtra(Intent.EXTRA_KEY_EVENT, upEvent);

    /* Orderly transmit ACTION_MEDIA_BUTTON, let different players receive */
    /* ACTION_DOWN */
        context.sendOrderedBroadcast(downIntent, null, null, null,
                Activity.RESULT_OK, null, null);
    /* ACTION_UP */
        context.sendOrderedBroadcast(upIntent, null, null, null,
                Activity.RESULT_OK, null, null);
    }

    /**
     * Looks up every receiver of ACTION_MEDIA_BUTTON and stops at the first whose package equals
     * targetPackage. After the break, res still holds that match, which is why the component names
     * below are built from res. When no receiver matches, the key falls back to the broadcast to
     * all players.
     */
    private void sendMediaKeyToTarget(int keyCode) {
        final Intent queryIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        List<ResolveInfo> resolveInfos;
        resolveInfos = context.getPackageManager().queryBroadcastReceivers(
                queryIntent,
                PackageManager.GET_INTENT_FILTERS
                        | PackageManager.GET_RESOLVED_FILTER);

        boolean matched = false;
        ComponentName componentName = null;
        ResolveInfo res = null;
        Iterator iterator = resolveInfos.iterator();
        while (iterator.hasNext()) {
            res = (ResolveInfo) iterator.next();
            if (res != null) {
                componentName = new ComponentName(res.activityInfo.packageName,
                        res.activityInfo.name);
                if (targetPackage.equals(componentName.getPackageName())) {
                    matched = true;
                    break;
                }
            }
        }
        if (!matched) {
            sendMediaKeyBroadcast(keyCode);
        } else {
            Intent downIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
            KeyEvent downEvent = new KeyEvent(SystemClock.uptimeMillis(),
                    SystemClock.uptimeMillis(), KeyEvent.ACTION_DOWN, keyCode,
                    0);
            downIntent.putExtra(Intent.EXTRA_KEY_EVENT, downEvent);

            Intent upIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
            KeyEvent upEvent = new KeyEvent(SystemClock.uptimeMillis(),
                    SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, keyCode, 0);
            upIntent.putExtra(Intent.EXTRA_KEY_EVENT, upEvent);

            // An explicit component makes each broadcast go only to the matched receiver instead
            // of every media-button receiver.
            downIntent.setComponent(new ComponentName(
                    res.activityInfo.packageName, res.activityInfo.name));
            upIntent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));

            /* send ACTION_MEDIA_BUTTON to the matched package */
            /* ACTION_DOWN */
            context.sendOrderedBroadcast(downIntent, null, null, null,
                    Activity.RESULT_OK, null, null);
            /* ACTION_UP */
            context.sendOrderedBroadcast(upIntent, null, null, null,
                    Activity.RESULT_OK, null, null);
        }
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void onConnectionStateChange(int connectionState) {
        super.onConnectionStateChange(connectionState);
        Log.d("dorlebex1", "onConnectionStateChange:" + " music ");
        // Any working mode other than 0 leaves receiver registration untouched, though the base
        // class has already seen the state change above.
        if (WearableManager.getInstance().getWorkingMode() != 0) {
            return;
        }

        switch (connectionState) {
            // State 3 sends the initial frame and then starts listening for player broadcasts;
            // state 5 undoes the registration; other states do nothing.
            case 3:
                /* Initial message to the remote side */
                sendMusicInfo("E FF".getBytes());
                IntentFilter musicFilter = new IntentFilter();
                musicFilter.addAction("com.amazon.mp3.metachanged");
                musicFilter.addAction("com.andrew.apollo.metachanged");
                musicFilter.addAction("com.android.music.metachanged");
                musicFilter.addAction("com.android.music.playstatechanged");
                musicFilter.addAction("com.android.music.playbackcomplete");
                musicFilter.addAction("com.android.music.playstatechanged");
                musicFilter.addAction("com.htc.music.metachanged");
                musicFilter.addAction("com.miui.player.metachanged");
                musicFilter.addAction("com.rdio.android.metachanged");
                musicFilter.addAction("com.real.IMP.metachanged");
                musicFilter.addAction("com.samsung.sec.android.MusicPlayer.metachanged");
                musicFilter.addAction("com.sec.android.app.music.metachanged");
                musicFilter.addAction("com.sonyericsson.music.metachanged");
                musicFilter.addAction("com.oppo.music.service.meta_changed");
                musicFilter.addAction("com.oppo.music.service.playstate_changed");
                musicFilter.addAction("com.lge.music.metachanged");
                musicFilter.addAction("com.kugou.android.music.metachanged");
                musicFilter.addAction("com.ting.mp3.playinfo_changed");
                if (context != null) {
                    context.registerReceiver(musicReceiver, musicFilter);
                }
                break;
            case 5:
                if (context != null) {
                    try {
                        context.unregisterReceiver(musicReceiver);
                    } catch (Exception e) {
                        // the receiver may not be registered
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onReceive(byte[] commandData) {
        super.onReceive(commandData);
        // Frames are plain text with space-separated fields, decoded with the platform default
        // charset.
        String cmdStr = new String(commandData);
        String[] strs = cmdStr.split(" ");
        SystemClock.uptimeMillis();
        int commandType;
        /* The command type is the fifth field */
        try {
            // A frame with fewer than five fields throws ArrayIndexOutOfBoundsException and a
            // non-number throws NumberFormatException; both are caught, and the frame is dropped.
            commandType = Integer.valueOf(strs[4]);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Type 1 sends KEYCODE_MUSIC, 3 and 4 both toggle play and pause, 5 and 6 step the music
        // volume up and down with the volume UI shown, 7 and 8 skip tracks, and 9 answers with the
        // current state; other types are ignored.
        switch (commandType) {
            case 1:
                dispatchMediaKey(KeyEvent.KEYCODE_MUSIC);
                break;
            case 3:
                com.dorlebex.hitfitpro.util.MusicController.getInstance().togglePlayPause(HitFitApplication.getInstance());
                break;
            case 4:
                com.dorlebex.hitfitpro.util.MusicController.getInstance().togglePlayPause(HitFitApplication.getInstance());
                break;
            case 5:
                if (audioManager != null) {
                    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                            AudioManager.ADJUST_RAISE,
                            AudioManager.FLAG_SHOW_UI
                                    | AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                }
                break;
            case 6:
                if (audioManager != null) {
                    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                            AudioManager.ADJUST_LOWER,
                            AudioManager.FLAG_SHOW_UI
                                    | AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                }
                break;
            case 7:
                com.dorlebex.hitfitpro.util.MusicController.getInstance().previousTrack(HitFitApplication.getInstance());
                break;
            case 8:
                com.dorlebex.hitfitpro.util.MusicController.getInstance().nextTrack(HitFitApplication.getInstance());
                break;
            case 9:
                // The sixth field is echoed back so the reply carries the same tag as the request.
                String applicationTag = strs[5];
                MusicInfo musicInfo = new MusicInfo();
                musicInfo.track = MusicReceiver.getTrack();
                musicInfo.playing = MusicReceiver.isPlaying();
                if (audioManager != null) {
                    musicInfo.volume = audioManager
                            .getStreamVolume(AudioManager.STREAM_MUSIC);
                }
                int playingX = musicInfo.playing ? 1 : 0;
                // The field after 31 is the track's byte length in the default charset, which can
                // exceed its character count for non-ASCII titles. For tag A, track Song, playing,
                // volume 7, the reply is 9 A 00 31 4 Song 30 1 1 32 1 7 FF.
                String musicInfoStr = "9" + " " + applicationTag + " 00 31 " + musicInfo.track.getBytes().length + " "
                        + musicInfo.track + " 30 1 " + playingX + " 32 1 "
                        + musicInfo.volume + " FF";
                sendMusicInfo(musicInfoStr.getBytes());
                break;
        }
    }

    /**
     * Exceptions from the base send are printed and swallowed, so a failed send never reaches
     * callers such as onReceive or MusicReceiver.
     */
    @Override
    public void send(String tag, byte[] payload, boolean complete, boolean success, int errorCode) {
        try {
            super.send(tag, payload, complete, success, errorCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendMusicInfo(byte[] musicInfo) {
        // The header ends with the payload's byte count and a space; the four-byte payload E FF
        // gives mtk_msctrl msctrl_apk 0 0 4 followed by the payload.
        send("mtk_msctrl msctrl_apk 0 0 " + musicInfo.length + " ", musicInfo, true, false, 0);
    }


    @Override
    public void tearDown() {
        super.tearDown();
    }
}
