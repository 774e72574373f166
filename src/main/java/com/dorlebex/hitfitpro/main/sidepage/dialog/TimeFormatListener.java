package com.dorlebex.hitfitpro.main.sidepage.dialog;

/** Hears the choice made in a TimeFormatDialog: true for its first option, false for the second. */
public interface TimeFormatListener {
    void onChanged(boolean first);
}
