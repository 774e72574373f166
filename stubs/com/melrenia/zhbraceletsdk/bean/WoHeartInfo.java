// Stand-in for the melrenia bracelet SDK's daily heart-rate bean, which no package registry serves.
// woHeartData holds one reading per five minutes of the day.
package com.melrenia.zhbraceletsdk.bean;

import java.util.List;

public class WoHeartInfo {
    private final String woHeartDate;
    private final List<Integer> woHeartData;

    public WoHeartInfo(String woHeartDate, List<Integer> woHeartData) {
        this.woHeartDate = woHeartDate;
        this.woHeartData = woHeartData;
    }

    public String getWoHeartDate() {
        return woHeartDate;
    }

    public List<Integer> getWoHeartData() {
        return woHeartData;
    }
}
