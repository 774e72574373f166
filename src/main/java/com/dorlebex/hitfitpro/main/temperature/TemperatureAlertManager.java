/*
 * Decides whether a day's temperature readings contain a sustained fever and, if so, opens a tip
 * screen. checkAndShowTip loads that date's records through DataManager and scans them for a run
 * of consecutive readings at or above the fever threshold. If it finds one, showTipIfNeeded
 * launches TemperatureTipActivity unless the TEMPERATURE_RUN preference is set. hasSustainedFever
 * runs the same scan on a list the caller supplies. Both scans read the threshold and the run
 * length from the shared instance.
 */
package com.dorlebex.hitfitpro.main.temperature;

import android.content.Intent;

import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.model.BloodPressureRecord;
import com.dorlebex.hitfitpro.util.PrefsHelper;

import java.util.List;

public class TemperatureAlertManager {
    public static TemperatureAlertManager instance;
    private int consecutiveCount = 5;
    private float feverThreshold = 37.3f;

    /**
     * Creates the shared instance on the first call and returns that same object afterwards.
     */
    public static TemperatureAlertManager getInstance() {
        if (instance == null) {
            instance = new TemperatureAlertManager();
        }
        return instance;
    }

    public void checkAndShowTip(String date) {
        boolean hasTip = hasFeverOnDate(date);
        if (hasTip) {
            showTipIfNeeded();
        }
    }

    /**
     * The activity is started from the application context, which has no task of its own, so
     * FLAG_ACTIVITY_NEW_TASK is required or startActivity throws.
     */
    public void showTipIfNeeded() {
        if (!PrefsHelper.getBoolean(HitFitApplication.getInstance(), "TEMPERATURE_RUN", false)) {
            Intent intent = new Intent(HitFitApplication.getInstance(), TemperatureTipActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            HitFitApplication.getInstance().startActivity(intent);
        }
    }

    private boolean hasFeverOnDate(String date) {
        List<BloodPressureRecord> list = DataManager.getInstance().getTemperaturesByDate(date);
        int firstContinue = 0;
        boolean firstContinueAlert = false;
        for (int i = 0; i < list.size(); i++) {
            BloodPressureRecord bloodPressureRecord = list.get(i);
            // Only the first comma-separated field of each record's value is read as the
            // temperature; a non-numeric field makes parseFloat throw NumberFormatException.
            String[] values = bloodPressureRecord.getValue().split(",");
            float temp = Float.parseFloat(values[0]);
            if (temp >= feverThreshold) {
                firstContinue++;
            } else {
                // A run is judged when it ends. With threshold 37.3 and length 5, the readings
                // 37.5, 37.6, 37.4, 37.8, 38.0, 36.9 reach a count of 5 before 36.9 resets it, so
                // the alert is set.
                if (firstContinue >= consecutiveCount) {
                    firstContinueAlert = true;
                }
                firstContinue = 0;
            }
        }
        // Catches a run that lasts to the final reading, since no lower reading follows it to
        // trigger the check inside the loop.
        if (firstContinue >= consecutiveCount) {
            firstContinueAlert = true;
        }
        return firstContinueAlert;
    }

    /**
     * Runs the same scan as hasFeverOnDate on the given list; an empty list returns false.
     */
    public boolean hasSustainedFever(List<BloodPressureRecord> list) {
        int firstContinue = 0;
        boolean firstContinueAlert = false;
        for (int i = 0; i < list.size(); i++) {
            BloodPressureRecord bloodPressureRecord = list.get(i);
            String[] values = bloodPressureRecord.getValue().split(",");
            float temp = Float.parseFloat(values[0]);
            if (temp >= feverThreshold) {
                firstContinue++;
            } else {
                if (firstContinue >= consecutiveCount) {
                    firstContinueAlert = true;
                }
                firstContinue = 0;
            }
        }
        if (firstContinue >= consecutiveCount) {
            firstContinueAlert = true;
        }
        return firstContinueAlert;
    }
}
