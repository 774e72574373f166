package com.dorlebex.hitfitpro.device;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the MediaTek watch's heart rate reply (GET,14), split on commas: after the two header
 * fields, one resting heart rate per day.
 * <pre>GET,14,&lt;yyyy-MM-dd&gt;,&lt;bpm&gt;,...</pre>
 * An incomplete last pair is dropped.
 */
public class ExercisePacketParser {

    private static final int FIELDS = 2;

    private List<ExerciseEntry> entries = new ArrayList<>();

    public ExercisePacketParser(String[] txt) {
        if (txt == null) {
            return;
        }
        for (int i = 2; i + FIELDS <= txt.length; i += FIELDS) {
            entries.add(new ExerciseEntry(txt[i].trim(), txt[i + 1].trim()));
        }
    }

    public List<ExerciseEntry> getEntries() {
        return entries;
    }

    public static class ExerciseEntry {
        private String date;
        private String heartRate;

        ExerciseEntry(String date, String heartRate) {
            this.date = date;
            this.heartRate = heartRate;
        }

        public String getDate() {
            return date;
        }

        public String getHeartRate() {
            return heartRate;
        }

        @Override
        public String toString() {
            return "ExerciseEntry{" +
                    "date='" + date + '\'' +
                    ", heartRate='" + heartRate + '\'' +
                    '}';
        }
    }
}
