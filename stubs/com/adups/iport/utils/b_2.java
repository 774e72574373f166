// Stand-in for the ADUPS FOTA SDK's settings store (obfuscated name kept: the vendor jar is
// obfuscated and no package registry serves it). a(context, key, value) keeps a value in the
// SDK's shared preferences; a null value removes the key.
package com.adups.iport.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class b_2 {
    public static void a(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("adups_fota", Context.MODE_PRIVATE).edit();
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value);
        }
        editor.apply();
    }
}
