/*
 * Declares a class whose only constructor takes a boolean flag and keeps nothing.
 */
package com.dorlebex.hitfitpro.device2;

public class FlagArg {
    public FlagArg(boolean flag) {
    }
}
