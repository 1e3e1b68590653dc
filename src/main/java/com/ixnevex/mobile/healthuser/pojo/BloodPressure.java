/*
 * A mutable Java bean with getter and setter pairs and no checks. A fresh instance has time 0,
 * both pressures 0 and high null. Because the pressures are plain ints, an unset reading can't be
 * told apart from a real 0.
 */
package com.ixnevex.mobile.healthuser.pojo;

/**
 * One blood-pressure point of a chart marker: high is "max" or "min", time in milliseconds.
 */
public class BloodPressure {
    private long time;
    private int highPressure;
    private int lowPressure;
    private String high;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getHighPressure() {
        return highPressure;
    }

    public void setHighPressure(int highPressure) {
        this.highPressure = highPressure;
    }

    public int getLowPressure() {
        return lowPressure;
    }

    public void setLowPressure(int lowPressure) {
        this.lowPressure = lowPressure;
    }

    public String getHigh() {
        return high;
    }

    public void setHigh(String high) {
        this.high = high;
    }
}
