package com.dorlebex.hitfitpro.event;

/**
 * A short text posted on EventBus by a watch connector, such as "Connected".
 */
public class MessageEvent {
    private String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
