package com.amap.api.services.geocoder;

/** Stand-in for AMap's geocode result (see GeocodeSearch): the app only reverse geocodes, so none is made. */
public class GeocodeResult {
}
