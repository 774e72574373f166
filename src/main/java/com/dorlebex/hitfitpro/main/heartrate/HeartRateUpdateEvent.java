package com.dorlebex.hitfitpro.main.heartrate;

/**
 * Posted on EventBus when the watch answers with heart rate data (command 14). data holds the
 * reply's comma-separated fields.
 */
public class HeartRateUpdateEvent {
    private String[] data;

    public HeartRateUpdateEvent(String[] data) {
        this.data = data;
    }

    public String[] getData() {
        return data;
    }
}
