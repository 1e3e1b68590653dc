/*
 * The incoming string is ignored, and the caller's ready JSON string goes through Utils.createJson
 * with the raw token. With no token it returns Observable.empty(), which completes without sending
 * anything.
 */
package com.ixnevex.mobile.healthuser.network

import com.google.gson.JsonObject
import com.ixnevex.mobile.healthuser.AppConfig
import com.tenma.ventures.api.utils.Utils
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * 体温检测-列表
 */
class GetTemperatureListFunction(private val request: String) :
    Function<String, Observable<JsonObject>?> {
    override fun apply(t: String): Observable<JsonObject>? {
        return AppConfig.accessToken?.let {
            ApiV3.service.getTemperatureList(it, Utils.createJson(request))
        } ?: Observable.empty()
    }
}
