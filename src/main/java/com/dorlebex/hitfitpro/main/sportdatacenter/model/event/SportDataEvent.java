package com.dorlebex.hitfitpro.main.sportdatacenter.model.event;

/**
 * Posted on EventBus when the day ruler settles on a tick, so the sport data pages reload.
 */
public class SportDataEvent {
    private int data;
    private boolean handled;

    public SportDataEvent(int data) {
        this.data = data;
    }

    public int getData() {
        return data;
    }

    /**
     * Marks the event as taken by a page.
     */
    public void handle() {
        handled = true;
    }
}
