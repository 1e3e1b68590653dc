/*
 * Collects one body-temperature reading, its test time and the user code, with a fixed
 * _publish_code, for Gson to map. Temperature stays a string and is passed through unchanged.
 */
package com.ixnevex.mobile.healthuser.pojo

import com.google.gson.annotations.SerializedName

class UpTemperature {
    /**
     * 体温
     */
    @SerializedName("temperature")
    var temperature: String? = null
    /**
     * 测试时间
     */
    @SerializedName("_test_time")
    var testTime: String? = null

    @SerializedName("_user_code")
    var userCode: String? = null
    /**
     * Read-only, so every instance sends the same value.
     */
    @SerializedName("_publish_code")
    val crawlCode :String="hx20200207095923_1581041456"
}
