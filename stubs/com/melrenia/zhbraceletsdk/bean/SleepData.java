// Stand-in for the melrenia bracelet SDK's sleep stage entry, which no package registry serves.
// startTime is "HH:mm".
package com.melrenia.zhbraceletsdk.bean;

public class SleepData {
    private final String sleep_type;
    private final String startTime;

    public SleepData(String sleep_type, String startTime) {
        this.sleep_type = sleep_type;
        this.startTime = startTime;
    }

    public String getSleep_type() {
        return sleep_type;
    }

    public String getStartTime() {
        return startTime;
    }
}
