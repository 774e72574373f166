/*
 * Objects come only from of, since the constructor is private; the string is not kept.
 */
package com.dorlebex.hitfitpro.device2;

public class Creator
{
    private Creator(String sportId) {
    }

    public static Creator of(String s) {
        return new Creator(s);
    }
}
