package com.dorlebex.hitfitpro.firmware.connect;

import com.mediatek.wearable.WearableManager;

/**
 * Which firmware update a MediaTek watch takes: over its LE (GATT) link, the "4.0" transfer of
 * FirmwareTransfer, or over the classic link through the MediaTek FotaOperator ("3.0").
 */
public class FotaVersionUtils {

    /** The MediaTek working mode of the LE (GATT) link. */
    private static final int MODE_LE = 1;

    public static boolean isNewFota() {
        return WearableManager.getInstance().getWorkingMode() == MODE_LE;
    }
}
