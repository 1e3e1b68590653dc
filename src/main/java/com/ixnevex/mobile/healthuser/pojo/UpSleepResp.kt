/*
 * Collects one sleep record, with duration as a free-form string, together with patient identity
 * and entry details for Gson to map.
 */
package com.ixnevex.mobile.healthuser.pojo

import com.google.gson.annotations.SerializedName

class UpSleepResp {
    /**
     * The fixed _publish_code value. Unlike the other fields, it cannot be reassigned.
     */
    @SerializedName("_publish_code")
     val crawlCode ="hx1575816475455_1575872463"
    /**
     *  身份证号码
     */
    @SerializedName("id_card_no")
    var idCard: String? = null

    /**
     *  性别
     */
    @SerializedName("gender")
    var sex: Int? = 0

    /**
     *  测试时间
     */
    @SerializedName("test_time")
    var testTime: String? = null

    /**
     *  睡眠时间
     */
    @SerializedName("duration")
    var duration: String? = null

    @SerializedName("number")
    var number: String? = null

    /**
     * The _user_code and _enter_user_* keys identify the user and the person entering the data,
     * and each is set on its own.
     */
    @SerializedName("_user_code")
    var userCode: String? = null

    @SerializedName("_enter_user_code")
    var enterCode: String? = null

    @SerializedName("_enter_user_name")
    var enterName: String? = null

    /**
     * _test_time is a different key from test_time above. The two are independent, and setting one
     * leaves the other unchanged.
     */
    @SerializedName("_test_time")
    var _test_time: String? = null
        get() = field

}
