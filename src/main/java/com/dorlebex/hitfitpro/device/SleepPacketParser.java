package com.dorlebex.hitfitpro.device;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the MediaTek watch's sleep stages (GET,13). The reply comes in numbered packets
 * "GET,13,&lt;count&gt;,&lt;index&gt;,&lt;payload part&gt;"; the handler keeps the parts in
 * {@link #packets} and joins them once the last one is in. The joined payload holds one stage
 * change per ';', in time order:
 * <pre>&lt;yyyy-MM-dd&gt;,&lt;HH:mm&gt;,&lt;sleep type&gt;;...</pre>
 * The date is the night's, the evening it starts (as in GET,12), so a night keeps one date across
 * midnight. The type is SleepSegment's sleep type. Entries without exactly three fields are
 * skipped.
 */
public class SleepPacketParser {

    /**
     * Payload parts of the transfer under way, by packet index - 1.
     */
    public static String[] packets;

    private Map<String, List<SleepEntry>> entriesByDate = new LinkedHashMap<>();

    public SleepPacketParser(String payload) {
        if (payload == null) {
            return;
        }
        for (String item : payload.split(";")) {
            String[] fields = item.trim().split(",");
            if (fields.length != 3) {
                continue;
            }
            String date = fields[0].trim();
            List<SleepEntry> entries = entriesByDate.get(date);
            if (entries == null) {
                entries = new ArrayList<>();
                entriesByDate.put(date, entries);
            }
            entries.add(new SleepEntry(date, fields[1].trim(), fields[2].trim()));
        }
    }

    /**
     * The stage changes of each night, by the night's date, in the order they came.
     */
    public Map<String, List<SleepEntry>> getEntriesByDate() {
        return entriesByDate;
    }

    public static class SleepEntry {
        private String date;
        private String time;
        private String sleepType;

        SleepEntry(String date, String time, String sleepType) {
            this.date = date;
            this.time = time;
            this.sleepType = sleepType;
        }

        /**
         * HH:mm the stage starts.
         */
        public String getTime() {
            return time;
        }

        public String getSleepType() {
            return sleepType;
        }

        @Override
        public String toString() {
            return "SleepEntry{" +
                    "date='" + date + '\'' +
                    ", time='" + time + '\'' +
                    ", sleepType='" + sleepType + '\'' +
                    '}';
        }
    }
}
