package com.caiyun.citylib.location;

/**
 * Stand-in data type of the city library (its location service is a device): a position.
 */
public class LocationModel {

    private final double latitude;
    private final double longitude;

    public LocationModel(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
