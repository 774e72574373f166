/*
 * Sets app-wide configuration held in static fields of this class, PrefKeys and ApiClient.
 * applyPackageConfig first clears MainActivity.DOOR_PERMISSION. It then hashes a fixed
 * application-id string to choose a configuration index, and copies that configuration's login and
 * reply flags, server URL, unit defaults and reminder intervals into those static fields. Last, it
 * lets a system property replace the URL. Only that method assigns the defaults, so it must run
 * before any code reads them; until then the Boolean defaults are null and the interval ints are
 * 0.
 */
package com.dorlebex.hitfitpro.util;

import com.dorlebex.hitfitpro.main.MainActivity;

public class AppConfig {
    /**
     * Holds no state of its own, since every config field is static; the instance exists only to
     * give callers something to call applyPackageConfig on.
     */
    private static AppConfig instance;
    /**
     * Boxed Boolean, so unboxing it before applyPackageConfig has assigned it throws a
     * NullPointerException.
     */
    public static Boolean defaultImperialUnit;
    public static Boolean defaultFahrenheit;
    public static int defaultWaterIntervalMinutes;
    public static int defaultSedentaryIntervalMinutes019Mini;
    public static int defaultSedentaryIntervalMinutes;

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }

        return instance;
    }

    // Picks the server address and feature flags for the application id
    public void applyPackageConfig() {
        MainActivity.DOOR_PERMISSION = false;
        // The string and its hash are both fixed, so the first switch gives the same index on
        // every run; a hash with no matching case gives -1, which the second switch sends to its
        // empty default, leaving every field as it was.
        int configIndex;
        switch ("com.dorlebex.igetfit".hashCode()) {
            case 878649880:
                configIndex = 0;
                break;
            default:
                configIndex = -1;
                break;
        }
        switch (configIndex) {
            case 0:
                PrefKeys.replyToLastPacket = true;
                PrefKeys.withoutLogin = false;
                ApiClient.URL = "https://api.example/service_a/index.php/Api/api";
                defaultImperialUnit = false;
                defaultFahrenheit = false;
                defaultWaterIntervalMinutes = 60;
                defaultSedentaryIntervalMinutes019Mini = 60;
                defaultSedentaryIntervalMinutes = 30;
                break;

            case 1:
                PrefKeys.replyToLastPacket = false;
                PrefKeys.withoutLogin = false;
                ApiClient.URL = "https://api.example/service_a/index.php/Api/api";
                defaultImperialUnit = false;
                defaultFahrenheit = false;
                defaultWaterIntervalMinutes = 60;
                defaultSedentaryIntervalMinutes019Mini = 60;
                defaultSedentaryIntervalMinutes = 30;
                break;

            case 2:
                PrefKeys.replyToLastPacket = true;
                PrefKeys.withoutLogin = true;
                ApiClient.URL = "https://api.example/service_b/index.php/Api/api";
                defaultImperialUnit = false;
                defaultFahrenheit = false;
                defaultWaterIntervalMinutes = 60;
                defaultSedentaryIntervalMinutes019Mini = 60;
                break;

            case 3:
                PrefKeys.replyToLastPacket = false;
                PrefKeys.withoutLogin = true;
                ApiClient.URL = "https://api.example/service_b/index.php/Api/api";
                defaultImperialUnit = false;
                defaultFahrenheit = false;
                defaultWaterIntervalMinutes = 60;
                defaultSedentaryIntervalMinutes019Mini = 60;
                defaultSedentaryIntervalMinutes = 30;
                break;

            // Case order does not matter here: each case ends in break, so listing 5 before 4
            // changes nothing.
            case 5:
                PrefKeys.replyToLastPacket = false;
                PrefKeys.withoutLogin = false;
                ApiClient.URL = "https://api.example/service_c/index.php/Api/api";
                defaultImperialUnit = true;
                defaultFahrenheit = true;
                defaultWaterIntervalMinutes = 60;
                defaultSedentaryIntervalMinutes019Mini = 30;
                defaultSedentaryIntervalMinutes = 30;
                break;

            case 4:
                PrefKeys.replyToLastPacket = true;
                PrefKeys.withoutLogin = false;
                ApiClient.URL = "https://api.example/service_c/index.php/Api/api";
                defaultImperialUnit = true;
                defaultFahrenheit = true;
                defaultWaterIntervalMinutes = 60;
                defaultSedentaryIntervalMinutes019Mini = 30;
                defaultSedentaryIntervalMinutes = 30;
                break;

            default:
                break;
        }
        // The system property hitfit.server.url, when set, points the app at another server (a
        // local stand-in of the app server).
        ApiClient.URL = System.getProperty("hitfit.server.url", ApiClient.URL);
    }
}
