/*
 * Counts a value down to zero on a background thread. Every 10 ms it posts the remaining amount,
 * scaled to an angle, to a Handler under message code 1001. A new animateTo or a call to stop()
 * replaces the animationThread reference, and that makes the older loop exit.
 */
package com.dorlebex.hitfitpro.main.sportdetail;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class GaugeAnimator {
    private float maxValue = 10000;
    private float maxAngle = 90;
    private long stepDelayMs = 10;
    private float stepSize = 100; // 每次递减的数值

    volatile Thread animationThread;
    Handler handler;
    public GaugeAnimator(Handler handler) {
        this.handler = handler;
    }

    public void animateTo(final float value) {
        animationThread = new Thread(new Runnable() {
            @Override
            public void run() {
                float remaining = Math.abs(value);
                // The loop goes on only while this thread is still the one stored in
                // animationThread, so a later animateTo or stop() ends it after the current step.
                while (remaining > 0 && animationThread == Thread.currentThread()) {
                    // The last step is clamped at zero: 250 goes 150, 50, 0, so the final angle is
                    // 0.
                    remaining = Math.max(0, remaining - (stepSize));
                    // 将剩余值换算为角度发送给 handler
                    Message message = Message.obtain();
                    // Angle is remaining / 10000 * 90 with the sign of the input: for 5000 the
                    // first step sends 4900 / 10000 * 90 = 44.1, and for -5000 it sends -44.1. An
                    // input of 0 sends nothing.
                    message.obj = value > 0 ? (remaining / maxValue * maxAngle) : -(remaining / maxValue * maxAngle);
                    Log.v("DEV_TEST", "message.obj = " + message.obj);
                    message.what = 1001;
                    handler.sendMessage(message);

                    try {
                        Thread.sleep(stepDelayMs); // 设置动画速度
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        animationThread.start();
    }

    public void stop() {
        animationThread = null;
    }
}
