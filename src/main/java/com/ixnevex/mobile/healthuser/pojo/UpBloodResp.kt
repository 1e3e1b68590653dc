/*
 * Collects one blood-pressure reading, together with patient identity and entry details, into an
 * object whose JSON keys come from the annotations. Every field except crawlCode is mutable, and
 * callers fill the fields before serializing.
 */
package com.ixnevex.mobile.healthuser.pojo

import com.google.gson.annotations.SerializedName

/**
 * Only the no-argument constructor exists, so every field starts at the default shown.
 */
class UpBloodResp() {
    /**
     * A read-only constant sent under _publish_code. Each Up class in this package fixes its own
     * value here.
     */
    @SerializedName("_publish_code")
     val crawlCode :String="hx1575815356630_1575872507"

    /**
     * The pressures are strings that pass through as given. No numeric check or range check is
     * made here.
     */
    @SerializedName("high_pressure")
    var highPressure: String? = null

    @SerializedName("low_pressure")
    var lowPressure: String? = null

    /**
     *  患者身份证号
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
     * number is its own key and is separate from phone_number.
     */
    @SerializedName("number")
    var number: String? = null

    /**
     *  应用手机号
     */
    @SerializedName("phone_number")
    var phone_number: String? = null

    /**
     *  应用用户编码
     */
    @SerializedName("_user_code")
    var userCode: String? = null
    /**
     * 患者姓名
     */
    @SerializedName("username")
    var username: String? = null
        get() = field
    /**
     * 检测人id
     */
    @SerializedName("_enter_user_code")
    var enterCode: String? = null

    /**
     *录入人姓名
     */
    @SerializedName("_enter_user_name")
    var enterName: String? = null
    /**
     *数据录入时间，检测时间
     */
    @SerializedName("_test_time")
    var _test_time: String? = null

}
