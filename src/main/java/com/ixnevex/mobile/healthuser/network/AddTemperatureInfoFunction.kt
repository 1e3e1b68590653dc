/*
 * Posts a temperature record by wrapping the stored request string as the JSON body, with the bare
 * access token, through ApiV3.
 */
package com.ixnevex.mobile.healthuser.network

import com.google.gson.JsonObject
import com.ixnevex.mobile.healthuser.AppConfig
import com.tenma.ventures.api.utils.Utils
import io.reactivex.Observable
import io.reactivex.functions.Function

internal class AddTemperatureInfoFunction(private val request: String) :
    Function<String, Observable<JsonObject>> {
    /**
     * t is unused. Returns an empty Observable while AppConfig.accessToken is null.
     */
    override fun apply(t: String): Observable<JsonObject>? {
        // The request string goes into Utils.createJson unchanged, so it must already be valid
        // JSON.
        return AppConfig.accessToken?.let { accessToken ->
            ApiV3.service.addTemperatureInfo(accessToken, Utils.createJson(request))
        } ?: Observable.empty()
    }
}
