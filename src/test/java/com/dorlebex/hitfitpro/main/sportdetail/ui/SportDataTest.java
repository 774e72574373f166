package com.dorlebex.hitfitpro.main.sportdetail.ui;

import static org.junit.Assert.assertEquals;

import com.dorlebex.hitfitpro.model.SportSegment;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The detail screen's figures worked out from a sport's stored points.
 */
public class SportDataTest {

    /** A start point, then one leg per entry: {seconds, metres, steps, heart rate, altitude}. */
    private static SportData of(int[]... legs) {
        List<SportSegment> segments = new ArrayList<>();
        long time = 1000;
        segments.add(new SportSegment(1L, time, 0, 0, 0, 0, 0, 20, 51.5f, -0.12f));
        for (int[] leg : legs) {
            time += leg[0];
            segments.add(new SportSegment(1L, time, leg[2], 0, leg[1], leg[1] > 0 ? leg[0] * 1000f / leg[1] : 0,
                    leg[3], leg[4], 51.5f, -0.12f));
        }
        SportData data = SportData.getInstance();
        data.reset();
        data.setSegments(segments);
        return data;
    }

    private static int[][] legs(int count, int[] leg) {
        int[][] all = new int[count][];
        Arrays.fill(all, leg);
        return all;
    }

    @Test
    public void splitsEndInsideTheLegThatCrossesThemAndKeepAShortLastOne() {
        // 2.5 km in 100 m legs of 30 s
        SportData data = of(legs(25, new int[]{30, 100, 80, 0, 20}));
        assertEquals(Arrays.asList(300L, 300L, 150L), data.getKmTimes());
        // the mile (1609 m) ends 9 m into the 17th leg: 482.7 s
        assertEquals(Arrays.asList(483L, 267L), data.getMileTimes());
        assertEquals(Arrays.asList(750L), data.getFiveKmTimes());
        // exactly 1 km: no empty last split
        assertEquals(Arrays.asList(300L), of(legs(10, new int[]{30, 100, 80, 0, 20})).getKmTimes());
        // a pause leg of no distance adds its time to the split it falls in
        assertEquals(Arrays.asList(360L), of(new int[]{30, 500, 0, 0, 20}, new int[]{60, 0, 0, 0, 20},
                new int[]{270, 500, 0, 0, 20}).getKmTimes());
    }

    @Test
    public void heartRateZonesCadenceStrideAndClimbs() {
        SportData data = of(new int[]{60, 150, 160, 96, 20}, new int[]{60, 150, 160, 97, 25},
                new int[]{60, 150, 160, 135, 25}, new int[]{60, 150, 160, 155, 22}, new int[]{60, 150, 160, 174, 30});
        assertEquals(60, data.getRestingTime());
        assertEquals(60, data.getFatBurningTime());
        assertEquals(60, data.getCardiopulmonaryTime());
        assertEquals(60, data.getEnduranceTime());
        assertEquals(60, data.getAnaerobicTime());
        assertEquals(174, data.getMaxHeartRate());
        assertEquals(96, data.getMinHeartRate());
        // 160 steps a minute, 150 m / 160 steps = 94 cm
        assertEquals(160, data.getMaxCadence());
        assertEquals(94, data.getAverageStride());
        // from 20 m: 20, 25, 25, 22, 30
        assertEquals(13f, data.getAltitudeUphill(), 0f);
        assertEquals(3f, data.getAltitudeDown(), 0f);
        assertEquals(120, data.getUphillTime());
        assertEquals(60, data.getDownhillTime());
        assertEquals(120, data.getFlatTime());
    }
}
