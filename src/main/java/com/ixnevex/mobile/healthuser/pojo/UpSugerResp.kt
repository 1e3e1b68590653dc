/*
 * Collects one blood-sugar result, with patient identity, entry details and a set of Int flags for
 * meal period and medication, into an object for Gson to map. Only crawlCode is fixed; callers set
 * every other field.
 */
package com.ixnevex.mobile.healthuser.pojo

import com.google.gson.annotations.SerializedName

class UpSugerResp {
     @SerializedName("_publish_code")
     val crawlCode :String="hx1575817719258_1575872428"

    /**
     * gender is an Int that starts at 0, while the string fields start as null.
     */
    @SerializedName("gender")
    var sex: Int? = 0
    /**
     *  身份证
     */
    @SerializedName("id_card_no")
    var idCard: String? = null
    @SerializedName("username")
    var username: String? = null
    /**
     * 测试时间
     */
    @SerializedName("test_time")
    var testTime: String? = null

    @SerializedName("number")
    var number: String? = null

    /**
     * The sugar reading is kept as a string under b_suger_result and is not parsed here.
     */
    @SerializedName("b_suger_result")
    var result: String? = null
    @SerializedName("_user_code")
    var userCode: String? = null
    /**
     *检测人id
     */
    @SerializedName("_enter_user_code")
    var enterCode: String? = null
    @SerializedName("_enter_user_name")
    var enterName: String? = null
    /**
     * This key is independent of test_time, and each is set on its own.
     */
    @SerializedName("_test_time")
    var _test_time: String? = null

    /**
     * Each meal-period flag below is an Int that defaults to 0 and is sent under its own key.
     * Nothing here limits how many flags are set at once, so callers decide which ones mark the
     * reading.
     */
    @SerializedName("morning_empty")
    var morning_empty: Int?=0
    @SerializedName("ante_prandium")
    var ante_prandium: Int?=0
    @SerializedName("before_dinner")
    var before_dinner: Int?=0
    @SerializedName("wee_hours")
    var wee_hours: Int?=0

    @SerializedName("af_breakfast")
    var af_breakfast: Int?=0
    @SerializedName("after_lunch")
    var after_lunch: Int?=0
    @SerializedName("after_dinner")
    var after_dinner: Int?=0

    /**
     * have_medicine and not_medicine are separate flags that both start at 0. Any combination of
     * the two is possible unless callers enforce one.
     */
    @SerializedName("have_medicine")
    var have_medicine: Int?=0
    @SerializedName("not_medicine")
    var not_medicine: Int?=0
}
