/*
 * Mutable holder of one user's step, HRV and oxygen strings, plus a numeric date.
 */
package com.ixnevex.mobile.healthuser.db.entry

class BraceletData {
    var username: String? = null
    var stepData: String? = null
    var hrvData: String? = null
    var oxygenData: String? = null
    var date: Long? = null
}
