// Stand-in for the melrenia bracelet SDK's screensaver settings bean (color as ARGB), which no package registry serves.
// The bracelet service reads the values back to send them.
package com.melrenia.zhbraceletsdk.bean;

public class ScreensaverSetInfo {
    private int screensaverTimePosition;
    private int screensaverColor;

    public void setScreensaverTimePosition(int screensaverTimePosition) {
        this.screensaverTimePosition = screensaverTimePosition;
    }

    public void setScreensaverColor(int screensaverColor) {
        this.screensaverColor = screensaverColor;
    }

    public int getScreensaverTimePosition() {
        return screensaverTimePosition;
    }

    public int getScreensaverColor() {
        return screensaverColor;
    }
}
