/*
 * Callback through which the password dialog hands a submitted password to its owner.
 */
package com.dorlebex.hitfitpro.main.sidepage.devicesetting.childlock;

public interface PasswordChangeListener {
    void onPasswordChange(String pwd) ;
}
