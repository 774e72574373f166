/*
 * Both constructors take a length, and optionally a color and text, but store nothing.
 */
package com.dorlebex.hitfitpro.common.widget.goalssleeppicker;

public class ScaleSpec {

    public ScaleSpec(int length, int color, int text){

    }
    public ScaleSpec(int length){

    }
}
