/*
 * Supplies GPS location fixes and a count of satellites used in the fix to one registered
 * receiver, through a lazily created shared instance. startUpdates looks up the system location
 * service, checks that GPS or network location is enabled and that location permission is granted,
 * then requests GPS updates into gpsListener and attaches gpsStatusListener. These listeners
 * forward into dispatchLocation or into the SatelliteListener set by setCallbacks, so callbacks
 * should be set before starting. stopUpdates detaches the listeners from the cached
 * LocationManager.
 */
package com.dorlebex.hitfitpro.main.sportdetail.appgpssport.tracker;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.main.sportdetail.appgpssport.callback.LocationReceiver;

import java.util.Iterator;
import java.util.List;

public class LocationTracker {

    static Handler mainHandler = new Handler(Looper.getMainLooper());
    static LocationTracker instance;
    /**
     * Listener that startUpdates registers for continuous GPS fixes; it drops a fix when neither
     * fine nor coarse permission is held, and otherwise hands it to dispatchLocation.
     */
    private LocationListener gpsListener;
    GpsStatus.Listener gpsStatusListener;
    LocationListener singleFixListener;
    LocationManager locationManager;

    SatelliteListener satelliteListener;
    LocationReceiver receiver;
    private int satelliteCount;

    public LocationTracker() {
        new Runnable() {
            @Override
            public void run() {
                mainHandler.sendEmptyMessage(-101);
            }
        };
        gpsListener=new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (locationManager != null) {
                    if (ContextCompat.checkSelfPermission(HitFitApplication.getInstance(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(HitFitApplication.getInstance(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                }
                dispatchLocation(location);
            }

            @Override
            public void onStatusChanged(String s, int i, Bundle bundle) {

            }

            @Override
            public void onProviderEnabled(String s) {

            }

            @Override
            public void onProviderDisabled(String s) {

            }
        };
        // On the first fix it receives after startUpdates has requested GPS, this listener
        // unregisters gpsListener and clears locationRequested, so continuous updates stop; every
        // fix, first or later, then goes to dispatchLocation. stopUpdates removes it, though
        // startUpdates itself does not register it.
        singleFixListener = new LocationListener()
        {
            @Override
            public void onLocationChanged(Location location)
            {
                if (locationManager != null)
                {
                    if (ContextCompat.checkSelfPermission(HitFitApplication.getInstance(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(HitFitApplication.getInstance(),Manifest.permission.ACCESS_COARSE_LOCATION ) != PackageManager.PERMISSION_GRANTED)
                    {
                        return;
                    }
                    // Only the first fix after a GPS request stops gpsListener; clearing the flag
                    // makes later fixes skip this step.
                    if (locationRequested)
                    {
                        locationRequested = false;
                        locationManager.removeUpdates(gpsListener);
                    }
                }
                dispatchLocation(location);
            }

            @Override
            public void onStatusChanged(String s, int i, Bundle bundle)
            {

            }

            @Override
            public void onProviderEnabled(String s)
            {

            }

            @Override
            public void onProviderDisabled(String s)
            {

            }
        };

        gpsStatusListener=new GpsStatus.Listener() {
            @Override
            public void onGpsStatusChanged(int i) {
                // The count restarts at zero on every status event, so each report reflects only
                // the latest satellite snapshot; the other event types report nothing.
                satelliteCount=0;
                switch (i){
                    case GpsStatus.GPS_EVENT_FIRST_FIX:
                        break;
                    case GpsStatus.GPS_EVENT_STARTED:
                        break;
                    case GpsStatus.GPS_EVENT_STOPPED:
                        break;
                    case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
                        // Only fine location permission is accepted here, unlike the other checks;
                        // without it no count is reported.
                        if (ContextCompat.checkSelfPermission(HitFitApplication.getInstance(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        GpsStatus status = locationManager.getGpsStatus(null); //取当前状态
                        int maxSatellites = status.getMaxSatellites();
                        try{
                            // 创建一个迭代器保存所有卫星
                            Iterator<GpsSatellite> iters = status.getSatellites().iterator();
                            // Counts satellites marked as used in the fix and stops once the count
                            // passes the maximum the status reports; e.g. with 12 satellites
                            // visible and 7 used in the fix, the listener receives 7.
                            while (iters.hasNext() && satelliteCount <= maxSatellites)
                            {
                                GpsSatellite s = iters.next();
                                if(s.usedInFix()) satelliteCount++;
                            }
                            satelliteListener.onSatelliteCountChanged(satelliteCount);
                        }catch(Exception e){
                            // Any exception while reading satellites or reporting the count is
                            // printed and swallowed, so the status callback does not throw.
                            e.printStackTrace();
                        }
                        break;
                }
            }
        };
    }

    /**
     * Creates the instance on the first call and returns that same one afterwards; all listeners
     * are built in the constructor.
     */
    public static LocationTracker getInstance(){
        if(instance==null) instance = new LocationTracker();
        return instance;
    }


    /**
     * Does nothing until startUpdates has cached the LocationManager.
     */
    public void stopUpdates(){
        if(locationManager!=null){
            if(gpsListener!=null) locationManager.removeUpdates(gpsListener);
            if(singleFixListener!=null) locationManager.removeUpdates(singleFixListener);
            try {
                // GpsStatus APIs throw from Android 11 on for apps targeting it, as startUpdates' add does.
                if(gpsStatusListener!=null) locationManager.removeGpsStatusListener(gpsStatusListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



    public void startUpdates()
    {
        // The manager is cached on the first call and kept even when an early return below fires,
        // so stopUpdates can still use it.
        if (locationManager == null)
            locationManager = (LocationManager) HitFitApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);
        boolean enabled = isLocationEnabled(HitFitApplication.getInstance());
        // When neither GPS nor network location is enabled, nothing is requested and no callback
        // will fire.
        if (enabled == false)
        {
            return;
        }

        Criteria criteria = new Criteria();//创建位置标准对象
        criteria.setAccuracy(Criteria.ACCURACY_FINE);//高精度
        criteria.setAltitudeRequired(true);//要求海拔
        criteria.setCostAllowed(true);//是否允许付费
        criteria.setPowerRequirement(Criteria.POWER_LOW);//电力要求
        criteria.setBearingRequired(true);//设置是否要求方向(方向传感器)

        // The best enabled provider for these criteria is only checked for null and logged; the
        // request below always goes to the GPS provider.
        String provider = locationManager.getBestProvider(criteria, true);
        Log.i("dorlebex", "bestProvider="+provider);
        if (provider != null)
        {
            // Either fine or coarse permission lets the request go ahead.
            if (ContextCompat.checkSelfPermission(HitFitApplication.getInstance(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(HitFitApplication.getInstance(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            try
            {
                boolean networkAvailible=false;
                boolean gpsAvailible=false;
                // Providers are matched by a lowercase name containing "gps" or "network"; only a
                // GPS match leads to a request.
                List<String> provs = locationManager.getAllProviders();
                if(provs!=null&&provs.size()>0){
                    for(String prov:provs){
                        if(prov.toLowerCase().contains("network")) networkAvailible=true;
                        if(prov.toLowerCase().contains("gps")) gpsAvailible=true;
                    }
                }
                if(gpsAvailible)
                {
                    // Fixes arrive at most once a second and only after a move of at least 2
                    // metres; the flag then tells singleFixListener that gpsListener is active.
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 2, gpsListener);
                    locationRequested = true;
                    locationManager.addGpsStatusListener(gpsStatusListener);
                }

            }
            catch (Exception e)
            {
                // Exceptions from querying providers or registering listeners are printed and
                // swallowed, so startUpdates never throws from here.
                e.printStackTrace();
            }
        }
    }

    // Fixes at (0,0) are treated as invalid and dropped.
    private void dispatchLocation(Location l){
        // Null fixes are ignored, and while no receiver is set a valid fix is discarded.
        if(l==null) return;
        if(l.getLatitude()==0&&l.getLongitude()==0) return;
        if(receiver!=null) receiver.onLocationChanged(l);
        l.getLatitude();
        l.getLongitude();

    }

    /**
     * Returns true when either the GPS or the network provider is enabled, e.g. network alone
     * gives true; it asks the given context's service, not the cached manager.
     */
    public static final boolean isLocationEnabled(Context context)
    {
        LocationManager locationManager = (LocationManager)context.getSystemService(context.LOCATION_SERVICE);
        boolean gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        return gps_enabled || network_enabled;
    }

    /**
     * Set once GPS updates are requested and cleared when singleFixListener removes gpsListener.
     */
    boolean locationRequested;






    public interface SatelliteListener{
        public void onSatelliteCountChanged(int satellites);
    }

    /**
     * Replaces both callbacks at once; while the receiver is null, dispatchLocation drops every
     * fix.
     */
    public void setCallbacks(LocationReceiver callback, SatelliteListener satelliteListener){
        this.receiver =callback;
        this.satelliteListener=satelliteListener;
    }

}
