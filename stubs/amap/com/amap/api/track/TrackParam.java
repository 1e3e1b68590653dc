package com.amap.api.track;

/** Stand-in for the AMap track service's start request (not served). */
public class TrackParam {
    private final long serviceId;
    private final long terminalId;

    public TrackParam(long serviceId, long terminalId) {
        this.serviceId = serviceId;
        this.terminalId = terminalId;
    }

    public long getServiceId() {
        return serviceId;
    }

    public long getTerminalId() {
        return terminalId;
    }
}
