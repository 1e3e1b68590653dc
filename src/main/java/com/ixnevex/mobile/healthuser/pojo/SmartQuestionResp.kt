package com.ixnevex.mobile.healthuser.pojo

/**
 * A question of the feedback questionnaire, with the answer the user gave last.
 */
class SmartQuestionResp {
    var code: String? = null
    var content: String? = null
    var answer: String? = null
    var childList: List<QuestionChild> = ArrayList()
}
