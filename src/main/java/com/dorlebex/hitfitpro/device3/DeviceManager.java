/*
 * Keeps one cached view of the bound device: its id, bind status, resolved DeviceType and the
 * DeviceInfo2 record read from DataManager. reloadBindedDeviceInfo is the only place that
 * refreshes this state; it runs in the constructor, after resetBinding, and from getDeviceName
 * when the name is empty. A reload with a bound device saves known types under LAST_DEVICE, which
 * DeviceFeatures falls back to. It also pushes a numeric mode to BleManager, which DeviceFeatures
 * uses for prefixes and grouping.
 */
package com.dorlebex.hitfitpro.device3;

import android.util.Log;

import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.model.DeviceInfo2;
import com.dorlebex.hitfitpro.util.FormatUtil;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.hitfitpro.device3.type.DeviceType;

import java.util.Locale;

public class DeviceManager {


    /**
     * Created on the first getInstance call; its constructor already loads the bound device.
     */
    private static DeviceManager instance;
    private String deviceName = "";
    private boolean linked = false;
    /**
     * Stays DEVICE_UNKNOWN only when no device is bound or the model code is blank, because
     * detectDeviceType resolves any other code to some type.
     */
    private DeviceType deviceType = DeviceType.DEVICE_UNKNOWN;

    private DeviceInfo2 bindingInfo = null;

    DeviceManager() {
        reloadBindedDeviceInfo();
    }

    public static DeviceManager getInstance() {
        if (instance == null) {
            instance = new DeviceManager();
        }
        return instance;
    }

    public void onIntEvent(int event) {
    }

    /**
     * Gives the mode number that reloadBindedDeviceInfo hands to BleManager. Some types share a
     * code: 019_MINI and 019LITE both give 2, and 026B, 026P, 019GC and 019LiteX all give 16.
     * Unlisted types, DEVICE_UNKNOWN included, give 0.
     */
    public int getDeviceCode(DeviceType device) {
        switch (device) {
            case DEVICE_019_MINI:
                return 2;
            case DEVICE_020:
                return 1;
            case DEVICE_026:
                return 3;
            case DEVICE_026B:
                return 16;
            case DEVICE_026P:
                return 16;
            case DEVICE_M1:
                return 4;
            case DEVICE_027F:
                return 5;
            case DEVICE_019LITE:
                return 2;
            case DEVICE_027:
                return 8;
            case DEVICE_027C:
                return 10;
            case DEVICE_027P:
                return 11;
            case DEVICE_027S:
                return 12;
            case DEVICE_019_PRO:
                return 9;
            case DEVICE_020MINI:
                return 13;
            case DEVICE_028G:
                return 14;
            case DEVICE_007B:
                return 15;
            case DEVICE_019GC: {
                return 16;
            }
            case DEVICE_019LiteX: {
                return 16;
            }
            default:
                return 0;
        }
    }


