/*
 * Declares a class whose constructor takes a DaySportInfo and keeps no reference.
 */
package com.dorlebex.hitfitpro.device2;

import com.dorlebex.hitfitpro.model.DaySportInfo;

public class Loader {
    public Loader(DaySportInfo daySportInfo) {
    }
}
