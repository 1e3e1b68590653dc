package com.amap.api.track.query.model;

/** Stand-in for the AMap track service's history query (not served): a terminal over a time range in ms, paged from 1. */
public class HistoryTrackRequest {
    private final long terminalId;
    private final long startTime;
    private final long endTime;
    private final int page;
    private final int pageSize;

    public HistoryTrackRequest(long serviceId, long terminalId, long startTime, long endTime, int correction,
                               int recoup, int gap, int order, int page, int pageSize, String accuracy) {
        this.terminalId = terminalId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.page = page;
        this.pageSize = pageSize;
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

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }
}
