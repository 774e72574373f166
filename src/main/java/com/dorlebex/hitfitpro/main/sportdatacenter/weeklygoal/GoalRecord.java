/*
 * Holds one goal entry: an int type, a long timestamp and a finished flag. Only the flag can
 * change after construction.
 */
package com.dorlebex.hitfitpro.main.sportdatacenter.weeklygoal;

public class GoalRecord {
    private int type;
    private long timestamp;
    private boolean finished;

    /**
     * This form leaves type and timestamp at 0 and finished false.
     */
    public GoalRecord(){

    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getType() {
        return type;
    }

    public boolean isFinished() {
        return finished;
    }

    public GoalRecord(int type, long timestamp, boolean finished) {
        this.type = type;
        this.timestamp = timestamp;
        this.finished = finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }
}
