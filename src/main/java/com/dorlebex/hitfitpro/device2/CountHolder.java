/*
 * Holds an int count given at construction and returned by getCount.
 */
package com.dorlebex.hitfitpro.device2;

public class CountHolder {
    int count = 0;

    public CountHolder(int count) {
        Scope2 scope = Scope2.ALL;
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
