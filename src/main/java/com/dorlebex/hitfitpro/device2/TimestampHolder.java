/*
 * Holds a private long fixed at construction, with no setter.
 */
package com.dorlebex.hitfitpro.device2;

public class TimestampHolder {
    private long value;

    public TimestampHolder(long value) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }
}
