package com.veepoo.protocol.model.datas;

/** Stand-in for the Veepoo SDK's half-hour steps and calories (not served). */
public class HalfHourSportData {
    private String date;
    private TimeData time;
    private int stepValue;
    private double calValue;

    public String getDate() {
        return date;
    }

    public TimeData getTime() {
        return time;
    }

    public int getStepValue() {
        return stepValue;
    }

    public double getCalValue() {
        return calValue;
    }
}
