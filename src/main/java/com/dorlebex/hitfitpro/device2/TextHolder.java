/*
 * Mutable holder for one String, null until setText is called.
 */
package com.dorlebex.hitfitpro.device2;

public class TextHolder {
    String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
