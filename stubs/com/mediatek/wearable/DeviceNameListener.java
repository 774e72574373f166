// Stand-in for the MediaTek wearable SDK (no registry serves it): only what this app calls.
package com.mediatek.wearable;

/**
 * Told the watch's name once a rename has been carried out.
 */
public interface DeviceNameListener {

    void notifyDeviceName(String name);
}
