package com.ixnevex.mobile.healthuser.db.entry

/**
 * A bound device, one row of bind_device keyed by macId.
 */
class BindDevice {
    var macId: String? = null
    var category: String? = null
    var pic: String? = null
    var name: String? = null
    var code: String? = null
    var funcCategory: String? = null
    var userCode: String? = null
    var isConnected: Boolean = false
    var address: String? = null
}
