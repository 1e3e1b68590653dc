package com.amap.api.location;

import android.location.Location;

/** Stand-in for an AMap location fix (not served): error code 0 is a fix. */
public class AMapLocation extends Location {
    private int errorCode;

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
