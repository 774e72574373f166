// Stand-in for the melrenia bracelet SDK's sleep night bean, which no package registry serves.
// Deep and light times are minutes.
package com.melrenia.zhbraceletsdk.bean;

import java.util.List;

public class SleepInfo {
    private final String sleepDate;
    private final int sleepDeepTime;
    private final int sleepLightTime;
    private final List<SleepData> sleepData;

    public SleepInfo(String sleepDate, int sleepDeepTime, int sleepLightTime, List<SleepData> sleepData) {
        this.sleepDate = sleepDate;
        this.sleepDeepTime = sleepDeepTime;
        this.sleepLightTime = sleepLightTime;
        this.sleepData = sleepData;
    }

    public String getSleepDate() {
        return sleepDate;
    }

    public int getSleepDeepTime() {
        return sleepDeepTime;
    }

    public int getSleepLightTime() {
        return sleepLightTime;
    }

    public List<SleepData> getSleepData() {
        return sleepData;
    }
}
