/*
 * Calendar spans keyed by int code, from YEAR at 0 down to DAY at 3.
 */
package com.dorlebex.hitfitpro.enums;

public enum TimePeriod
{
    YEAR(0),
    MONTH(1),
    WEEK(2),
    DAY(3);

    private int value = 0;

    private TimePeriod(int value) {

        this.value = value;
 

    }

    public int value() {

        return this.value;

    }

    /**
     * Codes outside 0 to 3, such as 4 or -1, fall back to YEAR rather than failing, so callers
     * cannot tell a bad code from a real 0.
     */
    public static TimePeriod valueOf(int value) {

        switch (value) {
            case 0:
                return YEAR;
            case 1:
                return MONTH;

            case 2:
                return WEEK;
            case 3:
                return DAY;


            default:
                return YEAR;
        }

    }
}
