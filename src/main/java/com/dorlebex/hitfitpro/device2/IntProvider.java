/*
 * fetchCode never returns a value: throw null raises a NullPointerException.
 */
package com.dorlebex.hitfitpro.device2;

public class IntProvider {
    public int fetchCode() {
        throw null;
    }
}
