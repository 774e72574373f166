// Stand-in for the ADUPS FOTA SDK's device parameters (obfuscated name kept: the vendor jar is
// obfuscated and no package registry serves it). c() is the single instance; a(...) sets values.
package com.adups.iport.info;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();

    private String mid;
    private String version;
    private String oem;
    private String model;
    private String productSecret;
    private String platform;
    private String deviceType;

    public static a_2 c() {
        return INSTANCE;
    }

    public void a(String mid) {
        this.mid = mid;
    }

    public void a(String mid, String version, String oem, String model, String productSecret, String platform,
                  String deviceType) {
        this.mid = mid;
        this.version = version;
        this.oem = oem;
        this.model = model;
        this.productSecret = productSecret;
        this.platform = platform;
        this.deviceType = deviceType;
    }

    /** The product model the update server knows the device by. */
    public String getModel() {
        return model;
    }

    /** The version the device runs now. */
    public String getVersion() {
        return version;
    }

    @Override
    public String toString() {
        return "mid=" + mid + ", version=" + version + ", oem=" + oem + ", model=" + model
                + ", platform=" + platform + ", deviceType=" + deviceType;
    }
}
