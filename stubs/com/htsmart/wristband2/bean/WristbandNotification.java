// Stand-in for the htsmart wristband2 SDK (no registry serves it): only what this app calls.
package com.htsmart.wristband2.bean;

/**
 * A message pushed to the wristband's screen: its kind (call, SMS, an app...), the sender name
 * and the text.
 */
public class WristbandNotification {

    private byte type;
    private String content;
    private String name;

    public void setType(byte type) {
        this.type = type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setName(String name) {
        this.name = name;
    }
}
