package com.dorlebex.hitfitpro.share;

/**
 * Result of handing a sport to an outside fitness service.
 */
public interface SyncCallback {
    void onResult(boolean success);
}
