package com.dorlebex.hitfitpro.device2;

/**
 * Which part of the data an event covers; ALL is every part.
 */
public enum Scope2 {
    ALL
}
