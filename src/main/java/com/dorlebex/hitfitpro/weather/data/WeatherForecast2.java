package com.dorlebex.hitfitpro.weather.data;

import java.io.Serializable;

/**
 * One day of the forecast, as parsed from the weather server and cached in prefs
 * (PrefKeys.weatherData) for the main screen and the watch. Temperatures in degrees Celsius,
 * pressure in Pa, weather code in the server's icon code table, date as yyyy-MM-dd.
 */
public class WeatherForecast2 implements Serializable {

    private static final long serialVersionUID = 1L;

    private String cityId;
    private String city;
    private int weatherCode;
    private int maxTemp;
    private int minTemp;
    private int nowTemp;
    private int press;
    private int week;
    private String date;

    public WeatherForecast2(String cityId, String city, int weatherCode, int maxTemp, int minTemp, int nowTemp,
                            int press, int week, String date) {
        this.cityId = cityId;
        this.city = city;
        this.weatherCode = weatherCode;
        this.maxTemp = maxTemp;
        this.minTemp = minTemp;
        this.nowTemp = nowTemp;
        this.press = press;
        this.week = week;
        this.date = date;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCity() {
        return city;
    }

    public int getWeatherCode() {
        return weatherCode;
    }

    public int getMaxTemp() {
        return maxTemp;
    }

    public int getMinTemp() {
        return minTemp;
    }

    public int getNowTemp() {
        return nowTemp;
    }

    public int getPress() {
        return press;
    }

    /**
     * Day of the week as DateUtils.getWeekdayNumber gives it, 0 for Sunday.
     */
    public int getWeek() {
        return week;
    }

    public String getDate() {
        return date;
    }

    @Override
    public String toString() {
        return "WeatherForecast2{" +
                "cityId='" + cityId + '\'' +
                ", city='" + city + '\'' +
                ", weatherCode=" + weatherCode +
                ", maxTemp=" + maxTemp +
                ", minTemp=" + minTemp +
                ", nowTemp=" + nowTemp +
                ", press=" + press +
                ", week=" + week +
                ", date='" + date + '\'' +
                '}';
    }
}
