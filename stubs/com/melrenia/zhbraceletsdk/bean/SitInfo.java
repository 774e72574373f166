// Stand-in for the melrenia bracelet SDK's sedentary reminder bean, which no package registry serves.
// The app fills it in; the bracelet service reads the values back to send them.
package com.melrenia.zhbraceletsdk.bean;

public class SitInfo {
    private boolean sitEnable;
    private int sitPeriod;
    private int sitStartHour;
    private int sitStartMin;
    private int sitEndHour;
    private int sitEndMin;

    public void setSitEnable(boolean sitEnable) {
        this.sitEnable = sitEnable;
    }

    public void setSitPeriod(int sitPeriod) {
        this.sitPeriod = sitPeriod;
    }

    public void setSitStartHour(int sitStartHour) {
        this.sitStartHour = sitStartHour;
    }

    public void setSitStartMin(int sitStartMin) {
        this.sitStartMin = sitStartMin;
    }

    public void setSitEndHour(int sitEndHour) {
        this.sitEndHour = sitEndHour;
    }

    public void setSitEndMin(int sitEndMin) {
        this.sitEndMin = sitEndMin;
    }

    public boolean isSitEnable() {
        return sitEnable;
    }

    public int getSitPeriod() {
        return sitPeriod;
    }

    public int getSitStartHour() {
        return sitStartHour;
    }

    public int getSitStartMin() {
        return sitStartMin;
    }

    public int getSitEndHour() {
        return sitEndHour;
    }

    public int getSitEndMin() {
        return sitEndMin;
    }
}
