package com.ixnevex.mobile.healthuser.event.home;

import android.view.MotionEvent;

/**
 * Posted on every touch down so that an open chart hint can close unless the touch is on it.
 */
public class HideChartHint {
    private MotionEvent motionEvent;

    public MotionEvent getMotionEvent() {
        return motionEvent;
    }

    public void setMotionEvent(MotionEvent motionEvent) {
        this.motionEvent = motionEvent;
    }
}
