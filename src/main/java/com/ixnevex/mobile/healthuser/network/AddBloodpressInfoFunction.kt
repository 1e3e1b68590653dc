/*
 * Rx step that, whatever string arrives, posts the blood-pressure JSON given at construction with
 * the stored access token, or yields an empty Observable when no token is set.
 */
package com.ixnevex.mobile.healthuser.network

import com.google.gson.JsonObject
import com.ixnevex.mobile.healthuser.AppConfig
import com.tenma.ventures.api.utils.Utils
import io.reactivex.Observable
import io.reactivex.functions.Function

internal class AddBloodpressInfoFunction(private val request: String) :
    Function<String, Observable<JsonObject>> {
    override fun apply(t: String): Observable<JsonObject>? {
        return AppConfig.accessToken?.let { accessToken ->
            ApiV3.service.addBloodpressInfo(accessToken, Utils.createJson(request))
        } ?: Observable.empty()
    }
}
