// Stand-in for the htsmart wristband2 SDK (no registry serves it): only what this app calls.
package com.htsmart.wristband2.bean;

/**
 * What the connected wristband reports about itself: its firmware (app) version and the features
 * it supports. Until a wristband has reported, the version is unknown (null) and no feature is
 * supported. The stand-in wristband reports its version on connecting, with steps carrying
 * calories and distance, blood pressure, oxygen and temperature measured and watch faces taken.
 */
public class WristbandVersion {

    private String app;
    private boolean extGUI;
    private boolean extAncsExtra1;
    private boolean extAncsEmail;
    private boolean extWeatherForecast;
    private boolean weatherEnabled;
    private boolean extStepExtra;
    private boolean temperatureEnabled;
    private boolean extDialUpgrade;
    private boolean bloodPressureEnabled;
    private boolean oxygenEnabled;

    public String getApp() {
        return app;
    }

    /** Set by the manager when a wristband connects. */
    public void setApp(String app) {
        this.app = app;
        boolean reported = app != null;
        this.extStepExtra = reported;
        this.bloodPressureEnabled = reported;
        this.oxygenEnabled = reported;
        this.temperatureEnabled = reported;
        this.extDialUpgrade = reported;
    }

    public boolean isExtGUI() {
        return extGUI;
    }

    public boolean isExtAncsExtra1() {
        return extAncsExtra1;
    }

    public boolean isExtAncsEmail() {
        return extAncsEmail;
    }

    public boolean isExtWeatherForecast() {
        return extWeatherForecast;
    }

    public boolean isWeatherEnabled() {
        return weatherEnabled;
    }

    public boolean isExtStepExtra() {
        return extStepExtra;
    }

    public boolean isTemperatureEnabled() {
        return temperatureEnabled;
    }

    public boolean isExtDialUpgrade() {
        return extDialUpgrade;
    }

    public boolean isBloodPressureEnabled() {
        return bloodPressureEnabled;
    }

    public boolean isOxygenEnabled() {
        return oxygenEnabled;
    }
}