    /**
     * Matches substrings of the upper-cased model code in a fixed order; e.g. dw_027s_abc becomes
     * DW_027S_ABC, fails the DW_027_ test and resolves to DEVICE_027S.
     */
    private DeviceType detectDeviceType(String modelCode) {
        Log.v("XYZ_TEST", "model = " + modelCode);

        // A blank code is the only path to DEVICE_UNKNOWN; a code that is not blank but matches no
        // marker falls through to DEVICE_028.
        if (FormatUtil.isBlank(modelCode)) {
            return DeviceType.DEVICE_UNKNOWN;
        }
        modelCode = modelCode.toUpperCase(Locale.ENGLISH);
        if (modelCode.toUpperCase().contains("DW_028_")) {
            return DeviceType.DEVICE_028;
        }
        if (modelCode.toUpperCase().contains("DW_028P_")) {
            return DeviceType.DEVICE_028;
        }
        if (modelCode.toUpperCase().contains("DW_018S_")) {
            return DeviceType.DEVICE_018S;
        }
        if (modelCode.toUpperCase().contains("DW_019_")) {
            return DeviceType.DEVICE_019;
        }
        if (modelCode.toUpperCase().contains("DW_027_")) {
            return DeviceType.DEVICE_027;
        }
        if (modelCode.toUpperCase().contains("DW_027S_")) {
            return DeviceType.DEVICE_027S;
        }
        if (modelCode.toUpperCase().contains("DW_019PRO_")) {
            return DeviceType.DEVICE_019_PRO;
        }
        if (modelCode.toUpperCase().contains("DW_019MINI_")) {
            return DeviceType.DEVICE_019_MINI;
        }
        if (modelCode.toUpperCase().contains("DW_007B_")) {
            return DeviceType.DEVICE_007B;
        }
        if (modelCode.toUpperCase().contains("DW_019LITE_")) {
            return DeviceType.DEVICE_019LITE;
        }
        if (modelCode.toUpperCase().contains("DW_027F_")) {
            return DeviceType.DEVICE_027F;
        }
        if (modelCode.toUpperCase().contains("DW_027C_")) {
            return DeviceType.DEVICE_027C;
        }
        if (modelCode.toUpperCase().contains("DW_027P_")) {
            return DeviceType.DEVICE_027P;
        }
        if (modelCode.toUpperCase().contains("DW_028G_")) {
            return DeviceType.DEVICE_028G;
        }
        if (modelCode.toUpperCase().contains("DW_020_")) {
            return DeviceType.DEVICE_020;
        }
        if (modelCode.toUpperCase().contains("DW_020MINI_")) {
            return DeviceType.DEVICE_020MINI;
        }
        if (modelCode.toUpperCase().contains("DW_026_")) {
            return DeviceType.DEVICE_026;
        }
        if (modelCode.toUpperCase().contains("DW_M1_")) {
            return DeviceType.DEVICE_M1;
        }
        if (modelCode.toUpperCase().contains("DW_026P_")) {
            return DeviceType.DEVICE_026P;
        }
        if (modelCode.toUpperCase().contains("DW_026B_")) {
            return DeviceType.DEVICE_026B;
        }
        // These last two markers have no DW_ prefix or underscore, so they match anywhere in the
        // code, e.g. in X019GC1.
        if (modelCode.toUpperCase().contains("019GC")) {
            return DeviceType.DEVICE_019GC;
        }

        if (modelCode.toUpperCase(Locale.ENGLISH).contains("019LITEX")) {
            return DeviceType.DEVICE_019LiteX;
        }

        return DeviceType.DEVICE_028;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }

    public boolean isLinked() {
        return linked;
    }

    /**
     * With no bound device, clears every cached field and leaves both LAST_DEVICE and BleManager's
     * mode unchanged.
     */
    public void reloadBindedDeviceInfo() {
        DeviceInfo2 di2 = DataManager.getInstance().getBoundDevice();
        if (di2 == null) {
            deviceType = DeviceType.DEVICE_UNKNOWN;
            deviceName = "";
            linked = false;
            bindingInfo = null;
            Log.d("fitband1", "reloadBindedDeviceInfo: null");
        } else {
            deviceName = di2.getDeviceId();
            linked = di2.getBindStatus();
            deviceType = detectDeviceType(di2.getModelCode());

            // Only known types are saved, so a blank model code does not overwrite the last good
            // type that DeviceFeatures falls back to.
            if (deviceType != DeviceType.DEVICE_UNKNOWN) {
                PrefsHelper.putInt(HitFitApplication.getInstance(), "LAST_DEVICE", deviceType.value());
            }

            Log.d("fitband1", "reloadBindedDeviceInfo: " + di2.getModelCode());
            // The mode is pushed even for DEVICE_UNKNOWN, which getDeviceCode maps to 0 and
            // getModelCodePrefix then treats as DW_028_.
            BleManager.getInstance().setDeviceMode(getDeviceCode(deviceType));
            bindingInfo = di2;
        }
    }


    /**
     * Unbinds and closes the database before reloading, so the cached fields are refreshed from
     * DataManager only after the unbind.
     */
    public void resetBinding() {
        DataManager.getInstance().unbindAllDevices();
        DataManager.getInstance().close();
        reloadBindedDeviceInfo();
    }

    public String getDeviceName() {
        // An empty name triggers a reload; with no bound device the reload sets the name back to
        // an empty string, so every call reads DataManager again.
        if (deviceName == null || deviceName.equals("")) {
            reloadBindedDeviceInfo();
        }
        return deviceName;
    }

    /**
     * The value set here lasts only until the next reload, which overwrites it with the stored
     * device id.
     */
    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceDisplayName() {
        // E.g. a stored name HDW_028_X is shown as DW_028_X, and a name that does not start with H
        // is returned unchanged.
        if (bindingInfo != null) {
            // a leading 'H' is not part of the shown name
            if (bindingInfo.getName().charAt(0) == 'H') {
                return bindingInfo.getName().substring(1);
            } else {
                return bindingInfo.getName();
            }
        } else {
            return "";
        }
    }
}
