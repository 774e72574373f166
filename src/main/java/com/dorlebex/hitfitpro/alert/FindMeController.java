/*
 * Drives the find-me exchange with the watch through a lazily made shared instance and a
 * main-thread handler. startFindMe sends flag "0" as command 40 and schedules resetTask three
 * seconds later, which clears sendEnabled; stopFindMe sets it again and cancels that reset if a
 * find was started. Each onTimer call sends at most one message, throttled by allowSend. While
 * sendEnabled holds it sends flag "1". Otherwise it sends find-me status 2 through
 * BluetoothInitializer, but only while the last refreshFindMeStatus read a status other than 2.
 */
package com.dorlebex.hitfitpro.alert;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dorlebex.hitfitpro.bluetooth.controller.BluetoothInitializer;
import com.dorlebex.hitfitpro.device.CommandSender;
import com.mediatek.leprofiles.PxpFmStatusRegister;

public class FindMeController {

  private Handler handler = new Handler(Looper.getMainLooper());
  private boolean sendEnabled = true;
  private boolean findActive = false;
  private Runnable resetTask = new Runnable() {
    @Override
    public void run() {
      sendEnabled = false;
    }
  };
  long lastSendTime = 0;
  private boolean findMeEnabled = true;

  private static FindMeController instance;

  private boolean allowSend() {
    // Math.abs keeps the gap positive if the clock moved back. With the last send at 10 000 ms and
    // now 10 500 ms the gap is 500, so the call returns false and leaves lastSendTime unchanged.
    long dur = Math.abs(lastSendTime - System.currentTimeMillis());
    if (dur > 800) {
      lastSendTime = System.currentTimeMillis();
      return true;
    }
    return false;
  }

  public static FindMeController getInstance() {
    if (instance == null) {
      instance = new FindMeController();
    }
    return instance;
  }

  public void startFindMe() {
    findActive = true;
    sendFindMeFlag(false);
    handler.postDelayed(resetTask, 3000);
  }

  public void stopFindMe() {
    sendEnabled = true;
    if (findActive) {
      handler.removeCallbacks(resetTask);
    }
  }

  public void refreshFindMeStatus(){
    int status = PxpFmStatusRegister.getInstance().getFindMeStatus();
    // Status 2 blocks the find-device sends in onTimer; any other value allows them.
    findMeEnabled = status!=2;
  }

  public void onTimer() {
    if (sendEnabled) {
      if (allowSend()) {
        sendFindMeFlag(true);
      }
    } else {
      if (findMeEnabled && allowSend()) {
        sendFindDeviceCmd(true);
      }
    }
  }

  /**
   * The watch's find-phone request (SET,40,&lt;status&gt;): "1" rings the phone and opens the find
   * screen, anything else stops the ring.
   */
  public void handleFindRequest(String status) {
    Log.d("wearlog1", "handleFindRequest: " + status);
    PhoneFinder.getInstance().handleCommand(status);
  }

  public void sendFindDeviceCmd(boolean open) {
    int fmFlag = PxpFmStatusRegister.getInstance().getFindMeStatus();
    // A false open sends status 0 and a true one sends 2; fmFlag is read only for the log line.
    if (!open) {
      BluetoothInitializer.sendFindMeStatus(0);
    } else {
      BluetoothInitializer.sendFindMeStatus(2);
    }
    Log.d("wearlog1", "sendFindDeviceCmd: "+fmFlag);
  }

  public void sendFindMeFlag(boolean open) {
    String status = "0";
    if (open) {
      status = "1";
    }
    CommandSender.getInstance().sendCommand(40, status);
  }
}
