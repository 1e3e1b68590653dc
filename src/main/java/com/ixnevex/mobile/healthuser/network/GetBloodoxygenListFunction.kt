package com.ixnevex.mobile.healthuser.network

import com.google.gson.JsonObject
import com.ixnevex.mobile.healthuser.AppConfig
import com.tenma.ventures.api.utils.Utils
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * 血氧监测-列表
 * @property request String
 */
class GetBloodoxygenListFunction(private val request: String) :
    Function<String, Observable<JsonObject>?> {
    override fun apply(t: String): Observable<JsonObject>? {

        // Without a stored access token this returns an empty Observable and sends no request;
        // otherwise the request string becomes the JSON body unchanged.
        val accessToken = AppConfig.accessToken
        return accessToken?.let {
            ApiV3.service.getBloodoxygenList(
                it,
                Utils.createJson(request)
            )
        } ?: Observable.empty()
    }
}
