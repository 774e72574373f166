package com.dorlebex.hitfitpro.main.sidepage.rank.listener;

/**
 * A tap on a control inside a list row: the row, the tapped view's id and the control's checked
 * state before the tap.
 */
public interface ItemClickListener {
    void onClick(int position, int viewId, boolean isChecked);
}
