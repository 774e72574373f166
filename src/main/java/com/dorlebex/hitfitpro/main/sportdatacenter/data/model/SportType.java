package com.dorlebex.hitfitpro.main.sportdatacenter.data.model;

/**
 * Sport types as stored in ht_sport.sport_type. The first six are declared in value order, so
 * values()[i] is the type with value i for 0 to 5. ALL and BASKETBALL share 6; ALL is declared
 * first, so valueOf(6) gives ALL.
 */
public enum SportType
{
    WALK(0),
    RUN(1),
    BIKE(2),
    HIKE(3),
    RUNINDOOR(4),
    TRAILRUN(5),
    ALL(6),
    BASKETBALL(6),
    TENNIS(7),
    BADMINTON(8),
    ELLIPTICAL(11),
    YOGA(12),
    FOOTBALL(13),
    TREADMILL(14),
    FITNESS(15),
    SWIM(18),
    OTHER(999);

    private int value = 0;

    private SportType(int value) {

        this.value = value;
    }

    public int value() {

        return this.value;

    }

    /**
     * The first type declared with this value. A number no type has falls back to OTHER.
     */
    public static SportType valueOf(int value) {

        for (SportType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return OTHER;
    }


}
