/*
 * Holds one firmware description, made of a version number, a Bluetooth name and three firmware
 * strings, as a mutable Serializable record with one getter and one setter per field.
 */
package com.dorlebex.hitfitpro.main.sidepage.devicesetting.checkfirmware.firmware;

import java.io.Serializable;

/**
 * Default Java serialization covers all five fields, so renaming or retyping any of them changes
 * the serialized form.
 */
public class FirmwareInfo implements Serializable {
    int Ver;
    String Blu_name;
    String Firmware;
    String Firm_ver;
    String Firm_md5;

    /**
     * The arguments are taken in the order ver, blu_name, firmware, firm_ver, firm_md5. Passing
     * the three trailing strings in another order still compiles but stores each one under the
     * wrong getter.
     */
    public FirmwareInfo(int ver, String blu_name, String firmware, String firm_ver, String firm_md5){
        this.Ver = ver ;
        this.Blu_name = blu_name ;
        this.Firmware = firmware ;
        this.Firm_ver = firm_ver ;
        this.Firm_md5 = firm_md5 ;
    }

    public String getBle_name() {
        return Blu_name;
    }

    public String getFirm_md5() {
        return Firm_md5;
    }

    public String getFirm_ver() {
        return Firm_ver;
    }

    public String getFirmware() {
        return Firmware;
    }

    public int getVer() {
        return Ver;
    }

    public void setBle_name(String ble_name) {
        this.Blu_name = ble_name;
    }

    public void setFirm_md5(String firm_md5) {
        this.Firm_md5 = firm_md5;
    }

    public void setFirm_ver(String firm_ver) {
        this.Firm_ver = firm_ver;
    }

    public void setFirmware(String firmware) {
        this.Firmware = firmware;
    }

    public void setVer(int ver) {
        this.Ver = ver;
    }
}
