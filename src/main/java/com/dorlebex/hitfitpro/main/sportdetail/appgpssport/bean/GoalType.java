package com.dorlebex.hitfitpro.main.sportdetail.appgpssport.bean;

/**
 * Goal of a phone-tracked sport. Declared in value order from BASIC (-1), so values()[value + 1]
 * is the type with that value; stored goal types are value + 1, i.e. the ordinal.
 */
public enum GoalType {
    BASIC(-1),
    DISTANCE(0),
    TIME(1),
    CALORIE(2);

    private final int value;

    GoalType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
