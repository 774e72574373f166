package com.dorlebex.hitfitpro.main.sportdatacenter.data.model;

/**
 * Statistics DataManager.querySportStat computes over ht_sport. Callers also use the names as
 * map keys, through toString().
 */
public enum SportSummaryType
{
    ACTIVE_DAY,
    COUNT_SPORT,
    TOTAL_SPORT_TIME,
    MAX_SPORT_TIME,
    TOTAL_STEPS,
    MAX_STEPS,
    TOTAL_DISTANCE,
    MAX_DISTANCE,
    TOTAL_ALTITUDE,
    MAX_ALTITUDE,
    TOTAL_CALORIE,
    AVG_PACE,
    MAX_PACE,
    MIN_PACE
}
