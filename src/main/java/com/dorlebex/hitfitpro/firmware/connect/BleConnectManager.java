package com.dorlebex.hitfitpro.firmware.connect;

import android.os.Handler;
import android.os.Looper;

/**
 * Counts the seconds of a firmware-update connection attempt and tells the listener each second,
 * so the caller can give up. The ticks run on the handler a screen sets, else on the main thread.
 */
public class BleConnectManager {

    public interface TimeoutListener {
        /** @param time seconds since startTimer */
        void onTick(int time);
    }

    private static BleConnectManager instance;

    private Handler handler = new Handler(Looper.getMainLooper());
    private TimeoutListener timeoutListener;
    private int seconds;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            seconds++;
            TimeoutListener listener = timeoutListener;
            if (listener != null) {
                listener.onTick(seconds);
            }
            if (running) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    private BleConnectManager() {
    }

    public static synchronized BleConnectManager getInstance() {
        if (instance == null) {
            instance = new BleConnectManager();
        }
        return instance;
    }

    public void setHandler(Handler handler) {
        stopTimer();
        this.handler = handler;
    }

    public void setTimeoutListener(TimeoutListener timeoutListener) {
        this.timeoutListener = timeoutListener;
    }

    public void startTimer() {
        stopTimer();
        seconds = 0;
        running = true;
        handler.postDelayed(tick, 1000);
    }

    public void stopTimer() {
        running = false;
        handler.removeCallbacks(tick);
    }
}
