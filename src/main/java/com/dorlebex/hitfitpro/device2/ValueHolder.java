/*
 * Holds a private int set once at construction and read by getValue.
 */
package com.dorlebex.hitfitpro.device2;

public class ValueHolder {
    private int value;

    public ValueHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
