/*
 * Maps each weather server code to what the phone and each watch family shows, going through one
 * of sixteen kinds. The constructor, reached only through getInstance, loads the code-to-kind
 * table and the text table into sparse arrays. kindOf looks a code up and, when it is missing,
 * falls back on its hundred. getIntByKey and getIdByName index a per-kind array with that kind,
 * and getStringByKey prefers an exact text and otherwise picks one by kind. The three map methods
 * build a per-watch HashMap from the same CODES table on their first call and keep it.
 */
package com.dorlebex.hitfitpro.weather;

import android.util.SparseIntArray;

import com.dorlebex.igetfit.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Translates the weather server's icon codes (100 sunny ... 999 unknown) into what each side
 * shows: the text and icon on the main screen, and the weather code of each watch family
 * (MediaTek text protocol, KCT 020, htsmart M1, neoon 019Mini).
 * <p>
 * Every server code is first put in one of the kinds below; each watch table then gives its own
 * code for that kind.
 */
public class WeatherCodeMapper {

    // 天气类别
    static final int SUNNY = 0;
    static final int CLOUDY = 1;
    static final int PARTLY_CLOUDY = 2;
    static final int OVERCAST = 3;
    static final int SHOWER = 4;
    static final int THUNDER_SHOWER = 5;
    static final int LIGHT_RAIN = 6;
    static final int RAIN = 7;
    static final int SLEET = 8;
    static final int LIGHT_SNOW = 9;
    static final int SNOW = 10;
    static final int FOG = 11;
    static final int HAZE = 12;
    static final int SAND = 13;
    static final int WIND = 14;
    /**
     * The kinds run from 0 to 15 with no gaps because each one is used directly as an index into
     * MTK_CODES, CODES_020, CODES_M1, CODES_019MINI and ICONS; a new kind needs an entry, in this
     * order, in each of those arrays, or the lookups go out of bounds.
     */
    static final int UNKNOWN = 15;

    /**
     * The server codes this app knows, with their kind.
     */
    private static final int[][] CODES = {
            {100, SUNNY}, {101, CLOUDY}, {102, PARTLY_CLOUDY}, {103, PARTLY_CLOUDY}, {104, OVERCAST},
            {150, SUNNY}, {151, CLOUDY}, {152, PARTLY_CLOUDY}, {153, PARTLY_CLOUDY}, {154, OVERCAST},
            {200, WIND}, {201, SUNNY}, {202, WIND}, {203, WIND}, {204, WIND}, {205, WIND}, {206, WIND},
            {207, WIND}, {208, WIND}, {209, WIND}, {210, WIND}, {211, WIND}, {212, WIND}, {213, WIND},
            {300, SHOWER}, {301, SHOWER}, {302, THUNDER_SHOWER}, {303, THUNDER_SHOWER}, {304, THUNDER_SHOWER},
            {305, LIGHT_RAIN}, {306, RAIN}, {307, RAIN}, {308, RAIN}, {309, LIGHT_RAIN}, {310, RAIN},
            {311, RAIN}, {312, RAIN}, {313, SLEET}, {314, LIGHT_RAIN}, {315, RAIN}, {316, RAIN},
            {317, RAIN}, {318, RAIN}, {350, SHOWER}, {351, SHOWER}, {399, RAIN},
            {400, LIGHT_SNOW}, {401, SNOW}, {402, SNOW}, {403, SNOW}, {404, SLEET}, {405, SLEET},
            {406, SLEET}, {407, LIGHT_SNOW}, {408, LIGHT_SNOW}, {409, SNOW}, {410, SNOW}, {456, SLEET},
            {457, LIGHT_SNOW}, {499, SNOW},
            {500, FOG}, {501, FOG}, {502, HAZE}, {503, SAND}, {504, SAND}, {507, SAND}, {508, SAND},
            {509, FOG}, {510, FOG}, {511, HAZE}, {512, HAZE}, {513, HAZE}, {514, FOG}, {515, FOG},
            {900, SUNNY}, {901, CLOUDY}, {999, UNKNOWN}
    };

