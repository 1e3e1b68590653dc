package com.omron.lib.model;

/** Stand-in for the Omron SDK's blood-pressure record (not served), as the monitor stand-in is given it. */
public class BPData {
    private int systolic;
    private int diastolic;
    private int pulse;
    private int arrhythmiaFlg;
    private int bmFlg;
    private int cwsFlg;
    private long measureTime;

    public int getSystolic() {
        return systolic;
    }

    public int getDiastolic() {
        return diastolic;
    }

    public int getPulse() {
        return pulse;
    }

    public int getArrhythmiaFlg() {
        return arrhythmiaFlg;
    }

    public int getBmFlg() {
        return bmFlg;
    }

    public int getCwsFlg() {
        return cwsFlg;
    }

    public long getMeasureTime() {
        return measureTime;
    }
}
