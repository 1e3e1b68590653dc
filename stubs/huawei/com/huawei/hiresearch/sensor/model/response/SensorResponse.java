package com.huawei.hiresearch.sensor.model.response;

/** Stand-in for HiResearch's answer from the wearable (not served). */
public class SensorResponse<T> {
    private final boolean success;
    private final int code;
    private final String message;
    private final T data;

    private SensorResponse(boolean success, int code, String message, T data) {
        this.success = success;
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public static <T> SensorResponse<T> ok(T data) {
        return new SensorResponse<>(true, 0, "success", data);
    }

    public static <T> SensorResponse<T> fail(int code, String message) {
        return new SensorResponse<>(false, code, message, null);
    }

    public boolean getSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
