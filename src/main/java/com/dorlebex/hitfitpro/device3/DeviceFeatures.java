/*
 * Decides which optional features the current watch offers and which model prefix its names carry.
 * The device type comes from DeviceManager, and while that type is unknown it falls back to the
 * type saved under LAST_DEVICE. getFeatureMap turns that type into a fresh map of feature ids set
 * to true, and isFeatureEnabled queries that map. Model prefixes come from the saved DEVICE_INFO
 * name when it holds a known marker, and otherwise from BleManager's device mode. Wristband SDK
 * capabilities are either read live or, for the two ANCS flags, copied into fields by
 * loadWristbandCapabilities, which must run before those fields reflect anything but their true
 * defaults.
 */
package com.dorlebex.hitfitpro.device3;

import com.dorlebex.hitfitpro.bindingdevice.bean.DeviceInfo2;
import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.util.FormatUtil;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.hitfitpro.device3.type.DeviceType;
import com.htsmart.wristband2.WristbandApplication;
import com.htsmart.wristband2.bean.WristbandConfig;

import java.util.HashMap;

public class DeviceFeatures {

    /**
     * Both ANCS flags start true and only loadWristbandCapabilities changes them, and only to
     * false; nothing here sets them back to true, so an instance that is reused keeps a false from
     * an earlier wristband.
     */
    public boolean ancsExtra1Supported = true;
    public boolean ancsEmailSupported = true;

    /**
     * Strips every occurrence of the current prefix, not just a leading one; e.g. with prefix
     * DW_028_ the name DW_028_A1B2 becomes A1B2. A null originName throws.
     */
    public static String removeDevicePrefix(String originName) {
        return originName.replace(getModelCodePrefix(), "");
    }

    /**
     * Each featuresFor method builds a new map on every call and holds only true entries; an id
     * that is absent means the feature is off, which is how isFeatureEnabled reads it.
     */
    private HashMap featuresFor007B() {
        HashMap<Integer, Boolean> features = new HashMap<>();
        features.put(1003, true);
        features.put(1002, true);
        features.put(1004, true);
        return features;
    }

    private HashMap featuresFor018S() {
        HashMap<Integer, Boolean> features = new HashMap<>();
        features.put(1001, true);
        return features;
    }

    private HashMap featuresFor019LITE() {
        HashMap<Integer, Boolean> features = new HashMap<>();
        features.put(1003, true);
        features.put(1002, true);
        return features;
    }

    /**
     * Empty map, so every isFeatureEnabled check is false for DEVICE_019.
     */
    private HashMap featuresFor019() {
        HashMap<Integer, Boolean> features = new HashMap<>();
        return features;
    }

    private HashMap featuresFor019Mini() {
        HashMap<Integer, Boolean> features = new HashMap<>();

        features.put(1003, true);
        features.put(1002, true);
        features.put(1006, true);
        features.put(1004, true);
        return features;
    }


    private HashMap featuresFor019Pro() {
        HashMap<Integer, Boolean> features = new HashMap<>();
        features.put(1001, true);
        features.put(1003, true);
        return features;
    }

    private HashMap featuresFor020() {
        HashMap<Integer, Boolean> features = new HashMap<>();
        features.put(1002, true);
        features.put(1003, true);
        features.put(1008, true);
        return features;
    }

    private HashMap featuresFor026B() {
        HashMap<Integer, Boolean> features = new HashMap<>();
        features.put(1002, true);
        features.put(1003, true);
        return features;
    }


    /**
     * getFeatureMap uses this one map for the 020MINI, 026, 027C, 027P and 028G types.
     */
    private HashMap featuresForStandardGroup() {
        HashMap<Integer, Boolean> features = new HashMap<>();
        features.put(1002, true);
        features.put(1003, true);
        features.put(1008, true);
        return features;
    }

    private HashMap featuresFor027F() {
        HashMap<Integer, Boolean> features = new HashMap<>();
        features.put(1002, true);
        features.put(1003, true);
        return features;
    }


    private HashMap featuresFor027() {
        HashMap<Integer, Boolean> features = new HashMap<>();
        features.put(1001, true);
        features.put(1003, true);
        return features;
    }

    private HashMap featuresFor027S() {
        HashMap<Integer, Boolean> features = new HashMap<>();
        features.put(1001, true);
        features.put(1003, true);
        return features;
    }

