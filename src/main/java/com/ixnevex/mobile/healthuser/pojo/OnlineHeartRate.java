/*
 * Gson-mapped model of a single online heart rate reading, carrying the rate as an int and the
 * user, test time and device codes as strings under their snake_case JSON keys.
 */
package com.ixnevex.mobile.healthuser.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * 在线心率(单次)
 */

public class OnlineHeartRate {

    @SerializedName("heart_rate")
    private int heart_rate;
    @SerializedName("user_code")
    private String user_code;
    /**
     * The test time stays the raw string from JSON; nothing here parses or checks its format.
     */
    @SerializedName("test_time")
    private String test_time;
    @SerializedName("device_code")
    private String device_code;

    public String getTest_time() {
        return test_time;
    }

    public void setTest_time(String test_time) {
        this.test_time = test_time;
    }

    public String getUser_code() {
        return user_code;
    }

    public void setUser_code(String user_code) {
        this.user_code = user_code;
    }

    public String getDevice_code() {
        return device_code;
    }

    public void setDevice_code(String device_code) {
        this.device_code = device_code;
    }

    public int getHeart_rate() {
        return heart_rate;
    }

    public void setHeart_rate(int heart_rate) {
        this.heart_rate = heart_rate;
    }
}
