// Stand-in for the MediaTek wearable SDK (no registry serves it): only what this app calls.
package com.mediatek.leprofiles;

/**
 * Told when the watch's find-me status changes; read it from {@link PxpFmStatusRegister}.
 */
public interface PxpFmStatusChangeListener {

    void onStatusChange();
}
