// Stand-in for the htsmart wristband2 SDK (no registry serves it): only what this app calls.
package com.htsmart.wristband2.bean.config;

/**
 * Hand-washing reminder. Start and end are minutes of the day, interval is in minutes.
 */
public class HandWashingReminderConfig {

    private boolean enable;
    private int start;
    private int end;
    private int interval;

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }
}
