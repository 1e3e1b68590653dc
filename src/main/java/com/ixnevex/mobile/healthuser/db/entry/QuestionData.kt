/*
 * Holds username, questionDaya and memo as nullable strings, all null until set.
 */
package com.ixnevex.mobile.healthuser.db.entry

class QuestionData {
    var username: String? = null
    var questionDaya: String? = null
    var memo: String? = null
}