    /**
     * getFeatureMap uses this one map for the 027T, M1, 026P, 019GC and 019LiteX types.
     */
    private HashMap featuresForHighGroup() {
        HashMap<Integer, Boolean> features = new HashMap<>();
        features.put(1003, true);
        features.put(1002, true);
        features.put(1005, true);
        features.put(1007, true);
        return features;
    }

    private HashMap featuresFor028() {
        HashMap<Integer, Boolean> features = new HashMap<>();
        features.put(1003, true);
        features.put(1001, true);
        features.put(1008, true);

        return features;
    }

    private HashMap featuresFor028P() {
        HashMap<Integer, Boolean> features = new HashMap<>();
        features.put(1001, true);
        features.put(1003, true);
        features.put(1008, true);

        return features;
    }

    /**
     * Empty map, so every isFeatureEnabled check is false for DEVICE_G703.
     */
    private HashMap featuresForG703() {
        HashMap<Integer, Boolean> features = new HashMap<>();
        return features;
    }


    public static String getModelCodePrefix() {

        // The stored name is checked before the BLE mode; its markers cover models such as 019GC
        // and 019LiteX that getDeviceCode maps to the same mode 16 as 026B and 026P.
        DeviceInfo2 deviceInfo = (DeviceInfo2) PrefsHelper.getObject(HitFitApplication.getInstance(), "DEVICE_INFO");

        if (deviceInfo != null && !FormatUtil.isBlank(deviceInfo.getName())) {
            // Branches are tested in order, so a name containing DW-019LiteX takes the DW-019Lite
            // branch before the 019LiteX test is reached; Izod_Watch and DW-026B both give
            // DW_026B_.
            if (deviceInfo.getName().contains("Izod_Watch")) {
                return "DW_026B_";
            } else if (deviceInfo.getName().contains("DW-026B")) {
                return "DW_026B_";
            } else if (deviceInfo.getName().contains("DW-019Lite")) {
                return "DW_019LITE_";
            } else if (deviceInfo.getName().contains("027T")) {
                return "DW_M1_";
            } else if (deviceInfo.getName().contains("019GC")) {
                return "019GC";
            } else if (deviceInfo.getName().contains("019LiteX")) {
                return "019LiteX";
            }
        }
        // Without a matching name, the mode that DeviceManager.reloadBindedDeviceInfo gave
        // BleManager picks the prefix; e.g. mode 16 gives DW_026P_, while 0, 6, 7 and any other
        // unlisted value give DW_028_.
        switch (BleManager.getInstance().getDeviceMode()) {
            case 0:
                return "DW_028_";
            case 1:
                return "DW_020_";
            case 2:
                return "DW_019MINI_";
            case 3:
                return "DW_026_";
            case 4:
                return "DW_M1_";
            case 5:
                return "DW_027F_";
            case 8:
                return "DW_027_";
            case 9:
                return "DW_019PRO_";
            case 10:
                return "DW_027C_";
            case 11:
                return "DW_027P_";
            case 12:
                return "DW_027S_";
            case 13:
                return "DW_020MINI_";
            case 14:
                return "DW_028G_";
            case 15:
                return "DW_007B_";
            case 16:
                return "DW_026P_";
            default:
                return "DW_028_";
        }
    }

    /**
     * The resolved type is checked first, then the BLE mode. Modes 5, 15, 8, 12 and 9 are the ones
     * getModelCodePrefix turns into the 027F, 007B, 027, 027S and 019PRO prefixes, so the group
     * still matches when only the mode is known.
     */
    public static boolean isTypeGroupA() {
        return DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_019
                || DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_019_PRO
                || DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_007B
                || DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_027F
                || DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_027S
                || DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_027
                || BleManager.getInstance().getDeviceMode() == 5
                || BleManager.getInstance().getDeviceMode() == 15
                || BleManager.getInstance().getDeviceMode() == 8
                || BleManager.getInstance().getDeviceMode() == 12
                || BleManager.getInstance().getDeviceMode() == 9;
    }

    /**
     * Unlike group A, this looks only at DeviceManager's type, so it is false while that type is
     * DEVICE_UNKNOWN, even if LAST_DEVICE holds a member type.
     */
    public static boolean isTypeGroupB() {
        return DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_027F
                || DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_019_MINI
                || DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_019LITE
                || DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_007B
                || DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_027
                || DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_027S
                || DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_019
                || DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_019_PRO
                || DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_028
                || DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_026B
                || DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_026P
                || DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_028P
                || DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_019LiteX
                || DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_019GC;
    }

