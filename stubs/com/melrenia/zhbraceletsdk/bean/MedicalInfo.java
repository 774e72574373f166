// Stand-in for the melrenia bracelet SDK's medicine reminder bean (period in hours), which no package registry serves.
// The bracelet service reads the values back to send them.
package com.melrenia.zhbraceletsdk.bean;

public class MedicalInfo {
    private boolean medicalEnable;
    private int medicalPeriod;
    private int medicalHour;
    private int medicalMin;

    public void setMedicalEnable(boolean medicalEnable) {
        this.medicalEnable = medicalEnable;
    }

    public void setMedicalPeriod(int medicalPeriod) {
        this.medicalPeriod = medicalPeriod;
    }

    public void setMedicalHour(int medicalHour) {
        this.medicalHour = medicalHour;
    }

    public void setMedicalMin(int medicalMin) {
        this.medicalMin = medicalMin;
    }

    public boolean isMedicalEnable() {
        return medicalEnable;
    }

    public int getMedicalPeriod() {
        return medicalPeriod;
    }

    public int getMedicalHour() {
        return medicalHour;
    }

    public int getMedicalMin() {
        return medicalMin;
    }
}
