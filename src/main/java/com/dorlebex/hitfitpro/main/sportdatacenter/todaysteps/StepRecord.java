package com.dorlebex.hitfitpro.main.sportdatacenter.todaysteps;

/**
 * One bar of the step history: its date label and steps. Fillers pad both ends of the list so the
 * first and last days can reach the centre; they draw nothing.
 */
public class StepRecord {
    private String time;
    private int steps;
    private boolean filler;

    public StepRecord(String time, int steps, boolean filler) {
        this.time = time;
        this.steps = steps;
        this.filler = filler;
    }

    public String getTime() {
        return time;
    }

    public int getSteps() {
        return steps;
    }

    public boolean isFiller() {
        return filler;
    }
}
