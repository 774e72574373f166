package com.dorlebex.hitfitpro.device;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the MediaTek watch's daily sleep reply (GET,12), split on commas: after the two header
 * fields, three fields per night. A night is dated by the evening it starts.
 * <pre>GET,12,&lt;yyyy-MM-dd&gt;,&lt;deep sleep HH:mm&gt;,&lt;light sleep HH:mm&gt;,...</pre>
 * An incomplete last group is dropped.
 */
public class SleepSegmentParser {

    private static final int FIELDS = 3;

    private List<SleepSegmentEntry> entries = new ArrayList<>();

    public SleepSegmentParser(String[] txt) {
        if (txt == null) {
            return;
        }
        for (int i = 2; i + FIELDS <= txt.length; i += FIELDS) {
            entries.add(new SleepSegmentEntry(txt[i].trim(), txt[i + 1].trim(), txt[i + 2].trim()));
        }
    }

    public List<SleepSegmentEntry> getEntries() {
        return entries;
    }

    /**
     * One night's totals; durations as HH:mm.
     */
    public static class SleepSegmentEntry {
        private String date;
        private String deepSleepTime;
        private String lightSleepTime;

        SleepSegmentEntry(String date, String deepSleepTime, String lightSleepTime) {
            this.date = date;
            this.deepSleepTime = deepSleepTime;
            this.lightSleepTime = lightSleepTime;
        }

        public String getDate() {
            return date;
        }

        public String getDeepSleepTime() {
            return deepSleepTime;
        }

        public String getLightSleepTime() {
            return lightSleepTime;
        }

        @Override
        public String toString() {
            return "SleepSegmentEntry{" +
                    "date='" + date + '\'' +
                    ", deepSleepTime='" + deepSleepTime + '\'' +
                    ", lightSleepTime='" + lightSleepTime + '\'' +
                    '}';
        }
    }
}
