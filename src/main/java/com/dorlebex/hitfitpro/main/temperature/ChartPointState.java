/*
 * Plain mutable holder for one chart point: an index, a position, and a minimum and maximum value.
 * The getters and setters store values exactly as given, with no range checks.
 */
package com.dorlebex.hitfitpro.main.temperature;

public class ChartPointState {
    int index;
    int position;
    float maxValue;
    float minValue;

    public int getPosition() {
        return position;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public float getMinValue() {
        return minValue;
    }

    public int getIndex() {
        return index;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    public void setMinValue(float minValue) {
        this.minValue = minValue;
    }
}
