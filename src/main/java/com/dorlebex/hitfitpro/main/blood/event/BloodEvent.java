package com.dorlebex.hitfitpro.main.blood.event;

import com.dorlebex.hitfitpro.model.BloodPressureRecord;

/**
 * Posted by the device layer on EventBus. Type 1: blood pressure finished, 2: blood oxygen
 * finished, 3: a new live blood pressure record, carried in record.
 */
public class BloodEvent {
    private int type;
    private BloodPressureRecord record;

    public BloodEvent(int type) {
        this.type = type;
    }

    public BloodEvent(int type, BloodPressureRecord record) {
        this.type = type;
        this.record = record;
    }

    public int getType() {
        return type;
    }

    public BloodPressureRecord getRecord() {
        return record;
    }
}
