// Stand-in for the melrenia bracelet SDK's daily activity bean, which no package registry serves.
// Distance is in km; motionData holds the steps of each hour.
package com.melrenia.zhbraceletsdk.bean;

import java.util.List;

public class MotionInfo {
    private final String motionDate;
    private final int motionStep;
    private final int motionCalorie;
    private final float motionDistance;
    private final List<Integer> motionData;

    public MotionInfo(String motionDate, int motionStep, int motionCalorie, float motionDistance,
                      List<Integer> motionData) {
        this.motionDate = motionDate;
        this.motionStep = motionStep;
        this.motionCalorie = motionCalorie;
        this.motionDistance = motionDistance;
        this.motionData = motionData;
    }

    public String getMotionDate() {
        return motionDate;
    }

    public int getMotionStep() {
        return motionStep;
    }

    public int getMotionCalorie() {
        return motionCalorie;
    }

    public float getMotionDistance() {
        return motionDistance;
    }

    public List<Integer> getMotionData() {
        return motionData;
    }
}
