package com.huawei.hiresearch.common.model.health.realtime;

/** Stand-in for HiResearch's live heart rate (not served): rate, signal quality, time in ms. */
public class HeartRateRealTimeData {
    private int hr;
    private int sqi;
    private long timeStamp;

    public int getHr() {
        return hr;
    }

    public int getSqi() {
        return sqi;
    }

    public long getTimeStamp() {
        return timeStamp;
    }
}
