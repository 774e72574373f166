/*
 * Holds a boolean active flag, set at construction and read by isActive.
 */
package com.dorlebex.hitfitpro.device2;

public class ToggleFlag {
    boolean active = false;

    public ToggleFlag(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }
}
