/*
 * Reads device state through Android system services and content providers: free storage under a
 * path, keyguard and screen state, the contact name for a phone number, and whether a network
 * connection is active. It also does a reverse lookup in the ConfigHolder map. Each method works
 * on its own and keeps no state.
 */
package com.dorlebex.hitfitpro.util;

import android.app.KeyguardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.PowerManager;
import android.os.StatFs;
import android.provider.ContactsContract;
import android.util.Log;

import com.dorlebex.hitfitpro.common.receiver.ConfigHolder;

import java.util.Map;

/**
 * 跟系统有关的信息，如硬件属性，通讯等
 */
public class SystemUtil {
    /**
     * 返回指定目录的可用存储空间，以千字节为单位
     */
    public static long getAvailableStorageKb(String path) {
        // Free bytes are available blocks times block size, divided by 1024, so 1000 blocks of
        // 4096 bytes give 4000; the product is computed as long.
        StatFs stat = new StatFs(path);
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize / 1024;
    }


    public static boolean isKeyguardLocked(Context context) {
        KeyguardManager kM = (KeyguardManager) context
                .getSystemService(Context.KEYGUARD_SERVICE);

        // Reports KeyguardManager's restricted-input state, which is true while the lock screen is
        // up, and logs it.
        Boolean isScreenOn = kM.inKeyguardRestrictedInputMode();
        Log.i("AppManager/Util",
                "isScreenOn(), isScreenOn=" + isScreenOn);
        return isScreenOn;
    }
    public static boolean isScreenOn(Context context) {
        PowerManager pm = (PowerManager) context
                .getSystemService(Context.POWER_SERVICE);
        // PowerManager's screen state is logged on each call before it is returned.
        Boolean isScreenOn = pm.isScreenOn();
        Log.i("AppManager/Util",
                "isScreenOn(), isScreenOn=" + isScreenOn);
        return isScreenOn;
    }

    /**
     * 获取联系人名称
     * @param context
     * @param phoneNumber
     * @return  返回查询结果，如果没有查询到联系人，则直接返回参数phoneNumber
     */
    public static String getContactName(Context context, String phoneNumber)
    {
        // Null or empty numbers return null with no query made; otherwise the number itself is the
        // fallback result.
        if (phoneNumber==null)
        {
            return null;
        }
        if (phoneNumber.equals(""))
        {
            return null;
        }

        String contactName=phoneNumber;
        try
        {
            // PhoneLookup matches the encoded number against stored numbers. The first row's
            // display name replaces the number, and a missing match or any exception leaves the
            // number as the result.
            Uri uri= Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));

            String[] columnNames = {ContactsContract.Data.DISPLAY_NAME};

            ContentResolver resolver = context.getContentResolver();
            Cursor cursor = resolver.query(uri, columnNames, null, null, null);

            if(cursor != null && cursor.moveToFirst()) {
                contactName = cursor.getString(0);
            }

            cursor.close();

            Log.i("AppManager/Util", "getContactName(), contactName="+contactName);
            return contactName;
        }
        catch(Exception e)
        {
            Log.i("AppManager/Util", "getContactName Exception");
            return contactName;
        }
    }

    /**
     * 取出Map里的key
     *由value得到key
     * @param value
     * @return
     */
    public static String getKeyByValue(CharSequence value){

        // Scans entries in the map's iteration order and returns, as text, the key of the first
        // non-null value equal to the argument; with no match it returns null.
        Map<Object,Object> map = ConfigHolder.getInstance().getMap();
        for( Map.Entry entry : map.entrySet()){

            if(entry.getValue()!=null &&entry.getValue().equals(value)){

                return entry.getKey().toString();
            }
        }
        return null;
    }

    /**
     * 检查当前网络连接是否正常
     * @param context
     * @return
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            // 获取当前活动的网络信息
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            // Needs a connectivity service, an active network and a connected state; if any step
            // is missing it returns false.
            if (info != null && info.isConnected()) {
               // 判断当前网络是否已经连接
               return info.getState() == NetworkInfo.State.CONNECTED;
            }
        }
        return false;
    }
}
