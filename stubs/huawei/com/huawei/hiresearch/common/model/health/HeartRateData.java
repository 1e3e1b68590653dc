package com.huawei.hiresearch.common.model.health;

import com.huawei.hiresearch.common.model.base.SensorData;

/** Stand-in for HiResearch's heart-rate summary (not served). */
public class HeartRateData extends SensorData {
    private int maxHeartRate;
    private int minHeartRate;
    private int restHeartRate;

    public int getMaxHeartRate() {
        return maxHeartRate;
    }

    public int getMinHeartRate() {
        return minHeartRate;
    }

    public int getRestHeartRate() {
        return restHeartRate;
    }
}
