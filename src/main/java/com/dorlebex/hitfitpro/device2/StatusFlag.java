/*
 * Holds a boolean enabled flag, set at construction and read by isEnabled.
 */
package com.dorlebex.hitfitpro.device2;

public class StatusFlag {
    boolean enabled = false;

    public StatusFlag(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
