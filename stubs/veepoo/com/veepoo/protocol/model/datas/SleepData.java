package com.veepoo.protocol.model.datas;

/** Stand-in for the Veepoo SDK's night of sleep (not served); sleepLine holds one digit per 5 minutes. */
public class SleepData {
    private int deepSleepTime;
    private int allSleepTime;
    private String sleepLine;
    private TimeData sleepDown;
    private TimeData sleepUp;

    public int getDeepSleepTime() {
        return deepSleepTime;
    }

    public int getAllSleepTime() {
        return allSleepTime;
    }

    public String getSleepLine() {
        return sleepLine;
    }

    public TimeData getSleepDown() {
        return sleepDown;
    }

    public TimeData getSleepUp() {
        return sleepUp;
    }
}
