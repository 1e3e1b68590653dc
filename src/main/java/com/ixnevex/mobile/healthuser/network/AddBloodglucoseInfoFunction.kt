package com.ixnevex.mobile.healthuser.network

import com.google.gson.JsonObject
import com.ixnevex.mobile.healthuser.AppConfig
import com.tenma.ventures.api.utils.Utils
import io.reactivex.Observable
import io.reactivex.functions.Function

internal class AddBloodglucoseInfoFunction(private val request: String) :
    Function<String, Observable<JsonObject>> {
    /**
     * Ignores t and posts the request JSON given at construction; returns an empty Observable,
     * sending nothing, without an access token.
     */
    override fun apply(t: String): Observable<JsonObject>? {
        return AppConfig.accessToken?.let { accessToken ->
            ApiV3.service.addBloodglucoseInfo(accessToken, Utils.createJson(request))
        } ?: Observable.empty()
    }
}
