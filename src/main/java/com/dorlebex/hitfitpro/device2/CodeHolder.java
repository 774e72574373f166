/*
 * Holds an int code fixed at construction; the package-private field can still be changed by other
 * device2 classes.
 */
package com.dorlebex.hitfitpro.device2;

public class CodeHolder {
    int code = 0;

    public CodeHolder(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
