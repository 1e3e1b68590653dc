/*
 * Fetches one record's detail by sending the caller's ready JSON string through Utils.createJson
 * with the raw token. The input string is ignored, and with no token the stream is empty.
 */
package com.ixnevex.mobile.healthuser.network

import com.google.gson.JsonObject
import com.ixnevex.mobile.healthuser.AppConfig
import com.tenma.ventures.api.utils.Utils
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * 肺动脉高压记录-详情
 */
class GetUserLungInfoFunction(private val request: String) :
    Function<String, Observable<JsonObject>?> {
    override fun apply(t: String): Observable<JsonObject>? {
        return AppConfig.accessToken?.let {
            ApiV3.service.getUserLungInfo(it, Utils.createJson(request))
        } ?: Observable.empty()
    }
}
