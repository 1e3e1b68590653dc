package com.amap.api.track.query.model;

/** Stand-in for the AMap track service's terminal lookup by name (not served). */
public class QueryTerminalRequest {
    private final long serviceId;
    private final String terminal;

    public QueryTerminalRequest(long serviceId, String terminal) {
        this.serviceId = serviceId;
        this.terminal = terminal;
    }

    public long getServiceId() {
        return serviceId;
    }

    public String getTerminal() {
        return terminal;
    }
}
