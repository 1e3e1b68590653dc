package com.huawei.hiresearch.sensor.listener;

/** Stand-in for HiResearch's live-data stop listener (not served). */
public interface RealTimeDataStopListener {
    void onSuccess();

    void onError(int code, String message);
}