    // 各手表的天气编码，按类别排列
    /** MediaTek text protocol (WEATHER;...). */
    private static final int[] MTK_CODES = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15};
    /** KCT 020 family. */
    private static final int[] CODES_020 = {0, 1, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 10, 11, 12, 13};
    /** htsmart M1 family. */
    private static final int[] CODES_M1 = {1, 2, 3, 2, 4, 5, 6, 7, 8, 9, 10, 11, 11, 12, 2, 0};
    /** neoon 019Mini family. */
    private static final int[] CODES_019MINI = {0, 1, 1, 2, 3, 5, 3, 4, 7, 6, 6, 8, 8, 9, 10, 11};

    /**
     * One drawable per kind, in kind order, so ICONS[FOG] is the fog icon.
     */
    private static final int[] ICONS = {
            R.drawable.weather_sunny, R.drawable.weather_cloudy, R.drawable.weather_partly_cloudy,
            R.drawable.weather_overcast, R.drawable.weather_shower, R.drawable.weather_thunder_shower,
            R.drawable.weather_light_rain, R.drawable.weather_rain, R.drawable.weather_sleet,
            R.drawable.weather_light_snow, R.drawable.weather_snow, R.drawable.weather_fog,
            R.drawable.weather_haze, R.drawable.weather_sand, R.drawable.weather_wind,
            R.drawable.weather_unknown
    };

    private static WeatherCodeMapper instance;

    /**
     * Server code to kind, filled from CODES; -1 serves as the missing value because no kind is
     * negative.
     */
    private final SparseIntArray kinds = new SparseIntArray();
    /**
     * Server code to string resource, only for the codes given in initTexts; 0 serves as the
     * missing value, which no Android resource id takes.
     */
    private final SparseIntArray texts = new SparseIntArray();
    /**
     * Null until the matching map method first runs, then reused on every later call.
     */
    private Map<Integer, Integer> map020;
    private Map<Integer, Integer> mapM1;
    private Map<Integer, Integer> map019Mini;

    private WeatherCodeMapper() {
        for (int[] code : CODES) {
            kinds.put(code[0], code[1]);
        }
        initTexts();
    }

    /**
     * Synchronized so that two threads calling at once cannot create two instances, each with its
     * own cached maps.
     */
    public static synchronized WeatherCodeMapper getInstance() {
        if (instance == null) {
            instance = new WeatherCodeMapper();
        }
        return instance;
    }

    /**
     * Exact wordings; codes can share a kind but not a text, e.g. 102 and 103 are both
     * PARTLY_CLOUDY yet read fewClouds and partlyCloudy, and 900 is SUNNY by kind but reads hot.
     * The put order does not matter because SparseIntArray keeps its keys sorted, which is why 312
     * can follow 314.
     */
    private void initTexts() {
        texts.put(100, R.string.commonWeather_sunny);
        texts.put(101, R.string.commonWeather_cloudy);
        texts.put(102, R.string.commonWeather_fewClouds);
        texts.put(103, R.string.commonWeather_partlyCloudy);
        texts.put(104, R.string.commonWeather_overcast);
        texts.put(150, R.string.commonWeather_sunny);
        texts.put(151, R.string.commonWeather_cloudy);
        texts.put(152, R.string.commonWeather_fewClouds);
        texts.put(153, R.string.commonWeather_partlyCloudy);
        texts.put(154, R.string.commonWeather_overcast);
        texts.put(200, R.string.commonWeather_windy);
        texts.put(201, R.string.commonWeather_sunny);
        // Codes 202 to 206 inclusive all read windy; 207 and above get the stronger wordings
        // below.
        for (int code = 202; code <= 206; code++) {
            texts.put(code, R.string.commonWeather_windy);
        }
        texts.put(207, R.string.commonWeather_gale);
        texts.put(208, R.string.commonWeather_gale);
        texts.put(209, R.string.commonWeather_gale);
        texts.put(210, R.string.commonWeather_hurricane);
        texts.put(211, R.string.commonWeather_hurricane);
        texts.put(212, R.string.commonWeather_tornado);
        texts.put(213, R.string.commonWeather_tropicalStorm);
        texts.put(300, R.string.commonWeatherHT_Shower);
        texts.put(301, R.string.commonWeatherHT_Shower);
        texts.put(302, R.string.commonWeather_thunderShower);
        texts.put(303, R.string.commonWeather_thunderStorm);
        texts.put(304, R.string.commonWeather_hail);
        texts.put(305, R.string.commonWeather_lightRain);
        texts.put(309, R.string.commonWeather_lightRain);
        texts.put(314, R.string.commonWeather_lightRain);
        texts.put(312, R.string.commonWeather_severeThunderStorms);
        texts.put(313, R.string.commonWeather_freezingRain);
        texts.put(350, R.string.commonWeatherHT_Shower);
        texts.put(351, R.string.commonWeatherHT_Shower);
        texts.put(400, R.string.commonWeather_lightSnow);
        texts.put(401, R.string.commonWeather_moderateSnow);
        texts.put(402, R.string.commonWeather_heavySnow);
        texts.put(403, R.string.commonWeather_heavySnow);
        texts.put(404, R.string.commonWeather_sleet);
        texts.put(405, R.string.commonWeather_sleet);
        texts.put(406, R.string.commonWeather_sleet);
        texts.put(407, R.string.commonWeather_snowFlurry);
        texts.put(408, R.string.commonWeather_lightSnow);
        texts.put(409, R.string.commonWeather_moderateSnow);
        texts.put(410, R.string.commonWeather_heavySnow);
        texts.put(456, R.string.commonWeather_sleet);
        texts.put(457, R.string.commonWeather_snowFlurry);
        texts.put(499, R.string.commonWeatherHT_MSnow);
        texts.put(500, R.string.commonWeather_mist);
        texts.put(501, R.string.commonWeather_foggy);
        texts.put(502, R.string.commonWeather_haze);
        texts.put(503, R.string.commonWeatherHT_AeolianSand);
        texts.put(504, R.string.commonWeather_dust);
        texts.put(507, R.string.commonWeatherHT_AeolianSand);
        texts.put(508, R.string.commonWeatherHT_AeolianSand);
        texts.put(900, R.string.commonWeather_hot);
        texts.put(901, R.string.commonWeather_cold);
    }

    /**
     * The kind of a server code; codes this table does not know go by their hundred.
     */
    private int kindOf(int code) {
        // A listed code returns its kind at once, e.g. 309 gives LIGHT_RAIN.
        int kind = kinds.get(code, -1);
        if (kind != -1) {
            return kind;
        }
        // Unlisted codes go by integer division: 360 gives 3 and so RAIN, 416 gives SNOW, while
        // 50, 950 or a negative code give a hundred with no case and fall to UNKNOWN.
        switch (code / 100) {
            case 1:
                return CLOUDY;
            case 2:
                return WIND;
            case 3:
                return RAIN;
            case 4:
                return SNOW;
            case 5:
                return FOG;
            default:
                return UNKNOWN;
        }
    }

    /**
     * Only the codes listed in CODES become keys, so an unlisted code gets null from these maps
     * rather than the hundred fallback of kindOf. Example: 302 is THUNDER_SHOWER, index 5, so the
     * 020 map holds 302 to 4 and the 019Mini map 302 to 5.
     */
    private Map<Integer, Integer> buildMap(int[] deviceCodes) {
        Map<Integer, Integer> map = new HashMap<>();
        for (int[] code : CODES) {
            map.put(code[0], deviceCodes[code[1]]);
        }
        return map;
    }

    /**
     * Server code to KCT 020 weather code.
     */
    public synchronized Map<Integer, Integer> weatherCode020Map() {
        // Synchronized, so two first calls cannot both build the map; every later call returns the
        // same map object.
        if (map020 == null) {
            map020 = buildMap(CODES_020);
        }
        return map020;
    }

    /**
     * Server code to htsmart (M1) weather code.
     */
    public synchronized Map<Integer, Integer> weatherCodeM1Map() {
        if (mapM1 == null) {
            mapM1 = buildMap(CODES_M1);
        }
        return mapM1;
    }

    /**
     * Server code to neoon (019Mini) weather code.
     */
    public synchronized Map<Integer, Integer> initMap019Mini() {
        if (map019Mini == null) {
            map019Mini = buildMap(CODES_019MINI);
        }
        return map019Mini;
    }

    /**
     * Server code to the MediaTek watch's weather icon, for the WEATHER text.
     */
    public int getIntByKey(int code) {
        // MTK_CODES is the identity, so the watch code equals the kind: 305 gives 6, and an
        // unlisted 700 gives 15.
        return MTK_CODES[kindOf(code)];
    }

    /**
     * Text resource describing a server code.
     */
    public int getStringByKey(int code) {
        // An exact text wins; only codes missing from texts go on to the choice by kind.
        int text = texts.get(code, 0);
        if (text != 0) {
            return text;
        }
        // Only kinds that can be reached without an exact text need a case: 306 gives HT_Rain, 514
        // gives foggy and 512 gives haze, while any other kind, such as UNKNOWN for 999, falls to
        // cloudy.
        switch (kindOf(code)) {
            case SUNNY:
                return R.string.commonWeather_sunny;
            case WIND:
                return R.string.commonWeather_windy;
            case LIGHT_RAIN:
                return R.string.commonWeatherHT_LRain;
            case RAIN:
                return R.string.commonWeatherHT_Rain;
            case SNOW:
                return R.string.commonWeatherHT_MSnow;
            case FOG:
                return R.string.commonWeather_foggy;
            case HAZE:
                return R.string.commonWeather_haze;
            default:
                return R.string.commonWeather_cloudy;
        }
    }

    /**
     * Icon drawable for a server code.
     */
    public int getIdByName(int code) {
        // For example, 104 gives weather_overcast, and 999 or an unlisted 7xx code gives
        // weather_unknown.
        return ICONS[kindOf(code)];
    }
}
