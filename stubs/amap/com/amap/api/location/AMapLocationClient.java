package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

import standin.StubInput;

/**
 * Stand-in for the AMap location client (not served): a location source that reports the
 * positions a run gives it in {@code healthuser.stub.amap} (see standin.StubInput),
 * {"positions":[{"latitude":39.9087,"longitude":116.3975},...]}: each fix, by any client, takes the
 * next position, and the last one stays. With none given a fix has error code 1. The map's
 * my-location and the track service take their fixes from it too. Fixes come on the main looper.
 */
public class AMapLocationClient {
    private static String given;
    private static int next;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean running;

    static class Given {
        List<DPoint> positions;
    }

    private final Runnable fix = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            if (option.isOnceLocation()) {
                running = false;
            } else {
                handler.postDelayed(this, option.getInterval());
            }
            AMapLocation location = nextFix();
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        handler.removeCallbacks(fix);
        running = true;
        handler.post(fix);
    }

    public void stopLocation() {
        running = false;
        handler.removeCallbacks(fix);
    }

    private static synchronized AMapLocation nextFix() {
        String raw = StubInput.raw("amap");
        if (raw == null ? given != null : !raw.equals(given)) {
            given = raw;
            next = 0;
        }
        Given positions = StubInput.read("amap", Given.class);
        AMapLocation location = new AMapLocation("amap");
        location.setTime(System.currentTimeMillis());
        if (positions == null || positions.positions == null || positions.positions.isEmpty()) {
            location.setErrorCode(1);
            return location;
        }
        DPoint at = positions.positions.get(Math.min(next++, positions.positions.size() - 1));
        location.setLatitude(at.getLatitude());
        location.setLongitude(at.getLongitude());
        return location;
    }
}
