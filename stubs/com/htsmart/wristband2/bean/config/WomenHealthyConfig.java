// Stand-in for the htsmart wristband2 SDK (no registry serves it): only what this app calls.
package com.htsmart.wristband2.bean.config;

import java.util.Date;

/**
 * Menstruation tracking: mode (0 off), cycle and period length in days, the latest start date,
 * how many days ahead to remind, and the reminder time in minutes of the day.
 */
public class WomenHealthyConfig {

    private int mode;
    private int menstruationCycle;
    private int menstruationDuration;
    private int menstruationAdvance;
    private int menstruationEndDay;
    private int remindTime;
    private Date menstruationLatest;

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setMenstruationCycle(int menstruationCycle) {
        this.menstruationCycle = menstruationCycle;
    }

    public void setMenstruationDuration(int menstruationDuration) {
        this.menstruationDuration = menstruationDuration;
    }

    public void setMenstruationAdvance(int menstruationAdvance) {
        this.menstruationAdvance = menstruationAdvance;
    }

    public void setMenstruationEndDay(int menstruationEndDay) {
        this.menstruationEndDay = menstruationEndDay;
    }

    public void setRemindTime(int remindTime) {
        this.remindTime = remindTime;
    }

    public void setMenstruationLatest(Date menstruationLatest) {
        this.menstruationLatest = menstruationLatest;
    }
}
