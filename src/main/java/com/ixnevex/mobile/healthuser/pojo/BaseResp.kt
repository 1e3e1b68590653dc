package com.ixnevex.mobile.healthuser.pojo

/**
 * An error body; NetworkUtils shows its message.
 */
open class BaseResp {
    var message: String? = null
}
