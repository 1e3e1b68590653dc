package com.amap.api.services.geocoder;

import standin.Places;

/**
 * Stand-in for the address of a reverse geocode (see GeocodeSearch): the parts of the place found;
 * the formatted address joins them and the place's name (a city that repeats the province, as a
 * municipality's does, once).
 */
public class RegeocodeAddress {
    private final Places.Place place;

    RegeocodeAddress(Places.Place place) {
        this.place = place;
    }

    public String getFormatAddress() {
        StringBuilder address = new StringBuilder();
        for (String part : new String[]{place.province, place.city, place.district, place.township, place.name}) {
            if (part != null && !address.toString().endsWith(part)) {
                address.append(part);
            }
        }
        return address.toString();
    }

    public String getProvince() {
        return place.province;
    }

    public String getCity() {
        return place.city;
    }

    public String getDistrict() {
        return place.district;
    }

    public String getTownship() {
        return place.township;
    }

    public String getNeighborhood() {
        return place.neighborhood;
    }
}
