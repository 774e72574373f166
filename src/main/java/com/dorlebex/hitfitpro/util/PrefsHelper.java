/*
 * Reads and writes values in one SharedPreferences file through typed getters and setters. Each of
 * them fetches the preferences afresh and, on writes, commits with apply(). putObject and
 * getObject store any Serializable object as a Base64 string of its Java serialization and rebuild
 * it on read.
 */
package com.dorlebex.hitfitpro.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.apache.commons.io.IOUtils;

public class PrefsHelper {

    public static SharedPreferences getPreferences(Context context) {
        // Every helper here uses the same file, "dorlebex_hitfit", so all keys share one namespace.
        return context.getSharedPreferences("dorlebex_hitfit", Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        // apply() updates the in-memory copy at once and writes to disk in the background without
        // reporting failure, so later reads in this process see the new value right away.
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return getPreferences(context).getString(key, defValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getPreferences(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return getPreferences(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return getPreferences(context).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        getPreferences(context).edit().putLong(key, value).apply();
    }

    public static void putObject(Context context, String key, Object object) {
        SharedPreferences settings = getPreferences(context);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(baos);
            // The object and everything it references must be Serializable; otherwise the
            // exception is caught and printed, and the key keeps its old value.
            oos.writeObject(object);
            oos.flush();
            // convert byte array to Base64 string
            String stringParam = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString(key, stringParam);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtils.closeQuietly(oos);
            IOUtils.closeQuietly(baos);
        }
    }

    public static Object getObject(Context context, String key) {
        // Stays null when the stored text is blank or deserializing fails, so callers must handle
        // null as well as cast the result.
        Object result = null;
        String objString = getPreferences(context).getString(key, "");
        if (!FormatUtil.isBlank(objString)) {
            byte[] bytes = Base64.decode(objString.getBytes(), Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
            ObjectInputStream ois = null;
            try {
                ois = new ObjectInputStream(bais);
                // readObject builds new objects, so each call returns a fresh copy rather than the
                // instance passed to putObject; a class changed incompatibly since saving makes
                // this throw, which ends in null.
                result = ois.readObject();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                IOUtils.closeQuietly(ois);
                IOUtils.closeQuietly(bais);
            }
        }
        return result;
    }
}
