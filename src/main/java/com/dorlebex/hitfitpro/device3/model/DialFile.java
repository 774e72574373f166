package com.dorlebex.hitfitpro.device3.model;

import java.io.Serializable;

/**
 * A watch-face file kept on the phone: the path of its preview picture or binary.
 */
public class DialFile implements Serializable {
    private String path;

    public DialFile(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
