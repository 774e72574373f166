/*
 * Receives saved profile values and image request codes from the user-info dialogs.
 */
package com.dorlebex.hitfitpro.common.widget.userinfo;

public interface UserInfoListener {
	void refreshUserInfo(UserInfoField modified,Object value);
	void refreshImage(int resultCode);
}
