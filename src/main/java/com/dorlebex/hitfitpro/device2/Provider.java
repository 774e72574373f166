/*
 * fetchItem, typed to return Scope2, throws null, so each call raises NullPointerException.
 */
package com.dorlebex.hitfitpro.device2;

public class Provider {
    public Scope2 fetchItem() {
        throw null;
    }
}
