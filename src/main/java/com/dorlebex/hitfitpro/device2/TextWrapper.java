/*
 * Declares a class whose constructor takes a String and keeps no state.
 */
package com.dorlebex.hitfitpro.device2;

public class TextWrapper {
    public TextWrapper(String s) {
    }
}
