// Stand-in for the MediaTek wearable SDK (no registry serves it): only what this app calls.
package com.mediatek.leprofiles.bas;

/**
 * Told the watch's battery level (percent, -1 unknown) and whether the watch has the battery
 * service.
 */
public interface BatteryChangeListener {

    void onBatteryValueChanged(int value, boolean isServiceSupported);
}
