package com.dorlebex.hitfitpro.device;

/**
 * Reads the MediaTek watch's device reply (GET,0), split on commas:
 * <pre>GET,0,&lt;deviceId&gt;,&lt;deviceName&gt;,&lt;yyyy-MM-dd&gt;,&lt;sleep start HH:mm&gt;,&lt;sleep end HH:mm&gt;</pre>
 * Fields the reply leaves out read as null.
 */
public class DeviceInfoParser {

    private String deviceId;
    private String deviceName;
    private String date;
    private String sleepStart;
    private String sleepEnd;

    public DeviceInfoParser(String[] txt) {
        deviceId = field(txt, 2);
        deviceName = field(txt, 3);
        date = field(txt, 4);
        sleepStart = field(txt, 5);
        sleepEnd = field(txt, 6);
    }

    private static String field(String[] txt, int index) {
        if (txt == null || index >= txt.length) {
            return null;
        }
        String value = txt[index].trim();
        return value.isEmpty() ? null : value;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    /**
     * The watch's date, yyyy-MM-dd.
     */
    public String getDate() {
        return date;
    }

    /**
     * Start of the sleep window set on the watch, HH:mm.
     */
    public String getSleepStart() {
        return sleepStart;
    }

    /**
     * End of the sleep window set on the watch, HH:mm.
     */
    public String getSleepEnd() {
        return sleepEnd;
    }

    @Override
    public String toString() {
        return "DeviceInfoParser{" +
                "deviceId='" + deviceId + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", date='" + date + '\'' +
                ", sleepStart='" + sleepStart + '\'' +
                ", sleepEnd='" + sleepEnd + '\'' +
                '}';
    }
}
