/*
 * Tracks a SyncState and a send count, starting at STOP and 0; the setters overwrite either value
 * without checks.
 */
package com.dorlebex.hitfitpro.device2;

public class SendState {
    SyncState state = SyncState.STOP;
    int count = 0;

    public SendState() {

    }

    public void setState(SyncState state) {
        this.state = state;
    }

    public SyncState getState() {
        return state;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int sendCount) {
        this.count = sendCount;
    }

}
