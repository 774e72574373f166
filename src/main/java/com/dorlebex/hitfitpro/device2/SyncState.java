/*
 * Maps sync phases to int codes; the codes skip 5, and UNKNOWN sits at 99.
 */
package com.dorlebex.hitfitpro.device2;

public enum SyncState {
    STOP(0),
    SENDING(1),
    PAUSE(2),
    FINISH(3),
    INITING(4),
    TIMEOUT(6),
    FAIL(7),
    DOWNLOAD(8),
    SYNCDATA(9),
    UNKNOWN(99);


    private int value = 0;

    private SyncState(int value) {
        this.value = value;
    }

    public int value() {
        return this.value;
    }

    /**
     * Reverse lookup by code: a gap such as 5, a negative number, or 99 itself falls to default
     * and returns UNKNOWN, so valueOf(x.value()) returns x for every constant.
     */
    public static SyncState valueOf(int value) {
        switch (value) {
            case 0:
                return STOP;
            case 1:
                return SENDING;
            case 2:
                return PAUSE;
            case 3:
                return FINISH;
            case 4:
                return INITING;
            case 6:
                return TIMEOUT;
            case 7:
                return FAIL;
            case 8:
                return DOWNLOAD;
            case 9:
                return SYNCDATA;
            default:
                return UNKNOWN;
        }
    }
}
