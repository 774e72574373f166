/*
 * Event posted on EventBus with a numeric code, an optional int extra and an arbitrary payload;
 * SportTracker posts RECORD_SAVED with the saved record id as payload.
 */
package com.dorlebex.hitfitpro.main.sportdetail.appgpssport.bean;

public class SportEvent {

    public static final int STATE_RECORDING = 1;
    /**
     * 暂停
     */
    public static final int STATE_PAUSE = 2;

    public static final int RECORD_SAVED = 7;

    public void setCode(int code) {
        this.code = code;
    }

    public int getExtra() {
        return extra;
    }

    int extra;

    public int getCode() {
        return code;
    }

    int code;

    public SportEvent(int code, int extra) {
        this.code = code;
        this.extra = extra;
    }

    /**
     * Leaves code and extra at 0 and payload null; SportTracker sets the code and payload
     * afterwards.
     */
    public SportEvent() {
    }

    public Object getPayload() {
        return payload;
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }

    Object payload;

    public SportEvent(int code) {
        this.code = code;
    }
}
