/*
 * fetchText never returns a value; its throw null raises NullPointerException.
 */
package com.dorlebex.hitfitpro.device2;

public class TextProvider {
    public String fetchText() {
        throw null;
    }
}
