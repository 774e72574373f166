// Stand-in for the melrenia bracelet SDK's blood pressure calibration bean (a reading taken with a cuff), which no package registry serves.
// The bracelet service reads the values back to send them.
package com.melrenia.zhbraceletsdk.bean;

public class UserCalibration {
    private int calibrationSbp;
    private int calibrationDbp;
    private int calibrationHr;

    public void setCalibrationSbp(int calibrationSbp) {
        this.calibrationSbp = calibrationSbp;
    }

    public void setCalibrationDbp(int calibrationDbp) {
        this.calibrationDbp = calibrationDbp;
    }

    public void setCalibrationHr(int calibrationHr) {
        this.calibrationHr = calibrationHr;
    }

    public int getCalibrationSbp() {
        return calibrationSbp;
    }

    public int getCalibrationDbp() {
        return calibrationDbp;
    }

    public int getCalibrationHr() {
        return calibrationHr;
    }
}
