package com.dorlebex.hitfitpro.device;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Keeps the MediaTek watch's sport records still to fetch. The sport index reply (GET,17) lists
 * the watch's record ids after the two header fields:
 * <pre>GET,17,&lt;id&gt;,&lt;id&gt;,...</pre>
 * Each record is then asked for with GET,18,&lt;id&gt;; once it is in, addIndexId takes it off the
 * list, and the first id left is the next to ask for.
 */
public class SportIndexParser {

    private static final List<String> indexes = new ArrayList<>();
    /** Ids already fetched while the app runs; a later index reply does not list them again. */
    private static final Set<String> fetched = new HashSet<>();

    public static synchronized void parseIndexes(String[] txt) {
        indexes.clear();
        if (txt == null) {
            return;
        }
        for (int i = 2; i < txt.length; i++) {
            String id = txt[i].trim();
            if (!id.isEmpty() && !fetched.contains(id) && !indexes.contains(id)) {
                indexes.add(id);
            }
        }
    }

    /**
     * Ids still to fetch, in the watch's order.
     */
    public static synchronized List<String> getIndexes() {
        return new ArrayList<>(indexes);
    }

    /**
     * Marks a record as fetched.
     */
    public static synchronized void addIndexId(String id) {
        fetched.add(id);
        indexes.remove(id);
    }
}
