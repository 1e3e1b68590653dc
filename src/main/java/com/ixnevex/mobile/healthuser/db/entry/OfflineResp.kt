/*
 * Mutable holder of userCode, request and crawlCode strings, with a timestamp that starts at zero.
 */
package com.ixnevex.mobile.healthuser.db.entry

class OfflineResp {
    var userCode: String? = null
    var request: String? = null
    var crawlCode: String? = null
    var timestamp: Long? =0
}
