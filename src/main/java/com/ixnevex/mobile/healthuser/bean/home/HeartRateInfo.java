package com.ixnevex.mobile.healthuser.bean.home;

/**
 * A heart-rate reading of /Heartrate/getHeartrateList. census_time is in seconds.
 */
public class HeartRateInfo implements Comparable<HeartRateInfo> {
    private int heart_rate;
    private int census_time;

    /**
     * Orders readings by census_time, oldest first, as the charts draw them.
     */
    @Override
    public int compareTo(HeartRateInfo o) {
        return Integer.compare(census_time, o.census_time);
    }

    public int getHeart_rate() {
        return heart_rate;
    }

    public void setHeart_rate(int heart_rate) {
        this.heart_rate = heart_rate;
    }

    public int getCensus_time() {
        return census_time;
    }

    public void setCensus_time(int census_time) {
        this.census_time = census_time;
    }
}
