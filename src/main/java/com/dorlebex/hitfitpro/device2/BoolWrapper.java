/*
 * Declares a class whose only constructor takes a boolean and stores nothing.
 */
package com.dorlebex.hitfitpro.device2;

public class BoolWrapper {
    public BoolWrapper(boolean enabled) {
    }
}
