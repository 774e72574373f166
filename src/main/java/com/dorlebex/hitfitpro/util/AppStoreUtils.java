/*
 * Opens an app's store page and decides, from dotted version names, whether the installed version
 * is below a required minimum.
 */
package com.dorlebex.hitfitpro.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public class AppStoreUtils {

    public static void openMarket(final Context context, final String packageName, String marketPackage) {
        try {
            if (FormatUtil.isBlank(packageName))
                return;
            Uri intentUri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, intentUri);
            if (!FormatUtil.isBlank(marketPackage))
                intent.setPackage(marketPackage);
            // NEW_TASK lets a non-Activity context start the activity; failures, such as no app
            // handling the URI, are caught and printed.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean needsUpdate(String currentVersionName, String minReqVersionName) {
        String[] miniArr = minReqVersionName.split("\\.");
        String[] currentArr = currentVersionName.split("\\.");

        Log.d("dorlebex1106","handleMessage: mini= "+minReqVersionName+"\tminiArr length"+miniArr.length+"\tcurrent"+ currentVersionName);
        // Compares parts as integers from the left and returns at the first difference: minimum
        // 2.0.1 against current 2.0.0 gives true, and 1.2.3 against 1.3.0 gives false.
        for (int i = 0; i <miniArr.length ; i++) {
            if(Integer.parseInt(miniArr[i])>Integer.parseInt(currentArr[i])){
                return true;
            }
            if(Integer.parseInt(miniArr[i])<Integer.parseInt(currentArr[i])){
                Log.d("dorlebex1106","handleMessage: mini= "+Integer.parseInt(miniArr[i])+"\tcurrent"+ Integer.parseInt(currentArr[i]));
                return false;
            }
        }
        // Reached when all compared parts are numerically equal; the first three are then compared
        // as text, so minimum 1.02.3 against current 1.2.3 gives true.
        if(!miniArr[0].equals(currentArr[0])||!miniArr[1].equals(currentArr[1])||!miniArr[2].equals(currentArr[2]))
        {
            return true;
        }
       return false;
    }
}
