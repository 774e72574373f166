/*
 * A plain serializable holder for one list row, in which type decides which of the two payloads is
 * meaningful while the other may stay empty or null.
 */
package com.dorlebex.hitfitpro.main.sidepage.personalizedial.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One row of the hot watch-face list: type 0 is a banner of pictures (bannerEntityList), any other
 * type a kind of faces (kindWatch).
 */
public class BannerGroup implements Serializable {
    private int type;
    /**
     * Starts empty, so a no-argument instance returns a non-null list, but the setter or full
     * constructor can replace it with null.
     */
    private ArrayList<BannerEntity> bannerEntityList = new ArrayList<>();
    /**
     * Stays null unless set, so a banner row needs no kind.
     */
    private KindWatch kindWatch;

    public BannerGroup() {
    }

    public BannerGroup(int type, ArrayList<BannerEntity> bannerEntityList, KindWatch kindWatch) {
        this.type = type;
        this.bannerEntityList = bannerEntityList;
        this.kindWatch = kindWatch;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ArrayList<BannerEntity> getBannerEntityList() {
        return bannerEntityList;
    }

    public void setBannerEntityList(ArrayList<BannerEntity> bannerEntityList) {
        this.bannerEntityList = bannerEntityList;
    }

    public KindWatch getKindWatch() {
        return kindWatch;
    }

    public void setKindWatch(KindWatch kindWatch) {
        this.kindWatch = kindWatch;
    }
}
