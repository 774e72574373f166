/*
 * Names which profile field a listener update refers to.
 */
package com.dorlebex.hitfitpro.common.widget.userinfo;

public enum UserInfoField {
	USERNAME,
	GENDER,
	PORTRAIT,
	HEIGHT,
	WEIGHT,
	BIRTHDAY
}
