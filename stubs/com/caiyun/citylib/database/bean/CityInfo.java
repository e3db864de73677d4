package com.caiyun.citylib.database.bean;

/**
 * Stand-in data type of the city library: a city by its code.
 */
public class CityInfo {

    private final String cityCode;

    public CityInfo(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityCode() {
        return cityCode;
    }
}
