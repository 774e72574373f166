package com.dorlebex.hitfitpro.device;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the MediaTek watch's step segments (GET,11). The reply comes in numbered packets
 * "GET,11,&lt;count&gt;,&lt;index&gt;,&lt;payload part&gt;"; the handler keeps the parts in
 * {@link #packets} and joins them once the last one is in. The joined payload holds one segment
 * per ';':
 * <pre>&lt;yyyy-MM-dd&gt;,&lt;start HH:mm&gt;,&lt;duration s&gt;,&lt;steps&gt;,&lt;distance, 0.1 m&gt;,&lt;calories, 0.1 kcal&gt;;...</pre>
 * Segments without exactly six fields are skipped.
 */
public class StepSegmentParser {

    /**
     * Payload parts of the transfer under way, by packet index - 1.
     */
    public static String[] packets;

    private List<StepSegmentEntry> entries = new ArrayList<>();

    public StepSegmentParser(String payload) {
        if (payload == null) {
            return;
        }
        for (String segment : payload.split(";")) {
            String[] fields = segment.trim().split(",");
            if (fields.length != 6) {
                continue;
            }
            entries.add(new StepSegmentEntry(fields[0].trim(), fields[1].trim(), fields[2].trim(),
                    fields[3].trim(), fields[4].trim(), fields[5].trim()));
        }
    }

    public List<StepSegmentEntry> getEntries() {
        return entries;
    }

    public static class StepSegmentEntry {
        private String date;
        private String startTime;
        private String duration;
        private String steps;
        private String distance;
        private String calories;

        StepSegmentEntry(String date, String startTime, String duration, String steps, String distance,
                         String calories) {
            this.date = date;
            this.startTime = startTime;
            this.duration = duration;
            this.steps = steps;
            this.distance = distance;
            this.calories = calories;
        }

        public String getDate() {
            return date;
        }

        /**
         * HH:mm.
         */
        public String getStartTime() {
            return startTime;
        }

        /**
         * Seconds.
         */
        public String getDuration() {
            return duration;
        }

        public String getSteps() {
            return steps;
        }

        /**
         * Tenths of a metre.
         */
        public String getDistance() {
            return distance;
        }

        /**
         * Tenths of a kcal.
         */
        public String getCalories() {
            return calories;
        }

        @Override
        public String toString() {
            return "StepSegmentEntry{" +
                    "date='" + date + '\'' +
                    ", startTime='" + startTime + '\'' +
                    ", duration='" + duration + '\'' +
                    ", steps='" + steps + '\'' +
                    ", distance='" + distance + '\'' +
                    ", calories='" + calories + '\'' +
                    '}';
        }
    }
}
