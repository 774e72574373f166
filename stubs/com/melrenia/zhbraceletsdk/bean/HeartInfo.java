// Stand-in for the melrenia bracelet SDK's heart/blood-pressure reading, which no package registry serves.
package com.melrenia.zhbraceletsdk.bean;

public class HeartInfo {
    private final int heartInfoHR;
    private final int heartInfoDBP;
    private final int heartInfoSBP;

    public HeartInfo(int heartInfoHR, int heartInfoDBP, int heartInfoSBP) {
        this.heartInfoHR = heartInfoHR;
        this.heartInfoDBP = heartInfoDBP;
        this.heartInfoSBP = heartInfoSBP;
    }

    public int getHeartInfoHR() {
        return heartInfoHR;
    }

    public int getHeartInfoDBP() {
        return heartInfoDBP;
    }

    public int getHeartInfoSBP() {
        return heartInfoSBP;
    }
}
