package com.ixnevex.mobile.healthuser.bean.home;

/**
 * A blood-pressure reading of /Bloodpress/getBloodpressList. census_time is in seconds.
 */
public class PressureInfo implements Comparable<PressureInfo> {
    private int systolic;
    private int diastolic;
    private int census_time;

    /**
     * Orders readings by census_time, oldest first, as the charts draw them.
     */
    @Override
    public int compareTo(PressureInfo o) {
        return Integer.compare(census_time, o.census_time);
    }

    public int getSystolic() {
        return systolic;
    }

    public void setSystolic(int systolic) {
        this.systolic = systolic;
    }

    public int getDiastolic() {
        return diastolic;
    }

    public void setDiastolic(int diastolic) {
        this.diastolic = diastolic;
    }

    public int getCensus_time() {
        return census_time;
    }

    public void setCensus_time(int census_time) {
        this.census_time = census_time;
    }
}
