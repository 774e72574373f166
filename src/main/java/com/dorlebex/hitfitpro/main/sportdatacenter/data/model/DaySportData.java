package com.dorlebex.hitfitpro.main.sportdatacenter.data.model;

/**
 * One day, week or month of the sport timeline: its (last) date as "yyyy-MM-dd" and the four
 * values of the summary slots, in the order the sport type shows them (for a walk: steps, km,
 * minutes, kcal; for a run: km, minutes, count, kcal).
 */
public class DaySportData {
    private String date;
    private double firstValue;
    private double secondValue;
    private int thirdValue;
    private int forthValue;

    public DaySportData(String date, double firstValue, double secondValue, int thirdValue, int forthValue) {
        this.date = date;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.forthValue = forthValue;
    }

    public String getDate() {
        return date;
    }

    public double getFirstValue() {
        return firstValue;
    }

    public double getSecondValue() {
        return secondValue;
    }

    public int getThirdValue() {
        return thirdValue;
    }

    public int getForthValue() {
        return forthValue;
    }
}
