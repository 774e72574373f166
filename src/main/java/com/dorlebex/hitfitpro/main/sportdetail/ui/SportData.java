/*
 * Works out chart series and per-split times for one sport from its recorded segments and keeps
 * them in one shared instance that the getters read. setSegments makes a single pass that sorts
 * segments into pace, altitude, heart-rate, cadence and stride series while tracking extremes,
 * sums and time per band, then runs splitTimes four times for km, mile, 5 km and 5 mile splits.
 * Lists and totals are only appended to or added to, so reset must come before each new sport or
 * the old figures stay mixed in.
 */
package com.dorlebex.hitfitpro.main.sportdetail.ui;

import com.dorlebex.hitfitpro.model.SportRecord;
import com.dorlebex.hitfitpro.model.SportSegment;

import java.util.ArrayList;
import java.util.List;

/**
 * Chart and split figures of one sport, worked out from its segments. Call reset, setSport and
 * then setSegments (segments ordered by timestamp); the getters read what setSegments worked out.
 * Times are in seconds, distances in metres, paces in seconds per km, strides in cm and cadences
 * in steps per minute.
 */
public class SportData {
    /**
     * Created on the first getInstance call and then shared, so one sport's figures stay visible
     * to every caller until reset.
     */
    private static SportData instance;

    /**
     * Split lengths in metres. A mile is taken as 1.609 km, the factor the detail screen uses.
     */
    private static final float KM = 1000f;
    /**
     * Five of these make the 8045 m split used for the five-mile lists.
     */
    private static final float MILE = 1609f;

    /**
     * Heart-rate zone limits, the same ones the heart-rate chart colours by: below 97 resting,
     * then fat burning, cardiopulmonary, endurance, and anaerobic from 174.
     */
    private static final int[] HEART_ZONES = {97, 135, 155, 174};

    /**
     * Set only by setSport; setSegments does not read it.
     */
    private SportRecord sport;

    /**
     * Each series holds the input segments that passed its filter, in input order.
     */
    private List<SportSegment> paceSegments = new ArrayList<>();
    private List<SportSegment> heartRateSegments = new ArrayList<>();
    private List<SportSegment> altitudeSegments = new ArrayList<>();
    private List<SportSegment> cadenceSegments = new ArrayList<>();
    private List<SportSegment> strideSegments = new ArrayList<>();
    /**
     * Parallel to cadenceSegments and strideSegments: entry n is the value worked out for segment
     * n of that list.
     */
    private List<Integer> cadenceList = new ArrayList<>();
    private List<Integer> strideList = new ArrayList<>();

    /**
     * Each times/paces pair is filled by one splitTimes call and holds identical values.
     */
    private List<Long> kmTimes = new ArrayList<>();
    private List<Long> kmPaces = new ArrayList<>();
    private List<Long> mileTimes = new ArrayList<>();
    private List<Long> milePaces = new ArrayList<>();
    private List<Long> fiveKmTimes = new ArrayList<>();
    private List<Long> fiveKmPaces = new ArrayList<>();
    private List<Long> fiveMileTimes = new ArrayList<>();
    private List<Long> fiveMilePaces = new ArrayList<>();

    /**
     * Extremes stay 0 until a qualifying segment is seen; the first such segment sets both max and
     * min.
     */
    private float maxPace;
    private float minPace;
    private float maxAltitude;
    private float minAltitude;
    private float altitudeUphill;
    private float altitudeDown;
    /**
     * Seconds, summed from each positioned segment's gap to the entry just before it in the list.
     */
    private int uphillTime;
    private int downhillTime;
    private int flatTime;

    /**
     * Count of segments with a heart rate above 0; the average is worked out once at the end of
     * setSegments.
     */
    private int heartRateCount;
    private int maxHeartRate;
    private int minHeartRate;
    private int averageHeartRate;
    private int restingTime;
    private int fatBurningTime;
    private int cardiopulmonaryTime;
    private int enduranceTime;
    private int anaerobicTime;

    private int maxCadence;
    private int minCadence;
    private int averageCadence;
    private int maxStride;
    private int minStride;
    private int averageStride;

    public static SportData getInstance() {
        if (instance == null) {
            instance = new SportData();
        }
        return instance;
    }

    private SportData() {
    }

