/*
 * Static helpers that turn numbers and ids into display text: grouping digits with commas, cutting
 * or rounding decimals, building pace and speed strings, and picking localized labels for sport
 * types and reminder numbers. It also checks text and email syntax and computes MD5 hashes. Number
 * formatting uses Locale.ENGLISH, so the decimal separator is a period and the grouping separator
 * is a comma whatever the device locale. Several labels depend on flags from BleManager or on the
 * unit preference read through UnitConverter, so the same input can give different text as those
 * change. No method keeps state between calls.
 */
package com.dorlebex.hitfitpro.util;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;

import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.enums.RoundingMode2;
import com.dorlebex.hitfitpro.device3.BleManager;
import com.dorlebex.hitfitpro.main.sportdatacenter.data.model.SportType;
import com.dorlebex.igetfit.R;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.regex.Pattern;

public class FormatUtil {

    /**
     * 将数字以逗号分隔的方式分组（用于消息的字数总和的显示）
     *
     * @param s
     * @return
     */
    public static String formatGroupedNumber(int s) {
        // Concatenation gives the plain decimal digits, and for values of 1000 or more one comma
        // is inserted before the last three digits, so 12345 becomes "12,345" and 999 stays "999".
        String int2String = s + "";
        if (s >= 1000) {
            int2String = int2String.substring(0, int2String.length() - 3) + ","
                    + int2String.substring(int2String.length() - 3);
        }
        return int2String;
    }

