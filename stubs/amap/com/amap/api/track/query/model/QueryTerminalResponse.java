package com.amap.api.track.query.model;

/** Stand-in for the AMap track service's terminal lookup (not served): tid 0 when there is none. */
public class QueryTerminalResponse extends BaseResponse {
    private final long tid;

    public QueryTerminalResponse(long tid, String errorMsg) {
        super(errorMsg);
        this.tid = tid;
    }

    public long getTid() {
        return tid;
    }
}
