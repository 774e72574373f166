/*
 * Holds a String array; getNames returns the very array passed in, not a copy.
 */
package com.dorlebex.hitfitpro.device2;

public class StringListHolder {
    private String[] names;

    public StringListHolder(String[] names) {
        this.names = names;
    }

    public String[] getNames() {
        return names;
    }
}
