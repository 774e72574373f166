// Stand-in for the melrenia bracelet SDK's menstrual cycle bean (start "yyyy-MM-dd", lengths in days), which no package registry serves.
// The bracelet service reads the values back to send them.
package com.melrenia.zhbraceletsdk.bean;

public class PhysiologicalCycleInfo {
    private String cycleStartDate;
    private int cycleDays;
    private int periodDays;

    public void setCycleStartDate(String cycleStartDate) {
        this.cycleStartDate = cycleStartDate;
    }

    public void setCycleDays(int cycleDays) {
        this.cycleDays = cycleDays;
    }

    public void setPeriodDays(int periodDays) {
        this.periodDays = periodDays;
    }

    public String getCycleStartDate() {
        return cycleStartDate;
    }

    public int getCycleDays() {
        return cycleDays;
    }

    public int getPeriodDays() {
        return periodDays;
    }
}
