package com.amap.api.track.query.model;

/** Stand-in base of the AMap track service's answers (not served): a failure carries its message. */
public class BaseResponse {
    private final String errorMsg;

    protected BaseResponse() {
        this(null);
    }

    protected BaseResponse(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public boolean isSuccess() {
        return errorMsg == null;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
