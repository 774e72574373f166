package com.dorlebex.hitfitpro.device2;

/**
 * Maps Bluetooth LE event kinds to int codes 0 through 3 and back again.
 */
public enum BleEventType {
    UNKNOWN(0), SCAN_RESULT(1), CONNECT_RESULT(2), CONNECT_STATUS(3);


    private int value = 0;

    private BleEventType(int value) {
        this.value = value;
    }

    public int value() {
        return this.value;
    }

    /**
     * Reverse lookup: codes 1 to 3 give their constant, while 0 and any other code, such as 7,
     * give UNKNOWN.
     */
    public static BleEventType valueOf(int value) {
        switch (value) {
            case 1:
                return SCAN_RESULT;
            case 2:
                return CONNECT_RESULT;
            case 3:
                return CONNECT_STATUS;
            default:
                return UNKNOWN;
        }
    }

}