    /**
     * Clears everything the last sport left.
     */
    public void reset() {
        sport = null;
        // New lists rather than clear(), so lists handed out by earlier getter calls keep the
        // previous sport's data.
        paceSegments = new ArrayList<>();
        heartRateSegments = new ArrayList<>();
        altitudeSegments = new ArrayList<>();
        cadenceSegments = new ArrayList<>();
        strideSegments = new ArrayList<>();
        cadenceList = new ArrayList<>();
        strideList = new ArrayList<>();
        kmTimes = new ArrayList<>();
        kmPaces = new ArrayList<>();
        mileTimes = new ArrayList<>();
        milePaces = new ArrayList<>();
        fiveKmTimes = new ArrayList<>();
        fiveKmPaces = new ArrayList<>();
        fiveMileTimes = new ArrayList<>();
        fiveMilePaces = new ArrayList<>();
        maxPace = minPace = 0;
        maxAltitude = minAltitude = 0;
        altitudeUphill = altitudeDown = 0;
        uphillTime = downhillTime = flatTime = 0;
        heartRateCount = maxHeartRate = minHeartRate = averageHeartRate = 0;
        restingTime = fatBurningTime = cardiopulmonaryTime = enduranceTime = anaerobicTime = 0;
        maxCadence = minCadence = averageCadence = 0;
        maxStride = minStride = averageStride = 0;
    }

    public void setSport(SportRecord sport) {
        this.sport = sport;
    }

