/*
 * Obtains one coarse device location and hands it to a caller's Handler. A caller gets the shared
 * instance with its Handler, then calls requestLocation, which picks an enabled provider, checks
 * location permission, registers the GPS and network listeners the device offers, and arms a
 * 15-second timeout on that Handler. The first fix from either listener removes both listeners,
 * cancels the timeout, stores the coordinates in the static fields and, from a new thread, sends
 * message 3 with latitude and longitude as strings. If the timeout fires first, it removes the
 * listeners and sends -101.
 */
package com.dorlebex.hitfitpro.weather;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.util.FileLogger;

import java.util.List;

public class LocationHelper {
    /**
     * Shared by every caller. They keep these starting values until a fix other than 0,0 is
     * accepted, and each accepted fix overwrites them.
     */
    public static double latitude = 22.6325;// 纬度
    public static double longitude = 113.86138888888888;// 经度
    /**
     * Created lazily and never reset, so one manager and one pair of listeners serve all requests.
     */
    static LocationHelper instance;
    /**
     * Replaced on every getInstance call, so results and timeouts go to whichever Handler was
     * passed most recently, even for a request started earlier.
     */
    static Handler handler;
    LocationManager locationManager;

    /**
     * 定位超时
     */
    Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs on the handler's thread 15 s after a request starts; removing both listeners
            // first stops a late fix from producing a result after the timeout message.
            if (locationManager != null) {
                locationManager.removeUpdates(gpsListener);
                locationManager.removeUpdates(networkListener);
            }
            handler.sendEmptyMessage(-101);
        }
    };


    public static LocationHelper getInstance(Handler h) {
        if (instance == null) {
            instance = new LocationHelper();
        }
        handler = h;
        return instance;
    }

    public void requestLocation() {
        // Fetched from the application context on first use and then reused, so the timeout and
        // the listeners can reach the same manager later.
        if (locationManager == null) {
            locationManager = (LocationManager) HitFitApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);
        }
        // If neither GPS nor network is enabled, the method returns before the timeout is armed,
        // so the caller's Handler receives no message at all.
        boolean enable = isLocationEnabled(HitFitApplication.getInstance());// 定位服务是否可用
        if (!enable)
            return;

        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);//精度：大致
        criteria.setAltitudeRequired(false);// 是否需要提供海拔高度
        criteria.setCostAllowed(true);// 是否允许付费
        criteria.setPowerRequirement(Criteria.POWER_LOW);// 电池能耗
        criteria.setBearingRequired(false);// 是否返回位置偏移角度

        // With enabledOnly true, only an enabled provider is returned; null means none matches,
        // and again no timeout is armed and no message follows.
        String provider = locationManager.getBestProvider(criteria, true);//只获取打开的
        Log.i("acmefit", "bestProvider=" + provider);
        if (provider != null) {
            // Continues when either fine or coarse permission is granted; with neither, it returns
            // silently without a timeout.
            if (ContextCompat.checkSelfPermission(HitFitApplication.getInstance(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(HitFitApplication.getInstance(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            locationManager.getLastKnownLocation(provider);
            boolean hasNetwork = false;
            boolean hasGps = false;

            try {
                List<String> allProviders = locationManager.getAllProviders();

                // Providers are matched by substring on their lowercased names, so any provider
                // name containing "gps" or "network" turns on the matching listener.
                if (allProviders != null && allProviders.size() > 0) { //查找可用的定位方式
                    for (String ele : allProviders) {
                        if (ele.toLowerCase().contains("network"))
                            hasNetwork = true;
                        if (ele.toLowerCase().contains("gps"))
                            hasGps = true;
                    }
                }
                // Each listener asks for updates at most every 1000 ms and after 2 m of movement;
                // an exception here is only printed, and the timeout below is still armed.
                if (hasGps)
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 2, gpsListener);
                if (hasNetwork)
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 2, networkListener);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Posted after registration, so a request that registered no listener still ends with
            // the timeout message.
            handler.postDelayed(timeoutRunnable, 15 * 1000);//15秒后超时
        }
    }

    LocationListener gpsListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Proceeds when the manager is null or when either permission is granted; only a set
            // manager with both permissions missing drops the fix.
            if (locationManager != null && ContextCompat.checkSelfPermission(HitFitApplication.getInstance(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(HitFitApplication.getInstance(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            updateWithLocation(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }


    };
    LocationListener networkListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Same permission gate as the GPS listener, so both sources reach updateWithLocation
            // under the same conditions.
            if (locationManager != null && ContextCompat.checkSelfPermission(HitFitApplication.getInstance(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(HitFitApplication.getInstance(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            updateWithLocation(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };


    private void updateWithLocation(Location location) {
        // Both listeners are removed on the first callback from either source, so each request
        // handles only one fix.
        if (locationManager != null && networkListener != null) {
            locationManager.removeUpdates(networkListener);
            locationManager.removeUpdates(gpsListener);
        }
        if (location != null) {
            // The timeout is cancelled before the 0,0 check, so a 0,0 fix ends the request with
            // neither a result message nor a timeout message.
            handler.removeCallbacks(timeoutRunnable);
            //Lon经度   Lat 纬度
            if (location.getLatitude() == 0 && location.getLongitude() == 0)//0,0 视为无效位置
                return;
            latitude = location.getLatitude();
            longitude = location.getLongitude();

            Log.i("acmefit", "updateWithNewLocation: " + latitude + "  " + longitude + " Altitude:" + location.getAltitude());//位置信息
            FileLogger.getInstance().log("devlog ", "acmefit updateWithNewLocation: " + latitude + "  " + longitude + " Altitude:" + location.getAltitude());//位置信息
            // The worker thread reads the static fields when it runs, not the values captured
            // here; message 3 carries {latitude, longitude} as strings in that order.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        formatLonLat(latitude, longitude);
                        Message msg1 = Message.obtain();
                        msg1.what = 3;
                        msg1.obj = new String[]{latitude + "", longitude + ""};
                        handler.sendMessage(msg1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();

        }
    }

    private String formatLonLat(double lat, double lon) {
        return lon + "," + lat;
    }

    /**
     * Checks only the GPS and network providers and returns true when at least one of them is
     * enabled.
     */
    public static final boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        return gps_enabled || network_enabled;
    }
}
