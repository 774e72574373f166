/*
 * Converts dates between string patterns (mostly yyyy-MM-dd and yyyyMMdd, always parsed and
 * printed with Locale.US), epoch milliseconds or seconds, Calendar fields and localized month or
 * weekday names read from app resources through HitFitApplication. Weeks are Sunday-first
 * throughout: weekday indices run from 0 for Sunday to 6 for Saturday, and the week lists start on
 * a Sunday. Most parsing helpers catch ParseException, print the trace and fall back to 0, null,
 * "" or an empty list, so callers must check for those values. A lazily created singleton holds a
 * movable Calendar cursor that nextDay, previousDay and reset change and that toString and
 * formatCurrent read. Two static timestamps back the throttle checks isTimeTickDue and
 * isIntervalElapsed.
 */
package com.dorlebex.hitfitpro.util;

import android.content.Context;
import android.util.Log;

import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.enums.TimePeriod;
import com.dorlebex.igetfit.R;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期工具
 */
public class DateUtils {

    /**
     * The shared object returned by getInstance. The instance methods read and move
     * instance.calendar rather than this.calendar, so they assume the singleton has been created.
     */
    private static DateUtils instance;

    /**
     * Cursor for the instance methods. It starts at the moment the object is built and keeps
     * whatever position earlier callers left it in until reset is called.
     */
    public Calendar calendar = Calendar.getInstance();


