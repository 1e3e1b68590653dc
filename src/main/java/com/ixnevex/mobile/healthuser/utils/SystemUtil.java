package com.ixnevex.mobile.healthuser.utils;

import android.content.Context;
import android.location.LocationManager;
import android.os.Build;

public class SystemUtil {

    /**
     * The phone's brand, e.g. "HUAWEI".
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * True when GPS or network location is on; Bluetooth scans need it.
     */
    public static boolean isLocationServicesAvailable(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }
}
