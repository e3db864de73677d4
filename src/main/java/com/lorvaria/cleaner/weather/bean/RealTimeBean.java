package com.lorvaria.cleaner.weather.bean;

/**
 * The weather now: its type code (such as "CLEAR_DAY"), the temperature in °C and the type's
 * display name.
 */
public class RealTimeBean {

    public String skyconType;
    public int temperature;
    public String skycon;
}
