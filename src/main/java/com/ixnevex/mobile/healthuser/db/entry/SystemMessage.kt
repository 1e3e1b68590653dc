package com.ixnevex.mobile.healthuser.db.entry

/**
 * A system message kept for a user, a row of system_message.
 */
class SystemMessage {
    var id: Int = 0
    var date: Long = 0
    var unreadnum: Int = 0
    var userid: String? = null
    var title: String? = null
    var content: String? = null
    var hasnotread: Boolean = false
}
