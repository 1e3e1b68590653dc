package com.ixnevex.mobile.healthuser.network

import com.google.gson.JsonObject
import com.ixnevex.mobile.healthuser.AppConfig
import com.tenma.ventures.api.utils.Utils
import io.reactivex.Observable
import io.reactivex.functions.Function

internal class AddSomnusInfoFunction(private val request: String) :
    Function<String, Observable<JsonObject>> {
    /**
     * Sends the stored request, not t. Returns an empty Observable, without any call, when no
     * access token is set.
     */
    override fun apply(t: String): Observable<JsonObject>? {
        return AppConfig.accessToken?.let { accessToken ->
            ApiV3.service.addSomnusInfo(accessToken, Utils.createJson(request))
        } ?: Observable.empty()
    }
}
