/*
 * Holds one blood-pressure measurement in the JSON shape used for offline uploads. The
 * SerializedName annotations set the Gson keys, so renaming a Kotlin property leaves the output
 * unchanged, but editing an annotation changes what is sent. OmronMeasureViewModel fills these
 * fields and serializes the record into an OfflineResp request.
 */
package com.ixnevex.mobile.healthuser.device.omron.pojo

import com.google.gson.annotations.SerializedName

class BPRecord {
    /**
     * This is a val with a constant initializer, so every record carries the same _publish_code
     * value.
     */
    @SerializedName("_publish_code")
    val crawlCode = "hx1572425865078_1572426247"

    @SerializedName("device_name")
    var deviceName: String? = null

    @SerializedName("catagory")
    var category: String? = null

    @SerializedName("picture_url")
    var pic: String? = null

    @SerializedName("user_id")
    var userId: String? = null

    @SerializedName("_user_code")
    var userCode: String? = null

    @SerializedName("start_time")
    var startTime: Long = 0

    @SerializedName("type_code")
    var deviceTypeCode: String? = null

    @SerializedName("device_id")
    var deviceId: String? = null

    @SerializedName("_test_time")
    var _testTime: String? = null

    @SerializedName("high_preassure")
    var highPreassure = 0

    @SerializedName("low_preassure")
    var lowPreassure = 0

    @SerializedName("heart_rate")
    var heartRate = 0

    @SerializedName("arrhythmia")
    var arrhythmia = 0

    @SerializedName("body_moving")
    var bodyMoving = 0

    @SerializedName("arm_band")
    var armBand = 0

    @SerializedName("test_time")
    var testTime: Long = 0
}
