/*
 * Copies a run's place; unlike the service, the entrance is just the place's own point.
 */
package com.amap.api.services.core;

import standin.Places;

/** Stand-in for an AMap POI (see PoiSearch): a place of the run's amap input, entered at its coordinates. */
public class PoiItem {
    private final String title;
    private final String provinceName;
    private final String cityName;
    private final String adName;
    private final LatLonPoint latLonPoint;
    private final LatLonPoint enter;

    public PoiItem(Places.Place place) {
        title = place.name;
        provinceName = place.province;
        cityName = place.city;
        adName = place.district;
        latLonPoint = new LatLonPoint(place.latitude, place.longitude);
        enter = latLonPoint;
    }

    public String getTitle() {
        return title;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAdName() {
        return adName;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public LatLonPoint getEnter() {
        return enter;
    }
}
