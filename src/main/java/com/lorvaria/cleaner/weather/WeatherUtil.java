/*
 * Maps a sky type code to a drawable: codes starting with CLEAR map to clear, codes containing
 * RAIN map to rain, and anything else, including null, maps to cloudy.
 */
package com.lorvaria.cleaner.weather;

import com.lorvaria.cleaner.R;

public class WeatherUtil {

    public static int getWeatherIconResIdByType(String skyconType) {
        if (skyconType == null) {
            return R.drawable.weather_cloudy;
        }
        if (skyconType.startsWith("CLEAR")) {
            return R.drawable.weather_clear;
        }
        if (skyconType.contains("RAIN")) {
            return R.drawable.weather_rain;
        }
        return R.drawable.weather_cloudy;
    }
}
