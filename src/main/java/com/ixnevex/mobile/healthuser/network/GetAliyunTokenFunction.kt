/*
 * Fetches getAliyunToken from ApiV3 with no token or body, ignoring the input string; one shared
 * object serves all calls.
 */
package com.ixnevex.mobile.healthuser.network

import com.google.gson.JsonObject
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object GetAliyunTokenFunction : Function<String, Observable<JsonObject>> {
    override fun apply(t: String): Observable<JsonObject> {
        return ApiV3.service.getAliyunToken()
    }
}
