package com.dorlebex.hitfitpro.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The rules by which the app reads the MediaTek watch's text packets.
 */
public class MediaTekParserTest {

    @Test
    public void recordPacketsDropIncompleteOrMalformedParts() {
        // daily steps: five fields a day; an incomplete last day is dropped
        List<StepDataParser.StepEntry> days = new StepDataParser(
                "GET,10,2026-12-14,1200,8400,490,10,2026-12-15,1000".split(",")).getEntries();
        assertEquals(1, days.size());
        assertEquals("8400", days.get(0).getDistance());
        assertEquals("490", days.get(0).getCalories());

        // step segments: a segment without its six fields is skipped
        List<StepSegmentParser.StepSegmentEntry> segments = new StepSegmentParser(
                "2026-12-14,08:00,300,500,3500,205;2026-12-14,08:05,300;2026-12-15,09:00,300,1000,7000,410;").getEntries();
        assertEquals(2, segments.size());
        assertEquals("09:00", segments.get(1).getStartTime());

        // sleep stages: grouped by the night's date, in the order they came
        Map<String, List<SleepPacketParser.SleepEntry>> nights = new SleepPacketParser(
                "2026-12-14,23:00,1;2026-12-14,01:00,2;bad;2026-12-15,22:30,1;").getEntriesByDate();
        assertEquals(Arrays.asList("2026-12-14", "2026-12-15"), Arrays.asList(nights.keySet().toArray()));
        assertEquals("01:00", nights.get("2026-12-14").get(1).getTime());
        assertEquals("2", nights.get("2026-12-14").get(1).getSleepType());

        // heart rate: an incomplete last pair is dropped
        assertEquals(1, new ExercisePacketParser("GET,14,2026-12-14,72,2026-12-15".split(",")).getEntries().size());

        // device info: fields the reply leaves out read as null
        DeviceInfoParser info = new DeviceInfoParser("GET,0,C0:00:00:00:02:08,DW_028_H028-01".split(","));
        assertEquals("DW_028_H028-01", info.getDeviceName());
        assertNull(info.getSleepStart());
    }

    @Test
    public void sportIndexKeepsOnlyRecordsNotYetFetched() {
        SportIndexParser.parseIndexes("GET,17,91,92,92,93".split(","));
        assertEquals(Arrays.asList("91", "92", "93"), SportIndexParser.getIndexes());
        SportIndexParser.addIndexId("91");
        assertEquals("92", SportIndexParser.getIndexes().get(0));
        // a later index reply does not list a fetched record again
        SportIndexParser.parseIndexes("GET,17,91,92,93".split(","));
        assertEquals(Arrays.asList("92", "93"), SportIndexParser.getIndexes());
    }
}
