/*
 * Holds the address only, no query.
 */
package com.amap.api.services.geocoder;

/** Stand-in for AMap's reverse-geocode result (see GeocodeSearch). */
public class RegeocodeResult {
    private final RegeocodeAddress regeocodeAddress;

    RegeocodeResult(RegeocodeAddress regeocodeAddress) {
        this.regeocodeAddress = regeocodeAddress;
    }

    public RegeocodeAddress getRegeocodeAddress() {
        return regeocodeAddress;
    }
}
