// Stand-in for the MediaTek wearable SDK (no registry serves it): only what this app calls.
package com.mediatek.wearable;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * One feature's channel over the watch link, added to {@link WearableManager}: it sends tagged
 * payloads and receives those addressed to its receiver tags. Subclasses override the hooks.
 * <p>
 * In this stand-in {@link #send} hands the payload to {@link WearableManager}, whose stand-in
 * wristband answers it.
 */
public class Controller {

    private final String name;
    private final int type;
    private Set<String> receiverTags = Collections.emptySet();
    private int connectionState;

    public Controller(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public void setReceiverTags(Set<String> receiverTags) {
        this.receiverTags = new HashSet<>(receiverTags);
    }

    /** Called when added to the manager. */
    public void init() {
    }

    /** Called on each link state change (0 none, 3 connected). */
    public void onConnectionStateChange(int state) {
        this.connectionState = state;
    }

    /** Called with each payload received for one of the receiver tags. */
    public void onReceive(byte[] data) {
    }

    /**
     * @param tag  "&lt;sender&gt; &lt;receiver&gt; 0 0 &lt;payload length&gt; "
     */
    public void send(String tag, byte[] data, boolean complete, boolean success, int errorCode) {
        WearableManager.getInstance().transmit(data);
    }

    boolean receives(String tag) {
        return receiverTags.contains(tag);
    }

    /** Called when removed from the manager. */
    public void tearDown() {
    }
}
