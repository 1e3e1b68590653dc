/*
 * Pans the camera on drags and keeps it in the saved Bundle, drawing it as text beside the
 * my-location dot.
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.Location;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

import java.util.Locale;

/**
 * Stand-in for the AMap 3D map view (not served): no tiles. It shows the camera position it is set
 * to and the my-location dot, and a drag moves the camera. See AMap.
 */
public class MapView extends FrameLayout {
    private static final String STATE = "amap.camera";
    private final AMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastX;
    private float lastY;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        map = new AMap(this);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        double[] camera = savedInstanceState == null ? null : savedInstanceState.getDoubleArray(STATE);
        if (camera != null) {
            map.moveTo(new CameraPosition(new LatLng(camera[0], camera[1]), (float) camera[2]));
        }
    }

    public void onResume() {
        map.setResumed(true);
    }

    public void onPause() {
        map.setResumed(false);
    }

    /**
     * The real view releases the map here; this only marks it paused, as onPause does.
     */
    public void onDestroy() {
        map.setResumed(false);
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition camera = map.getCameraPosition();
        outState.putDoubleArray(STATE, new double[]{camera.target.latitude, camera.target.longitude, camera.zoom});
    }

    /** Degrees of longitude across one pixel at the camera's zoom. */
    private double degreesPerPixel() {
        // A pixel spans the same degrees north-south as east-west at any latitude, unlike the real
        // map's Mercator projection.
        return 360 / (256 * Math.pow(2, map.getCameraPosition().zoom));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        CameraPosition camera = map.getCameraPosition();
        double step = degreesPerPixel();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                map.moveTo(new CameraPosition(new LatLng(camera.target.latitude + (event.getY() - lastY) * step,
                        camera.target.longitude - (event.getX() - lastX) * step), camera.zoom));
                break;
            case MotionEvent.ACTION_UP:
                map.cameraSettled();
                break;
            default:
                return false;
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(0xE8, 0xEE, 0xF2));
        CameraPosition camera = map.getCameraPosition();
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(14 * getResources().getDisplayMetrics().density);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(String.format(Locale.US, "%.5f, %.5f  z%.0f", camera.target.latitude, camera.target.longitude, camera.zoom),
                getWidth() / 2f, getHeight() / 2f - paint.getTextSize(), paint);
        Location me = map.getMyLocation();
        if (me != null) {
            double step = degreesPerPixel();
            paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
            canvas.drawCircle((float) (getWidth() / 2f + (me.getLongitude() - camera.target.longitude) / step),
                    (float) (getHeight() / 2f - (me.getLatitude() - camera.target.latitude) / step),
                    8 * getResources().getDisplayMetrics().density, paint);
        }
    }
}
