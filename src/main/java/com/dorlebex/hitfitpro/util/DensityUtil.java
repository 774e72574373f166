/*
 * Converts dp and sp sizes to whole pixels from a Context's display metrics, rounding each product
 * by adding 0.5 before the int cast; only dip2pxByDpi needs the singleton instance.
 */
package com.dorlebex.hitfitpro.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;

public class DensityUtil {
    private static DensityUtil instance;

    public static DensityUtil getInstance() {
        if (instance == null) {
            instance = new DensityUtil();
        }
        return instance;
    }

    /****
     * 根据手机的分辨率从dp单位 转成为px(像素)
     */
    public static int dip2px(float dpValue, Context context) {
        // Example: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, so 28 px; a null context makes
        // getDensity throw.
        return (int) (dpValue * getDensity(context) + 0.5f);
    }


    /**
     * 将sp值转换为px值，保证文字大小不变
     */
    public static int sp2px(float spValue, Context context) {
        // A null context falls back to Resources.getSystem() instead of failing.
        final float fontScale = (context == null ? Resources.getSystem() : context.getResources()).getDisplayMetrics().scaledDensity;
        float res = (spValue * fontScale);
        Log.d("8888", "sp2px: " + res);
        return (int) (res + 0.5f);
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public int dip2pxByDpi(float dpValue, Context ctx) {
        int dpi = 0;
        DisplayMetrics dm;
        try {
            dm = ctx.getResources().getDisplayMetrics();
            dpi = dm.densityDpi;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If reading the metrics throws, dpi stays 0 and every input maps to 0 px; at 480 dpi the
        // factor is 3, so 10 dp gives 30 px.
        return (int) (dpValue * (dpi / 160f) + 0.5f);
    }
}
