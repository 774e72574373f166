package com.dorlebex.hitfitpro.main.sidepage.personalizedial.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A kind of watch faces on the watch-face page. Title and content are keys of the language table;
 * watchList holds the face names of the kind.
 */
public class KindWatch implements Serializable {
    private String title;
    private String content;
    private ArrayList<String> watchList = new ArrayList<>();

    public KindWatch() {
    }

    public KindWatch(String title, String content, ArrayList<String> watchList) {
        this.title = title;
        this.content = content;
        this.watchList = watchList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ArrayList<String> getWatchList() {
        return watchList;
    }

    public void setWatchList(ArrayList<String> watchList) {
        this.watchList = watchList;
    }
}
