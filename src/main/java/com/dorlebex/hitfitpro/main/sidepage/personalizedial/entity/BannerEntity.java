package com.dorlebex.hitfitpro.main.sidepage.personalizedial.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One banner picture of the watch-face page: its picture url and the names of the faces it
 * advertises.
 */
public class BannerEntity implements Serializable {
    private String picUrl;
    private ArrayList<String> watchList = new ArrayList<>();

    public BannerEntity() {
    }

    public BannerEntity(String picUrl, ArrayList<String> watchList) {
        this.picUrl = picUrl;
        this.watchList = watchList;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public ArrayList<String> getWatchList() {
        return watchList;
    }

    public void setWatchList(ArrayList<String> watchList) {
        this.watchList = watchList;
    }
}
