/*
 * Declares an empty interface with no methods.
 */
package com.dorlebex.hitfitpro.alert.task;

public interface Callback2 {
}
