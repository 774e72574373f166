// Stand-in for the htsmart wristband2 SDK (no registry serves it): only what this app calls.
package com.htsmart.wristband2.packet;

import com.htsmart.wristband2.bean.WristbandConfig;
import com.htsmart.wristband2.bean.data.BloodPressureData;
import com.htsmart.wristband2.bean.data.HeartRateData;
import com.htsmart.wristband2.bean.data.OxygenData;
import com.htsmart.wristband2.bean.data.SleepData;
import com.htsmart.wristband2.bean.data.SleepItemData;
import com.htsmart.wristband2.bean.data.SportData;
import com.htsmart.wristband2.bean.data.SportItem;
import com.htsmart.wristband2.bean.data.StepData;
import com.htsmart.wristband2.bean.data.TemperatureData;
import com.htsmart.wristband2.bean.data.TodayTotalData;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Decodes the records of a {@link com.htsmart.wristband2.bean.SyncDataRaw}.
 * <p>
 * Record layout (this stand-in's own format; whoever writes records for it follows it): all
 * numbers are unsigned and big-endian; {@code time} is 4 bytes of epoch seconds and is returned
 * in milliseconds. Sizes in bytes:
 * <ul>
 * <li>heart rate (3): entries {@code time, bpm(1)}</li>
 * <li>blood pressure (5): entries {@code time, sbp(1), dbp(1)} in mmHg</li>
 * <li>oxygen (4): entries {@code time, spo2(1)} in percent</li>
 * <li>temperature (17): entries {@code time, body(2, signed, 0.1 C), wrist(2, signed, 0.1 C)}</li>
 * <li>step (1): entries {@code time, steps(2)}, followed by {@code calories(2, 0.1 kcal),
 * distance(2, m)} when the config's version has extended step data</li>
 * <li>sleep (2): one night per record: {@code time}, then stretches
 * {@code start(4, s), end(4, s), status(1)}</li>
 * <li>sport (16): one session per record: {@code time, sportType(1), duration(4, s), steps(4),
 * calories(2, 0.1 kcal), distance(4, m)}, then segments {@code duration(4, s since start),
 * steps(2), calories(2, 0.1 kcal), distance(2, m), heartRate(1)}</li>
 * <li>today's totals (-1): {@code time, step(4), calorie(4, cal), distance(4, m),
 * deepSleep(2, min), lightSleep(2, min), deltaStep(4), deltaCalorie(4), deltaDistance(4),
 * heartRate(1)}</li>
 * </ul>
 * The entry lists (heart rate, blood pressure, oxygen, temperature, step) may hold one or more
 * entries per record. A record whose length does not fit its layout is rejected with
 * IllegalArgumentException.
 */
public class SyncDataParser {

    public static List<HeartRateData> parserHeartRateData(List<byte[]> datas) {
        List<HeartRateData> result = new ArrayList<>();
        for (byte[] record : datas) {
            ByteBuffer buffer = entries(record, 5);
            while (buffer.hasRemaining()) {
                result.add(new HeartRateData(time(buffer), u8(buffer)));
            }
        }
        return result;
    }

    public static List<BloodPressureData> parserBloodPressureData(List<byte[]> datas) {
        List<BloodPressureData> result = new ArrayList<>();
        for (byte[] record : datas) {
            ByteBuffer buffer = entries(record, 6);
            while (buffer.hasRemaining()) {
                long time = time(buffer);
                int sbp = u8(buffer);
                int dbp = u8(buffer);
                result.add(new BloodPressureData(time, sbp, dbp));
            }
        }
        return result;
    }

    public static List<OxygenData> parserOxygenData(List<byte[]> datas) {
        List<OxygenData> result = new ArrayList<>();
        for (byte[] record : datas) {
            ByteBuffer buffer = entries(record, 5);
            while (buffer.hasRemaining()) {
                result.add(new OxygenData(time(buffer), u8(buffer)));
            }
        }
        return result;
    }

    public static List<TemperatureData> parserTemperatureData(List<byte[]> datas) {
        List<TemperatureData> result = new ArrayList<>();
        for (byte[] record : datas) {
            ByteBuffer buffer = entries(record, 8);
            while (buffer.hasRemaining()) {
                long time = time(buffer);
                float body = buffer.getShort() / 10f;
                float wrist = buffer.getShort() / 10f;
                result.add(new TemperatureData(time, body, wrist));
            }
        }
        return result;
    }

