/*
 * Serializable record of a last-date string, two integer lengths, a boolean flag and an integer
 * type, read and written through plain getters and setters that do no validation. The no-argument
 * constructor leaves every field at its default: null for the date, 0 for the integers, false for
 * the flag.
 */
package com.dorlebex.hitfitpro.main.sidepage.menstruation.model;

import java.io.Serializable;

public class MenstruationRecord implements Serializable {
    /**
     * Stored as given, with no date format checked or parsed here.
     */
    String lastDate ;
    int menstrualLength ;
    int periodLength ;
    boolean red ;
    int type ;
    public MenstruationRecord()
    {

    }

    public String getLastDate() {
        return lastDate;
    }

    public int getMenstrualLength() {
        return menstrualLength;
    }

    public int getPeriodLength() {
        return periodLength;
    }

    public int getType() {
        return type;
    }

    public boolean isRed() {
        return red;
    }

    public void setLastDate(String lastDate) {
        this.lastDate = lastDate;
    }

    public void setMenstrualLength(int menstrualLength) {
        this.menstrualLength = menstrualLength;
    }

    public void setPeriodLength(int periodLength) {
        this.periodLength = periodLength;
    }

    public void setRed(boolean red) {
        this.red = red;
    }

    public void setType(int type) {
        this.type = type;
    }
}
