/*
 * Collects one walk-test result, with walk count, time, borg grade, symptoms and syncope, plus
 * patient identity, for Gson to map. Unlike the other Up classes, gender here is a String. All
 * values are strings that pass through unparsed.
 */
package com.ixnevex.mobile.healthuser.pojo

import com.google.gson.annotations.SerializedName

class UpWalkTestResp {
    /**
     * The fixed value for this class's _publish_code. It cannot be reassigned.
     */
    @SerializedName("_publish_code")
    val crawlCode :String="hx20200310142759_1583825069"
    /**
     * 患者性别
     */
    @SerializedName("gender")
    var gender: String? = null

    /**
     *  身份证号码
     */
    @SerializedName("id_card_no")
    var idCardNo: String? = null

    /**
     *  锻炼次数
     */
    @SerializedName("number_of_walk")
    var walkNum: String? = null


    @SerializedName("username")
    var username: String? = null
        get() = field

    @SerializedName("_user_code")
    var userCode: String? = null

    /**
     *  测试时间
     */
    @SerializedName("_test_time")
    var testTime: String? = null

    /**
     *  时间统计
     */
    @SerializedName("time_keeping")
    var time: String? = null

    /**
     * borg分级
     */
    @SerializedName("borg_grade")
    var borg: String? = null

    /**
     * symptom_increased is stored as free text, like syncope below.
     */
    @SerializedName("symptom_increased")
    var symptom: String? = null

    /**
     * 是否晕厥
     */
    @SerializedName("syncope")
    var syncope: String? = null

    /**
     * number is a separate key from walkNum above.
     */
    @SerializedName("number")
    var number: String? = null

}
