/*
 * Holds the string constants the app shares, most in upper case, together with a few mutable
 * values: the reply and login flags that AppConfig.applyPackageConfig overwrites, a history
 * length, a number pattern and a debug switch. Every field is public static and, apart from the
 * three health fields, not final, so any code can reassign them and every reader sees the change.
 * Wherever these strings serve as keys to saved data, they are matched exactly and
 * case-sensitively. Changing a value would therefore cut off data already stored under the old
 * text.
 */
package com.dorlebex.hitfitpro.util;

/**
 * Has no methods or constructor of its own and is used only through its static fields.
 */
public class PrefKeys {
    /* 配置版本 */
    public static int configVersion = 190220;

    public static boolean enabledDefault = true;

    /**
     * applyPackageConfig overwrites this in every case it selects, so the false here holds only
     * before that call or when no case matches.
     */
    public static boolean replyToLastPacket = false;
    /**
     * Behaves like replyToLastPacket: this initial value applies only until applyPackageConfig
     * picks a configuration.
     */
    public static boolean withoutLogin = false;

    public static String tmpTag = "TMP_TAG";

    public static String settingArea = "SETTING_AREA";
    public static String settingReminder = "SETTING_REMINDER";
    /**
     * A distinct string from SETTING_REMINDER, so a value saved under one is never seen under the
     * other.
     */
    public static String settingReminder020 = "SETTING_REMINDER_020";

    /* 当前账户 */
    public static String currentAccount = "current_account";
    /**
     * Key strings mix cases: current_account above is lower case while its neighbours are upper
     * case, and lookups compare exact text, so each must be used as written.
     */
    public static String currentUserId = "CURRENT_USER_ID";
    public static String currentFirmwareVersion = "CURRENT_FIRMWARE_VERSION";
    public static String authorization = "AUTHORIZATION";

    /* 用户信息 */
    public static String tempUserId = "temp_user_id";
    public static String tempUserIdProgress = "temp_user_id_progress";
    public static String childLockPwd = "CHILD_LOCK_PWD";

    public static String lastSync = "LAST_SYNC";
    public static String syncDataHashmap020 = "SYNC_DATA_HASHMAP_020";

    public static String diyLastPic = "DIY_LAST_PIC";

    /* Setting */
    public static String heartRateSwitch = "HEART_RATE_SWITCH";
    public static String heartRateStartTime = "HEART_RATE_START_TIME";
    public static String heartRateEndTime = "HEART_RATE_END_TIME";
    /**
     * These 020 keys exist alongside the plain start and end keys above, so the same setting can
     * hold two independent saved values.
     */
    public static String heartRateStartTime020 = "HEART_RATE_START_TIME_020";
    public static String heartRateEndTime020 = "HEART_RATE_END_TIME_020";
    public static String sedentarySwitch = "SEDENTARY_SWITCH";
    public static String sedentaryStartTime = "SEDENTARY_START_TIME";
    public static String sedentaryEndTime = "SEDENTARY_END_TIME";
    public static String sedentaryWeekday = "SEDENTARY_WEEKDAY";
    /**
     * The stored string is spelled differently from the field name; keep the string as it is,
     * since saved values are found only by this exact text.
     */
    public static String sedentaryNotDisturbEnable = "SEDENTARY_NOT_DISTURBENABLE";
    public static String sedentaryStartTime020Part1 = "SEDENTARY_START_TIME_020_1";
    public static String sedentaryEndTime020 = "SEDENTARY_END_TIME_020";
    public static String sedentaryOpen020 = "SEDENTARY_OPEN_020";
    public static String sedentaryOpen019Mini = "SEDENTARY_OPEN_019MINI";
    public static String sedentaryTime = "SEDENTARY_TIME";
    public static String sedentaryTimeOpen = "SEDENTARY_TIME_OPEN";

    public static String messageViber = "MESSAGE_VIBER";
    public static String messageOther = "MESSAGE_OTHER";

    public static String brightStartTime1 = "BRIGHT_START_TIME_1";
    public static String brightEndTime1 = "BRIGHT_END_TIME_1";

    public static String waterSwitch = "WATER_SWITCH";
    public static String waterStartTime = "WATER_START_TIME";
    public static String waterEndTime = "WATER_END_TIME";
    public static String waterWeekday = "WATER_WEEKDAY";
    public static String waterIntervalTime = "WATER_INTERVAL_TIME";
    public static String waterStartTime020 = "WATER_START_TIME_020";
    public static String waterEndTime020 = "WATER_END_TIME_020";

    public static String randomWeek = "RANDOM_WEEK";

    public static String alarmUpdate = "ALARM_UPDATE";
    public static String alarmAdd = "ALARM_ADD";

    public static String cropFile = "CROP_FILE";
    public static String cropPath = "CROP_PATH";
    public static String cropWidth = "CROP_WIDTH";
    public static String cropHeight = "CROP_HEIGHT";

    public static String settingDisconnect = "SETTING_DISCONNECT";
    public static String settingRemind = "SETTING_REMIND";

    //Sport
    public static String totalSportTime = "TOTAL_SPORT_TIME";
    public static String totalSportSteps = "TOTAL_SPORT_STEPS";
    public static String totalDistance = "TOTAL_DISTANCE";
    public static String totalCal = "TOTAL_CAL";
    public static String sportData = "SPORT_DATA";

    public static String settingUnit = "SETTING_UNIT";
    public static String settingUnitTemp = "SETTING_UNIT_TEMP";

    //WeatherCode
    public static String weatherCode = "WEATHER_CODE";

