package com.dorlebex.hitfitpro.fota.bean;

/**
 * A watch as the MediaTek FOTA channel describes it (FotaProgressCallback.onWearableDevice).
 */
public class WearableDeviceBean {
}
