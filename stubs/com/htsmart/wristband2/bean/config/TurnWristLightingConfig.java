// Stand-in for the htsmart wristband2 SDK (no registry serves it): only what this app calls.
package com.htsmart.wristband2.bean.config;

/**
 * Light the screen when the wrist is turned. Start and end are minutes of the day.
 */
public class TurnWristLightingConfig {

    private boolean enable;
    private int start;
    private int end;

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public boolean isEnable() {
        return enable;
    }
}