    /**
     * Works out every series from the segments. Each segment's time is the gap to the one before
     * it; the first segment only marks the start.
     */
    public void setSegments(List<SportSegment> segments) {
        // Null or empty input leaves every figure as reset left it.
        if (segments == null || segments.isEmpty()) {
            return;
        }
        long heartSum = 0;
        long cadenceSum = 0;
        long strideSum = 0;
        boolean firstAltitude = true;
        // The last segment with a position, so a rise is measured between positioned points and
        // skips points without one.
        SportSegment lastAltitudeSegment = null;
        for (int i = 0; i < segments.size(); i++) {
            SportSegment segment = segments.get(i);
            int seconds = 0;
            if (i > 0) {
                // A zero or negative gap counts as 0 seconds, so timestamps 100 then 90 add
                // nothing rather than -10.
                long gap = segment.getDeltaTimestamp() - segments.get(i - 1).getDeltaTimestamp();
                seconds = gap > 0 ? (int) gap : 0;
            }

            if (segment.getDeltaPace() > 0) {
                if (paceSegments.isEmpty()) {
                    maxPace = minPace = segment.getDeltaPace();
                } else {
                    maxPace = Math.max(maxPace, segment.getDeltaPace());
                    minPace = Math.min(minPace, segment.getDeltaPace());
                }
                paceSegments.add(segment);
            }

            // Indoor points carry no position and no altitude.
            if (segment.getLatitude() != 0 || segment.getLongitude() != 0) {
                float altitude = segment.getAltitude();
                if (firstAltitude) {
                    maxAltitude = minAltitude = altitude;
                    firstAltitude = false;
                } else {
                    maxAltitude = Math.max(maxAltitude, altitude);
                    minAltitude = Math.min(minAltitude, altitude);
                }
                // The rise is taken against the last positioned segment, which may be several
                // entries back, but the time added is only this segment's own gap. Example:
                // altitudes 50 then 53 with a 10 s gap add 3 m uphill and 10 s of uphill time.
                if (lastAltitudeSegment != null) {
                    float rise = altitude - lastAltitudeSegment.getAltitude();
                    if (rise > 0) {
                        altitudeUphill += rise;
                        uphillTime += seconds;
                    } else if (rise < 0) {
                        altitudeDown -= rise;
                        downhillTime += seconds;
                    } else {
                        flatTime += seconds;
                    }
                }
                lastAltitudeSegment = segment;
                altitudeSegments.add(segment);
            }

            int heartRate = segment.getHeartRate();
            // A heart rate of 0 is left out of the series, the extremes and the average.
            if (heartRate > 0) {
                if (heartRateSegments.isEmpty()) {
                    maxHeartRate = minHeartRate = heartRate;
                } else {
                    maxHeartRate = Math.max(maxHeartRate, heartRate);
                    minHeartRate = Math.min(minHeartRate, heartRate);
                }
                heartSum += heartRate;
                heartRateSegments.add(segment);
                // Example: 140 bpm is at least 135 and below 155, so this segment's seconds go to
                // cardiopulmonary time; the first segment adds 0 seconds to whichever band it
                // falls in.
                if (heartRate < HEART_ZONES[0]) {
                    restingTime += seconds;
                } else if (heartRate < HEART_ZONES[1]) {
                    fatBurningTime += seconds;
                } else if (heartRate < HEART_ZONES[2]) {
                    cardiopulmonaryTime += seconds;
                } else if (heartRate < HEART_ZONES[3]) {
                    enduranceTime += seconds;
                } else {
                    anaerobicTime += seconds;
                }
            }

            // Requiring seconds above 0 skips the first segment and zero gaps, so the division
            // never uses 0. Example: 30 steps in a 20 s gap give round(30 * 60 / 20) = 90 steps
            // per minute.
            if (segment.getDeltaStep() > 0 && seconds > 0) {
                int cadence = Math.round(segment.getDeltaStep() * 60f / seconds);
                if (cadenceSegments.isEmpty()) {
                    maxCadence = minCadence = cadence;
                } else {
                    maxCadence = Math.max(maxCadence, cadence);
                    minCadence = Math.min(minCadence, cadence);
                }
                cadenceSum += cadence;
                cadenceSegments.add(segment);
                cadenceList.add(cadence);

                // Stride is worked out only for segments that already gave a cadence. Example: 24
                // m over 30 steps gives round(24 * 100 / 30) = 80 cm.
                if (segment.getDeltaDistance() > 0) {
                    int stride = Math.round(segment.getDeltaDistance() * 100f / segment.getDeltaStep());
                    if (strideSegments.isEmpty()) {
                        maxStride = minStride = stride;
                    } else {
                        maxStride = Math.max(maxStride, stride);
                        minStride = Math.min(minStride, stride);
                    }
                    strideSum += stride;
                    strideSegments.add(segment);
                    strideList.add(stride);
                }
            }
        }
        // Averages use integer division and drop the fraction: readings 120, 121 and 121 sum to
        // 362, and 362 / 3 gives 120.
        heartRateCount = heartRateSegments.size();
        if (heartRateCount > 0) {
            averageHeartRate = (int) (heartSum / heartRateCount);
        }
        if (!cadenceSegments.isEmpty()) {
            averageCadence = (int) (cadenceSum / cadenceSegments.size());
        }
        if (!strideSegments.isEmpty()) {
            averageStride = (int) (strideSum / strideSegments.size());
        }

        // Each call walks the whole segment list on its own and fills only its own pair of lists.
        splitTimes(segments, KM, kmTimes, kmPaces);
        splitTimes(segments, MILE, mileTimes, milePaces);
        splitTimes(segments, KM * 5, fiveKmTimes, fiveKmPaces);
        splitTimes(segments, MILE * 5, fiveMileTimes, fiveMilePaces);
    }

    /**
     * Seconds each split of splitLength metres took. The moment a split ends is found inside the
     * segment that crosses it, in proportion to distance. A last, shorter split is added with its
     * own time; the pace list holds the same seconds, and the pace bars scale that last entry by
     * the split's length.
     */
    private void splitTimes(List<SportSegment> segments, float splitLength, List<Long> times, List<Long> paces) {
        // Running totals of metres and seconds; splitStart is the moment the current split began
        // and nextMark the distance at which it ends.
        double distance = 0;
        double elapsed = 0;
        double splitStart = 0;
        double nextMark = splitLength;
        // Starts at 1 because the first segment only marks the start and has no gap.
        for (int i = 1; i < segments.size(); i++) {
            long gap = segments.get(i).getDeltaTimestamp() - segments.get(i - 1).getDeltaTimestamp();
            double seconds = gap > 0 ? gap : 0;
            double meters = segments.get(i).getDeltaDistance();
            // A segment with no distance still adds its time, so stops count toward the split in
            // progress.
            if (meters <= 0) {
                elapsed += seconds;
                continue;
            }
            // A loop rather than an if, so one long segment can close several splits: a 2500 m
            // segment with 1000 m splits closes two.
            while (distance + meters >= nextMark) {
                // Example with 1000 m splits: after a segment at 300 s with 800 m, a segment 200 s
                // later with 400 m crosses the mark at part (1000 - 800) / 400 = 0.5, so markTime
                // is 300 + 100 = 400 and the split is 400 s.
                double part = (nextMark - distance) / meters;
                double markTime = elapsed + seconds * part;
                long split = Math.round(markTime - splitStart);
                times.add(split);
                paces.add(split);
                splitStart = markTime;
                nextMark += splitLength;
            }
            distance += meters;
            elapsed += seconds;
        }
        // Continuing the example, distance 1200 is past 1000, so a last split of round(500 - 400)
        // = 100 s is added. A sport shorter than one split gets a single entry of its whole time;
        // one ending exactly on a mark gets none extra.
        if (distance > nextMark - splitLength) {
            long split = Math.round(elapsed - splitStart);
            times.add(split);
            paces.add(split);
        }
    }

