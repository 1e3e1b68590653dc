/*
 * A stateless singleton that fetches the user info with just the raw token and no body, ignoring
 * the input string. With no token it returns an empty stream and makes no request.
 */
package com.ixnevex.mobile.healthuser.network

import com.google.gson.JsonObject
import com.ixnevex.mobile.healthuser.AppConfig
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * 用户信息
 */
object GetUserInfoFunction : Function<String, Observable<JsonObject>?> {
    override fun apply(t: String): Observable<JsonObject>? {
        return AppConfig.accessToken?.let { ApiV3.service.getUserInfo(it) } ?: Observable.empty()
    }
}
