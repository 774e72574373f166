package com.dorlebex.hitfitpro;

/**
 * Posted on EventBus by the MediaTek data round while TestBluetoothIOActivity.TEST_FAKE_INTERACT
 * is on, in place of asking the watch for the next record: 1 sport index received, 2 swim index
 * received.
 */
public class InteractEvent {
    private int type;

    public InteractEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
