package com.ixnevex.mobile.healthuser.bean.home;

/**
 * A blood-glucose reading of /Bloodglucose/getBloodglucoseList. census_time is in seconds.
 */
public class SugarInfo implements Comparable<SugarInfo> {
    private double blood_glucose;
    private int census_time;

    /**
     * Orders readings by census_time, oldest first, as the charts draw them.
     */
    @Override
    public int compareTo(SugarInfo o) {
        return Integer.compare(census_time, o.census_time);
    }

    public double getBlood_glucose() {
        return blood_glucose;
    }

    public void setBlood_glucose(double blood_glucose) {
        this.blood_glucose = blood_glucose;
    }

    public int getCensus_time() {
        return census_time;
    }

    public void setCensus_time(int census_time) {
        this.census_time = census_time;
    }
}
