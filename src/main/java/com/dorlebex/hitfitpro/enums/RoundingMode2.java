/*
 * Two rounding choices keyed by int code, 0 for ROUND_UP and 1 for ROUND_DOWN.
 */
package com.dorlebex.hitfitpro.enums;

public enum RoundingMode2
{
    ROUND_UP(0),
    ROUND_DOWN(1);

    private int value = 0;

    private RoundingMode2(int value) {

        this.value = value;
    }

    public int value() {

        return this.value;

    }

    /**
     * Any code other than 1, such as 5 or -1, yields ROUND_UP, so bad input becomes the first
     * mode.
     */
    public static RoundingMode2 valueOf(int value) {

        switch (value) {
            case 0:
                return ROUND_UP;
            case 1:
                return ROUND_DOWN;
            default:
                return ROUND_UP;
        }
    }


}
