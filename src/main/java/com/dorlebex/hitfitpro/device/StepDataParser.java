package com.dorlebex.hitfitpro.device;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the MediaTek watch's daily steps reply (GET,10), split on commas: after the two header
 * fields, five fields per day.
 * <pre>GET,10,&lt;yyyy-MM-dd&gt;,&lt;steps&gt;,&lt;distance, 0.1 m&gt;,&lt;calories, 0.1 kcal&gt;,&lt;active minutes&gt;,...</pre>
 * An incomplete last group is dropped.
 */
public class StepDataParser {

    private static final int FIELDS = 5;

    private List<StepEntry> entries = new ArrayList<>();

    public StepDataParser(String[] txt) {
        if (txt == null) {
            return;
        }
        for (int i = 2; i + FIELDS <= txt.length; i += FIELDS) {
            entries.add(new StepEntry(txt[i].trim(), txt[i + 1].trim(), txt[i + 2].trim(),
                    txt[i + 3].trim(), txt[i + 4].trim()));
        }
    }

    public List<StepEntry> getEntries() {
        return entries;
    }

    /**
     * One day's totals, as the watch sent them.
     */
    public static class StepEntry {
        private String date;
        private String steps;
        private String distance;
        private String calories;
        private String activeTime;

        StepEntry(String date, String steps, String distance, String calories, String activeTime) {
            this.date = date;
            this.steps = steps;
            this.distance = distance;
            this.calories = calories;
            this.activeTime = activeTime;
        }

        public String getDate() {
            return date;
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

        /**
         * Minutes.
         */
        public String getActiveTime() {
            return activeTime;
        }

        @Override
        public String toString() {
            return "StepEntry{" +
                    "date='" + date + '\'' +
                    ", steps='" + steps + '\'' +
                    ", distance='" + distance + '\'' +
                    ", calories='" + calories + '\'' +
                    ", activeTime='" + activeTime + '\'' +
                    '}';
        }
    }
}
