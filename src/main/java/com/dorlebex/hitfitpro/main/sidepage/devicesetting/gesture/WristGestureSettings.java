/*
 * Bundles a hand value and two on/off gesture flags into a Serializable bean with getters and
 * setters; the no-argument constructor leaves hand at 0 and both flags false.
 */
package com.dorlebex.hitfitpro.main.sidepage.devicesetting.gesture;

import java.io.Serializable;

public class WristGestureSettings implements Serializable {
    /**
     * Fields are package-private, so classes in this package can read and write them without going
     * through the accessors.
     */
    int hand;
    boolean raise, wrist;

    public WristGestureSettings(int hand, boolean raise, boolean wrist) {
        this.hand = hand;
        this.raise = raise;
        this.wrist = wrist;
    }


    public WristGestureSettings() {

    }


    public int getHand() {
        return hand;
    }

    public boolean isRaise() {
        return raise;
    }

    public boolean isWrist() {
        return wrist;
    }

    public void setHand(int hand) {
        this.hand = hand;
    }

    public void setRaise(boolean raise) {
        this.raise = raise;
    }

    public void setWrist(boolean wrist) {
        this.wrist = wrist;
    }
}
