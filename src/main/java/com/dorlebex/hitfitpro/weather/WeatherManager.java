/*
 * Fetches a weather forecast for the device's location, caches it, and sends it to a connected
 * wearable. startLocating hands this manager's main-thread Handler to LocationHelper. When a
 * location arrives as message 3, fetchWeather requests the forecast by latitude and longitude.
 * parseWeatherResponse turns the JSON into WeatherForecast2 entries and stores them in preferences
 * with the fetch time and city id. pushWeatherToDevice and sendWeatherSummary each read that
 * cached list on their own, so they send whatever the last successful fetch stored and do nothing
 * while the cache is empty.
 */
package com.dorlebex.hitfitpro.weather;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.device2.TextHolder;
import com.dorlebex.hitfitpro.session.UserProfile;
import com.dorlebex.hitfitpro.util.ApiClient;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.hitfitpro.util.FileLogger;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.hitfitpro.device.DeviceSyncManager;
import com.dorlebex.hitfitpro.weather.data.WeatherForecast2;
import com.kct.bluetooth.KCTBluetoothManager;
import com.kct.command.BLEBluetoothManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class WeatherManager {
    static WeatherManager instance;
    // 天气预报接口
    public static final String HEWEATHER_API = "https://gateway.weather.example/weather/weatherRaw/forecastV7?";


    /**
     * Bound to the main looper, so location results that LocationHelper sends from a worker thread
     * are handled on the UI thread before the weather request starts.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {

                case 2: {
                    String res = (String) msg.obj;
                }
                break;
                case 3: {//定位结果：经纬度
                    String[] latAndLon = (String[]) msg.obj;
                    // Index 0 is latitude and index 1 is longitude, matching the array
                    // LocationHelper builds.
                    fetchWeather(latAndLon[0], latAndLon[1]);
                }
                break;
                case 4: {
                    String res = (String) msg.obj;
                }
                break;
            }
        }
    };


    //保存城市id
    private void saveCityId(String cityId) {
        String areaCode = PrefsHelper.getString(HitFitApplication.getInstance(), PrefKeys.weatherCityId, "");
        // Writes only when the city id differs from the stored one, so repeated fetches for the
        // same city trigger no profile update.
        if (!areaCode.equals(cityId)) {
            PrefsHelper.putString(HitFitApplication.getInstance(), PrefKeys.weatherCityId, cityId);
            //更新天气城市编码
            if (!"temp_user_id".equals(DataManager.getInstance().getUserId())) {
                ApiClient.getHttpUtil().updateUserInfo(null, 0);
            }
        }
    }


    public static WeatherManager getInstance() {
        if (instance == null) {
            instance = new WeatherManager();
        }
        return instance;
    }


    public void pushWeatherToDevice() {
        List<WeatherForecast2> weatherDatas2 = (List<WeatherForecast2>) PrefsHelper.getObject(HitFitApplication.getInstance(), PrefKeys.weatherData);
        if (weatherDatas2 != null && weatherDatas2.size() > 0) {
            String dateNow = DateUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd");
            // The device packet takes exactly three days, so a cache with fewer than three entries
            // sends nothing.
            if (weatherDatas2.size() < 3) {
                return;
            }
            // Compares the first entry's fxDate with today as yyyy-MM-dd strings, so a cache whose
            // first day is not today is ignored until a new fetch.
            if (!weatherDatas2.get(0).getDate().equals(dateNow))
                return;//只推送今天的数据

            WeatherForecast2 entity = weatherDatas2.get(0);
            WeatherForecast2 entity2 = weatherDatas2.get(1);
            WeatherForecast2 entity3 = weatherDatas2.get(2);
            // Each map gives one day's low, high and a device icon code looked up from the
            // forecast's weather code. Only today's map gets a current temperature, taken as the
            // midpoint of low and high.
            byte[] bytes = BLEBluetoothManager.BLE_COMMAND_a2d_synWeatherData_pack(new HashMap<String, Object>() {{
                                                                                       put("lowTem", entity.getMinTemp());
                                                                                       put("highTem", entity.getMaxTemp());
                                                                                       put("code", WeatherCodeMapper.getInstance().weatherCode020Map().get(entity.getWeatherCode()));
                                                                                       put("curTem", (entity.getMinTemp() + entity.getMaxTemp()) / 2);
            }
            }, new HashMap<String, Object>() {{
                                                                                   put("lowTem", entity2.getMinTemp());
                                                                                   put("highTem", entity2.getMaxTemp());
                                                                                   put("code", WeatherCodeMapper.getInstance().weatherCode020Map().get(entity2.getWeatherCode()));
            }
            }, new HashMap<String, Object>() {{
                                                                                   put("lowTem", entity3.getMinTemp());
                                                                                   put("highTem", entity3.getMaxTemp());
                                                                                   put("code", WeatherCodeMapper.getInstance().weatherCode020Map().get(entity3.getWeatherCode()));
            }
            });
            KCTBluetoothManager.getInstance().sendCommand_a2d(bytes);
        }
    }

    /**
     * 根据经纬度请求天气预报
     */
    private void fetchWeather(String lat, String lon) {
        // The system property hitfit.weather.url, when set, points the request at another server.
        String url = System.getProperty("hitfit.weather.url", HEWEATHER_API) +
                "lat=" + lat +
                "&lon=" + lon;
        // On failure the callback only logs, and the previous cache stays as it is. Any response
        // that arrives is passed to parseWeatherResponse, which checks the code in the JSON.
        ApiClient.getHttpUtil().sendGet(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                FileLogger.getInstance().log("tempcan ", "onFailure: getWeatherByCityId network error  ");
                Log.i("acmefit_weather", "onFailure: getWeatherByCityId network error  ");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read once into a string because an OkHttp response body can be
                // consumed only once.
                String res = response.body().string();
                FileLogger.getInstance().log("tempcan", "onResponse: " + res);
                Log.i("acmefit_weather", "onResponse: " + res);
                parseWeatherResponse(res);
            }
        });
    }

    public void startLocating() {//开始定位
        FileLogger.getInstance().log("acmefit1", " start getLocal ");
        // Passing this manager's handler routes the location result back to case 3, which chains
        // into fetchWeather.
        LocationHelper.getInstance(handler).requestLocation();
    }

    public void sendWeatherSummary() {
//        天气总况 ：文本格式： WEATHER;城市;周,日期,日低温度,日高温度,状态（天气icon）,当前温度,气压|...
//        （多天用|隔开）
        List<WeatherForecast2> weatherDatas2 = (List<WeatherForecast2>) PrefsHelper.getObject(HitFitApplication.getInstance(), PrefKeys.weatherData);
        if (weatherDatas2 != null && weatherDatas2.size() > 0) {
            // The text always holds five day segments; when fewer days are cached, the last one
            // repeats, e.g. three cached days send days 0, 1, 2, 2, 2.
            int max = 5;
            String city = weatherDatas2.get(0).getCity();
            String text = "WEATHER;" + city + ";";
            WeatherForecast2 entity;
            for (int i = 0; i < max; i++) {
                if (i > weatherDatas2.size() - 1)
                    entity = weatherDatas2.get(weatherDatas2.size() - 1);
                else
                    entity = weatherDatas2.get(i);
                text = text + entity.getWeek() + "," + entity.getDate() + "," + entity.getMinTemp() + "," + entity.getMaxTemp() + "," + WeatherCodeMapper.getInstance().getIntByKey(entity.getWeatherCode()) + "," + entity.getNowTemp() + "," + entity.getPress() + "|";
            }
            // Every segment was appended with a trailing '|'; cutting the last character leaves
            // the separators only between days.
            text = text.substring(0, text.length() - 1);

            DeviceSyncManager.getInstance().getDeviceHandler().sendWeatherText(text);
        }
    }

    /**
     * 解析天气预报数据
     */
    private void parseWeatherResponse(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Any other code leaves the cache and the session unchanged and posts no event.
            int code = jsonObject.getInt("code");
            if (code == 0) {
                JSONObject data = jsonObject.getJSONObject("data");
                JSONArray jsonArray = data.getJSONArray("forecast");
                JSONObject jsonCity = data.getJSONObject("city");
                String city = jsonCity.getString("name");
                String cityId = jsonCity.getString("cityId");
                // The city id is saved before the forecast days are parsed, so it changes even if
                // a later day fails to parse and the rest of the method is skipped.
                saveCityId(cityId);
                List<WeatherForecast2> weatherDatas2 = new ArrayList<WeatherForecast2>();
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject data0 = jsonArray.getJSONObject(i);
                        String iconDay = data0.getString("iconDay");
                        String date = data0.getString("fxDate");
                        String tempMax = data0.getString("tempMax");
                        String tempMin = data0.getString("tempMin");
                        // Appending "00" to the pressure text multiplies it by 100 once parsed,
                        // e.g. "1013" becomes 101300.
                        String press = data0.getString("pressure") + "00";
                        // The current temperature is the integer mean of max and min, e.g. 25 and
                        // 18 give 21. The weekday comes from DateUtils as a string and is parsed
                        // to an int.
                        WeatherForecast2 weatherForecast = new WeatherForecast2(cityId, city, Integer.parseInt(iconDay), Integer.parseInt(tempMax), Integer.parseInt(tempMin), (Integer.parseInt(tempMax) + Integer.parseInt(tempMin)) / 2, Integer.parseInt(press), Integer.parseInt(DateUtils.getWeekdayNumber(date, HitFitApplication.getInstance())), date);
                        weatherDatas2.add(weatherForecast);
                    }
                }

                // Only a non-empty list replaces the cache, the fetch time and the session's city
                // id; an empty forecast array keeps the old data.
                if (weatherDatas2.size() > 0) {
                    PrefsHelper.putObject(HitFitApplication.getInstance(), PrefKeys.weatherData, weatherDatas2);
                    PrefsHelper.putLong(HitFitApplication.getInstance(), PrefKeys.weatherTime, System.currentTimeMillis());

                    UserProfile userProfile = HitFitApplication.getInstance().getSession();
                    userProfile.setCityId(cityId);
                    HitFitApplication.getInstance().setSession(userProfile);
                }
                // Posted whenever the response code is 0, even if no days were stored, and carries
                // the text "0" to subscribers.
                TextHolder textHolder = new TextHolder();
                textHolder.setText(String.valueOf(0));
                EventBus.getDefault().post(textHolder);
            }
        } catch (Exception e) {
            // Any JSON or number-format error lands here, so no forecast day from a malformed
            // response is cached and no event is posted.
            e.printStackTrace();
        }
    }


}
