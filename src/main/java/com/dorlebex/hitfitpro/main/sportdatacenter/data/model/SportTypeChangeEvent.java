package com.dorlebex.hitfitpro.main.sportdatacenter.data.model;

/**
 * Posted when the data center's chosen sport type changes.
 */
public class SportTypeChangeEvent {
    private final SportType sportType;

    public SportTypeChangeEvent(SportType sportType) {
        this.sportType = sportType;
    }

    public SportType getSportType() {
        return sportType;
    }
}
