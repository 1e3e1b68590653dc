/*
 * A stateless singleton: each apply calls ApiV3 with only the raw token and no body, ignoring its
 * input. With no token it returns an empty stream.
 */
package com.ixnevex.mobile.healthuser.network

import com.google.gson.JsonObject
import com.ixnevex.mobile.healthuser.AppConfig
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * 用户慢阻肺病档
 */
object GetUserExtInfoFunction : Function<String, Observable<JsonObject>?> {
    override fun apply(t: String): Observable<JsonObject>? {
        return AppConfig.accessToken?.let { ApiV3.service.getUserExtInfo(it) } ?: Observable.empty()
    }
}
