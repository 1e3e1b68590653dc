package com.ixnevex.mobile.healthuser.bean.home;

/**
 * A temperature reading of /Temperature/getTemperatureList. census_time is in seconds.
 */
public class TemperatureInfo implements Comparable<TemperatureInfo> {
    private double temperature;
    private int census_time;

    /**
     * Orders readings by census_time, oldest first, as the charts draw them.
     */
    @Override
    public int compareTo(TemperatureInfo o) {
        return Integer.compare(census_time, o.census_time);
    }

    public double getTemperature() {
        return temperature;
    }

    public void setTemperature(double temperature) {
        this.temperature = temperature;
    }

    public int getCensus_time() {
        return census_time;
    }

    public void setCensus_time(int census_time) {
        this.census_time = census_time;
    }
}