    /**
     * Only the IZOD match ignores case; T-Fit260HB and GRI-25701 must match exactly. With no bound
     * device the display name is empty, so the result is false.
     */
    public boolean isIzodFamily() {
        String displayName = DeviceManager.getInstance().getDeviceDisplayName();
        return displayName.contains("T-Fit260HB") || displayName.contains("GRI-25701") || displayName.toUpperCase().contains("IZOD");
    }

    /**
     * While DeviceManager has no type, this falls back to the int stored under LAST_DEVICE (0 if
     * none was ever saved); reloadBindedDeviceInfo writes that int only for known types.
     */
    DeviceType getCurrentDeviceType() {
        DeviceType deviceType;
        int lastDeviceInt = PrefsHelper.getInt(HitFitApplication.getInstance(), "LAST_DEVICE", 0);
        if (DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_UNKNOWN) {
            deviceType = DeviceType.valueOf(lastDeviceInt);
        } else {
            deviceType = DeviceManager.getInstance().getDeviceType();
        }
        return deviceType;
    }


    /**
     * Every type reaches a map: types with no case, DEVICE_UNKNOWN among them, get the 028P map.
     */
    public HashMap<Integer, Boolean> getFeatureMap() {
        switch (getCurrentDeviceType()) {
            case DEVICE_007B:
                return featuresFor007B();
            case DEVICE_018S:
                return featuresFor018S();
            case DEVICE_019:
                return featuresFor019();
            case DEVICE_019_MINI:
                return featuresFor019Mini();
            case DEVICE_019LITE:
                return featuresFor019LITE();
            case DEVICE_019_PRO:
                return featuresFor019Pro();
            case DEVICE_020:
                return featuresFor020();
            case DEVICE_020MINI:
            case DEVICE_026:
            case DEVICE_027C:
            case DEVICE_027P:
            case DEVICE_028G:
                return featuresForStandardGroup();
            case DEVICE_026B:
                return featuresFor026B();
            case DEVICE_027:
                return featuresFor027();
            case DEVICE_027F:
                return featuresFor027F();
            case DEVICE_027S:
                return featuresFor027S();
            case DEVICE_028P:
                return featuresFor028P();
            case DEVICE_028:
                return featuresFor028();
            case DEVICE_027T:
            case DEVICE_M1:
            case DEVICE_026P:
            case DEVICE_019GC:
            case DEVICE_019LiteX:
                return featuresForHighGroup();
            case DEVICE_G703:
                return featuresForG703();
            default:
                return featuresFor028P();
        }
    }

    /**
     * Asks the SDK for the connected wristband's version flags; any exception is printed and
     * leaves both fields as they were.
     */
    public void loadWristbandCapabilities() {
        try {
            WristbandConfig mWristbandConfig = WristbandApplication.getWristbandManager().getWristbandConfig();
            // Only a false capability changes state; a true one leaves the field as it is.
            if (!mWristbandConfig.getWristbandVersion().isExtAncsExtra1()) {
                this.ancsExtra1Supported = false;
            }
            if (!mWristbandConfig.getWristbandVersion().isExtAncsEmail()) {
                this.ancsEmailSupported = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Whether the connected wristband reports daily blood pressure; false when it can't be asked.
     */
    public boolean supportsDailyBloodPressure() {
        try {
            return WristbandApplication.getWristbandManager().getWristbandConfig().getWristbandVersion().isBloodPressureEnabled();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Whether the connected wristband reports daily blood oxygen; false when it can't be asked.
     */
    public boolean supportsDailyBloodOxygen() {
        try {
            return WristbandApplication.getWristbandManager().getWristbandConfig().getWristbandVersion().isOxygenEnabled();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Rebuilds the feature map on each call. For DEVICE_020 the map holds 1002, 1003 and 1008, so
     * isFeatureEnabled(1008) is true, while isFeatureEnabled(1001) is false because get returns
     * null.
     */
    public boolean isFeatureEnabled(int feature) {
        Boolean enabled = getFeatureMap().get(feature);
        return enabled != null && enabled == true;
    }

    /**
     * Same test as isIzodFamily: only the IZOD part ignores case, and an empty display name gives
     * false.
     */
    public boolean isIzodDevice() {
        String displayName = DeviceManager.getInstance().getDeviceDisplayName();
        return displayName.contains("T-Fit260HB") || displayName.contains("GRI-25701") || displayName.toUpperCase().contains("IZOD");
    }


}
