package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

import java.util.List;

/** Stand-in for a page of AMap POI search results (see PoiSearch). */
public class PoiResult {
    private final List<PoiItem> pois;

    PoiResult(List<PoiItem> pois) {
        this.pois = pois;
    }

    public List<PoiItem> getPois() {
        return pois;
    }
}
