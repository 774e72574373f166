/*
 * Callback receiving two positions and a flag named forEdit.
 */
package com.dorlebex.hitfitpro.bindingdevice;

public interface GridCallback {
    public void onGridCallBack(int position, int itemPosition, boolean forEdit);
}
