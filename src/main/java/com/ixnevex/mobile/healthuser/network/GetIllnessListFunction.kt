package com.ixnevex.mobile.healthuser.network

import com.google.gson.JsonObject
import com.ixnevex.mobile.healthuser.AppConfig
import com.tenma.ventures.api.utils.Utils
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * 疾病-列表
 */
class GetIllnessListFunction(private val offset: Int, private val size: Int) :
    Function<String, Observable<JsonObject>?> {
    override fun apply(t: String): Observable<JsonObject>? {
        // The body is built before the token check but is only sent when a token exists; with
        // none, an empty Observable is returned.
        val jsonObject = JsonObject()
        jsonObject.addProperty("offset", offset)
        jsonObject.addProperty("size", size)

        val accessToken = AppConfig.accessToken
        return accessToken?.let {
            ApiV3.service.getIllnessList(
                it,
                Utils.createJson(jsonObject.toString())
            )
        } ?: Observable.empty()
    }
}
