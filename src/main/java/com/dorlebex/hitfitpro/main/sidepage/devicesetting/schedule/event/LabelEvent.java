package com.dorlebex.hitfitpro.main.sidepage.devicesetting.schedule.event;

/**
 * The label picked for a schedule: its text and its message type (1 for custom text, otherwise
 * the preset's type code).
 */
public class LabelEvent {
    private String messageType;
    private int messageInt;

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public int getMessageInt() {
        return messageInt;
    }

    public void setMessageInt(int messageInt) {
        this.messageInt = messageInt;
    }
}
