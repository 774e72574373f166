/*
 * Holds one dial choice for the list: a preview drawable fixed at construction, plus an index and
 * a name set afterwards. RecomOneDialAdapter shows the preview and posts the whole item when the
 * user confirms.
 */
package com.dorlebex.hitfitpro.main.sidepage.personalizedial;

import android.graphics.drawable.Drawable;

import com.dorlebex.hitfitpro.device3.model.DialFile;

public class DialItem {
    /**
     * Stays 0, and name stays null, until the setters run.
     */
    int index;
    String name;
    Drawable preview;


    public DialItem(Drawable preview) {
        this.preview = preview;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public Drawable getPreview() {
        return preview;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void onDialEvent(DialFile dialFile) {

    }
}
