/*
 * Holds one day's hour span; ChartActive counts both the start and end hours as covered.
 */
package com.dorlebex.hitfitpro.common.widget.activechart;

public class SleepSegment {
    int start;
    int end;

    public int getEnd() {
        return end;
    }

    public int getStart() {
        return start;
    }
}
