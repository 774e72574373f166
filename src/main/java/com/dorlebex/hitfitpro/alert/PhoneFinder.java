/*
 * Rings and vibrates the phone when the watch asks to find it, using a lazily made shared
 * instance, a lazily created Vibrator and SoundPool, and a main-thread handler. handleCommand
 * routes "1" to startRinging; any other value goes to stopRinging. startRinging, under lockKey,
 * starts a 5 s vibration, queues the alarm sound and schedules stopTask after 5 s. stopRinging
 * does its work in a task posted 500 ms later, while resetState cancels the timer and stops sound
 * and vibration at once. The ringing flag keeps a second start from overlapping a ring in
 * progress.
 */
package com.dorlebex.hitfitpro.alert;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.util.Log;

import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.hitfitpro.main.sidepage.FindPhoneActivity;
import com.dorlebex.igetfit.R;

import java.util.ArrayList;

public class PhoneFinder {

  private Handler handler = new Handler(Looper.getMainLooper());
  private Vibrator vibrator;
  private SoundPool soundPool;
  int streamId = 0;
  boolean soundLoaded = false;

  static PhoneFinder instance;

  public PhoneFinder() {
    new ArrayList<>();
  }

  public static PhoneFinder getInstance() {
    if (instance == null) {
      instance = new PhoneFinder();
    }
    return instance;
  }

  private void startPlayMedias() {
    try {
      handler.post(new Runnable() {
        @Override
        public void run() {
          // The first play has to wait for loading, so it starts from the load-complete listener;
          // later calls replay at once. Both play sample id 1 with loop -1, which repeats until
          // stop is called with the saved streamId.
          if (!soundLoaded) {
            getSoundPool().setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
              @Override
              public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                soundLoaded = true;
                streamId = getSoundPool().play(1, 1, 1, 0, -1, 1);
                Log.d("wearlog1", "startPlayMedias: " + streamId);
              }
            });
            getSoundPool().load(HitFitApplication.getInstance(), R.raw.alarm, 1);
          } else {
            streamId = getSoundPool().play(1, 1, 1, 0, -1, 1);
          }

        }
      });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  String lockKey = "lock_Phone_find";
  private boolean ringing;
  private Runnable stopTask = new Runnable() {
    @Override
    public void run() {
      stopRinging();
    }
  };

  public void startRinging() {
    synchronized (lockKey) {
      // A call while already ringing returns without restarting the vibration or the 5 s stop
      // timer.
      if (ringing) return;
      ringing = true;
      vibrate();
      startPlayMedias();
      handler.postDelayed(stopTask, 5000);
    }
  }


  public void vibrate() {
    getVibrator().vibrate(5000);
  }

  public void stopRinging() {
    try {
      if (ringing) {
        // The stop runs 500 ms later on the main thread, and ringing stays true until then, so
        // startRinging calls in that window are ignored.
        handler.postDelayed(new Runnable() {
          @Override
          public void run() {
            synchronized (lockKey) {
              ringing = false;
              // Drops the pending stopTask when the stop came from a command before the 5 s timer
              // fired.
              handler.removeCallbacks(stopTask);
              getVibrator().cancel();
              getSoundPool().stop(streamId);
            }
          }
        }, 500);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public Vibrator getVibrator() {
    if (vibrator == null) {
      vibrator = (Vibrator) HitFitApplication.getInstance()
          .getSystemService(Service.VIBRATOR_SERVICE);
    }
    return vibrator;
  }

  public SoundPool getSoundPool() {
    if (soundPool == null) {
      soundPool = new SoundPool(5, AudioManager.STREAM_NOTIFICATION, 5);
    }
    return soundPool;
  }

  /**
   * The watch answered a find exchange (RET 40): the round is over, so the phone stops ringing.
   */
  public void onFindReply() {
    stopRinging();
  }

  /**
   * Called when a sync round is done: any ring still going is stopped at once and the ringer is
   * ready for the next request.
   */
  public void resetState() {
    synchronized (lockKey) {
      handler.removeCallbacks(stopTask);
      if (ringing) {
        getVibrator().cancel();
        getSoundPool().stop(streamId);
      }
      ringing = false;
    }
  }

  public void handleCommand(String data) {
    if (data.equals("1")) {
      startRinging();
      // The find screen opens only while the "find_it" preference is false, which is also its
      // default when unset; the ring starts either way.
      if (!PrefsHelper.getBoolean(HitFitApplication.getInstance(), "find_it", false)) {
        Intent intent = new Intent(HitFitApplication.getInstance(), FindPhoneActivity.class);
        // NEW_TASK is needed because the activity is started from the application context rather
        // than from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        HitFitApplication.getInstance().startActivity(intent);
      }
    } else {
      stopRinging();
    }
  }
}
