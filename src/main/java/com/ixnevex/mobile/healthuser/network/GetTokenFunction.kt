/*
 * Ignores the incoming string and posts the fixed grant type, client id, client secret and
 * redirect URI together with the sign-in's code. A null authHuaweiId or a null code sends an empty
 * string in its place, so the request is still made.
 */
package com.ixnevex.mobile.healthuser.network

import com.google.gson.JsonObject
import com.huawei.hms.support.hwid.result.AuthHuaweiId
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Trades the Huawei sign-in's authorization code for an access token at Huawei's server.
 */
class GetTokenFunction(private val authHuaweiId: AuthHuaweiId?) : Function<String, Observable<JsonObject>> {
    override fun apply(t: String): Observable<JsonObject> {
        return ApiHuawei.service.token(
            "authorization_code",
            "HUAWEI_CLIENT_ID_PLACEHOLDER",
            "HUAWEI_CLIENT_SECRET_PLACEHOLDER",
            authHuaweiId?.authorizationCode ?: "",
            "hms://redirect_uri"
        )
    }
}
