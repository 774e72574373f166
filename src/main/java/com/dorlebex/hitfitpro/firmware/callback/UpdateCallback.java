/*
 * Receives a firmware update's start, its percentage progress, and its end as either a finish or
 * an error message.
 */
package com.dorlebex.hitfitpro.firmware.callback;

/**
 * 升级回调，升级的进度和结果
 */
public interface UpdateCallback {

    void onStart();

    /** 0 to 100. */
    void onProgress(int progress);

    void onFinish();

    void onError(String errorMsg);
}
