package com.ixnevex.mobile.healthuser.pojo

/**
 * The token answer of oauth/token.
 */
class OAutnResp {
    var access_token: String? = null
    var refresh_token: String? = null
}
