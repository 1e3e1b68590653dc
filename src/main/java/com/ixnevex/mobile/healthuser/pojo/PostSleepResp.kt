/*
 * Sleep answer record; every field, create_time included, is a nullable string.
 */
package com.ixnevex.mobile.healthuser.pojo

class PostSleepResp {
    var user_code: String? = null
    var device_code: String? = null
    var question_code: String? = null
    var answer: String? = null
    var create_time: String? = null
}
