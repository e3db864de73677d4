/*
 * Holds the weather reply; realTimeWeather is null when the reply had none.
 */
package com.lorvaria.cleaner.weather.bean;

public class GeneralWeatherBean {

    public RealTimeBean realTimeWeather;
}
