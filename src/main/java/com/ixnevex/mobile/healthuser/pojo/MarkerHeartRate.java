/*
 * Plain bean for one chart marker point: a long time value, an int heart value, a string high, a
 * float other value and a string metric type, which callers set and read back unchanged.
 */
package com.ixnevex.mobile.healthuser.pojo;

public class MarkerHeartRate {
    private long time;
    private int heartValue;
    private String high;
    /**
     * A primitive float, so an unset value reads as 0 rather than null.
     */
    private float otherValue;
    private String metricType;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getHeartValue() {
        return heartValue;
    }

    public void setHeartValue(int heartValue) {
        this.heartValue = heartValue;
    }

    public String getHigh() {
        return high;
    }

    public void setHigh(String high) {
        this.high = high;
    }

    public float getOtherValue() {
        return otherValue;
    }

    public void setOtherValue(float otherValue) {
        this.otherValue = otherValue;
    }

    public String getMetricType() {
        return metricType;
    }

    public void setMetricType(String metricType) {
        this.metricType = metricType;
    }
}
