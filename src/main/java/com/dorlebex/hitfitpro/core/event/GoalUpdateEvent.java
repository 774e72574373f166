package com.dorlebex.hitfitpro.core.event;

/**
 * Posted when the weekly goals change; updated is false when they were all deleted.
 */
public class GoalUpdateEvent {
    private final boolean updated;

    public GoalUpdateEvent(boolean updated) {
        this.updated = updated;
    }

    public boolean isUpdated() {
        return updated;
    }
}
