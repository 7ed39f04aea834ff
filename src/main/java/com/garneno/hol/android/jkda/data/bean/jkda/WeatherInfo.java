/*
 * Builds the body that uploads the user's weather, location and step count. The constructor copies
 * text fields from one live-weather entry and one air-quality entry. latitude, longitude and steps
 * are not set by the constructor and stay 0 until their setters are called. The only constructor
 * takes three arguments, so the class has no no-argument constructor.
 */
package com.garneno.hol.android.jkda.data.bean.jkda;

import java.io.Serializable;

/**
 * 上传的天气、位置和步数
 */
public class WeatherInfo implements Serializable {
    private String healthAccount;
    private String city;
    private String weather;
    private String temperature;
    private String humidity;
    private String pm25;
    /**
     * Primitive doubles, so an unset location reads as 0.0, 0.0 rather than null.
     */
    private double latitude;
    private double longitude;
    /**
     * Also defaults to 0 when setSteps is never called.
     */
    private int steps;

    public String getHealthAccount() {
        return healthAccount;
    }

    public void setHealthAccount(String healthAccount) {
        this.healthAccount = healthAccount;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getHumidity() {
        return humidity;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public String getPm25() {
        return pm25;
    }

    public void setPm25(String pm25) {
        this.pm25 = pm25;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    /**
     * Both live and result must be non-null, since their getters are called at once; healthAccount
     * is stored as given, even if null.
     */
    public WeatherInfo(AmapWeatherResult.Live live, BDWeatherResult.Result result, String healthAccount) {
        this.healthAccount = healthAccount;
        this.city = live.getCity();
        this.weather = live.getWeather();
        this.temperature = live.getTemperature();
        this.humidity = live.getHumidity();
        // Only pm25 comes from the air-quality entry and its currentCity is ignored, so city
        // always comes from the live-weather entry.
        this.pm25 = result.getPm25();
    }
}
