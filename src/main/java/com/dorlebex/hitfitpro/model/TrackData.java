/*
 * Serializable data record for one track tied to a sport by sportId, with an int type, a path
 * string, a json string and create, update and upload times; it only stores values, with a getter
 * and setter for each of its eight fields.
 */
package com.dorlebex.hitfitpro.model;

import java.io.Serializable;

public class TrackData implements Serializable
{
    /**
     * Fixed so that instances serialized earlier still deserialize after compatible class changes;
     * changing the number makes reading old data throw InvalidClassException.
     */
    static final long serialVersionUID = 536871008;
    private Long trackId;
    private Long sportId;
    /**
     * The initializer 0 only matters for the no-argument constructor; the full constructor
     * overwrites it.
     */
    private int type = 0;
    private String path;
    private String json;
    private long createTime;
    private long updateTime;
    private long uploadTime;

    public TrackData(Long trackId, Long sportId, int type, String path, String json, long createTime, long updateTime, long uploadTime) {
        this.trackId = trackId;
        this.sportId = sportId;
        this.type = type;
        this.path = path;
        this.json = json;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.uploadTime = uploadTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getJson() {
        return json;
    }

    public String getPath() {
        return path;
    }

    public Long getSportId() {
        return sportId;
    }

    public Long getTrackId() {
        return trackId;
    }

    public int getType() {
        return type;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public long getUploadTime() {
        return uploadTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSportId(Long sportId) {
        this.sportId = sportId;
    }

    public void setTrackId(Long trackId) {
        this.trackId = trackId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUploadTime(long uploadTime) {
        this.uploadTime = uploadTime;
    }

    /**
     * Leaves trackId, sportId, path and json null, type 0 and all three times 0.
     */
    public TrackData() {
    }
}
