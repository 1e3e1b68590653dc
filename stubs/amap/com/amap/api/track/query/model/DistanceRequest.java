package com.amap.api.track.query.model;

/** Stand-in for the AMap track service's distance query (not served): a terminal over a time range in ms. */
public class DistanceRequest {
    private final long terminalId;
    private final long startTime;
    private final long endTime;

    public DistanceRequest(long serviceId, long terminalId, long startTime, long endTime, long trackId) {
        this.terminalId = terminalId;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public long getTerminalId() {
        return terminalId;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
