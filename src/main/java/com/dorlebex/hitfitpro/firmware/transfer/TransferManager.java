package com.dorlebex.hitfitpro.firmware.transfer;

/**
 * What a firmware transfer reports.
 */
public class TransferManager {

    /** The transfer ended. */
    public static final int STATE_DONE = 0;
    /** The watch has no update channel, or the link is gone. */
    public static final int STATE_NO_CHANNEL = 1;
    /** The update package could not be read. */
    public static final int STATE_NO_PACKAGE = 2;
    /** The watch refused a block. */
    public static final int STATE_WRITE_FAILED = 3;

    public interface TransferListener {
        /** Bytes sent so far of total. */
        void onProgress(int total, int progress);

        /** STATE_DONE, or the state the transfer stopped in. */
        void onFinished(int finalState);
    }
}
