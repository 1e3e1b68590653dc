package com.huawei.hiresearch.common.model.sport;

import com.huawei.hiresearch.common.model.base.SensorData;

/** Stand-in for HiResearch's day of activity (not served): date as yyyyMMdd. */
public class SportSumData extends SensorData {
    private int date;
    private int steps;
    private int distance;
    private int calories;
    private int intensity;

    public int getSteps() {
        return steps;
    }

    public int getDistance() {
        return distance;
    }

    public int getCalories() {
        return calories;
    }

    public int getIntensity() {
        return intensity;
    }
}
