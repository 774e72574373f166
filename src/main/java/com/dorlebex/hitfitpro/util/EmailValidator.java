package com.dorlebex.hitfitpro.util;

/**
 * Validates if a string is a valid email or not using String.matches()
 *
 */
public class EmailValidator {


    public static boolean isValidEmail(String value) {
        String regex = "^(www\\.)?(\\w|-|\\.)+@\\w+(\\.\\w+)+$";

        return value.matches(regex);
    }
}
