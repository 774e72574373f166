// Stand-in for the melrenia bracelet SDK's automatic measuring bean, which no package registry serves.
// The bracelet service reads the values back to send them.
package com.melrenia.zhbraceletsdk.bean;

public class MesureInfo {
    private boolean mesureEnable;
    private int mesurePeriod;
    private int mesureStartHour;
    private int mesureStartMin;
    private int mesureEndHour;
    private int mesureEndMin;

    public void setMesureEnable(boolean mesureEnable) {
        this.mesureEnable = mesureEnable;
    }

    public void setMesurePeriod(int mesurePeriod) {
        this.mesurePeriod = mesurePeriod;
    }

    public void setMesureStartHour(int mesureStartHour) {
        this.mesureStartHour = mesureStartHour;
    }

    public void setMesureStartMin(int mesureStartMin) {
        this.mesureStartMin = mesureStartMin;
    }

    public void setMesureEndHour(int mesureEndHour) {
        this.mesureEndHour = mesureEndHour;
    }

    public void setMesureEndMin(int mesureEndMin) {
        this.mesureEndMin = mesureEndMin;
    }

    public boolean isMesureEnable() {
        return mesureEnable;
    }

    public int getMesurePeriod() {
        return mesurePeriod;
    }

    public int getMesureStartHour() {
        return mesureStartHour;
    }

    public int getMesureStartMin() {
        return mesureStartMin;
    }

    public int getMesureEndHour() {
        return mesureEndHour;
    }

    public int getMesureEndMin() {
        return mesureEndMin;
    }
}