    public SportRecord getSport() {
        return sport;
    }

    public List<SportSegment> getPaceSegments() {
        return paceSegments;
    }

    public List<SportSegment> getHeartRateSegments() {
        return heartRateSegments;
    }

    public List<SportSegment> getAltitudeSegments() {
        return altitudeSegments;
    }

    public List<SportSegment> getCadenceSegments() {
        return cadenceSegments;
    }

    public List<SportSegment> getStrideSegments() {
        return strideSegments;
    }

    /**
     * One entry per cadence segment, in the same order.
     */
    public List<Integer> getCadenceList() {
        return cadenceList;
    }

    /**
     * One entry per stride segment, in the same order.
     */
    public List<Integer> getStrideList() {
        return strideList;
    }

    public List<Long> getKmTimes() {
        return kmTimes;
    }

    public List<Long> getKmPaces() {
        return kmPaces;
    }

    public List<Long> getMileTimes() {
        return mileTimes;
    }

    public List<Long> getMilePaces() {
        return milePaces;
    }

    public List<Long> getFiveKmTimes() {
        return fiveKmTimes;
    }

    public List<Long> getFiveKmPaces() {
        return fiveKmPaces;
    }

    public List<Long> getFiveMileTimes() {
        return fiveMileTimes;
    }

    public List<Long> getFiveMilePaces() {
        return fiveMilePaces;
    }

    /**
     * Slowest segment pace.
     */
    public float getMaxPace() {
        // Pace is in seconds per km, so the largest value is the slowest.
        return maxPace;
    }

    /**
     * Fastest segment pace.
     */
    public float getMinPace() {
        return minPace;
    }

    public float getMaxAltitude() {
        return maxAltitude;
    }

    public float getMinAltitude() {
        return minAltitude;
    }

    public float getAltitudeUphill() {
        return altitudeUphill;
    }

    public float getAltitudeDown() {
        return altitudeDown;
    }

    /**
     * Uphill, downhill and flat times are in seconds and count only positioned segments after the
     * first positioned one.
     */
    public int getUphillTime() {
        return uphillTime;
    }

    public int getDownhillTime() {
        return downhillTime;
    }

    public int getFlatTime() {
        return flatTime;
    }

    public int getHeartRateCount() {
        return heartRateCount;
    }

    public int getMaxHeartRate() {
        return maxHeartRate;
    }

    public int getMinHeartRate() {
        return minHeartRate;
    }

    public int getAverageHeartRate() {
        return averageHeartRate;
    }

    /**
     * Seconds spent in each heart-rate band; together they sum to the gaps of all segments that
     * had a heart reading.
     */
    public int getRestingTime() {
        return restingTime;
    }

    public int getFatBurningTime() {
        return fatBurningTime;
    }

    public int getCardiopulmonaryTime() {
        return cardiopulmonaryTime;
    }

    public int getEnduranceTime() {
        return enduranceTime;
    }

    public int getAnaerobicTime() {
        return anaerobicTime;
    }

    /**
     * Cadence extremes and average are in steps per minute, taken over cadence segments only.
     */
    public int getMaxCadence() {
        return maxCadence;
    }

    public int getMinCadence() {
        return minCadence;
    }

    public int getAverageCadence() {
        return averageCadence;
    }

    /**
     * Stride extremes and average are in cm, taken over stride segments only.
     */
    public int getMaxStride() {
        return maxStride;
    }

    public int getMinStride() {
        return minStride;
    }

    public int getAverageStride() {
        return averageStride;
    }
}
