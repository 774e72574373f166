package com.dorlebex.hitfitpro.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.dorlebex.hitfitpro.ShadowWatchLink;
import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.device.DeviceSyncManager;
import com.dorlebex.hitfitpro.device3.DeviceManager;
import com.dorlebex.hitfitpro.model.DeviceInfo2;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.hitfitpro.weather.data.WeatherForecast2;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.util.List;

import appserver.AppServer;

/** The forecast for the phone's place, from the stand-in server, pushed to a MediaTek watch (028) in the next sync. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowWatchLink.Manager.class, ShadowWatchLink.Link.class})
public class WeatherManagerTest {

    private static AppServer server;

    @BeforeClass
    public static void startServer() {
        server = AppServer.start(0);
        System.setProperty("hitfit.server.url", server.url());
        System.setProperty("hitfit.weather.url", server.url() + "/weather/weatherRaw/forecastV7?");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void forecastPushedOnNextSync() throws Exception {
        ShadowWatchLink.reset(true);
        long now = System.currentTimeMillis();
        DataManager.getInstance().saveDevice(new DeviceInfo2("AA:BB:CC:DD:EE:04", DataManager.getInstance().getUserId(),
                "AA:BB:CC:DD:EE:04", "", "DW_028_01", true, "", "", "", now, now, now));
        DeviceManager.getInstance().reloadBindedDeviceInfo();
        DeviceSyncManager.getInstance().selectDeviceHandler();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) HitFitApplication.getInstance().getSystemService(LocationManager.class);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        WeatherManager.getInstance().startLocating();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(48.2);
        here.setLongitude(16.37);
        here.setTime(now);
        shadowOf(LocationHelper.getInstance(WeatherManager.getInstance().handler).locationManager).simulateLocation(here);
        List<WeatherForecast2> days = null;
        for (int i = 0; i < 50 && days == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            days = (List<WeatherForecast2>) PrefsHelper.getObject(HitFitApplication.getInstance(), PrefKeys.weatherData);
            Thread.sleep(100);
        }
        assertNotNull(days);
        assertEquals(LocalDate.now().toString(), days.get(0).getDate());
        assertEquals("48.20,16.37", PrefsHelper.getString(HitFitApplication.getInstance(), PrefKeys.weatherCityId, ""));

        DeviceSyncManager.getInstance().syncDefaultDevice();
        assertTrue(ShadowWatchLink.sentContaining("SET,36,WEATHER;" + days.get(0).getCity() + ";"));
    }
}
