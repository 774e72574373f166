package com.dorlebex.hitfitpro.main.sidepage.devicesetting.schedule.model;

/**
 * A preset schedule label: the text shown and the message type sent to the watch.
 */
public class LabelItem {
    private String name;
    private int type;

    public LabelItem(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
