package com.ixnevex.mobile.healthuser.network

import com.google.gson.JsonObject
import com.ixnevex.mobile.healthuser.AppConfig
import com.tenma.ventures.api.utils.Utils
import io.reactivex.Observable
import io.reactivex.functions.Function

internal class AddUser6MWTInfoFunction(private val request: String) :
    Function<String, Observable<JsonObject>> {
    /**
     * Posts the request given at construction and ignores t. Returns an empty Observable when no
     * access token is set.
     */
    override fun apply(t: String): Observable<JsonObject>? {
        return AppConfig.accessToken?.let { accessToken ->
            ApiV3.service.addUser6MWTInfo(accessToken, Utils.createJson(request))
        } ?: Observable.empty()
    }
}