    /**
     * 判断字符串是否为空
     *
     * @param s
     * @return
     */
    public static boolean isBlank(String s) {
        // Only space characters are removed before the test, so a string of tabs or newlines is
        // not blank, while null, "" and "   " all count as blank.
        if (s == null || s.replace(" ", "").equals("")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 字符串为空时返回默认值
     *
     * @param s
     * @param defaultValue
     * @return
     */
    public static String defaultIfBlank(String s, String defaultValue) {
        // Uses isBlank, so null, empty and space-only input all fall back; any other input is
        // returned unchanged, including its surrounding spaces.
        if (isBlank(s)) {
            return defaultValue;
        }
        return s;
    }

    /**
     * 格式化数值
     *
     * @param scaleNums 小数点后位数
     * @param values    需要四舍五入的数值
     * @param type      四舍五入的方式
     */
    public static String formatWithRounding(int scaleNums, double values, RoundingMode2 type, String pattern) {

        String result = null;
        NumberFormat nf = NumberFormat.getNumberInstance(Locale.ENGLISH);// 保留多少位小数点，会四舍五入
        nf.setMaximumFractionDigits(scaleNums);
        // Grouping is off so that, in the default case, nf produces only digits and a period,
        // which new Double can parse; a comma would make that parse throw.
        nf.setGroupingUsed(false);

        // ROUND_UP and ROUND_DOWN first set the value to two decimals with BigDecimal and then
        // apply the caller's pattern; any other mode rounds through nf to scaleNums digits and
        // formats the reparsed number.
        switch (type) {
            case ROUND_UP:
                BigDecimal bd = new BigDecimal(values);
                values = bd.setScale(2, BigDecimal.ROUND_HALF_DOWN).doubleValue();

                DecimalFormat df1 = (DecimalFormat) DecimalFormat.getInstance(Locale.ENGLISH);

                df1.applyPattern(pattern);
                result = df1.format(values);
                // When the formatted text has no period, the last comma, if there is one, is
                // rewritten as a period, so "1,234" becomes "1.234"; text that already holds a
                // period is kept as is.
                if (!result.contains(".")) {
                    int lastIndex = result.lastIndexOf(",");
                    if (lastIndex >= 0) {
                        StringBuilder builder = new StringBuilder(result);
                        builder.replace(lastIndex, lastIndex + 1, ".");
                        result = builder.toString();
                    }
                }
                break;
            case ROUND_DOWN:
                BigDecimal bd2 = new BigDecimal(values);
                // ROUND_DOWN cuts toward zero, so 3.789 becomes 3.78 and -3.789 becomes -3.78.
                values = bd2.setScale(2, BigDecimal.ROUND_DOWN).doubleValue();

                DecimalFormat df2 = (DecimalFormat) DecimalFormat.getInstance(Locale.ENGLISH);

                df2.applyPattern(pattern);
                result = df2.format(values);
                if (!result.contains(".")) {
                    int lastIndex = result.lastIndexOf(",");
                    if (lastIndex >= 0) {
                        StringBuilder builder = new StringBuilder(result);
                        builder.replace(lastIndex, lastIndex + 1, ".");
                        result = builder.toString();
                    }
                }
                break;
            default:
                DecimalFormat df3 = (DecimalFormat) DecimalFormat.getInstance(Locale.ENGLISH);
                // nf rounds to at most scaleNums fraction digits using DecimalFormat's default
                // half-even mode, so 1.236 with scaleNums 2 gives "1.24", which is parsed back to
                // a double before the pattern is applied.
                Double v = new Double(nf.format(values));
                df3.applyPattern(pattern);
                result = String.valueOf(df3.format(v));
                break;
        }

        return result;
    }

    /**
     * 验证邮箱地址是否正确
     *
     * @param email
     * @return
     */
    public static boolean isValidEmail(String email) {
        String check = "^([a-z0-9A-Z_-]+[-|\\.]?)+[a-z0-9A-Z_-]@([a-z0-9A-Z_-]+(-[a-z0-9A-Z_-]+)?\\.)+[a-zA-Z]{2,}$";
        return Pattern.matches(check, email);
    }

    /**
     * 解除该设备的配对（通过反射调用）
     *
     * @param btDevice
     */
    public static void unpairDevice(BluetoothDevice btDevice) {
        try {
            // removeBond is not in the public BluetoothDevice SDK, so it is looked up and invoked
            // by reflection; any failure is logged and swallowed, and the caller gets no result.
            Method m = btDevice.getClass()
                    .getMethod("removeBond", (Class[]) null);
            m.invoke(btDevice, (Object[]) null);
        } catch (Exception e) {
            Log.e("acme/unpairDevice", String.valueOf(e.getMessage()), e);
        }
    }

    /**
     * 去掉设备名前的"H"前缀
     *
     * @param deviceName
     * @return
     */
    public static String stripHPrefix(String deviceName) {
        // Null becomes the empty string; only one leading uppercase H is removed, so "HH5" gives
        // "H5" and "h5" is returned unchanged.
        if (deviceName == null) {
            return "";
        }
        if (deviceName.startsWith("H")) {
            deviceName = deviceName.substring(1);
        }
        return deviceName;
    }

    /**
     * 取小数点前的整数部分，并按千位以逗号分组
     *
     * @param stepValue 1234.567
     * @return
     */
    public static String extractIntegerPart(String stepValue) {
        // The input must contain a period, because indexOf would return -1 and make substring
        // throw, and the part before the period must parse as an int; "1234.567" yields 1234 and
        // then "1,234".
        int positionOfPoint = stepValue.indexOf(".");
        String integerPart = stepValue.substring(0, positionOfPoint);
        int integerStepCount = Integer.parseInt(integerPart);
        return formatThousands(integerStepCount);
    }

    public static String formatThousands(int source) {
        String target = String.valueOf(source);
        // The lookbehind needs a digit before each insert point, and the lookahead needs whole
        // three-digit groups up to the end, so 1234567 becomes "1,234,567" and -1234 becomes
        // "-1,234" with no comma after the sign.
        return target.replaceAll("(?<=\\d)(?=(?:\\d{3})+$)", ",");
    }

    public static float roundToOneDecimal(float number) {
        // The float is widened to its exact binary value and then rounded half up to one decimal;
        // 2.25F is exact in binary and gives 2.3.
        return new BigDecimal(number).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * 按指定小数位数截断，结果为0时返回默认值
     */
    public static double roundOrDefault(double value, int scale, double fallback) {
        // Double.toString gives the shortest decimal text, so the cut works on the printed digits
        // and not on the binary expansion: 3.789 at scale 2 gives 3.78, while 0.009 gives 0.00 and
        // so the fallback.
        double rounded = new BigDecimal(Double.toString(value)).setScale(scale, BigDecimal.ROUND_DOWN)
                .doubleValue();
        // -0.0 compares equal to 0.0, so small negative inputs that truncate to zero also return
        // the fallback.
        return rounded == 0.0D ? fallback : rounded;
    }

    public static String formatDecimal(double number) {

        DecimalFormat df2 = (DecimalFormat) DecimalFormat.getInstance(Locale.ENGLISH);
        // The pattern groups by three and has no fraction digits, so the value is rounded
        // half-even to a whole number: 1234567.5 gives "1,234,568".
        String pattern = ",###,###";
        df2.applyPattern(pattern);
        return df2.format(number);
    }


    public static int parseGroupedInt(String stepValue) {
        // Null maps to -1; once grouping commas are removed, any other non-digit text, including a
        // period, makes parseInt throw NumberFormatException; "1,234" gives 1234.
        if (stepValue == null) {
            return -1;
        }
        if (stepValue.contains(",")) {
            stepValue = stepValue.replace(",", "");
        }
        return Integer.parseInt(stepValue);
    }


    public static String formatFloat(float number) {
        DecimalFormat df2 = (DecimalFormat) DecimalFormat.getInstance(Locale.ENGLISH);
        String pattern = ",###,###";
        df2.applyPattern(pattern);
        String temp = df2.format(number);
        // Grouping commas become periods, so 1234567F shows as "1.234.567", and values below 1000
        // get no separator.
        temp = temp.replaceAll(",", ".");
        return temp;
    }


    /**
     * 判断输入框中是否有非空白的文字
     *
     * @return
     */
    public static boolean hasText(EditText tv) {
        // trim strips leading and trailing spaces, tabs and newlines, so text made only of
        // whitespace counts as empty.
        return !(tv.getText() == null || tv.getText().toString().trim().equals(""));
    }

    public static void logBundle(Bundle b) {

        // Each value goes through String.valueOf, so null values print as "null"; a null bundle
        // logs one message, while an empty non-null bundle logs nothing.
        if (b != null) {
            for (String key : b.keySet()) {
                Log.d("acme0417bundle", key + "\t 's value is\t" + String.valueOf(b.get(key)));
            }
        } else {
            Log.d("acme0417bundle", "bundle is empty");
        }
    }

    /**
     * 获取骑行或是单车在 app上显示的名字
     *
     * @return
     */
    public static String getRidingOrBikingName() {
        // The label follows BleManager's isMode16 flag at call time (riding when it is set, biking
        // otherwise) and is read from the application's resources, not from a caller's context.
        if (BleManager.getInstance().isMode16()) {
            return HitFitApplication.getInstance().getResources().getString(R.string.commonSport_riding);
        } else {
            return HitFitApplication.getInstance().getResources().getString(R.string.commonSport_biking);
        }
    }

    /**
     * 徒步和骑行返回速度，其余运动返回配速（分'秒"）
     */
    public static String formatSpeedOrPace(float value, SportType sportType) {
        // HIKE and BIKE treat value as metres: dividing by 1000 gives kilometres, and
        // toDisplayDistance turns these into miles under imperial units, so 5000 gives 5.0, or
        // about 3.107.
        switch (sportType) {
            case HIKE:
            case BIKE:
                return "" + UnitConverter.toDisplayDistance(value / 1000.0F);
            default:
                double seconds = value;
                // Other sports treat value as seconds per kilometre, and fromDisplayDistance
                // divides by the km-to-mile factor under imperial units to give seconds per mile.
                // A metric 330 gives 5'30", and 45 gives just 45".
                int minutes = (int) (UnitConverter.fromDisplayDistance(seconds) / 60.0);
                int remainSeconds = (int) UnitConverter.fromDisplayDistance(seconds) % 60;
                if (minutes == 0) {
                    return remainSeconds + "\"";
                }
                return minutes + "'" + remainSeconds + "\"";
        }
    }

    /**
     * 根据运动类型id返回运动类型字符串
     */
    public static String getSportTypeName(Context mContext, int eCommonSportType) {
        // Each id is logged. Ids 2 and 3 delegate to labels that depend on BleManager's mode flag,
        // and any id not listed, including a negative one, returns the empty string.
        Log.v("ABC_TEST", "getStringSportType = " + eCommonSportType);
        switch (eCommonSportType) {

            case 1:
                return mContext.getResources().getString(R.string.commonSport_running);
            case 0:
                return mContext.getResources().getString(R.string.commonSport_walking);
            case 3:
                return getClimbOrHikeName();
            case 2:
                return getRidingOrBikingName();
            case 18:
                return mContext.getResources().getString(R.string.commonSport_swimming);
            case 6:
                return mContext.getResources().getString(R.string.commonSport_basketball);
            case 8:
                return mContext.getResources().getString(R.string.commonSport_badminton);
            case 7:
                return mContext.getResources().getString(R.string.commonSport_tennis);
            case 4:
                return mContext.getResources().getString(R.string.commonSport_runIndoor);
            case 5:
                return mContext.getResources().getString(R.string.commonSport_trailRun);
            case 14:
                return mContext.getResources().getString(R.string.commonSport_Treadmill);

            case 999:
                return mContext.getResources().getString(R.string.commonSport_otherSports);
            case 13:
                return mContext.getResources().getString(R.string.commonSport_football);
            case 12:
                return mContext.getResources().getString(R.string.commonSport_yoga);
            case 15:
                return mContext.getResources().getString(R.string.commonSport_Fitness);
            case 11:
                return mContext.getResources().getString(R.string.commonSport_elliptical);
            default:
                return "";
        }
    }

    /**
     * 运动类型不属于步行、跑步、骑行、室内跑、越野跑、跑步机时返回true
     *
     * @param type
     * @return
     */
    public static boolean isTrackableSport(int type) {
        // Returns false for ids 0, 1, 2, 4, 5 and 14, which getSportTypeName labels walking,
        // running, riding or biking, indoor run, trail run and treadmill; every other id,
        // including unknown ones, returns true.
        switch (type) {
            case 0:
            case 1:
            case 2:
            case 4:
            case 5:
            case 14:
                return false;
            default:
                return true;
        }
    }

    /**
     * 获取计步设备获取闹钟在App上显示的文字
     *
     * @return
     */
    public static String getReminderLabel(int mNumber) {
        // BleManager's isModelLiteX flag picks one of two tables, and the same number can map to
        // different labels: 3 is brush teeth on that model and go to work otherwise. A number
        // found in neither table, such as 0, returns the empty string.
        if (BleManager.getInstance().isModelLiteX()) {
            if (mNumber == 8) {
                return HitFitApplication.getInstance().getResources().getString(R.string.common_getup);
            }
            if (mNumber == 3) {
                return HitFitApplication.getInstance().getResources().getString(R.string.common_brushTeeth);
            }
            if (mNumber == 4) {
                return HitFitApplication.getInstance().getResources().getString(R.string.common_eatBreakfast);
            }
            if (mNumber == 6) {
                return HitFitApplication.getInstance().getResources().getString(R.string.common_eatLaunch);
            }
            if (mNumber == 7) {
                return HitFitApplication.getInstance().getResources().getString(R.string.common_sports);
            }
            if (mNumber == 5) {
                return HitFitApplication.getInstance().getResources().getString(R.string.common_homework);
            }
            if (mNumber == 10) {
                return HitFitApplication.getInstance().getResources().getString(R.string.common_goToSchool);
            }
            if (mNumber == 11) {
                return HitFitApplication.getInstance().getResources().getString(R.string.common_goHome);
            }
            if (mNumber == 9) {
                return HitFitApplication.getInstance().getResources().getString(R.string.common_goToBed);
            }
        } else {
            if (mNumber == 8) {
                return HitFitApplication.getInstance().getResources().getString(R.string.deviceFunc_alarm_wakeUp);
            }
            if (mNumber == 4) {
                return HitFitApplication.getInstance().getResources().getString(R.string.deviceFunc_alarm_breakfast);
            }
            if (mNumber == 3) {
                return HitFitApplication.getInstance().getResources().getString(R.string.deviceFunc_alarm_goToWork);
            }
            if (mNumber == 5) {
                return HitFitApplication.getInstance().getResources().getString(R.string.deviceFunc_alarm_meeting);
            }
            if (mNumber == 6) {
                return HitFitApplication.getInstance().getResources().getString(R.string.deviceFunc_alarm_lunch);
            }
            if (mNumber == 7) {
                return HitFitApplication.getInstance().getResources().getString(R.string.common_sports);
            }
            if (mNumber == 11) {
                return HitFitApplication.getInstance().getResources().getString(R.string.common_goHome);
            }
            if (mNumber == 9) {
                return HitFitApplication.getInstance().getResources().getString(R.string.common_goToBed);
            }
            if (mNumber == 10) {
                return HitFitApplication.getInstance().getResources().getString(R.string.deviceFunc_alarm_familyTime);
            }
        }

        return "";

    }

    /**
     * 返回攀爬或徒步的文字
     */
    public static String getClimbOrHikeName() {
        // Uses the same isMode16 flag as getRidingOrBikingName: climbing when it is set, hiking
        // otherwise.
        if (BleManager.getInstance().isMode16()) {
            return HitFitApplication.getInstance().getResources().getString(R.string.commonSport_climbing);
        } else {
            return HitFitApplication.getInstance().getResources().getString(R.string.commonSport_hiking);
        }
    }

    /**
     * 将字符串转成MD5值
     *
     * @param string
     * @return
     */
    public static String md5Hex(String string) {
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6',
                '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            // getBytes uses the platform default charset, so non-ASCII input can hash differently
            // under another charset; a null argument throws inside the try and yields null.
            byte[] btInput = string.getBytes();
            // 获得MD5摘要算法的 MessageDigest 对象
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            // 使用指定的字节更新摘要
            mdInst.update(btInput);
            // 获得摘要
            byte[] md = mdInst.digest();
            // 把摘要转换成十六进制的字符串形式
            int j = md.length;
            // An MD5 digest is 16 bytes, so the result is 32 lowercase hex characters.
            char str[] = new char[j * 2];
            int k = 0;
            for (byte byte0 : md) {
                // >>> binds tighter than &, and the mask drops the sign-extended bits, so the byte
                // 0xAB (-85) writes 'a' and then 'b'.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf]; // >>>:无符号右移
                str[k++] = hexDigits[byte0 & 0xf];  // 表示按位与
            }
            return new String(str);
        } catch (Exception e) {
            // Any failure, including an unavailable algorithm, is returned as null instead of
            // thrown.
            return null;
        }
    }
}
