package com.huawei.hiresearch.common.model.base;

/** Stand-in for HiResearch's base of every wearable record (not served): the time span it covers, in ms. */
public abstract class SensorData {
    private long startTime;
    private long endTime;

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
