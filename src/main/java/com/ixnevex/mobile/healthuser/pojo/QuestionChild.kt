package com.ixnevex.mobile.healthuser.pojo

/**
 * A sub-question: options are comma separated; type 1 takes one option, others any number.
 */
class QuestionChild {
    var code: String? = null
    var content: String? = null
    var options: String = ""
    var type: Int = 0
    var answer: String? = null
}
