package com.huawei.hiresearch.common.model.health;

import com.huawei.hiresearch.common.model.base.SensorData;

/** Stand-in for HiResearch's night of sleep (not served): times in minutes, date as yyyyMMdd. */
public class SleepData extends SensorData {
    private int date;
    private int sleepScore;
    private int lightSleep;
    private int deepSleep;
    private int dreamTime;
    private int deepSleepScore;
    private int nightSleepTime;
    private int sleepTotalTime;
    private int wakeUpTimes;

    public int getDate() {
        return date;
    }

    public int getSleepScore() {
        return sleepScore;
    }

    public int getLightSleep() {
        return lightSleep;
    }

    public int getDeepSleep() {
        return deepSleep;
    }

    public int getDreamTime() {
        return dreamTime;
    }

    public int getDeepSleepScore() {
        return deepSleepScore;
    }

    public int getNightSleepTime() {
        return nightSleepTime;
    }

    public int getSleepTotalTime() {
        return sleepTotalTime;
    }

    public int getWakeUpTimes() {
        return wakeUpTimes;
    }
}
