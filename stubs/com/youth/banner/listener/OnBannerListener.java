/*
 * Stand-in for the unserved youth Banner library: the callback a Banner calls with the position
 * of the picture that was tapped.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
