package com.dorlebex.hitfitpro.main.sidepage.widget;

/**
 * EventBus event: the user's portrait changed; carries the new picture's address (a file URI or
 * the server URL) for the screens that show it.
 */
public class PortraitChangedEvent {
    private String photoUrl;

    public PortraitChangedEvent(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }
}
