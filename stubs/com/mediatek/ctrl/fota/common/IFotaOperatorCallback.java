// Stand-in for the MediaTek wearable SDK (no registry serves it): only what this app calls.
package com.mediatek.ctrl.fota.common;

/**
 * Told how far a firmware transfer to the watch has got.
 */
public interface IFotaOperatorCallback {

    /** 0 to 100. */
    void onProgress(int progress);
}
