package com.dorlebex.hitfitpro.main.sidepage.personalizedial;

import com.dorlebex.hitfitpro.main.sidepage.personalizedial.hetang.WatchFaceInfo;

/**
 * Told which face was tapped in a row of a watch-face kind.
 */
public interface KindWatchClickListener {
    void onKindWatchClick(WatchFaceInfo watchFaceInfo);
}
