// Stand-in for the htsmart wristband2 SDK (no registry serves it): only what this app calls.
package com.htsmart.wristband2.dfu;

/**
 * Progress of a file (firmware or watch face) transfer started by {@link DfuManager#start}.
 */
public interface DfuCallback {

    void onStateChanged(int state, boolean result);

    /** 0 to 100. */
    void onProgressChanged(int progress);

    /** See the ERROR_ constants of {@link DfuManager}. */
    void onError(int errorType, int errorCode);

    void onSuccess();
}
