/*
 * One questionnaire answer to post: the user code, question code and answer, all nullable.
 */
package com.ixnevex.mobile.healthuser.pojo

class SmartBack {
    var user_code: String? = null
    var question_code: String? = null
    var answer: String? = null
}
