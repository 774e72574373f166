/*
 * Immutable bundle of a float threshold and two booleans, all set by the constructor and read back
 * through getters, with no setters.
 */
package com.dorlebex.hitfitpro.device2;

public class ConfigFlags {
    private float threshold;
    private boolean first = false;
    private boolean second = false;

    public ConfigFlags(float threshold, boolean first, boolean second) {
        this.threshold = threshold;
        this.first = first;
        this.second = second;
    }

    public float getThreshold() {
        return threshold;
    }

    public boolean getSecond() {
        return second;
    }

    public boolean getFirst() {
        return first;
    }
}
