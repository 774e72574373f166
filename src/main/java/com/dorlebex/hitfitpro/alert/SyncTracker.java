/*
 * Tracks sync progress in a lazily made shared instance as consumed items against a total,
 * reported as a percentage to one optional listener. startSync sets both numbers and reports 0,
 * each consume adds one and reports the new share, and complete jumps to 100.
 */
package com.dorlebex.hitfitpro.alert;

import android.util.Log;

public class SyncTracker {
  static SyncTracker instance;
  int count;
  int total;
  ProgressListener listener;

  public static SyncTracker getInstance() {
    if (instance == null) {
      instance = new SyncTracker();
    }
    return instance;
  }


  private int percent() {
    if (total == 0) return 0;
    // Integer division rounds down: 3 of 8 gives 300 / 8 = 37. Since consume does not cap count, 9
    // of 8 reports 112.
    return count * 100 / total;
  }

  public void consume() {
    count++;
    Log.i("wearlog1 ", "consume:  count=" + count + " totalCount=" + total);
    if (listener != null) {
      listener.onProgress(percent());
    }
  }

  public void complete() {
    count = total;
    if (listener != null) {
      listener.onProgress(100);
    }
  }

  public void setListener(ProgressListener listener) {
    this.listener = listener;
  }

  public void startSync(int count, int total) {
    this.count = count;
    this.total = total;
    Log.i("wearlog1 ", " startSync consume:  total=" + total + " count=" + count);
    if (listener != null) {
      listener.onProgress(0);
    }
  }

  public interface ProgressListener {
    void onProgress(int v);
  }
}
