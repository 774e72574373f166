/*
 * Callback that receives the value picked in a length dialog.
 */
package com.dorlebex.hitfitpro.main.sidepage.menstruation;

public interface OnValueSelectedListener {
    public void onValueSelected(int value);
}
