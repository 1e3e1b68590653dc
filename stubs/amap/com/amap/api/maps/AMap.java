/*
 * Unlike AMap, animateCamera jumps at once rather than animating, firing onCameraChange once and
 * then onCameraChangeFinish.
 */
package com.amap.api.maps;

import android.location.Location;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;

/**
 * Stand-in for the AMap map controller (not served): holds the camera and, while my-location is on
 * and the view resumed, takes fixes from the AMapLocationClient stand-in at the style's interval;
 * with LOCATION_TYPE_LOCATE the first fix moves the camera to it.
 */
public class AMap {
    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    private final MapView view;
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 10);
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private boolean myLocationEnabled;
    private boolean resumed;
    private boolean located;
    private Location myLocation;
    private AMapLocationClient locator;
    private OnCameraChangeListener cameraListener;
    private OnMyLocationChangeListener myLocationListener;

    AMap(MapView view) {
        this.view = view;
    }

    public MyLocationStyle getMyLocationStyle() {
        return myLocationStyle;
    }

    public void setMyLocationStyle(MyLocationStyle myLocationStyle) {
        this.myLocationStyle = myLocationStyle;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        locate();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void animateCamera(CameraUpdate update) {
        moveTo(update.apply(camera));
        cameraSettled();
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationListener = listener;
    }

    /**
     * Package-private here; AMap's getMyLocation is public.
     */
    Location getMyLocation() {
        return myLocation;
    }

    void setResumed(boolean resumed) {
        this.resumed = resumed;
        locate();
    }

    void moveTo(CameraPosition position) {
        camera = position;
        if (cameraListener != null) {
            cameraListener.onCameraChange(position);
        }
        view.invalidate();
    }

    void cameraSettled() {
        if (cameraListener != null) {
            cameraListener.onCameraChangeFinish(camera);
        }
    }

    private void locate() {
        boolean on = myLocationEnabled && resumed;
        if (on && locator == null) {
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setInterval(myLocationStyle.getInterval());
            locator = new AMapLocationClient(view.getContext());
            locator.setLocationOption(option);
            locator.setLocationListener(this::onFix);
            locator.startLocation();
        } else if (!on && locator != null) {
            locator.stopLocation();
            locator = null;
        }
    }

    private void onFix(AMapLocation location) {
        if (location.getErrorCode() != 0) {
            return;
        }
        myLocation = location;
        if (myLocationListener != null) {
            myLocationListener.onMyLocationChange(location);
        }
        // AMap locates once for LOCATION_TYPE_LOCATE; here fixes keep coming at the style's
        // interval, and each one reaches the listener and invalidates the view.
        if (!located && myLocationStyle.getMyLocationType() == MyLocationStyle.LOCATION_TYPE_LOCATE) {
            located = true;
            moveTo(new CameraPosition(new LatLng(location.getLatitude(), location.getLongitude()), camera.zoom));
            cameraSettled();
        }
        view.invalidate();
    }
}
