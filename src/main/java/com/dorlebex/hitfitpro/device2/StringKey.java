/*
 * Declares a class whose only constructor takes a String and keeps nothing.
 */
package com.dorlebex.hitfitpro.device2;

public class StringKey {
    public StringKey(String s) {
    }
}
