/*
 * Checks whether systolic and diastolic readings fall strictly inside fixed normal ranges;
 * boundary values such as 90 count as abnormal.
 */
package com.dorlebex.hitfitpro.main.blood;

public class BloodPressureRange {
    //   90 < SBP(High pressure) < 140
    public static boolean isSystolicNormal(int sbp) {
        return (sbp > 90 && sbp < 140);
    }

    //   60 < DBP(Low pressure) < 90
    public static boolean isDiastolicNormal(int dbp) {
        return (dbp > 60 && dbp < 90);
    }
}
