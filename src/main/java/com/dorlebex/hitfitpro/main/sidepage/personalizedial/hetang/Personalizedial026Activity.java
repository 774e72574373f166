package com.dorlebex.hitfitpro.main.sidepage.personalizedial.hetang;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * The faces of one banner or kind on a rectangular watch (026P, 019LiteX, 019GC): the same screen
 * as PersonalizeDialM1Activity with rectangular previews.
 */
public class Personalizedial026Activity extends PersonalizeDialM1Activity {
    @Override
    protected BaseAdapter createAdapter(List<WatchFaceInfo> faces) {
        return new DialGridRectAdapter(faces, this, this, 0);
    }
}
