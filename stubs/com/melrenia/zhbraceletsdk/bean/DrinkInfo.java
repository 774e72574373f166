// Stand-in for the melrenia bracelet SDK's drink reminder bean, which no package registry serves.
// The app fills it in; the bracelet service reads the values back to send them.
package com.melrenia.zhbraceletsdk.bean;

public class DrinkInfo {
    private boolean drinkEnable;
    private int drinkPeriod;
    private int drinkStartHour;
    private int drinkStartMin;
    private int drinkEndHour;
    private int drinkEndMin;

    public void setDrinkEnable(boolean drinkEnable) {
        this.drinkEnable = drinkEnable;
    }

    public void setDrinkPeriod(int drinkPeriod) {
        this.drinkPeriod = drinkPeriod;
    }

    public void setDrinkStartHour(int drinkStartHour) {
        this.drinkStartHour = drinkStartHour;
    }

    public void setDrinkStartMin(int drinkStartMin) {
        this.drinkStartMin = drinkStartMin;
    }

    public void setDrinkEndHour(int drinkEndHour) {
        this.drinkEndHour = drinkEndHour;
    }

    public void setDrinkEndMin(int drinkEndMin) {
        this.drinkEndMin = drinkEndMin;
    }

    public boolean isDrinkEnable() {
        return drinkEnable;
    }

    public int getDrinkPeriod() {
        return drinkPeriod;
    }

    public int getDrinkStartHour() {
        return drinkStartHour;
    }

    public int getDrinkStartMin() {
        return drinkStartMin;
    }

    public int getDrinkEndHour() {
        return drinkEndHour;
    }

    public int getDrinkEndMin() {
        return drinkEndMin;
    }
}
