package com.caiyun.citylib.citymanager.event;

import com.caiyun.citylib.database.bean.CityInfo;
import com.caiyun.citylib.location.LocationModel;

/**
 * Stand-in data type of the city library (its location service is a device): a located position
 * and its city, posted on EventBus.
 */
public class LocationEvent {

    private final LocationModel locationModel;
    private final CityInfo info;

    public LocationEvent(LocationModel locationModel, CityInfo info) {
        this.locationModel = locationModel;
        this.info = info;
    }

    public LocationModel getLocationModel() {
        return locationModel;
    }

    public CityInfo getInfo() {
        return info;
    }
}
