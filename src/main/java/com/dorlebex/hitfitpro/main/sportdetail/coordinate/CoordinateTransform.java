/*
 * Converts WGS84 latitude/longitude to GCJ02 by computing a per-point offset that callers add to
 * the input. transformLat and transformLng evaluate a polynomial plus sine terms on the point
 * shifted relative to 35° N, 105° E. computeOffset then treats those raw values as arc lengths and
 * divides them by the meridian and parallel radii of the ellipsoid at the point's latitude, which
 * turns them into degrees. isOutOfChina lets callers skip the offset for points outside
 * ChinaBounds.
 */
package com.dorlebex.hitfitpro.main.sportdetail.coordinate;

import com.google.android.gms.maps.model.LatLng;

/**
 * 坐标转换类
 */
public class CoordinateTransform {
    /**
     * 椭球长半轴
     */
    private static final double axis = 6378137;
    /**
     * Parses to the same double as Math.PI; the extra digits are beyond double precision.
     */
    private static final double pi = 3.1415926535897932384626;
    /**
     * 偏心率平方
     */
    private static final double ee = 0.00669342162296594323;
    /**
     * 坐标变换的中心点偏移
     */
    private static final double O_DLAT = 35.0d;
    private static final double O_DLNG = 105.0d;

    /**
     * 计算 WGS84 转换为 GCJ02 的偏移量
     *
     * @param lat 纬度
     * @param lon 经度
     *
     * @return 纬度和经度的偏移量
     */
    public static double[] computeOffset(double lat, double lon) {
        // Both helpers take (longitude offset, latitude offset) in that order, as x then y.
        double dlat = transformLat(lon - O_DLNG, lat - O_DLAT);
        double dlon = transformLng(lon - O_DLNG, lat - O_DLAT);
        // Despite its name, this is the latitude in radians.
        double radius = lat / 180.0 * pi;
        double magic = Math.sin(radius);
        // magic becomes 1 − e²·sin²φ, the term shared by both radii of curvature.
        magic = 1 - ee * magic * magic;
        double sqrt = Math.sqrt(magic);
        // The divisor is the meridian radius a(1−e²)/(1−e² sin²φ)^1.5 times π/180, which is metres
        // per degree of latitude.
        dlat = (dlat * 180.0) / ((axis * (1 - ee)) / (magic * sqrt) * pi);
        // N·cosφ times π/180 gives metres per degree of longitude. Near ±90° this divisor
        // approaches zero and dlon grows without bound.
        dlon = (dlon * 180.0) / (axis / sqrt * Math.cos(radius) * pi);
        // Index 0 is the latitude delta and index 1 is the longitude delta, both in degrees.
        return new double[]{dlat, dlon};
    }

    /**
     * 判断此坐标是否在国外
     *
     * @param lat 纬度
     * @param lon 经度
     *
     * @return 坐标是否在国外
     */
    public static boolean isOutOfChina(double lat, double lon) {
        LatLng latLng = new LatLng(lat, lon);
        // Inverted, so true means the point is not inside ChinaBounds.
        return !ChinaBounds.contains(latLng);
    }

    /**
     * 计算纬度
     *
     * @param x 经过减去中国中心点经度的坐标
     * @param y 经过减去中国中心点纬度的坐标
     *
     * @return 计算后的纬度
     */
    public static double transformLat(double x, double y) {
        // Only the first sine group depends on x. The later two depend on y alone.
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * pi) + 40.0 * Math.sin(y / 3.0 * pi)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * pi) + 320 * Math.sin(y * pi / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    /**
     * 计算经度
     *
     * @param x 经过减去中国中心点经度的坐标
     * @param y 经过减去中国中心点纬度的坐标
     *
     * @return 计算后的经度
     */
    public static double transformLng(double x, double y) {
        // All three sine groups depend on x only, so y enters only through the polynomial.
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * pi) + 40.0 * Math.sin(x / 3.0 * pi)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * pi) + 300.0 * Math.sin(x / 30.0 * pi)) * 2.0 / 3.0;
        return ret;
    }
}