    public static String weeklyGoalsTag = "WEEKLY_GOALS_TAG";
    public static String weatherCityId = "WEATHER_CITY_ID";
    /**
     * Lower case, like current_account, unlike most keys here.
     */
    public static String sportTypeKey = "sport_type";
    public static String sportId = "SPORT_ID";

    //Bundle
    public static String bundleExerciseType = "BUNDLE_EXERCISE_TYPE";
    public static String bundleName = "BUNDLE_NAME";
    public static String bundleGender = "BUNDLE_GENDER";
    public static String bundleBirth = "BUNDLE_BIRTH";
    public static String bundleHeight = "BUNDLE_HEIGHT";
    public static String bundleWeight = "BUNDLE_WEIGHT";
    public static String firstUse = "FIRST_USE";
    public static String sportTimeLineTotalFlag = "SPORT_TIME_LINE_TOTAL_FLAG";
    public static String firstUseDate = "FIRST_USE_DATE";
    /**
     * Declared as final Object although each holds a String, so callers get an Object and need a
     * cast or toString to use it as text.
     */
    public static final Object healthListDate = "HEALTH_LIST_DATE";
    public static final Object healthStart = "HEALTH_START";
    public static final Object healthEnd = "HEALTH_END";

    /**
     * 730 days, that is two 365-day years.
     */
    public static int historyDays = 730;
    public static String gestureSetting = "GESTURESETTING";

    public static String choiceSportType = "CHOICE_SPORT_TYPE";
    public static String choiceDataType = "CHOICE_DATA_TYPE";

    //mainBubble
    public static String mainBubbleDbId = "main_bubble_db_id";
    public static String mainBubbleMessage = "main_bubble_message";

    public static String dialInfo = "DIAL_INFO";
    /**
     * The string's spelling differs from the field name; lookups depend only on the string.
     */
    public static String isHistoryDial = "IS_HISTROY_DIAL";

    public static String tokenValue = "TOKEN_VALUE";
    /**
     * The plain text "key" is shared by any other code that writes that same name to the same
     * store.
     */
    public static String keyValue = "key";

    /**
     * Not a key but a java.text.DecimalFormat pattern with comma grouping and exactly two
     * decimals, so 1234.5 formats as 1,234.50.
     */
    public static String decimalFormat = "#,##0.00";

    public static String facebookKey = "FACEBOOK";
    public static String qqKey = "QQ";
    public static String twitterKey = "TWITTER";
    public static String wechatKey = "WECHAT";
    /**
     * The string differs from the field name; only the string matters to lookups.
     */
    public static String whatsappKey = "WHATAPP";
    public static String skypeKey = "SKYPE";
    public static String gmailKey = "GMAIL";
    public static String outlookKey = "OUTLOOK";
    public static String mailKey = "MAIL";
    public static String linkedinKey = "LINKEDIN";
    public static String telegramKey = "TELEGRAM";
    public static String instagramKey = "INSTAGRAM";
    public static String snapchatKey = "SNAPCHAT";
    public static String kakaoKey = "KAKAO";
    public static String lineKey = "LINE";
    public static String pinterestKey = "PINTEREST";

    public static String postUrlNormal = "POST_URL_NORMAL";

    public static String weatherData = "WEATHER_DATA";
    public static String weatherTime = "WEATHER_TIME";

    // for brightness
    public static String brightSwitch = "BRIGHT_SWITCH";
    public static String brightDuration = "BRIGHT_DURATION";

    // for water reminder
    public static String waterDuration = "WATER_DURATION";

    // watch diy photo
    public static String watchDiyPhoto = "WATCH_DIY_PHOTO";

    // watch diy style
    public static String watchDiyStyle = "WATCH_DIY_STYLE";

    // watch bin path
    public static String watchBinPath = "WATCH_BIN_PATH";

    // my push watch filename
    public static String myPushWatchFilename = "MY_PUSH_WATCH_FILENAME";

    // for weekly goal
    public static String weeklyGoalSetting = "WEEKLY_GOAL_SETTING";
    public static String weeklyGoalSportType = "WEEKLY_GOAL_SPORT_TYPE";
    /**
     * The stored text differs from the field name; keep it unchanged.
     */
    public static String weeklyGoalSportIntensity = "WEEKLY_GOAL_SPORT_INSTENSITY";
    public static String weeklyGoalId = "WEEKLY_GOAL_ID";

    // friend's info
    public static String friendEntity = "FRIEND_ENTITY";
    public static String friendIndex = "FRIEND_INDEX";

    public static String gpsLngsList = "GPS_LNGS_LIST";
    public static String gpsBg = "GPS_BG";


    public static String washingSwitch = "WASHING_SWITCH";
    public static String washingStartTime = "WASHING_START_TIME";
    public static String washingEndTime = "WASHING_END_TIME";
    public static String washingIntervalTime = "WASHING_INTERVAL_TIME";
    public static String settingHand = "SETTING_HAND";


    public static String medalUserInfo = "MEDAL_USER_INFO";


    public static String alarmOperationType = "ALARM_OPERATION_TYPE";
    public static String alarmOperationValue = "ALARM_OPERATION_VALUE";
    public static String weatherHtCode = "WEATHER_HT_CODE";
    /**
     * Upper-case field names here, unlike the camelCase fields above; each value equals its field
     * name.
     */
    public static String M_CALL = "M_CALL";
    public static String M_SMS = "M_SMS";
    public static String TURN_CHILD_LOCK = "TURN_CHILD_LOCK";

    // firmware version the user chose to keep instead of updating
    public static String KEY_SAVED_FIRMWARE = "KEY_SAVED_FIRMWARE";

    /**
     * Not a key: debug build switch (verbose FOTA log level).
     */
    public static boolean DEBUG = false;

}
