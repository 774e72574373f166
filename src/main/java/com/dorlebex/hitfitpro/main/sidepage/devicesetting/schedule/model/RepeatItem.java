package com.dorlebex.hitfitpro.main.sidepage.devicesetting.schedule.model;

/**
 * One weekday row of the repeat picker: its short name and whether it is ticked.
 */
public class RepeatItem {
    private String weekName;
    private boolean flag;

    public RepeatItem(String weekName, boolean flag) {
        this.weekName = weekName;
        this.flag = flag;
    }

    public String getWeekName() {
        return weekName;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
