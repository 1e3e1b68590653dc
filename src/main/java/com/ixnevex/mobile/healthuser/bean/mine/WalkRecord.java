/*
 * Plain holder for one walk-test result: id, create_time, step count and distance, each read and
 * written through an accessor with no checks or unit conversion.
 */
package com.ixnevex.mobile.healthuser.bean.mine;

/**
 * 6MWT记录: one six-minute walk test in the history list; create_time is in seconds.
 */
public class WalkRecord {

    private int id;
    private long create_time;
    private int step_number;
    /**
     * A double, so fractional distances are kept exactly as set.
     */
    private double step_distance;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public int getStep_number() {
        return step_number;
    }

    public void setStep_number(int step_number) {
        this.step_number = step_number;
    }

    public double getStep_distance() {
        return step_distance;
    }

    public void setStep_distance(double step_distance) {
        this.step_distance = step_distance;
    }
}
