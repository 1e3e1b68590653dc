package com.huawei.hiresearch.common.model.health.realtime;

import com.huawei.hiresearch.common.model.health.RRIData;

import java.util.List;

/** Stand-in for HiResearch's live RR intervals (not served). */
public class RRIRealTimeData {
    private long timeStamp;
    private int intensity;
    private List<RRIData> rriList;

    public long getTimeStamp() {
        return timeStamp;
    }

    public int getIntensity() {
        return intensity;
    }

    public List<RRIData> getRriList() {
        return rriList;
    }
}
