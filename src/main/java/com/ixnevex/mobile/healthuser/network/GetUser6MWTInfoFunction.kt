/*
 * Asks for one six-minute-walk record by id, ignoring the input string and sending the raw token
 * first. Without a token nothing is sent and the stream completes empty.
 */
package com.ixnevex.mobile.healthuser.network

import com.google.gson.JsonObject
import com.ixnevex.mobile.healthuser.AppConfig
import com.tenma.ventures.api.utils.Utils
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * 六分钟行走记录-详情
 */
class GetUser6MWTInfoFunction(private val id: Int) : Function<String, Observable<JsonObject>?> {
    override fun apply(t: String): Observable<JsonObject>? {
        val jsonObject = JsonObject()
        // The body is {"id": id}, rebuilt on each apply.
        jsonObject.addProperty("id", id)
        return AppConfig.accessToken?.let {
            ApiV3.service.getUser6MWTInfo(it, Utils.createJson(jsonObject.toString()))
        } ?: Observable.empty()
    }
}
