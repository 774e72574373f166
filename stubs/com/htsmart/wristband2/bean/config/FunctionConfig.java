// Stand-in for the htsmart wristband2 SDK (no registry serves it): only what this app calls.
package com.htsmart.wristband2.bean.config;

/**
 * Wristband switches (wearing hand, 12/24-hour clock, units...). Each flag is one bit of an int, numbered 0 to 31.
 */
public class FunctionConfig {

    private int flags;

    public void setFlagEnable(int flag, boolean enable) {
        if (enable) {
            flags |= 1 << flag;
        } else {
            flags &= ~(1 << flag);
        }
    }

    public boolean isFlagEnable(int flag) {
        return (flags & (1 << flag)) != 0;
    }
}
