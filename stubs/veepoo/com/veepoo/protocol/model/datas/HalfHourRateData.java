package com.veepoo.protocol.model.datas;

/** Stand-in for the Veepoo SDK's half-hour heart rate (not served). */
public class HalfHourRateData {
    private String date;
    private TimeData time;
    private int rateValue;

    public String getDate() {
        return date;
    }

    public TimeData getTime() {
        return time;
    }

    public int getRateValue() {
        return rateValue;
    }
}
