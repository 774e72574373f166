/*
 * Holds one friend record for serialization. Every field is private and reached through a getter
 * and setter pair that stores and returns the value as given, with no checks or conversion.
 * Because it is Serializable, an instance can be passed whole through Java serialization, for
 * example as an Intent extra.
 */
package com.dorlebex.hitfitpro.main.sidepage.rank.bean;

import java.io.Serializable;

/**
 * A friend (or a search result) as the server reports it: the account's e-mail as userId, its
 * nickname and portrait, whether it is already a friend (mark != 0), today's and total activity.
 */
public class FriendInfo implements Serializable {
    /**
     * A fixed UID ties the serialized form to this number rather than to a value computed from the
     * class's members. Changing it makes older streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private String userId;
    private String name;
    private String headImg;
    private int mark;
    /**
     * Today's steps are an int while the running total is a long. Likewise, today's distance is a
     * float while the totals are doubles.
     */
    private int todayStep;
    private float todayDistance;
    private long totalStep;
    private double totalDistance;
    private double totalCal;
    private double totalTime;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public int getMark() {
        return mark;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }

    public int getTodayStep() {
        return todayStep;
    }

    public void setTodayStep(int todayStep) {
        this.todayStep = todayStep;
    }

    public float getTodayDistance() {
        return todayDistance;
    }

    public void setTodayDistance(float todayDistance) {
        this.todayDistance = todayDistance;
    }

    public long getTotalStep() {
        return totalStep;
    }

    public void setTotalStep(long totalStep) {
        this.totalStep = totalStep;
    }

    public double getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(double totalDistance) {
        this.totalDistance = totalDistance;
    }

    public double getTotalCal() {
        return totalCal;
    }

    public void setTotalCal(double totalCal) {
        this.totalCal = totalCal;
    }

    public double getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(double totalTime) {
        this.totalTime = totalTime;
    }
}
