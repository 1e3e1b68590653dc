package com.huawei.hiresearch.bridge.model.response;

/** Stand-in for HiResearch's bridge answer (not served): HTTP status, response code, message, data. */
public class BridgeResponse<T> {
    private final boolean success;
    private final int statusCode;
    private final String code;
    private final String message;
    private final T data;

    private BridgeResponse(boolean success, int statusCode, String code, String message, T data) {
        this.success = success;
        this.statusCode = statusCode;
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public static <T> BridgeResponse<T> ok(T data) {
        return new BridgeResponse<>(true, 200, "0", "success", data);
    }

    public static <T> BridgeResponse<T> fail(int statusCode, String code, String message) {
        return new BridgeResponse<>(false, statusCode, code, message, null);
    }

    public boolean getSuccess() {
        return success;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
