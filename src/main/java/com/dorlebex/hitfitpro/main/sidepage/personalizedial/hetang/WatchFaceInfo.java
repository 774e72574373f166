/*
 * Serializable record of one watch face entry, filled by Gson from the server list and stored in
 * preferences, with plain getters and setters.
 */
package com.dorlebex.hitfitpro.main.sidepage.personalizedial.hetang;

import java.io.Serializable;

public class WatchFaceInfo implements Serializable {

    /**
     * A userType of 1 makes WatchFaceManager.getMyWatchFaces treat pic_url as a local file path,
     * and keep the entry only while that file exists.
     */
    int userType;
    /**
     * Gson matches JSON keys to these field names exactly, so Ver, Model, Id and Name read keys
     * with that capitalisation. Renaming a field changes which key it reads.
     */
    int Ver;
    String Model;
    int Id;
    String Name;
    String pic_url;
    String bin_url;
    /**
     * Compared without regard to case against the hex MD5 of a downloaded binary, to accept or
     * reject the file.
     */
    String bin_md5;
    String notes;

    @Override
    public String toString() {
        // The text leaves out userType.
        return "WatchInfoEntity{" +
                "Ver=" + Ver +
                ", Model='" + Model + '\'' +
                ", Id=" + Id +
                ", Name='" + Name + '\'' +
                ", pic_url='" + pic_url + '\'' +
                ", bin_url='" + bin_url + '\'' +
                ", bin_md5='" + bin_md5 + '\'' +
                ", notes='" + notes + '\'' +
                '}';
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getVer() {
        return Ver;
    }

    public void setVer(int Ver) {
        this.Ver = Ver;
    }

    public String getModel() {
        return Model;
    }

    public void setModel(String model) {
        this.Model = model;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        this.Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getBin_url() {
        return bin_url;
    }

    public void setBin_url(String bin_url) {
        this.bin_url = bin_url;
    }

    public String getBin_md5() {
        return bin_md5;
    }

    public void setBin_md5(String bin_md5) {
        this.bin_md5 = bin_md5;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    /**
     * userType is not set here and stays 0, so entries built this way never go through the
     * local-file check.
     */
    public WatchFaceInfo(int ver, String model, int id, String name, String pic_url, String bin_url, String bin_md5, String notes) {
        this.Ver = ver;
        this.Model = model;
        this.Id = id;
        this.Name = name;
        this.pic_url = pic_url;
        this.bin_url = bin_url;
        this.bin_md5 = bin_md5;
        this.notes = notes;
    }

    public WatchFaceInfo() {
    }
}
