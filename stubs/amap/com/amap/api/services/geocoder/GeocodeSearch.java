package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import standin.Places;

/**
 * Stand-in for AMap's reverse geocoder. The served search library (com.amap.api:search) answers
 * only through AMap's web service, which can't be had here; this one answers from the places the
 * run puts near the phone (standin.Places): the nearest place within the query's radius, with code
 * 1000, or no result with code 1900 when none is that near. Answers come on the main looper.
 */
public class GeocodeSearch {
    public static final String AMAP = "amap";
    private static final int FOUND = 1000;
    private static final int NOT_FOUND = 1900;
    private static final double EARTH_RADIUS_METRES = 6371000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        Places.Place nearest = null;
        double best = query.radius;
        for (Places.Place place : Places.given()) {
            double metres = metres(query.point, place);
            if (metres <= best) {
                best = metres;
                nearest = place;
            }
        }
        RegeocodeResult result = nearest == null ? null : new RegeocodeResult(new RegeocodeAddress(nearest));
        int code = nearest == null ? NOT_FOUND : FOUND;
        handler.post(() -> {
            if (listener != null) {
                listener.onRegeocodeSearched(result, code);
            }
        });
    }

    /** Great-circle distance on a sphere of the earth's mean radius. */
    private static double metres(LatLonPoint point, Places.Place place) {
        double lat1 = Math.toRadians(point.getLatitude());
        double lat2 = Math.toRadians(place.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(place.longitude - point.getLongitude());
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * EARTH_RADIUS_METRES * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
