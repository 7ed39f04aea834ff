/*
 * Maps an air-quality reply as a list of Result entries; WeatherInfo's constructor reads only pm25
 * from an entry, and currentCity is kept but not copied there.
 */
package com.garneno.hol.android.jkda.data.bean.jkda;

import java.io.Serializable;
import java.util.List;

/**
 * 空气质量
 */
public class BDWeatherResult implements Serializable {
    private List<Result> results;

    public List<Result> getResults() {
        return results;
    }

    public void setResults(List<Result> results) {
        this.results = results;
    }

    public static class Result implements Serializable {
        private String currentCity;
        /**
         * Kept as text like the weather fields, so a value such as "75" passes through unchanged.
         */
        private String pm25;

        public String getCurrentCity() {
            return currentCity;
        }

        public void setCurrentCity(String currentCity) {
            this.currentCity = currentCity;
        }

        public String getPm25() {
            return pm25;
        }

        public void setPm25(String pm25) {
            this.pm25 = pm25;
        }
    }
}
