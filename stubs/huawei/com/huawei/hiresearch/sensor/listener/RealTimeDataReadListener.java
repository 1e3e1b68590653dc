package com.huawei.hiresearch.sensor.listener;

/** Stand-in for HiResearch's live-data listener (not served). */
public interface RealTimeDataReadListener<T> {
    void onDataChange(T data);

    void onError(int code, String message);
}
