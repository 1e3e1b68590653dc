package com.ixnevex.mobile.healthuser.network

import com.google.gson.JsonObject
import com.ixnevex.mobile.healthuser.AppConfig
import com.tenma.ventures.api.utils.Utils
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * 列表请求
 */
class GetListFunction(private val offset: Int, private val size: Int) :
    Function<String, Observable<JsonObject>?> {
    override fun apply(t: String): Observable<JsonObject>? {

        val jsonObject = JsonObject()
        jsonObject.addProperty("offset", offset)
        jsonObject.addProperty("size", size)

        // offset and size go into the body as given; a missing access token yields an empty
        // Observable.
        val accessToken = AppConfig.accessToken
        return accessToken?.let {
            ApiV3.service.getList(
                it,
                Utils.createJson(jsonObject.toString())
            )
        } ?: Observable.empty()
    }
}
