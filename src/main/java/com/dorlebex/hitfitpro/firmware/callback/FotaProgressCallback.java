package com.dorlebex.hitfitpro.firmware.callback;

import com.dorlebex.hitfitpro.fota.bean.WearableDeviceBean;
import com.mediatek.ctrl.fota.common.IFotaOperatorCallback;

/**
 * The MediaTek FOTA progress callback, with the watch details the FOTA channel reports.
 */
public abstract class FotaProgressCallback implements IFotaOperatorCallback {

    /** The watch the update goes to. */
    public abstract void onWearableDevice(WearableDeviceBean wearableDeviceBean);

    /** The watch's version text. */
    public abstract void onGetDeviceInfo(String info);
}
