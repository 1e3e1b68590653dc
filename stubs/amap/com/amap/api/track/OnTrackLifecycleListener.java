package com.amap.api.track;

/** Stand-in for the AMap track service's lifecycle listener (not served). */
public interface OnTrackLifecycleListener {
    void onBindServiceCallback(int status, String message);

    void onStartTrackCallback(int status, String message);

    void onStopTrackCallback(int status, String message);

    void onStartGatherCallback(int status, String message);

    void onStopGatherCallback(int status, String message);
}
