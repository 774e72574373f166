package com.dorlebex.hitfitpro.test;

/**
 * Every text reply from the MediaTek watch, posted on EventBus before it is parsed, for the remote
 * camera screen.
 */
public class RemoteCameraEvent {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
