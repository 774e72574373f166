package com.dorlebex.hitfitpro.main.sportdatacenter.weeklygoal;

import java.io.Serializable;

/**
 * Serializable so it can travel in an Intent or Bundle. Any field added later must be serializable
 * too, or marked transient.
 */
public class WeeklyGoalItem  implements Serializable{

  private String sportWeekTime;

  /**
   * Stored as given, with no range check.
   */
  private int states;

  private boolean isCompete;

  /**
   * 目标消耗卡路里
   */
  private float calorie;

  public WeeklyGoalItem(String sportWeekTime, int states, boolean isCompete, float calorie) {
    this.sportWeekTime = sportWeekTime;
    this.states = states;
    this.isCompete = isCompete;
    this.calorie = calorie;
  }

  /**
   * Leaves sportWeekTime null, states 0, isCompete false and calorie 0 until the setters run.
   */
  public WeeklyGoalItem() {

  }

  public float getCalorie() {
    return calorie;
  }

  /**
   * Gets  sport week time.
   *
   * @return the  sport week time
   */
  public String getSportWeekTime() {
    return sportWeekTime;
  }

  /**
   * Gets  states.
   *
   * @return the  states
   */
  public int getStates() {
    return states;
  }

  public boolean isCompete() {
    return isCompete;
  }

  /**
   * Sets  calorie.
   *
   * @param calorie the  calorie
   */
  public void setCalorie(float calorie) {
    this.calorie = calorie;
  }

  /**
   * Sets  is compete.
   *
   * @param compete the  is compete
   */
  public void setCompete(boolean compete) {
    isCompete = compete;
  }

  /**
   * Sets sport week time.
   *
   * @param sportWeekTime the sport week time
   */
  public void setSportWeekTime(String sportWeekTime) {
    this.sportWeekTime = sportWeekTime;
  }

  /**
   * Sets  states.
   *
   * @param states the  states
   */
  public void setStates(int states) {
    this.states = states;
  }
}
