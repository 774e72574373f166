/*
 * Holds an int index set at construction and read through getIndex.
 */
package com.dorlebex.hitfitpro.device2;

public class IndexHolder {

    int index;

    public IndexHolder(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
