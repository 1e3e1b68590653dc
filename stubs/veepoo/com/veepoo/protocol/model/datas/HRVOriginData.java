package com.veepoo.protocol.model.datas;

/** Stand-in for the Veepoo SDK's HRV record (not served). */
public class HRVOriginData {
    private TimeData mTime;
    private int hrvValue;

    public TimeData getmTime() {
        return mTime;
    }

    public int getHrvValue() {
        return hrvValue;
    }
}
