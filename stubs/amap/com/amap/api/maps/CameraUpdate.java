package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

/** Stand-in for an AMap camera change (not served): a new zoom level. */
public class CameraUpdate {
    private final float zoom;

    CameraUpdate(float zoom) {
        this.zoom = zoom;
    }

    CameraPosition apply(CameraPosition from) {
        return new CameraPosition(from.target, zoom);
    }
}
