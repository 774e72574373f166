package com.dorlebex.hitfitpro.bindingdevice.bean;

import java.io.Serializable;

/**
 * One watch model of the catalogue (server "device_list", or the built-in defaults). Stored whole in
 * preferences: the list under "DEVICE_LIST", the user's models under "MY_DEVICE", the chosen one
 * under "DEVICE_INFO". Not the greenDAO entity com.dorlebex.hitfitpro.model.DeviceInfo2.
 */
public class DeviceInfo2 implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Model name shown to the user, e.g. "019GC". */
    private String name;
    /** BLE mode (SDK family) the model is driven by, see DeviceManager.getDeviceCode. */
    private int type;
    /** DeviceType value of the prototype. */
    private int prototype;
    /** Position in the catalogue, ascending. */
    private int sortno;
    /** Firmware file URL. */
    private String firmware;
    private String iconUrl;
    private String firmVer;
    private String firmMD5;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPrototype() {
        return prototype;
    }

    public void setPrototype(int prototype) {
        this.prototype = prototype;
    }

    public int getSortno() {
        return sortno;
    }

    public void setSortno(int sortno) {
        this.sortno = sortno;
    }

    public String getFirmware() {
        return firmware;
    }

    public void setFirmware(String firmware) {
        this.firmware = firmware;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getFirmVer() {
        return firmVer;
    }

    public void setFirmVer(String firmVer) {
        this.firmVer = firmVer;
    }

    public String getFirmMD5() {
        return firmMD5;
    }

    public void setFirmMD5(String firmMD5) {
        this.firmMD5 = firmMD5;
    }
}
