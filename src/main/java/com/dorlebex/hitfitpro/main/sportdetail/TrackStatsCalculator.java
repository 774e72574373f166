/*
 * Walks a list of SportSegment once to gather heart-rate bounds, per-segment calorie buckets,
 * kilometre split times, pace and altitude series, and map points. It posts the map points, their
 * bounding-box diagonal and their centre to a Handler under codes 1009, 1011 and 1010. It returns
 * pixel heights for four chart sections. Results live in instance fields that the private helpers
 * update. reset() clears these fields at the start of analyzeTrack and scanHeartRates, so the
 * shared getInstance object serves one analysis at a time. zoomLevel turns a distance in meters
 * into a map zoom step.
 */
package com.dorlebex.hitfitpro.main.sportdetail;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Handler;
import android.os.Message;

import com.google.android.gms.maps.model.LatLng;
import com.dorlebex.hitfitpro.main.sportdatacenter.data.model.SportType;
import com.dorlebex.hitfitpro.main.sportdetail.coordinate.CoordinateTransform;
import com.dorlebex.hitfitpro.main.sportdetail.coordinate.GeoCoordinate;
import com.dorlebex.hitfitpro.main.sportdetail.coordinate.WgsCoordinate;
import com.dorlebex.hitfitpro.model.SportSegment;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.hitfitpro.util.FormatUtil;
import com.dorlebex.hitfitpro.util.UnitConverter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrackStatsCalculator {

    /**
     * For each min/max pair, 0 means "not seen yet": the first nonzero value seeds both ends.
     */
    int maxHeartRate = 0;
    int minHeartRate = 0;
    int maxSegmentDistance = 0;
    int minSegmentDistance = 0;
    float maxPace = 0;
    float minPace = 0;
    float maxAltitude = 0;
    float minAltitude = 0;
    /**
     * Sum of getDeltaCalorie over segments with a nonzero value; in smoothed mode the unflushed
     * bucket is counted too.
     */
    float totalDistance;
    /**
     * In smoothed mode, pendingDistance is the calorie bucket being filled and lastTimestamp is
     * the time that bucket started.
     */
    float pendingDistance = 0f;
    long lastTimestamp = 0;
    /**
     * Bounding box of the map points, filled by updateBounds; all four are 0 after reset.
     */
    double minLatitude;
    double maxLatitude;
    double minLongitude;
    double maxLongitude;

    /**
     * Distances in meters, strictly descending except for the repeated 2000. zoomLevel turns an
     * index into a zoom level by adding 2 or 3.
     */
    int[] zoomThresholds = new int[] {
            5000000, 2500000, 2000000, 1000000, 500000, 200000,100000,
            50000,20000,10000,5000,2000,2000,1000,500,200,100,50,20,
            10,5
    };


    private void reset() {
        totalDistance = 0;
        maxHeartRate = 0;
        minHeartRate = 0;
        maxSegmentDistance = 0;
        minSegmentDistance = 0;
        this.maxPace = 0;
        this.minPace = 0;
        this.maxAltitude = 0;
        this.minAltitude = 0;
        this.pendingDistance = 0f;
        this.lastTimestamp = 0;
        this.minLatitude = 0;
        this.maxLatitude = 0;
        this.minLongitude = 0;
        this.maxLongitude = 0;
    }

    /**
     * Returns heights {heart rate, calorie, splits, pace}: 542 if any heart rate is seen, 276 if
     * any calorie, 10 * splits + 176 for splits, 470 if any pace, and 0 for each missing part. A
     * null or empty list posts nothing and returns all zeros. The sport types listed below get all
     * zeros too, but only after the handler messages are sent.
     */
    public int[] analyzeTrack(List<SportSegment> sportSegmentList,
                              int sportType, Handler handler, boolean smoothedMap) {
        reset();
        int[] heights = new int[4];
        float cumulativeDist = 0;
        List<Integer> heartRates = new ArrayList<>();
        List<Integer> distanceList = new ArrayList<>();
        List<Float> paceList = new ArrayList<>();
        List<Float> altitudeList = new ArrayList<>();
        List<LatLng> listGeoPoint = new ArrayList<>();
        List<String> timeList = new ArrayList<>();
        float[] hrDis = new float[4];
        boolean hasHrData = false;
        boolean hasCalorieData = false;
        boolean hasPaceData = false;
        List<Long> splitTimeList = new ArrayList<>();
        List<String> splitDistanceList = new ArrayList<>();
        List<String> splitTimeStringList = new ArrayList<>();

        if (sportSegmentList != null && sportSegmentList.size() > 0) {
            long paceTimeSum = 0;
            // init is true until the first nonzero coordinate is seen; needConvert then holds that
            // coordinate's verdict.
            boolean init = true;
            boolean needConvert = false;
            for (int i = 0; i < sportSegmentList.size(); i++) {
                SportSegment segment = sportSegmentList.get(i);

                // A heart rate of 0 is treated as no reading and skipped.
                if (segment.getHeartRate() != 0) {
                    hasHrData = true;

                    heartRates.add(segment.getHeartRate());
                    if (maxHeartRate == 0 || maxHeartRate < segment.getHeartRate()) {
                        maxHeartRate = segment.getHeartRate();
                    }

                    if (minHeartRate == 0 || minHeartRate > segment.getHeartRate()) {
                        minHeartRate = segment.getHeartRate();
                    }
                    if (heartRateZone(segment.getHeartRate()) != 4) {
                        hrDis[heartRateZone(segment.getHeartRate())] += 1f;
                    }
                }

                if (segment.getDeltaCalorie() != 0) {
                    hasCalorieData = true;
                    // Smoothed mode sums calories into buckets about a minute long. Example with
                    // timestamps 100, 130, 160 and 5 each: 100 starts the bucket (5, start 100),
                    // and 130 is 30 s later, so the bucket becomes 10. At 160 the gap is 60, so 10
                    // is emitted, the start becomes 160 and the bucket restarts at 5. The flush
                    // after the loop emits that last 5, giving [10, 5].
                    if (smoothedMap) {
                        // 累计满 59 秒后作为一个点输出
                        if (pendingDistance == 0 || Math.abs(segment.getDeltaTimestamp() - lastTimestamp) < 59) {
                            pendingDistance = pendingDistance + segment.getDeltaCalorie();
                        } else {
                            distanceList.add((int) pendingDistance);
                            updateSegmentRange(pendingDistance);
                            lastTimestamp = segment.getDeltaTimestamp();
                            pendingDistance = segment.getDeltaCalorie();
                        }
                        totalDistance = totalDistance + segment.getDeltaCalorie();
                        if (lastTimestamp == 0) {
                            lastTimestamp = segment.getDeltaTimestamp();
                        }
                    } else {
                        // Unsmoothed, each nonzero calorie value becomes its own point, truncated
                        // to int.
                        totalDistance = totalDistance + segment.getDeltaCalorie();
                        updateSegmentRange(segment.getDeltaCalorie());
                        distanceList.add((int) segment.getDeltaCalorie());
                    }
                }

                // Splits start from the second segment; paceTime is the gap between the two
                // timestamps. The value 6 passed to convertUnit is used as it stands.
                if (i != 0) {
                    SportSegment segmentPre = sportSegmentList.get(i - 1);
                    long paceTime = Math.abs(segmentPre.getDeltaTimestamp() - segment.getDeltaTimestamp());
                    float segmentDist = UnitConverter.convertUnit(segment.getDeltaDistance(), 6);
                    cumulativeDist += segmentDist;
                    // 每满 1000 记录一段分段用时
                    if (cumulativeDist > 1000f) {
                        cumulativeDist = cumulativeDist - 1000f;
                        // The time is interpolated back to the 1000 mark. Example: 280 s so far,
                        // then a 40-unit, 20 s segment reaches 1010, leaving 10 over. The split is
                        // 280 + (20 - 10/40 * 20) = 295, shown as "04:55", and the 5 s past the
                        // mark carries into paceTimeSum. At most one split is cut per segment.
                        long splitTime = (long) (paceTimeSum + (paceTime - (cumulativeDist / segmentDist) * paceTime));
                        splitTimeList.add(splitTime);
                        long minutes = splitTime / 60;
                        long seconds = splitTime % 60;
                        paceTimeSum = (long) ((cumulativeDist / segmentDist) * paceTime);

                        splitDistanceList.add((splitDistanceList.size() + 1) + ".0");
                        splitTimeStringList.add(DateUtils.zeroPadValue((int) minutes) + ":" + DateUtils.zeroPadValue((int) seconds));
                    } else {
                        paceTimeSum = paceTimeSum + paceTime;
                    }
                    // The last segment always adds the unfinished remainder as a final split,
                    // labelled with its distance / 1000 rounded to one decimal. A one-segment list
                    // never reaches this, so it has no splits.
                    if (i == sportSegmentList.size() - 1) {
                        splitTimeList.add(paceTimeSum);
                        splitDistanceList.add("" + FormatUtil.roundToOneDecimal(cumulativeDist / 1000f));
                        long minutes = paceTimeSum / 60;
                        long seconds = paceTimeSum % 60;
                        splitTimeStringList.add(DateUtils.zeroPadValue((int) minutes) + ":" + DateUtils.zeroPadValue((int) seconds));
                    }
                }

                if (segment.getDeltaPace() != 0) {
                    hasPaceData = true;
                    float calculatedPace;

                    // Types 2 and 3 invert the value: 3000 gives 1 / 3 * 60 = 20. Other types
                    // divide by 60: 360 gives 6.
                    if (sportType == 2 || sportType == 3) {
                        calculatedPace = 1 / (segment.getDeltaPace() / 1000f) * 60;
                    } else {
                        calculatedPace = segment.getDeltaPace() / 60f;
                    }
                    if (maxPace == 0 || maxPace < calculatedPace) {
                        maxPace = calculatedPace;
                    }

                    if (minPace == 0 || minPace > calculatedPace) {
                        minPace = calculatedPace;
                    }

                    paceList.add(calculatedPace);
                    altitudeList.add(segment.getAltitude());

                    // The altitude bounds are seeded by the first segment that has pace data.
                    if (altitudeList.size() == 1 || maxAltitude < segment.getAltitude()) {
                        maxAltitude = segment.getAltitude();
                    }

                    if (altitudeList.size() == 1 || minAltitude > segment.getAltitude()) {
                        minAltitude = segment.getAltitude();
                    }
                    // Timestamps are in seconds and multiplied by 1000 before formatting as HH:mm.
                    timeList.add(DateUtils.formatMillis(DateUtils.toUtcMillis(segment.getDeltaTimestamp() * 1000L), "HH:mm"));
                }

                // Only the exact point (0, 0) is dropped; a point with one zero coordinate is
                // kept.
                if (segment.getLatitude() != 0 || segment.getLongitude() != 0) {
                    // 由第一个有效坐标决定整条轨迹是否需要转换
                    if (init) {
                        if (!CoordinateTransform.isOutOfChina(segment.getLatitude(), segment.getLongitude())) {
                            needConvert = true;
                        }
                        init = !init;
                    }
                    listGeoPoint.add(adjustLatLng(new LatLng(segment.getLatitude(), segment.getLongitude()), needConvert));
                }

            }

            // Emits the last smoothed bucket, which the loop only flushes when a later segment
            // falls outside its window.
            if (pendingDistance > 0f) {
                distanceList.add((int) pendingDistance);
                updateSegmentRange(pendingDistance);
                pendingDistance = 0;
            }

            if (heartRates.size() != 0) {
                int hrSum = 0;
                for (int h = 0; h < heartRates.size(); h++) {
                    hrSum = hrSum + heartRates.get(h);
                }
                int avgHr = hrSum / heartRates.size();
            }

            Map<String, Object> paceParam = new HashMap<>();
            paceParam.put("maxPace", maxPace);
            paceParam.put("minPace", minPace);
            paceParam.put("maxAlt", maxAltitude);
            paceParam.put("minAlt", minAltitude);
            paceParam.put("paceList", paceList);
            paceParam.put("altitudeList", altitudeList);
            paceParam.put("timeList", timeList);

            // The point list goes out under 1009 here and again after the 1011 diagonal message.
            this.sendToHandler(1009, listGeoPoint, handler);

            // A single split entry with zero leftover distance means no distance was covered at
            // all, so all three split lists are emptied.
            if (splitTimeList.size() == 1 && cumulativeDist == 0) {
                splitTimeList.clear();
                splitDistanceList.clear();
                splitTimeStringList.clear();
            }

            this.updateBounds(listGeoPoint);
            // Diagonal of the bounding box in meters. With no points, the bounds are 0.
            double distanceFromBounds = distanceMeters(minLatitude, minLongitude, maxLatitude, maxLongitude); // 米
            // The diagonal is boxed as a Double in message.obj.
            this.sendToHandler(1011, distanceFromBounds, handler);
            this.sendToHandler(1009, listGeoPoint, handler);
            // The centre of the bounding box.
            this.sendToHandler(1010, new LatLng((minLatitude + maxLatitude) / 2, (minLongitude + maxLongitude) / 2), handler);

            SportType sportTypeEnum = SportType.valueOf(sportType);
            if (sportTypeEnum == SportType.SWIM || sportTypeEnum == SportType.BADMINTON
                    || sportTypeEnum == SportType.BASKETBALL || sportTypeEnum == SportType.TENNIS
                    || sportTypeEnum == SportType.YOGA || sportTypeEnum == SportType.ELLIPTICAL
                    || sportTypeEnum == SportType.FOOTBALL || sportTypeEnum == SportType.OTHER) {
                return new int[]{0, 0, 0, 0};
            }
        }

        if(hasHrData == true){
            heights[0] = 542;
        }else{
            heights[0] = 0;
        }

        if(hasCalorieData == true){
            heights[1] = 276;
        }else{
            heights[1] = 0;
        }
        if(splitTimeList.size()>0){
            // Grows by 10 px per split: 5 splits give 226.
            heights[2] = splitTimeList.size()*10+176;
        }else{
            heights[2] = 0;

        }
        if(hasPaceData == true){
            heights[3] = 470;
        }else{
            heights[3] = 0;
        }
        return heights;
    }

    /**
     * Compares the float and then stores the truncated int, so 12.7 is stored as 12. Because 0
     * means unset, a later value can replace a stored 0.
     */
    private void updateSegmentRange(float segmentDistance) {
        if (maxSegmentDistance == 0 || maxSegmentDistance < segmentDistance) {
            maxSegmentDistance = (int) segmentDistance;
        }

        if (minSegmentDistance == 0 || minSegmentDistance > segmentDistance) {
            minSegmentDistance = (int) segmentDistance;
        }
    }

    /**
     * Message.obtain takes a message from the shared pool. The handler must not be null.
     */
    public void sendToHandler(int path, Object geoPoints, Handler handler) {
        Message message = Message.obtain();
        message.what = path;
        message.obj = geoPoints;
        handler.sendMessage(message);
    }

    /**
     * When the flag is true, the point is converted through WgsCoordinate.toGcj into a new LatLng;
     * otherwise the same object comes back.
     */
    public LatLng adjustLatLng(LatLng target, boolean android) {
        WgsCoordinate wgs84 = new WgsCoordinate(target.latitude, target.longitude);
        if (android) {
            GeoCoordinate gcj02 = wgs84.toGcj();
            return new LatLng(gcj02.getLatitude(), gcj02.getLongitude());
        }
        return target;
    }

    /**
     * Draws the drawable at its intrinsic size. A drawable with no intrinsic size reports -1, and
     * createBitmap then throws. Opaque drawables get RGB_565, which has no alpha channel, and the
     * rest get ARGB_8888.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // 取 drawable 的长宽
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();

        // 取 drawable 的颜色格式
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565;
        // 建立对应 bitmap
        Bitmap bitmap = Bitmap.createBitmap(w, h, config);
        // 建立对应 bitmap 的画布
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        // 把 drawable 内容画到画布中
        drawable.draw(canvas);
        return bitmap;
    }

    public double distanceMeters(double lat1, double lng1, double lat2, double lng2) {
        float[] results = new float[1];
        // distanceBetween writes the distance in meters into results[0].
        Location.distanceBetween(lat1, lng1, lat2, lng2, results);
        return results[0];
    }

    /**
     * The first point seeds all four bounds and later points only widen them. An empty list leaves
     * the fields as they were: 0 after reset.
     */
    public void updateBounds(List<LatLng> listGeoPoint) {
        LatLng point;

        for (int i = 0; i < listGeoPoint.size(); i++) {
            point = listGeoPoint.get(i);

            if (i == 0) {
                minLatitude = point.latitude;
                maxLatitude = point.latitude;
                minLongitude = point.longitude;
                maxLongitude = point.longitude;
            } else {
                if (point.latitude < minLatitude) {
                    minLatitude = point.latitude;
                }

                if (point.latitude > maxLatitude) {
                    maxLatitude = point.latitude;
                }

                if (point.longitude < minLongitude) {
                    minLongitude = point.longitude;
                }

                if (point.longitude > maxLongitude) {
                    maxLongitude = point.longitude;
                }
            }
        }
    }

    // 按距离(米)选择地图缩放级别
    public int zoomLevel(double distanceMetersLeft) {
        for (int i = zoomThresholds.length - 1; i >= 0; i--) {
            if (distanceMetersLeft < zoomThresholds[i]) {
                if (i == zoomThresholds.length - 1) {
                    return 22;
                }

                if ((zoomThresholds[i + 1] + zoomThresholds[i]) / 2 > distanceMetersLeft)
                    return i + 3;
                else {
                    return i + 2;
                }
            }

            if (distanceMetersLeft < zoomThresholds[i]) {
                return i + 3;
            }
        }

        return 2;
    }

    /**
     * Runs only the heart-rate part of analyzeTrack, updating maxHeartRate and minHeartRate. It
     * returns 542 for any input, including a null or empty list.
     */
    public int scanHeartRates(List<SportSegment> sportSegmentList, Handler handler) {
        reset();
        List<Integer> heartRates = new ArrayList<>();
        float[] hrDis = new float[4];

        if (sportSegmentList != null && sportSegmentList.size() > 0) {
            for (int i = 0; i < sportSegmentList.size(); i++) {
                SportSegment segment = sportSegmentList.get(i);

                if (segment.getHeartRate() != 0) {
                    heartRates.add(segment.getHeartRate());
                    if (maxHeartRate == 0 || maxHeartRate < segment.getHeartRate()) {
                        maxHeartRate = segment.getHeartRate();
                    }

                    if (minHeartRate == 0 || minHeartRate > segment.getHeartRate()) {
                        minHeartRate = segment.getHeartRate();
                    }
                    if (heartRateZone(segment.getHeartRate()) != 4) {
                        hrDis[heartRateZone(segment.getHeartRate())] += 1f;
                    }
                }

            }

            if (heartRates.size() != 0) {
                int hrSum = 0;
                for (int h = 0; h < heartRates.size(); h++) {
                    hrSum = hrSum + heartRates.get(h);
                }
                int avgHr = hrSum / heartRates.size();
            }
        }

        return 542;
    }

    // 以 200 为上限划分心率区间, 4 表示不计入
    private int heartRateZone(float heartRate) {
        float hrRate = heartRate / 200;
        if (hrRate >= 0.9f) {
            return 0;
        } else if (hrRate >= 0.8f) {
            return 1;
        } else if (hrRate >= 0.7f) {
            return 2;
        } else if (hrRate >= 0.5f) {
            return 3;
        }else {
            return 4;
        }
    }

    /**
     * Created on the first getInstance call and shared after that, so every caller sees the same
     * result fields.
     */
    static TrackStatsCalculator instance;
    public static TrackStatsCalculator getInstance(){
        if(instance == null){
            instance = new TrackStatsCalculator();
        }
        return instance;
    }
}
