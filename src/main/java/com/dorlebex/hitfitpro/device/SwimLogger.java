/*
 * Logs every string it is given; with more than two, it replaces the shared static entries list
 * with the items from index 2 on, then logs that list's contents.
 */
package com.dorlebex.hitfitpro.device;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class SwimLogger {

    public static List<String> entries = new ArrayList<>();

    public SwimLogger(String[] list) {

        for (int i=0; i < list.length; i++){
            Log.d("acme_bt_swim_", list[i]);
        }

        if (list.length > 2) {

            Log.d("acme_bt_swim_", ">2");

            entries.clear();
            for (int i = 2; i < list.length; i++){
                entries.add(list[i]);
            }
        }

        for (int i = 0; i < entries.size(); i++) {
            Log.d("acme_bt_swim_", entries.size() + "\t" + entries.get(i));
        }
    }
}
