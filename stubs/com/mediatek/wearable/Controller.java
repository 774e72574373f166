// Stand-in for the MediaTek wearable SDK (no registry serves it): only what this app calls.
package com.mediatek.wearable;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * One feature's channel over the watch link, added to {@link WearableManager}: it sends tagged
 * payloads and receives those addressed to its receiver tags. Subclasses override the hooks.
 * <p>
 * This stand-in has no link to a watch: {@link #send} transmits nothing and nothing is received.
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
    }

    /** Called when removed from the manager. */
    public void tearDown() {
    }
}
