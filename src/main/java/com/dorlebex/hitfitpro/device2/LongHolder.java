/*
 * Holds a private long fixed at construction, with no setter.
 */
package com.dorlebex.hitfitpro.device2;

public class LongHolder {
    private long value;

    public LongHolder(long value) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }
}
