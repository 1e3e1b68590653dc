package com.ixnevex.mobile.healthuser.bean.home;

/**
 * A blood-oxygen reading of /Bloodoxygen/getBloodoxygenList. census_time is in seconds.
 */
public class OxygenInfo implements Comparable<OxygenInfo> {
    private int blood_oxygen;
    private int census_time;

    /**
     * Orders readings by census_time, oldest first, as the charts draw them.
     */
    @Override
    public int compareTo(OxygenInfo o) {
        return Integer.compare(census_time, o.census_time);
    }

    public int getBlood_oxygen() {
        return blood_oxygen;
    }

    public void setBlood_oxygen(int blood_oxygen) {
        this.blood_oxygen = blood_oxygen;
    }

    public int getCensus_time() {
        return census_time;
    }

    public void setCensus_time(int census_time) {
        this.census_time = census_time;
    }
}
