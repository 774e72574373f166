package com.dorlebex.hitfitpro.core.data;

import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.model.DailyStepRecord;

/**
 * Daily step totals of the current user by date, read from the local store. A day with no record
 * gives an empty one (0 steps), never null.
 */
public class StepHistoryStore {

    /**
     * @param date "yyyy-MM-dd"
     */
    public DailyStepRecord getDaySummary(String date) {
        DailyStepRecord record = DataManager.getInstance().getDailyStepsByDate(date);
        if (record == null) {
            record = new DailyStepRecord();
            record.setDate(date);
        }
        return record;
    }
}
