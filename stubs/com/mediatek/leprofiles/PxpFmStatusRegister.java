// Stand-in for the MediaTek wearable SDK (no registry serves it): only what this app calls.
package com.mediatek.leprofiles;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The find-me (proximity profile) status the watch last reported, and who to tell when it
 * changes. 0 until the watch reports.
 */
public class PxpFmStatusRegister {

    private static PxpFmStatusRegister instance;

    private final List<PxpFmStatusChangeListener> listeners = new CopyOnWriteArrayList<>();
    private int findMeStatus;

    private PxpFmStatusRegister() {
    }

    public static synchronized PxpFmStatusRegister getInstance() {
        if (instance == null) {
            instance = new PxpFmStatusRegister();
        }
        return instance;
    }

    public int getFindMeStatus() {
        return findMeStatus;
    }

    public void registerFmListener(PxpFmStatusChangeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
}
