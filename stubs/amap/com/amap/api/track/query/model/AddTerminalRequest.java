package com.amap.api.track.query.model;

/** Stand-in for the AMap track service's new-terminal request (not served). */
public class AddTerminalRequest {
    private final String terminal;
    private final long serviceId;

    public AddTerminalRequest(String terminal, long serviceId) {
        this.terminal = terminal;
        this.serviceId = serviceId;
    }

    public String getTerminal() {
        return terminal;
    }

    public long getServiceId() {
        return serviceId;
    }
}
