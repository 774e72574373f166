package com.dorlebex.hitfitpro.main.sportdatacenter.data.model;

import com.dorlebex.hitfitpro.model.SportRecord;

/**
 * A sport type card of the data center with the latest sport of that type (null when none).
 */
public class SportTypeItem {
    /**
     * The SportType value.
     */
    private int sportType;
    private SportRecord sportRecord;

    public int getSportType() {
        return sportType;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public SportRecord getSportRecord() {
        return sportRecord;
    }

    public void setSportRecord(SportRecord sportRecord) {
        this.sportRecord = sportRecord;
    }
}
