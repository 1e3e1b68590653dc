package com.ixnevex.mobile.healthuser.network

import com.google.gson.JsonObject
import com.ixnevex.mobile.healthuser.AppConfig
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * A stateless object, so one instance serves every call. Returns an empty Observable when
 * accessToken is null.
 */
internal object CheckUserCopdInfoFunction : Function<String, Observable<JsonObject>> {
    override fun apply(t: String): Observable<JsonObject>? {
        return AppConfig.accessToken?.let { accessToken ->
            ApiV3.service.checkUserCopdInfo(accessToken)
        } ?: Observable.empty()
    }
}
