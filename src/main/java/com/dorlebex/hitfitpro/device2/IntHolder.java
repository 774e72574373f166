/*
 * Holds an int value set at construction and read through getValue.
 */
package com.dorlebex.hitfitpro.device2;

public class IntHolder {
    int value;

    public IntHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
