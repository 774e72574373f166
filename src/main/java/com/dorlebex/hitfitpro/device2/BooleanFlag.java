/*
 * Declares a class whose only constructor accepts a boolean and keeps no state.
 */
package com.dorlebex.hitfitpro.device2;

public class BooleanFlag {
    public BooleanFlag(boolean active) {
    }
}
