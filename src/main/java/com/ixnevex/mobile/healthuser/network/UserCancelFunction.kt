package com.ixnevex.mobile.healthuser.network

import com.google.gson.JsonObject
import com.ixnevex.mobile.healthuser.AppConfig
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * 注销当前登录用户，未登录时返回空的 Observable
 */
object UserCancelFunction : Function<String, Observable<JsonObject>>{

    /**
     * The input string is ignored; with no access token this returns an empty stream and sends no request.
     */
    override fun apply(t: String): Observable<JsonObject>? {

        val token = AppConfig.accessToken
        return token?.let { ApiV3.service.userCancel(it) } ?: Observable.empty()
    }

}