    public static List<StepData> parserStepData(List<byte[]> datas, WristbandConfig config) {
        boolean extra = config != null && config.getWristbandVersion().isExtStepExtra();
        List<StepData> result = new ArrayList<>();
        for (byte[] record : datas) {
            ByteBuffer buffer = entries(record, extra ? 10 : 6);
            while (buffer.hasRemaining()) {
                long time = time(buffer);
                int steps = u16(buffer);
                float calories = extra ? u16(buffer) / 10f : 0;
                float distance = extra ? u16(buffer) / 1000f : 0;
                result.add(new StepData(time, steps, calories, distance));
            }
        }
        return result;
    }

    /**
     * The config is not needed by this layout.
     */
    public static List<SleepData> parserSleepData(List<byte[]> datas, WristbandConfig config) {
        List<SleepData> result = new ArrayList<>();
        for (byte[] record : datas) {
            ByteBuffer buffer = head(record, 4, 9);
            long time = time(buffer);
            List<SleepItemData> items = new ArrayList<>();
            while (buffer.hasRemaining()) {
                long start = time(buffer);
                long end = time(buffer);
                items.add(new SleepItemData(start, end, u8(buffer)));
            }
            result.add(new SleepData(time, items));
        }
        return result;
    }

    /**
     * The config is not needed by this layout.
     */
    public static List<SportData> parserSportData(List<byte[]> datas, WristbandConfig config) {
        List<SportData> result = new ArrayList<>();
        for (byte[] record : datas) {
            ByteBuffer buffer = head(record, 19, 11);
            long time = time(buffer);
            int sportType = u8(buffer);
            int duration = (int) u32(buffer);
            int steps = (int) u32(buffer);
            float calories = u16(buffer) / 10f;
            float distance = u32(buffer) / 1000f;
            List<SportItem> items = new ArrayList<>();
            while (buffer.hasRemaining()) {
                int itemDuration = (int) u32(buffer);
                int itemSteps = u16(buffer);
                float itemCalories = u16(buffer) / 10f;
                float itemDistance = u16(buffer) / 1000f;
                items.add(new SportItem(itemDuration, itemSteps, itemCalories, itemDistance, u8(buffer)));
            }
            result.add(new SportData(time, sportType, duration, steps, calories, distance, items));
        }
        return result;
    }

    /**
     * Returns the latest (last) record, or null when there is none.
     */
    public static TodayTotalData parserTotalData(List<byte[]> datas) {
        if (datas == null || datas.isEmpty()) {
            return null;
        }
        ByteBuffer buffer = head(datas.get(datas.size() - 1), 33, 33);
        long time = time(buffer);
        int step = (int) u32(buffer);
        int calorie = (int) u32(buffer);
        int distance = (int) u32(buffer);
        int deepSleep = u16(buffer);
        int lightSleep = u16(buffer);
        int deltaStep = (int) u32(buffer);
        int deltaCalorie = (int) u32(buffer);
        int deltaDistance = (int) u32(buffer);
        int heartRate = u8(buffer);
        return new TodayTotalData(time, step, calorie, distance, deepSleep, lightSleep,
                deltaStep, deltaCalorie, deltaDistance, heartRate);
    }

    /** A record made of whole entries of entrySize bytes. */
    private static ByteBuffer entries(byte[] record, int entrySize) {
        return head(record, 0, entrySize);
    }

    /** A record of a headSize-byte head followed by whole parts of partSize bytes. */
    private static ByteBuffer head(byte[] record, int headSize, int partSize) {
        if (record == null || record.length < headSize || (record.length - headSize) % partSize != 0) {
            throw new IllegalArgumentException("bad record length " + (record == null ? "null" : record.length));
        }
        return ByteBuffer.wrap(record);
    }

    private static long time(ByteBuffer buffer) {
        return u32(buffer) * 1000L;
    }

    private static long u32(ByteBuffer buffer) {
        return buffer.getInt() & 0xFFFFFFFFL;
    }

    private static int u16(ByteBuffer buffer) {
        return buffer.getShort() & 0xFFFF;
    }

    private static int u8(ByteBuffer buffer) {
        return buffer.get() & 0xFF;
    }
}
