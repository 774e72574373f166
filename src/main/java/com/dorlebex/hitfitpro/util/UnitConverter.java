/*
 * Converts values between metric and imperial units according to a stored unit preference, and
 * returns matching unit labels and temperature text. The conversion factors are static fields
 * shared by every method. Each conversion reads the preference again through getImperialFlag, so a
 * changed setting applies on the next call.
 */
package com.dorlebex.hitfitpro.util;

import android.content.Context;

import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.igetfit.R;

import java.math.BigDecimal;

/**
 * 单位转换以及单位名称获取的工具类
 */
public class UnitConverter {

    /**
     * fromDisplayDistance also uses kmToMi as a divisor to undo toDisplayDistance; miToKm is about
     * its reciprocal.
     */
    public static float kmToMi = 0.6213712F;
    public static float miToKm = 1.609344F;
    static float kgToLb = 2.2046225F;
    static float lbToKg = 0.4535924F;
    static float mToFt = 3.28084F;
    /**
     * cmToFt equals mToFt divided by 100.
     */
    static float cmToFt = 0.0328084F;
    public static float cmToInch = 0.3937008F;
    public static float inchToCm = 2.54F;

    /**
     *获取当前计量单位标志,metric or imperial
     * @param context
     * @return 1:imperial; 0:metric
     */
    public static int getImperialFlag(Context context) {
        // The stored setting maps true to 1, which callers treat as imperial. When it is unset,
        // the default comes from AppConfig.defaultImperialUnit.
        boolean imperial = PrefsHelper.getBoolean(context, PrefKeys.settingUnit, AppConfig.defaultImperialUnit);
        return imperial ? 1 : 0;
    }

    /**
     * 将摄氏度转化为华氏度
     */
    public static double toFahrenheitRounded(double celsius) {
        // Computes 1.8 × C + 32 and truncates it to one decimal, so 37 gives 98.6; a result that
        // truncates to zero, such as -0.04 from -17.8, returns 0.0.
        return FormatUtil.roundOrDefault(1.8D * celsius + 32.0D, 1, 0.0D);
    }

    /**
     *
     * @param value
     * @param displayType 类型值
     * @return
     */
    public static float convertUnit(float value, int displayType) {


        // Under metric units every displayType returns the value unchanged, including 7 and 8,
        // which turn inches to cm and lb to kg under imperial units.
        boolean isMetricUnit = getImperialFlag(HitFitApplication.getInstance()) == 0;
        if (isMetricUnit) {
            return value;
        }

        // Under imperial units: 6 is km to mi, 4 m to ft, 3 kg to lb, 5 cm to ft and 2 cm to in;
        // any other code passes through. For example, 10 with code 6 gives about 6.214.
        switch (displayType) {
            //距离单位,km和mi
            case 6:
                return value * kmToMi;
            case 4:
                return value * mToFt;
            case 3:
                return value * kgToLb;
            case 5:
                return value * cmToFt;
            case 2:
                return value * cmToInch;
            case 8:
                return value * lbToKg;
            case 7:
                return value * inchToCm;
            default:
                return value;
        }

    }

    /**
     * 根据不同的单位将相应的公里数或是英里数返回
     *
     * @param distance
     * @return
     */
    public static double toDisplayDistance(double distance) {
        int isImperial = getImperialFlag(HitFitApplication.getInstance());
        if (isImperial == 1) {
            // Under imperial units 5 km becomes about 3.107 mi; fromDisplayDistance divides by the
            // same factor to reverse it.
            return distance * kmToMi;
        } else {
            return distance;
        }
    }

    /**
     * 根据不同的单位将公里数或是英里数转换为公里数
     *
     * @param distance
     * @return
     */
    public static double fromDisplayDistance(double distance) {
        int isImperial = getImperialFlag(HitFitApplication.getInstance());
        if (isImperial == 1) {
            return distance / kmToMi;
        } else {
            return distance;
        }
    }

    /**
     * 根据当前的体温单位进行体温的显示(所存体温为摄氏度整数)
     *
     * @param temperature 将所存摄氏度整数
     * @return 返回需要显示的温度
     */
    public static String formatTemperature(int temperature) {
        Context mContext = HitFitApplication.getInstance();
        // The Fahrenheit preference defaults to AppConfig.defaultFahrenheit when unset.
        boolean isTemperatureFahrenheit = PrefsHelper.getBoolean(mContext, PrefKeys.settingUnitTemp, AppConfig.defaultFahrenheit);

        if (!isTemperatureFahrenheit) {
            // The input is whole Celsius, and the Fahrenheit output is truncated to an int, so 37
            // shows "98°F" and not 98.6.
            return temperature + "°C";
        } else {
            return toFahrenheit(temperature) + "°F";
        }
    }


    private static int toFahrenheit(int temperature) {
        // The cast truncates toward zero, so -1 gives 30.2, shown as 30.
        return (int) (1.8 * temperature + 32);
    }

    /**
     * 根据需要返回当前单位，公里/小时 或是英里每小时
     *
     * @return
     */
    public static String getSpeedUnitName() {
        int isImperial = getImperialFlag(HitFitApplication.getInstance());
        if (isImperial == 1) {
            return HitFitApplication.getInstance().getResources().getString(R.string.commonUnit_unitMiH);
        } else
            return HitFitApplication.getInstance().getResources().getString(R.string.commonUnit_kmPerHour);
    }

    /**
     * 根据需要返回当前距离单位，公里或是英里
     *
     * @return
     */
    public static String getDistanceUnitName() {
        int isImperial = getImperialFlag(HitFitApplication.getInstance());
        if (isImperial == 1) {
            return HitFitApplication.getInstance().getResources().getString(R.string.commonUnit_mi);
        } else
            return HitFitApplication.getInstance().getResources().getString(R.string.commonUnit_km);
    }

    /**
    * @param number
    * @param digitNum 小数位数
    * @param defaultRet 指定默认返回值
    * @return
    */
    public static double roundToScaleOrDefault(double number, int digitNum, double defaultRet) {
        // Double.toString keeps the printed digits, ROUND_DOWN cuts toward zero at digitNum
        // places, and a zero result returns defaultRet.
        double fixedValue = new BigDecimal(Double.toString(number)).setScale(digitNum, BigDecimal.ROUND_DOWN).doubleValue();
        return fixedValue==0 ? defaultRet : fixedValue;
    }

    public static double roundTwoOrDefault(double number, double defaultRet) {
        // Two decimals: 1.239 gives 1.23, and 0.004 gives defaultRet.
        return roundToScaleOrDefault(number, 2, defaultRet);
    }
}
