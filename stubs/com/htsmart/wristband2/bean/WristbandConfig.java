// Stand-in for the htsmart wristband2 SDK (no registry serves it): only what this app calls.
package com.htsmart.wristband2.bean;

import com.htsmart.wristband2.bean.config.DrinkWaterConfig;
import com.htsmart.wristband2.bean.config.FunctionConfig;
import com.htsmart.wristband2.bean.config.HandWashingReminderConfig;
import com.htsmart.wristband2.bean.config.HealthyConfig;
import com.htsmart.wristband2.bean.config.NotificationConfig;
import com.htsmart.wristband2.bean.config.SedentaryConfig;
import com.htsmart.wristband2.bean.config.TurnWristLightingConfig;

/**
 * The wristband's settings as the manager holds them: the version block and one object per
 * setting group. The WristbandManager setters store the object they are given here.
 */
public class WristbandConfig {

    private WristbandVersion wristbandVersion = new WristbandVersion();
    private NotificationConfig notificationConfig = new NotificationConfig();
    private FunctionConfig functionConfig = new FunctionConfig();
    private SedentaryConfig sedentaryConfig = new SedentaryConfig();
    private DrinkWaterConfig drinkWaterConfig = new DrinkWaterConfig();
    private HandWashingReminderConfig handWashingReminderConfig = new HandWashingReminderConfig();
    private HealthyConfig healthyConfig = new HealthyConfig();
    private TurnWristLightingConfig turnWristLightingConfig = new TurnWristLightingConfig();

    public WristbandVersion getWristbandVersion() {
        return wristbandVersion;
    }

    public NotificationConfig getNotificationConfig() {
        return notificationConfig;
    }

    public void setNotificationConfig(NotificationConfig notificationConfig) {
        this.notificationConfig = notificationConfig;
    }

    public FunctionConfig getFunctionConfig() {
        return functionConfig;
    }

    public void setFunctionConfig(FunctionConfig functionConfig) {
        this.functionConfig = functionConfig;
    }

    public SedentaryConfig getSedentaryConfig() {
        return sedentaryConfig;
    }

    public void setSedentaryConfig(SedentaryConfig sedentaryConfig) {
        this.sedentaryConfig = sedentaryConfig;
    }

    public DrinkWaterConfig getDrinkWaterConfig() {
        return drinkWaterConfig;
    }

    public void setDrinkWaterConfig(DrinkWaterConfig drinkWaterConfig) {
        this.drinkWaterConfig = drinkWaterConfig;
    }

    public HandWashingReminderConfig getHandWashingReminderConfig() {
        return handWashingReminderConfig;
    }

    public void setHandWashingReminderConfig(HandWashingReminderConfig handWashingReminderConfig) {
        this.handWashingReminderConfig = handWashingReminderConfig;
    }

    public HealthyConfig getHealthyConfig() {
        return healthyConfig;
    }

    public void setHealthyConfig(HealthyConfig healthyConfig) {
        this.healthyConfig = healthyConfig;
    }

    public TurnWristLightingConfig getTurnWristLightingConfig() {
        return turnWristLightingConfig;
    }

    public void setTurnWristLightingConfig(TurnWristLightingConfig turnWristLightingConfig) {
        this.turnWristLightingConfig = turnWristLightingConfig;
    }
}
