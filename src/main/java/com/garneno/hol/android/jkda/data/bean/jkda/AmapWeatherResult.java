/*
 * Maps a live-weather reply whose lives list carries one Live per reported city; WeatherInfo's
 * constructor copies city, weather, temperature and humidity from a Live into the upload body.
 */
package com.garneno.hol.android.jkda.data.bean.jkda;

import java.io.Serializable;
import java.util.List;

/**
 * 实况天气
 */
public class AmapWeatherResult implements Serializable {
    /**
     * Null when never set and possibly empty; nothing here checks before a Live is read.
     */
    private List<Live> lives;

    public List<Live> getLives() {
        return lives;
    }

    public void setLives(List<Live> lives) {
        this.lives = lives;
    }

    public static class Live implements Serializable {
        private String city;
        private String weather;
        /**
         * Temperature and humidity stay strings exactly as received and pass unparsed into
         * WeatherInfo, so no unit or number conversion happens here.
         */
        private String temperature;
        private String humidity;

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
    }
}
