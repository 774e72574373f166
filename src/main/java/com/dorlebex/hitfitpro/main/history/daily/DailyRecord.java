package com.dorlebex.hitfitpro.main.history.daily;

/**
 * Step totals over one period, as DataManager.getHistorySummary returns them: date labels the
 * period (its last day, "yyyy-MM-dd"), distance is in kilometres and time in minutes. All values
 * are stored as passed.
 */
public class DailyRecord
{
    private String date;
    private double cal;
    private double step;
    private double distance;
    private double time;

    public DailyRecord(String date, double cal, double step, double distance, double time) {
        this.date = date;
        this.cal = cal;
        this.step = step;
        this.distance = distance;
        this.time = time;
    }

    public double getCal() {
        return cal;
    }

    public String getDate() {
        return date;
    }

    public double getDistance() {
        return distance;
    }

    public double getStep() {
        return step;
    }

    public double getTime() {
        return time;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
