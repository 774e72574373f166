/*
 * Declares a class whose only constructor accepts a String and stores nothing.
 */
package com.dorlebex.hitfitpro.device2;

public class TextArg {
    public TextArg(String s) {
    }
}
