package com.dorlebex.hitfitpro.main.sportdatacenter.weeklygoal;

/**
 * Told about the weekly goal list's selection: which sport's frames to hide, and which sport the
 * free setting screen switched to.
 */
public interface GoalsDoneListener {
    void hideFrames(int sportType);

    default void onSportTypeChanged(int sportType) {
    }
}
