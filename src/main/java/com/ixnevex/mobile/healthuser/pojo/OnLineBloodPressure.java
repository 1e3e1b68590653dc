/*
 * Gson-mapped model of one blood pressure reading: high and low pressure as ints, plus user code,
 * test time and device code strings. Each @SerializedName ties a field to its snake_case JSON key,
 * so renaming a Java field keeps parsing working, but changing an annotation value stops that
 * field from being filled.
 */
package com.ixnevex.mobile.healthuser.pojo;

import com.google.gson.annotations.SerializedName;

public class OnLineBloodPressure {

    /**
     * Primitive ints: if the JSON has no value for this key, the field stays 0 rather than null.
     */
    @SerializedName("high_pressure")
    private int highPressure;
    @SerializedName("low_pressure")
    private int lowPressure;
    @SerializedName("user_code")
    private String userCode;
    @SerializedName("test_time")
    private String testTime;
    @SerializedName("device_code")
    private String device_code;

    public int getHighPressure() {
        return highPressure;
    }

    public void setHighPressure(int highPressure) {
        this.highPressure = highPressure;
    }

    public int getLowPressure() {
        return lowPressure;
    }

    public void setLowPressure(int lowPressure) {
        this.lowPressure = lowPressure;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getTestTime() {
        return testTime;
    }

    public void setTestTime(String testTime) {
        this.testTime = testTime;
    }

    public String getDevice_code() {
        return device_code;
    }

    public void setDevice_code(String device_code) {
        this.device_code = device_code;
    }
}