    /**
     * The yyyyMMdd text is parsed as an int, so the result is an eight-digit number whose digits
     * read year, month, day, and a later day always compares greater. It falls back to 0 if
     * formatting or parsing fails.
     */
    public static int getTodayDateInt() {
        int i = 0;
        String format = formatMillis(System.currentTimeMillis(), "yyyyMMdd");
        try {
            i = Integer.parseInt(format);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * Time of the last call to isIntervalElapsed that returned true. The static block seeds it, so
     * the first interval is measured from class load.
     */
    static long lastElapsedMillis;

    /**
     * Starts at 0, so the first isTimeTickDue call always finds more than a second elapsed and
     * returns true.
     */
    public static long lastTickMillis;

    static {
        Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        Calendar.getInstance().get(Calendar.YEAR);
        // Without this seed, the first isIntervalElapsed call would compare against epoch zero and
        // return true at once for any realistic interval.
        lastElapsedMillis = System.currentTimeMillis();
    }

    /**
     * Splits on each single space. Two spaces in a row leave an empty string between them, and
     * String.split drops trailing empty strings.
     */
    public static String[] splitBySpace(String text) {
        return text.split(" ");
    }

    /**
     * Today's date in the default time zone, in the zero-padded form that most of the other
     * helpers expect as input.
     */
    public static String getTodayDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /**
     * Short, non-daylight display name of the device's default zone. Passing false keeps the
     * standard-time name even while daylight time is in effect.
     */
    public static String getTimeZoneName() {
        Calendar cal = Calendar.getInstance();
        TimeZone timezone = cal.getTimeZone();
        return String.valueOf(timezone.getDisplayName(false, TimeZone.SHORT));

    }

    /**
     * Turns the current offset of the default zone into decimal hours. The half-hour minute digit
     * 3 becomes ".5" and 4 becomes ".75". Examples: "+0530" gives "5.5", "+1000" gives "10",
     * "-0800" gives "-8", and "+0000" gives "0".
     */
    public static String getTimezoneOffsetText() {
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
        Date currentLocalTime = cal.getTime();
        DateFormat date = new SimpleDateFormat("Z");
        String localTime = date.format(currentLocalTime);
        TimeZone timeZone = TimeZone.getDefault();
        // The "Z" pattern formats with the formatter's own default zone, not the GMT calendar, and
        // yields a sign plus four digits. In "GMT+0530" the sign sits at index 3, the hour digits
        // at 4–5 and the minute digits at 6–7.
        String timezoneAlias = "GMT" + localTime;

        // Branches on the sign character. The two halves mirror each other, and the negative one
        // prefixes "-".
        String subStr = timezoneAlias.substring(3, 4);
        if (subStr.equals("+")) {
            subStr = timezoneAlias.substring(4, 5);
            // A leading hour digit of 0 means a one-digit hour, so only charAt(5) is used. "+0930"
            // becomes "9.5" rather than "09.5".
            if ("0".equals(subStr)) {
                subStr = timezoneAlias.substring(6, 7);
                // Only the first minute digit is checked. 3 is read as 30 minutes and 4 as 45
                // minutes, and any other value, including 0, yields whole hours with no fraction.
                if ("3".equals(subStr)) {

                    return String.valueOf(timezoneAlias.charAt(5)) + ".5";
                } else if ("4".equals(subStr)) {

                    return String.valueOf(timezoneAlias.charAt(5)) + ".75";
                } else {

                    return String.valueOf(timezoneAlias.charAt(5));
                }
            } else {
                // Two-digit hour: substring(4, 6) keeps both digits. "+1030" gives "10.5" and
                // "+1200" gives "12".
                subStr = timezoneAlias.substring(6, 7);
                if ("3".equals(subStr)) {
                    return timezoneAlias.substring(4, 6) + ".5";

                } else if ("4".equals(subStr)) {
                    return timezoneAlias.substring(4, 6) + ".75";

                } else {
                    return timezoneAlias.substring(4, 6);

                }
            }
        } else {
            // Negative offsets follow the same steps. "-0930" gives "-9.5", "-0345" gives "-3.75"
            // and "-1100" gives "-11".
            subStr = timezoneAlias.substring(4, 5);
            if ("0".equals(subStr)) {
                subStr = timezoneAlias.substring(6, 7);
                if ("3".equals(subStr)) {

                    return "-" + String.valueOf(timezoneAlias.charAt(5)) + ".5";
                } else if ("4".equals(subStr)) {

                    return "-" + String.valueOf(timezoneAlias.charAt(5)) + ".75";
                } else {

                    return "-" + String.valueOf(timezoneAlias.charAt(5));
                }
            } else {
                subStr = timezoneAlias.substring(6, 7);
                if ("3".equals(subStr)) {
                    return "-" + timezoneAlias.substring(4, 6) + ".5";

                } else if ("4".equals(subStr)) {
                    return "-" + timezoneAlias.substring(4, 6) + ".75";

                } else {

                    return "-" + timezoneAlias.substring(4, 6);

                }

            }

        }
    }


    /**
     * Private, so getInstance is the only way the shown code creates an instance.
     */
    private DateUtils() {

    }

    /**
     * Creates the instance on the first call and returns that same object afterwards. Its cursor
     * is therefore shared by every caller of nextDay, previousDay and toString.
     */
    public static DateUtils getInstance() {
        if (instance == null) {
            instance = new DateUtils();
        }
        return instance;
    }

    /**
     * Today's weekday, 0 for Sunday to 6 for Saturday, computed through getWeekdayIndex. It
     * returns 0 if anything throws, which cannot be told apart from Sunday.
     */
    public static int getTodayWeekIndex() {
        String todayStr;
        int todayWeek = 0;
        try {
            todayStr = formatMillis(System.currentTimeMillis(), "yyyyMMdd");
            todayWeek = getWeekdayIndex(todayStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return todayWeek;
    }

    /**
     * Year of the current moment in the default zone and calendar.
     */
    public static int getCurrentYear() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR);
    }

    /**
     * Takes a 1-based month (1 = January). Any value outside 1–12 returns "". Calendar.MONTH
     * values are 0-based and need +1 before being passed here.
     */
    public static String getMonthShortName(int month) {
        switch (month) {
            case 1:
                return HitFitApplication.getInstance().getResources().getString(R.string.commonTime_Month01ShortAU);
            case 2:
                return HitFitApplication.getInstance().getResources().getString(R.string.commonTime_Month02ShortAU);
            case 3:
                return HitFitApplication.getInstance().getResources().getString(R.string.commonTime_Month03ShortAU);
            case 4:
                return HitFitApplication.getInstance().getResources().getString(R.string.commonTime_Month04ShortAU);
            case 5:
                return HitFitApplication.getInstance().getResources().getString(R.string.commonTime_Month05ShortAU);
            case 6:
                return HitFitApplication.getInstance().getResources().getString(R.string.commonTime_Month06ShortAU);
            case 7:
                return HitFitApplication.getInstance().getResources().getString(R.string.commonTime_Month07ShortAU);
            case 8:
                return HitFitApplication.getInstance().getResources().getString(R.string.commonTime_Month08ShortAU);
            case 9:
                return HitFitApplication.getInstance().getResources().getString(R.string.commonTime_Month09ShortAU);
            case 10:
                return HitFitApplication.getInstance().getResources().getString(R.string.commonTime_Month10ShortAU);
            case 11:
                return HitFitApplication.getInstance().getResources().getString(R.string.commonTime_Month11ShortAU);
            case 12:
                return HitFitApplication.getInstance().getResources().getString(R.string.commonTime_Month12ShortAU);
        }
        return "";
    }

    /**
     * Same 1-based mapping as getMonthShortName, but to the full month name. Out-of-range months
     * return "".
     */
    public static String getMonthFullNameOf(int month) {
        switch (month) {
            case 1:
                return HitFitApplication.getInstance().getResources().getString(R.string.commonTime_month01FullFU);
            case 2:
                return HitFitApplication.getInstance().getResources().getString(R.string.commonTime_month02FullFU);
            case 3:
                return HitFitApplication.getInstance().getResources().getString(R.string.commonTime_month03FullFU);
            case 4:
                return HitFitApplication.getInstance().getResources().getString(R.string.commonTime_month04FullFU);
            case 5:
                return HitFitApplication.getInstance().getResources().getString(R.string.commonTime_month05FullFU);
            case 6:
                return HitFitApplication.getInstance().getResources().getString(R.string.commonTime_month06FullFU);
            case 7:
                return HitFitApplication.getInstance().getResources().getString(R.string.commonTime_month07FullFU);
            case 8:
                return HitFitApplication.getInstance().getResources().getString(R.string.commonTime_month08FullFU);
            case 9:
                return HitFitApplication.getInstance().getResources().getString(R.string.commonTime_month09FullFU);
            case 10:
                return HitFitApplication.getInstance().getResources().getString(R.string.commonTime_month10FullFU);
            case 11:
                return HitFitApplication.getInstance().getResources().getString(R.string.commonTime_month11FullFU);
            case 12:
                return HitFitApplication.getInstance().getResources().getString(R.string.commonTime_month12FullFU);
        }
        return "";
    }

    /**
     * Picks the input pattern by the presence of '-', so both "yyyy-MM-dd" and "yyyyMMdd" are
     * accepted. Flag 0 returns the year, 1 the Calendar.MONTH value (0-based, January is 0) and 2
     * the day of month. Any other flag returns 0.
     */
    public static int getDateFieldFlexible(String date, int flag) {
        Date d = null;
        int d2 = 0;
        try {
            if (date.contains("-")) {
                d = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date);
            } else {
                d = new SimpleDateFormat("yyyyMMdd", Locale.US).parse(date);
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The catch does not leave the method, so after a failed parse d is still null and is
        // passed to cal.setTime.
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);

        switch (flag) {
            case 0:
                d2 = cal.get(Calendar.YEAR);
                break;
            case 1:
                d2 = cal.get(Calendar.MONTH);
                break;
            case 2:
                d2 = cal.get(Calendar.DATE);
                break;
        }
        return d2;
    }


    /**
     * Accepts only the dashed pattern. Unlike getDateFieldFlexible, flag 1 here returns a 1-based
     * month.
     */
    public static int getDateField(String date, int flag) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date d = null;
        int d2 = 0;
        try {
            d = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);

        switch (flag) {
            case 0:
                d2 = cal.get(Calendar.YEAR);
                break;
            case 1:
                // Calendar.MONTH counts from 0, so adding 1 makes "...-03-..." return 3.
                d2 = cal.get(Calendar.MONTH) + 1;
                break;
            case 2:
                d2 = cal.get(Calendar.DATE);
                break;
        }
        return d2;
    }

    /**
     * Reduces a yyyy-MM-dd date to "dd-MM", dropping the year. It returns null when parsing fails.
     */
    public static String formatDayMonth(String date) {

        SimpleDateFormat sf_in = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        SimpleDateFormat sf_out = new SimpleDateFormat("dd-MM", Locale.US);
        try {
            Date date_out = sf_in.parse(date);
            String out = sf_out.format(date_out);

            return out;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reformats "yyyy-MM-dd HH:mm:ss" as "dd-MM-yyyy HH:mm", dropping the seconds. It returns null
     * when the input does not match.
     */
    public static String toDayFirstDateTime(String dateTime) {
        SimpleDateFormat sf_out = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.US);
        SimpleDateFormat sf_in = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        try {
            return sf_out.format(sf_in.parse(dateTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Parses with the caller's pattern in the default zone and returns epoch milliseconds. 0
     * signals a parse failure and cannot be told apart from the epoch instant itself.
     */
    public static long getWeekDateListMillis(String date, String format) {
        long l_return = 0;
        SimpleDateFormat s2 = new SimpleDateFormat(format, Locale.US);
        Date compareDate2;
        try {
            compareDate2 = s2.parse(date);
            l_return = compareDate2.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return l_return;
    }

    /**
     * Looks up an abbreviated weekday in a resource array that is indexed Sunday-first and must
     * hold at least seven entries.
     */
    public static String getWeekdayShortNameOf(String strDate) {

        String[] weekWhole = HitFitApplication.getInstance().getResources().getStringArray(R.array.days_abbreviated_lower_case);

        String strWeek;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar cal = Calendar.getInstance();
        try {
            // If parsing fails, setTime is skipped and cal stays at the current moment, so the
            // result is today's weekday name.
            cal.setTime(sdf.parse(strDate));
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives array indices
        // 0–6.
        int weekday = cal.get(Calendar.DAY_OF_WEEK) - 1; // Start from 0
        if (weekday < 0) {
            weekday = 0;
        }
        strWeek = weekWhole[weekday];
        return strWeek;
    }

    // 0 is Sunday
    public static String getWeekdayShortName(int weekday) {
        // Maps 0–6 to short weekday names, Sunday-first, matching the indices from getWeekdayIndex
        // and getTodayWeekIndex. Any other value returns "".
        HitFitApplication mHitFitApplication = HitFitApplication.getInstance();
        String strWeek;
        switch (weekday) {
            case 0:
                strWeek = mHitFitApplication.getResources().getString(R.string.commonTime_week00ShortFU);
                break;

            case 1:
                strWeek = mHitFitApplication.getResources().getString(R.string.commonTime_week01ShortFU);
                break;

            case 2:
                strWeek = mHitFitApplication.getResources().getString(R.string.commonTime_week02ShortFU);
                break;

            case 3:
                strWeek = mHitFitApplication.getResources().getString(R.string.commonTime_week03ShortFU);
                break;

            case 4:
                strWeek = mHitFitApplication.getResources().getString(R.string.commonTime_week04ShortFU);
                break;

            case 5:
                strWeek = mHitFitApplication.getResources().getString(R.string.commonTime_week05ShortFU);
                break;

            case 6:
                strWeek = mHitFitApplication.getResources().getString(R.string.commonTime_week06ShortFU);
                break;

            default:
                strWeek = "";
                break;
        }

        return strWeek;
    }

    /**
     * Parses a full date-time in the default zone and returns its epoch milliseconds as decimal
     * text. It returns "0" on a parse failure.
     */
    public static String parseDateTimeToMillisString(String time) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        long timeStamp = 0;
        Date howDateTime = null;
        try {
            howDateTime = dateFormat.parse(time);
            timeStamp = howDateTime.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return String.valueOf(timeStamp);
    }

    /**
     * Epoch milliseconds of local midnight at the start of a yyyy-MM-dd date, or 0 on failure.
     * getWeekDaysFormatted relies on this to compare two dates.
     */
    public static long parseDateToMillis(String time) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        long timeStamp = 0;
        Date howDateTime = null;
        try {
            howDateTime = dateFormat.parse(time);
            timeStamp = howDateTime.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return timeStamp;
    }

    /**
     * Same as parseDateToMillis, but with the caller's pattern. 0 means the parse failed.
     */
    public static long parseMillis(String time, String format) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.US);
        long timeStamp = 0;
        Date howDateTime = null;
        try {
            howDateTime = dateFormat.parse(time);
            timeStamp = howDateTime.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeStamp;
    }

    /**
     * Returns null rather than throwing when the text does not match the pattern.
     */
    public static Date parseDate(String time, String format) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.US);
        Date howDateTime = null;
        try {
            howDateTime = dateFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return howDateTime;
    }

    /**
     * Moves the shared cursor forward and returns the instance so calls can be chained, for
     * example getInstance().reset().nextDay().toString().
     */
    public DateUtils nextDay() {
        long nowTimeStamp = instance.calendar.getTimeInMillis();

        // Adds a fixed 86,400,000 ms, which fits in an int, rather than a calendar day. Across a
        // daylight-saving change the wall-clock time shifts by an hour while the date still
        // advances by one.
        instance.calendar.setTimeInMillis(nowTimeStamp + 1000 * 60 * 60 * 24);
        return instance;
    }

    /**
     * Mirror of nextDay: subtracts a fixed 24 hours from the shared cursor and returns the
     * instance.
     */
    public DateUtils previousDay() {
        long nowTimeStamp = instance.calendar.getTimeInMillis();

        instance.calendar.setTimeInMillis(nowTimeStamp - 1000 * 60 * 60 * 24);
        return instance;
    }

    /**
     * Points the cursor back at the current moment. It assigns this.calendar but returns instance,
     * which are the same object when reached through getInstance.
     */
    public DateUtils reset() {
        calendar = Calendar.getInstance();
        return instance;
    }

    @Override
    public String toString() {
        // Formatting with "M dd" and splitting on the space gives the unpadded month number and
        // the padded day, for example "3 07" becomes month 3 and day 7.
        String[] monthDay = new SimpleDateFormat("M dd", Locale.US).format(instance.calendar.getTime()).split(" ");
        int month = Integer.parseInt(monthDay[0]);
        int day = Integer.parseInt(monthDay[1]);
        Context context = HitFitApplication.getInstance().getApplicationContext();
        // January's name is only a default. Pattern "M" always yields 1–12, so the switch below
        // always replaces it, and the result looks like the full name plus " 07".
        String monthName = context.getString(R.string.commonTime_month01FullFU);
        String dayStr = zeroPadValue(day);
        switch (month) {
            case 1:
                monthName = context.getString(R.string.commonTime_month01FullFU);
                break;
            case 2:
                monthName = context.getString(R.string.commonTime_month02FullFU);
                break;
            case 3:
                monthName = context.getString(R.string.commonTime_month03FullFU);
                break;
            case 4:
                monthName = context.getString(R.string.commonTime_month04FullFU);
                break;
            case 5:
                monthName = context.getString(R.string.commonTime_month05FullFU);
                break;
            case 6:
                monthName = context.getString(R.string.commonTime_month06FullFU);
                break;
            case 7:
                monthName = context.getString(R.string.commonTime_month07FullFU);
                break;
            case 8:
                monthName = context.getString(R.string.commonTime_month08FullFU);
                break;
            case 9:
                monthName = context.getString(R.string.commonTime_month09FullFU);
                break;
            case 10:
                monthName = context.getString(R.string.commonTime_month10FullFU);
                break;
            case 11:
                monthName = context.getString(R.string.commonTime_month11FullFU);
                break;
            case 12:
                monthName = context.getString(R.string.commonTime_month12FullFU);
                break;
            default:
                break;
        }
        return monthName + " " + dayStr;
    }

    /**
     * Formats the shared cursor, not the current time, with the caller's pattern.
     */
    public String formatCurrent(String formater) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(formater, Locale.US);
        return dateFormat.format(instance.calendar.getTime());
    }

    /**
     * Formats the current moment in the default zone with the caller's pattern.
     */
    public static String formatNow(String formater) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(formater, Locale.US);
        return dateFormat.format(new Date(System.currentTimeMillis()));
    }

    /**
     * The boxed Long is unboxed by setTimeInMillis, so a null argument throws
     * NullPointerException. Otherwise the result matches formatMillis.
     */
    public static String formatP(Long time, String formater) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(formater, Locale.US);
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.setTimeInMillis(time);

        return dateFormat.format(cal.getTime());
    }

    /**
     * Only the format call sits inside the try. An invalid pattern makes the SimpleDateFormat
     * constructor throw before it, so the exception reaches the caller instead of producing "".
     */
    public static String formatMillis(long time, String formater) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(formater, Locale.US);
        String todayStr = "";
        try {
            todayStr = dateFormat.format(new Date(time));
        } catch (Exception e) {
            e.printStackTrace();
            todayStr = "";
        }
        return todayStr;
    }

    /**
     * Accepts seconds or milliseconds as text. Fewer than 13 characters counts as seconds, so a
     * ten-digit value is multiplied by 1000. Text that is not a number makes Long.parseLong throw,
     * and nothing here catches it.
     */
    public static String formatEpochSeconds(String str_time) {
        Long l_epoch_time = Long.parseLong(str_time);

        String formate = "yyyy-MM-dd HH:mm:ss";
        if (str_time.length() < 13) {
            l_epoch_time = l_epoch_time * 1000; // Unit: ms
        }
        // Subtracting the raw offset and then formatting in the default zone, which adds the
        // offset back, prints the UTC wall-clock time. For a +08:00 zone the text reads 8 hours
        // earlier than local time, as long as daylight time is not in effect.
        l_epoch_time = toUtcMillis(l_epoch_time);
        SimpleDateFormat dateFormat = new SimpleDateFormat(formate, Locale.US);
        return dateFormat.format(new Date(l_epoch_time));
    }

    /**
     * Takes whole seconds, multiplies them by 1000 and formats the result in the default zone with
     * the caller's pattern.
     */
    public static String formatEpochSecondsWith(long timeSeconds, String formate) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(formate, Locale.US);
        return dateFormat.format(new Date(timeSeconds * 1000));
    }

    /**
     * Delegates to formatWithPattern, which adds one calendar day, so the 31st of a 31-day month
     * becomes the 1st of the next month. It returns "" when the input cannot be parsed.
     */
    public static String getNextDay(String day) {
        String format = "yyyy-MM-dd";
        return formatWithPattern(day, format);
    }

    /**
     * Delegates to shiftDayBack, so the 1st of a month becomes the last day of the previous month.
     * It returns "" on bad input.
     */
    public static String getPreviousDay(String day) {
        String format = "yyyy-MM-dd";
        return shiftDayBack(day, format);
    }


    /**
     * Builds the Sunday-first week that contains today and compares dateString with its Sunday.
     * The comparison is an exact string match, so dateString must be zero-padded yyyy-MM-dd.
     */
    public static boolean isWeekStartToday(String dateString) {
        boolean flag = false;
        String formate = "yyyy-MM-dd";
        String todayStr = formatMillis(System.currentTimeMillis(), formate);
        List<String> weekList = getWeekDateList(todayStr);
        String firstDateLocation = weekList.get(0);
        if (dateString.equals(firstDateLocation)) {
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }

    /**
     * Compares year numbers only, ignoring month and day, so a date in last December gives 1 even
     * in January. The current year is read before setTime overwrites the same Calendar, and
     * reversing that order would always give 0.
     */
    public static int getYearsSince(Date date) {
        int years = 0;
        int thisYear;
        Calendar today = Calendar.getInstance();
        thisYear = today.get(Calendar.YEAR);
        today.setTime(date);
        years = thisYear - today.get(Calendar.YEAR);

        return years;
    }

    /**
     * Round-trips the current time through text, which truncates milliseconds. The result is whole
     * epoch seconds as a decimal string.
     */
    public static String getEpochSecondString() {
        String i_epoch_str = "";
        String str_now_time = getNowDateTimeText();
        int i_epoch_time = 0;

        try {
            // Timestamp.valueOf reads "yyyy-MM-dd HH:mm:ss" in the default zone, which matches how
            // getNowDateTimeText formatted it, so the zone cancels out.
            Timestamp ts = Timestamp.valueOf(str_now_time);
            Long lepochtime = ts.getTime() / 1000;
            i_epoch_time = lepochtime.intValue();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // An exception leaves 0, which is logged and still returned as "0".
        if (i_epoch_time == 0) {
            Log.e("String转10位时间戳失败", "失败");
        }

        i_epoch_str = String.valueOf(i_epoch_time);
        return i_epoch_str;
    }

    /**
     * Current local date-time to the second, the format Timestamp.valueOf accepts.
     */
    public static String getNowDateTimeText() {
        SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        return sim.format(new Date(System.currentTimeMillis()));
    }

    /**
     * Returns an exclusive lower bound for the Sunday-first week that contains the given time: the
     * last millisecond before that Sunday's midnight, so every moment in the week compares
     * greater.
     */
    public static long getWeekStartBoundary(long timeInMillis) {
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(timeInMillis);

        int day_of_week = now.get(Calendar.DAY_OF_WEEK);

        // Steps back DAY_OF_WEEK − 1 days. For a Wednesday (DAY_OF_WEEK 4) that is 3 days back, to
        // Sunday, and a Sunday does not move.
        now.add(Calendar.DATE, -day_of_week + 1);
        now.set(Calendar.HOUR_OF_DAY, 0);
        now.set(Calendar.MINUTE, 0);
        now.set(Calendar.SECOND, 0);
        now.set(Calendar.MILLISECOND, 0);

        long startDayZero = now.getTimeInMillis();
        // Subtracting 1 ms lands on 23:59:59.999 of the preceding Saturday.
        startDayZero = startDayZero - 1;
        return startDayZero;
    }

    /**
     * Counts from the given day, not from the week start. Given a Wednesday, it returns
     * 23:59:59.999 of the following Wednesday.
     */
    public static long getWeekEndBoundary(long timeInMillis) {
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(timeInMillis);

        // Adding 8 days and then truncating to midnight and subtracting 1 ms gives the last
        // millisecond of the day 7 days after the given one.
        now.add(Calendar.DATE, 8);
        now.set(Calendar.HOUR_OF_DAY, 0);
        now.set(Calendar.MINUTE, 0);
        now.set(Calendar.SECOND, 0);
        now.set(Calendar.MILLISECOND, 0);


        long endDayZero = now.getTimeInMillis();
        endDayZero = endDayZero - 1;

        return endDayZero;

    }


    /**
     * Returns the first and last millisecond, both inclusive, of a month. month is the 0-based
     * Calendar.MONTH value, unlike the 1-based getMonthShortName.
     */
    public static long[] getMonthMillisRange(int month, int year) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        // The day is set to 1 before the time is computed, so the current day of month (for
        // example the 31st) cannot push the date into the next month.
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        long start = cal.getTimeInMillis();
        // getActualMaximum uses the month and year just set, so month 1 gives 28 or 29 depending
        // on the year.
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        cal.set(Calendar.MILLISECOND, 999);
        return new long[]{start, cal.getTimeInMillis()};
    }

    /**
     * Returns true at most about once per second for all callers together and records the time of
     * that true result.
     */
    public static boolean isTimeTickDue() {
        long nowMillis = Calendar.getInstance().getTimeInMillis();
        // Math.abs also returns true when the clock moved backwards by more than a second.
        if (Math.abs(nowMillis - lastTickMillis) > 1000) {
            lastTickMillis = nowMillis;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same throttle as isTimeTickDue, but with the caller's interval in milliseconds. One
     * timestamp is shared by every caller, so a true result for one caller restarts the wait for
     * all of them.
     */
    public static boolean isIntervalElapsed(long interval) {
        if (Math.abs((lastElapsedMillis - System.currentTimeMillis())) > interval) {
            lastElapsedMillis = System.currentTimeMillis();
            return true;
        } else {
            return false;
        }

    }

    /**
     * Takes the compact yyyyMMdd form only and returns 0 for Sunday to 6 for Saturday. A dashed
     * date fails to parse, and the null is then passed to setTime.
     */
    public static int getWeekdayIndex(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        Date date1 = null;
        try {
            date1 = format.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar c = Calendar.getInstance();
        // Setting the first day of the week does not change DAY_OF_WEEK numbering, which stays 1
        // for Sunday, so the result is the same either way.
        c.setFirstDayOfWeek(Calendar.SUNDAY);
        c.setTime(date1);
        return c.get(Calendar.DAY_OF_WEEK) - 1;
    }

    // dayOfWeek 0 is Sunday of the current week
    public static String getDateOfWeekday(int dayOfWeek) {
        // Returns the date of the given weekday in the Sunday-first week that contains today. 0
        // means this week's Sunday, and values above 6 land in the following week.
        Calendar cal = Calendar.getInstance();
        cal.setFirstDayOfWeek(Calendar.SUNDAY);
        // Offsets today by dayOfWeek − (DAY_OF_WEEK − 1). On a Thursday (DAY_OF_WEEK 5), dayOfWeek
        // 1 gives 1 − 5 + 1 = −3, which is Monday.
        cal.add(Calendar.DATE, dayOfWeek - cal.get(Calendar.DAY_OF_WEEK) + 1);
        return formatMillis(cal.getTimeInMillis(), "yyyy-MM-dd");
    }

    /**
     * Pads values below 10 with a leading zero, for example 7 becomes "07". Values of 100 or more
     * stay wider than two digits.
     */
    public static String zeroPad(int num) {
        String strNum = "";
        if (num < 10) {
            strNum = "0" + num;
        } else {
            strNum += num;
        }
        return strNum;
    }

    /**
     * Position 0 gives whole hours and position 1 the leftover minutes, so 135 gives 2 and 15. Any
     * other position gives 0.
     */
    public static int splitMinutes(int minutes, int position) {
        int splitMinutes = 0;
        switch (position) {
            case 0:
                splitMinutes = minutes / 60;
                break;
            case 1:
                splitMinutes = minutes % 60;
                break;
        }
        return splitMinutes;
    }

    /**
     * The single-letter pattern accepts one- or two-digit month and day, and the output always
     * zero-pads them, so a month "3" with a day "5" become "03" and "05". It returns null on
     * failure.
     */
    public static String normalizeDate(String dateStr) {
        String date = null;
        SimpleDateFormat sourceDateFormat = new SimpleDateFormat("yyyy-M-d", Locale.US);
        SimpleDateFormat destDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        try {
            Date dateFile = sourceDateFormat.parse(dateStr);
            date = destDateFormat.format(dateFile);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * month is 0-based Calendar.MONTH. The day is pinned to 1 so the current day of month cannot
     * roll the calendar into another month before the maximum is read.
     */
    public static int getDaysInMonth(int year, int month) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.MONTH, month);
        return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Returns the seven yyyy-MM-dd dates, Sunday through Saturday, of the week that contains the
     * given date. If parsing fails, the current week is returned because cal keeps the current
     * time.
     */
    public static String[] getWeekDates(String date) {
        //yyyy-MM-dd
        String[] weekDates = new String[7];
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(sdf.parse(date));
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        // Walks back one day at a time until DAY_OF_WEEK is 1 (Sunday), at most 6 steps. A Sunday
        // input is kept as the first element.
        while (cal.get(Calendar.DAY_OF_WEEK) != 1) {
            cal.add(Calendar.DATE, -1);
        }
        for (int i = 0; i < 7; i++) {
            weekDates[i] = sdf.format(cal.getTime());

            cal.add(Calendar.DATE, 1);
        }
        return weekDates;
    }


    /**
     * List form of getWeekDates with the same Sunday-first walk. isWeekStartToday reads element 0
     * as the week's Sunday.
     */
    public static ArrayList<String> getWeekDateList(String date) {
        ArrayList<String> weekDates = new ArrayList<String>();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DATE);
        try {
            cal.setTime(sdf.parse(date));
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        while (cal.get(Calendar.DAY_OF_WEEK) != 1) {
            cal.add(Calendar.DATE, -1);
        }
        for (int i = 0; i < 7; i++) {
            weekDates.add(sdf.format(cal.getTime()));

            cal.add(Calendar.DATE, 1);
        }
        return weekDates;
    }


    /**
     * Like getWeekDateList, but it stops at the first day whose time is after now. For the current
     * week on a Tuesday it returns Sunday, Monday and Tuesday; a past week gives all seven days
     * and a future week gives an empty list.
     */
    public static ArrayList<String> getWeekDatesUntilNow(String date) {
        ArrayList<String> weekDates = new ArrayList<String>();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DATE);
        try {
            cal.setTime(sdf.parse(date));
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        while (cal.get(Calendar.DAY_OF_WEEK) != 1) {
            cal.add(Calendar.DATE, -1);
        }
        for (int i = 0; i < 7; i++) {
            // The step forward sits inside the if, so once a day is in the future the cursor stops
            // and the remaining passes add nothing. The loop still runs exactly 7 times.
            if (cal.getTimeInMillis() <= System.currentTimeMillis()) {
                weekDates.add(sdf.format(cal.getTime()));
                cal.add(Calendar.DATE, 1);
            }

        }
        return weekDates;
    }

    /**
     * Returns the day before yesterday, yesterday and today, oldest first.
     */
    public static List<String> getRecentThreeDays() {

        Calendar calendar = Calendar.getInstance();
        List<String> dateList = new ArrayList<>();

        for (int i = 2; i >= 0; i--) {
            // Resetting to now on each pass keeps the offsets absolute (−2, −1, 0) rather than
            // adding up.
            calendar.setTimeInMillis(System.currentTimeMillis());
            calendar.add(Calendar.DAY_OF_MONTH, -i);
            dateList.add(formatMillis(calendar.getTimeInMillis(), "yyyy-MM-dd"));
        }
        return dateList;
    }

    /**
     * Each set bit i, from 0 to 6, adds i to the list in ascending order. For example 65 (binary
     * 1000001) gives [0, 6], and bits above 6 are ignored.
     */
    public static List<Integer> decodeWeekBitmask(int bitmask) {
        List<Integer> activeDays = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            if ((bitmask >> i & 1) == 1) {
                activeDays.add(i);
            }
        }
        return activeDays;
    }

    /**
     * Starts from the current epoch seconds and adjusts them using the decimal-hour text from
     * getTimezoneOffsetText.
     */
    public static long getAdjustedEpochSeconds() {
        long adjustedSeconds = 0;
        String offset = getTimezoneOffsetText();
        String hour = offset;
        // Only ".5" offsets are trimmed to the part before the dot, sign included: "-9.5" becomes
        // "-9", "-10.5" becomes "-10", "5.5" becomes "5" and "10.5" becomes "10". Other offsets
        // keep the whole text, such as "-8".
        if (offset.startsWith("-")) {
            if (offset.endsWith(".5")) {
                if (3 == offset.indexOf(".")) {
                    hour = offset.substring(0, 3);
                } else {
                    hour = offset.substring(0, 2);
                }
            }
        } else {
            if (offset.endsWith(".5")) {
                if (2 == offset.indexOf(".")) {
                    hour = offset.substring(0, 2);
                } else {
                    hour = offset.substring(0, 1);
                }
            }
        }

        // Half-hour offsets move the seconds 1800 in the direction of the offset's sign. ".75"
        // offsets do not end with ".5" and get no shift here.
        if (offset.endsWith(".5") && !offset.startsWith("-")) {
            adjustedSeconds = Long.valueOf(getEpochSecondString()) + 30 * 60;
        } else if (offset.endsWith(".5") && offset.startsWith("-")) {
            adjustedSeconds = Long.valueOf(getEpochSecondString()) - 30 * 60;
        } else {
            adjustedSeconds = Long.valueOf(getEpochSecondString());
        }

        // Removes the sign so the hour can be parsed as a positive count.
        if (hour.startsWith("-")) {
            hour = hour.substring(1);
        }

        if (getTimezoneOffsetText().startsWith("-")) {
            adjustedSeconds = adjustedSeconds - Long.valueOf(hour) * 60 * 60 * 3 + 60;
        }

        return Long.parseLong(String.valueOf(adjustedSeconds));
    }

    /**
     * Seconds become HH:mm:ss with no 24-hour wrap. 3725 gives "01:02:05", and 360000 gives
     * "100:00:00".
     */
    public static String formatSeconds(int duration) {
        String str = "";

        int hour = duration / 3600;
        String hourStr = (hour >= 10) ? hour + "" : "0" + hour;

        int minutes = duration % 3600 / 60;
        String minuteStr = (minutes >= 10) ? minutes + "" : "0" + minutes;

        int second = duration % 60;
        String secondStr = (second >= 10) ? second + "" : "0" + second;

        str = hourStr + ":" + minuteStr + ":" + secondStr;
        return str;
    }

    /**
     * Seconds become mm:ss, and minutes are not limited to 59: 3725 gives "62:05".
     */
    public static String formatDuration(int duration) {
        String str = "";

        int minutes = duration / 60;
        String minuteStr = (minutes >= 10) ? minutes + "" : "0" + minutes;

        int second = duration % 60;
        String secondStr = (second >= 10) ? second + "" : "0" + second;

        str = minuteStr + ":" + secondStr;
        return str;
    }

    /**
     * Takes minutes, not seconds, and returns HH:mm. 135 gives "02:15".
     */
    public static String formatClock(int duration) {
        String str = "";

        int hoursInt = splitMinutes(duration, 0);
        String hours = DateUtils.zeroPad(hoursInt);
        int minutesInt = splitMinutes(duration, 1);
        String minutes = DateUtils.zeroPad(minutesInt);
        str = hours + ":" + minutes;
        return str;
    }

    /**
     * Always returns HH:mm:ss, and any fraction of a second is dropped. 3725.9 gives "01:02:05",
     * 125.4 gives "00:02:05" and 59.9 gives "00:00:59".
     */
    public static String formatDurationSeconds(double duration) {
        String result = "";
        if (duration >= 3600) {
            int hours = (int) (duration / 3600);
            // The cast truncates what remains after the whole hours. For 3725.9 that is (int)
            // 125.9 = 125 seconds, which is 2 minutes and 5 seconds.
            int remain = (int) (duration - hours * 3600);
            int minutes = remain / 60;
            int seconds = remain - minutes * 60;
            String hourStr = zeroPadInt(hours);
            String minuteStr = zeroPadInt(minutes);
            String secondStr = zeroPadInt(seconds);
            result = hourStr + ":" + minuteStr + ":" + secondStr;
        } else {
            if (duration >= 60) {
                int minutes = (int) (duration / 60);
                int seconds = (int) (duration % 60);
                String minuteStr = zeroPadInt(minutes);
                String secondStr = zeroPadInt(seconds);
                result = "00" + ":" + minuteStr + ":" + secondStr;

            } else {
                String secondStr = zeroPadInt((int) (duration));
                result = "00" + ":" + "00" + ":" + secondStr;
            }
        }
        return result;
    }

    /**
     * Fractional seconds become mm:ss with fractions truncated, and minutes are not limited to 59.
     * 125.7 gives "02:05".
     */
    public static String formatMinutesSeconds(double duration) {
        String result = "";
        int minutes = (int) (duration / 60);
        int seconds = (int) (duration % 60);
        String minuteStr = zeroPadInt(minutes);
        String secondStr = zeroPadInt(seconds);
        result = minuteStr + ":" + secondStr;
        return result;
    }

    /**
     * Same arithmetic as formatMinutesSeconds, written with a single quote after the minutes and
     * two after the seconds: 125 gives "02'05''".
     */
    public static String formatMinutesQuoted(double duration) {
        String result = "";
        int minutes = (int) (duration / 60);
        int seconds = (int) (duration % 60);
        String minuteStr = zeroPadInt(minutes);
        String secondStr = zeroPadInt(seconds);
        result = minuteStr + "'" + secondStr + "''";
        return result;
    }

    /**
     * Private two-digit padding used by the duration formatters. It works the same way as zeroPad.
     */
    private static String zeroPadInt(int num) {
        String strNum = "";
        if (num < 10) {
            strNum = "0" + num;
        } else {
            strNum += num;
        }
        return strNum;
    }

    /**
     * "H:mm" or "HH:mm" becomes minutes since midnight, so "07:30" gives 450. Parts after the
     * second are ignored, and input with no colon or with non-numeric parts gives 0.
     */
    public static int parseMinutesOfDay(String time) {
        int minutes = 0;
        try {
            String[] strings = time.split(":");
            int hours = Integer.parseInt(strings[0]);

            minutes = hours * 60 + Integer.parseInt(strings[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return minutes;
    }

    /**
     * Parses the dashed year-first form and returns "dd-MM-yyyy". It returns "" when the input
     * does not match.
     */
    public static String toDashDayFirst(String yyyyMMdd) {
        SimpleDateFormat formater = new
                SimpleDateFormat("yyyy-MM-dd", Locale.US);

        SimpleDateFormat to = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

        try {
            java.util.Date date = formater.parse(yyyyMMdd);
            return to.format(date);
        } catch (java.text.ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The input pattern depends on the separator: '-' is checked first, then '/', and anything
     * else is read as yyyyMMdd. The output is always day-first with slashes, and a parse failure
     * returns null.
     */
    public static String toSlashDayFirst(String date) {
        SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        if (date.contains("-")) {
            formater.applyPattern("yyyy-MM-dd");
        } else if (date.contains("/")) {
            formater.applyPattern("yyyy/MM/dd");
        } else {
            formater.applyPattern("yyyyMMdd");
        }
        SimpleDateFormat to = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        to.applyPattern("dd/MM/yyyy");

        try {
            java.util.Date d = formater.parse(date);
            return to.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Compact yyyyMMdd becomes month-first "MM/dd/yyyy". It returns "" on failure.
     */
    public static String toSlashDateFromCompact(String yyyyMMdd) {

        SimpleDateFormat formater = new SimpleDateFormat("yyyyMMdd", Locale.US);

        SimpleDateFormat to = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

        try {
            java.util.Date date = formater.parse(yyyyMMdd);
            return to.format(date);
        } catch (java.text.ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Two-digit padding for day and month numbers. Values of 10 or more are returned unchanged.
     */
    public static String zeroPadValue(int value) {
        if (value < 10) {
            return "0" + value;
        } else {
            return value + "";
        }
    }

    /**
     * Builds "dd/MM/yyyy" from Calendar fields in the default zone.
     */
    public static String toDayMonthYear(Date date) {
        String day = "";
        String month = "";
        String year = "";

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        day = zeroPadValue(cal.get(Calendar.DAY_OF_MONTH));
        month = zeroPadValue(cal.get(Calendar.MONTH) + 1);
        // The year only gets a zero when it is below 10, so four-digit years pass through
        // unchanged.
        year = zeroPadValue(cal.get(Calendar.YEAR));

        return day + "/" + month + "/" + year;
    }

    /**
     * Builds a zero-padded year-month-day string with no separators, the form getWeekdayIndex and
     * getDateFieldFlexible accept.
     */
    public static String toCompactDate(Date date) {
        String day = "";
        String month = "";
        String year = "";

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        day = zeroPadValue(cal.get(Calendar.DAY_OF_MONTH));
        month = zeroPadValue(cal.get(Calendar.MONTH) + 1);
        year = zeroPadValue(cal.get(Calendar.YEAR));

        return year + month + day;
    }

    /**
     * True only when strDay2 is the calendar day right after strDay1. Reversed order gives −1 days
     * and false, and any parse failure also gives false.
     */
    public static boolean isConsecutiveDay(String strDay1, String strDay2) {
        try {
            //Set the formatting yyyy-MM-dd
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            //Create two objects
            Calendar cal1 = Calendar.getInstance();
            Calendar cal2 = Calendar.getInstance();
            //Set the time to sdf specified
            cal1.setTime(sdf.parse(strDay1));
            cal2.setTime(sdf.parse(strDay2));
            //Make up to 00:00
            cal1.set(Calendar.HOUR_OF_DAY, 00);
            cal1.set(Calendar.MINUTE, 00);
            cal1.set(Calendar.SECOND, 00);
            cal2.set(Calendar.HOUR_OF_DAY, 00);
            cal2.set(Calendar.MINUTE, 00);
            cal2.set(Calendar.SECOND, 00);
            int i = (int) (cal2.getTime().getTime() / 1000) - (int) (cal1.getTime().getTime() / 1000);

            // Rounding to whole days keeps a 23- or 25-hour day across a daylight-saving change
            // counting as 1.
            int days = (int) Math.round(i / 86400.0);

            // true only when the second day is exactly one day after the first
            if (days == 1) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the first day of the month that contains dateStr, paired with an end date. If that
     * month is the current one, the end is today; otherwise it is the month's last day. Both
     * entries stay null if parsing fails.
     */
    public static String[] getMonthRange(String dateStr) {
        //yyyy-MM-dd
        String[] monthRange = new String[2];
        String date = null;
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar today = Calendar.getInstance();
        int year = today.get(Calendar.YEAR);
        int month = today.get(Calendar.MONTH);
        int day = today.get(Calendar.DATE);
        try {
            Date dateFile = sf.parse(dateStr);
            today.setTime(dateFile);

            int j;
            // Today's year, month and day were captured before setTime replaced them. On the 12th
            // of the current month, the range is the 1st to the 12th.
            if ((year != today.get(Calendar.YEAR)) || (month != today.get(Calendar.MONTH))) {
                j = today.getActualMaximum(Calendar.DATE);
            } else {
                j = day;
            }
            today.set(Calendar.DATE, today.getActualMinimum(Calendar.DATE));
            date = sf.format(today.getTime());
            monthRange[0] = date;
            today.set(Calendar.DATE, j);
            date = sf.format(today.getTime());
            monthRange[1] = date;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return monthRange;
    }


    /**
     * Current local time as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getNowDateTime() {
        SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        return sim.format(new Date(System.currentTimeMillis()));
    }

    /**
     * Parses with the caller's pattern, steps back one calendar day and formats with the same
     * pattern. Any failure, including null input, returns "".
     */
    public static String shiftDayBack(String day, String format) {

        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.US);
        String nextDay = "";
        try {
            Date today = dateFormat.parse(day);

            // -1 day
            Calendar c = java.util.Calendar.getInstance();
            c.setTime(today);
            c.add(java.util.Calendar.DAY_OF_MONTH, -1);

            nextDay = dateFormat.format(c.getTime());

        } catch (Exception e) {
            e.printStackTrace();
            nextDay = "";
        }

        return nextDay;
    }

    /**
     * Same steps as shiftDayBack, but moves one calendar day forward. getNextDay uses it with
     * yyyy-MM-dd.
     */
    public static String formatWithPattern(String day, String format) {

        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.US);
        String nextDay = "";
        try {
            Date today = dateFormat.parse(day);

            // +1 day
            Calendar c = java.util.Calendar.getInstance();
            c.setTime(today);
            c.add(java.util.Calendar.DAY_OF_MONTH, +1);

            nextDay = dateFormat.format(c.getTime());

        } catch (Exception e) {
            e.printStackTrace();
            nextDay = "";
        }

        return nextDay;
    }

    /**
     * Returns "0" for Sunday through "6" for Saturday, as text. If parsing fails, cal keeps the
     * current time and today's weekday is returned.
     */
    public static String getWeekdayNumber(String date, Context context) {
        // "0" means Sunday
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar cal = java.util.Calendar.getInstance();
        try {
            cal.setTime(sdf.parse(date));
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        int weekday = cal.get(Calendar.DAY_OF_WEEK) - 1; // Start from 0
        String strWeekday = String.valueOf(weekday);

        return strWeekday;
    }

    /**
     * Date that lies days before today. A negative count moves forward.
     */
    public static String getDateDaysAgo(int days) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar cal = Calendar.getInstance();

        cal.setTime(new Date());

        cal.add(java.util.Calendar.DAY_OF_MONTH, -days);

        Date d = cal.getTime();
        return sdf.format(d);
    }

    /**
     * Date that lies days before the given date. If parsing fails, cal keeps the current time, so
     * the count is taken from today.
     */
    public static String getDateDaysBefore(String date, int days) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar cal = java.util.Calendar.getInstance();
        try {
            cal.setTime(sdf.parse(date));
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        cal.add(java.util.Calendar.DAY_OF_MONTH, -days);

        Date d = cal.getTime();
        return sdf.format(d);
    }

    /**
     * Returns one date per week going back, starting 7 days before the given date, which is not
     * itself in the list. A weeks value of zero or less gives an empty list.
     */
    public static List<String> getPreviousWeeks(String date, int weeks, String format) {
        List<String> dayList = new ArrayList<String>();
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
        Calendar cal = java.util.Calendar.getInstance();
        try {
            cal.setTime(sdf.parse(date));
            for (int i = 0; i < weeks; i++) {
                // last week
                cal.add(java.util.Calendar.DAY_OF_MONTH, -7);
                String lastDay = sdf.format(cal.getTime());
                dayList.add(lastDay);
            }
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        return dayList;
    }

    /**
     * Each step subtracts a month from the previous result, so a clamped day persists. Starting on
     * a 31st and passing a 30-day month keeps the 30th for every later entry, or 28/29 after
     * February.
     */
    public static List<String> getPreviousMonths(String date, int months, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);

        List<String> monthList = new ArrayList<String>();
        Calendar cal = java.util.Calendar.getInstance();
        try {
            cal.setTime(sdf.parse(date));
            for (int i = 0; i < months; i++) {
                // last month
                cal.add(java.util.Calendar.MONTH, -1);
                String lastMonth = sdf.format(cal.getTime());
                monthList.add(lastMonth);
            }
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        return monthList;
    }

    /**
     * Lists dates from start in steps of the period, formatted with the caller's pattern. YEAR
     * adds nothing, and a null period makes the switch throw.
     */
    public static List<String> listPeriods(String start, String end, String format, TimePeriod period) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
        List<String> periods = new ArrayList<>();
        try {
            Date start_date = sdf.parse(start);
            java.util.Date end_date = sdf.parse(end);
            Calendar calendar_start = java.util.Calendar.getInstance();
            calendar_start.setTime(start_date);
            Calendar calendar_end = java.util.Calendar.getInstance();
            calendar_end.setTime(end_date);
            int time_unit;
            switch (period) {
                case YEAR:
                    break;
                case MONTH:
                    time_unit = Calendar.MONTH;
                    // Adding 0 leaves the end as is, so the end is excluded. Monthly "yyyy-MM"
                    // values from January to March give January and February.
                    calendar_end.add(time_unit, 0);
                    while (calendar_start.before(calendar_end)) {
                        String dateStr = sdf.format(calendar_start.getTime());
                        periods.add(dateStr);
                        calendar_start.add(time_unit, 1);
                    }
                    break;
                case WEEK:
                    // Extending the end by a week allows one step past it. Start day 1 and end day
                    // 10 give days 1, 8 and 15, because 15 is before day 17.
                    calendar_end.add(Calendar.DAY_OF_YEAR, 7);
                    while (calendar_start.before(calendar_end)) {
                        String dateStr = sdf.format(calendar_start.getTime());
                        periods.add(dateStr);
                        calendar_start.add(Calendar.DAY_OF_YEAR, 7);
                    }

                    break;
                case DAY:
                    time_unit = Calendar.DAY_OF_YEAR;
                    // Extending the end by one day makes it inclusive. Day 1 to day 3 gives days
                    // 1, 2 and 3.
                    calendar_end.add(time_unit, 1);

                    while (calendar_start.before(calendar_end)) {
                        String dateStr = sdf.format(calendar_start.getTime());
                        periods.add(dateStr);
                        calendar_start.add(time_unit, 1);
                    }
                    break;
            }

        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        return periods;
    }


    /**
     * The Sunday of the week that contains mDate, which must be in yyyy-MM-dd form.
     */
    public static String getWeekStartDate(String mDate) {
        List<String> weekDates = getWeekDaysFormatted(mDate, "yyyy-MM-dd");
        return weekDates.get(0);
    }

    /**
     * Returns the seven dates of the week from Sunday to Saturday in the caller's pattern. If
     * parsing fails the list is empty, and get(0) below throws.
     */
    public static List<String> getWeekDaysFormatted(String date, String format) {
        List<String> weekDates = new ArrayList<String>();
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(sdf.parse(date));
            // Setting DAY_OF_WEEK moves within the Calendar's own week, which follows the default
            // locale. In a Monday-first locale, SUNDAY lands on the Sunday after Saturday, so the
            // first entry would come after the last.
            for (int i = Calendar.SUNDAY; i <= Calendar.SATURDAY; i++) {
                cal.set(Calendar.DAY_OF_WEEK, i);
                weekDates.add(sdf.format(cal.getTime()));
            }
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        // Both entries are reparsed with yyyy-MM-dd. With any other pattern both values are 0, so
        // the correction below never runs. Subtracting 518,400 seconds (6 days) from Saturday's
        // midnight gives the Sunday that starts the week.
        long start = parseDateToMillis(weekDates.get(0)) / 1000;
        long end = parseDateToMillis(weekDates.get(weekDates.size() - 1)) / 1000;
        if (start > end) {
            // first day landed after the last one: use six days before the last day
            String weekStart = formatEpochSecondsWith(end - 518400, "yyyy-MM-dd");
            weekDates.remove(0);
            weekDates.add(0, weekStart);
        }

        return weekDates;
    }

    /**
     * Takes the first and seventh entries of the list, so it needs at least seven elements.
     */
    public static String[] getWeekBounds(List<String> weekDates) {
        String[] weekBounds = new String[2];
        weekBounds[0] = weekDates.get(0);
        weekBounds[1] = weekDates.get(6);
        return weekBounds;
    }

    /**
     * 1-based month looked up in a resource array, at index month − 1. Any value outside 1–12
     * returns "".
     */
    public static String getMonthFullName(int month) {
        if (month > 0 && month <= 12) {
            return HitFitApplication.getInstance().getApplicationContext().getResources().getStringArray(R.array.month_full_first_cap)[month - 1];
        }
        return "";
    }

    /**
     * Year of a yyyy-MM-dd date. A parse failure prints the message and returns 0.
     */
    public static int getYearOf(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        try {
            Date rDate = sdf.parse(date);
            Calendar cal = Calendar.getInstance();
            cal.setTime(rDate);
            return cal.get(Calendar.YEAR);
        } catch (ParseException e) {
            System.out.println(e.getMessage());
            return 0;
        }
    }

    /**
     * Adds the default zone's raw offset in milliseconds, which excludes daylight time. For a
     * +08:00 zone that adds 28,800,000.
     */
    public static long toLocalMillis(long epochSeconds) {
        long zoneOffset = TimeZone.getDefault().getRawOffset();
        long zoneAdjustedMillis = epochSeconds + zoneOffset;
        return zoneAdjustedMillis;
    }

    /**
     * Inverse of toLocalMillis: subtracts the same raw offset. formatEpochSeconds uses it so its
     * output shows UTC wall-clock time.
     */
    public static long toUtcMillis(long epochSeconds) {
        long zoneOffset = TimeZone.getDefault().getRawOffset();
        long zoneAdjustedMillis = epochSeconds - zoneOffset;
        return zoneAdjustedMillis;
    }

}
