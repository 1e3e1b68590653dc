/*
 * Fetches the 6MWT intro from ApiV3 with no token or body; the input string is ignored.
 */
package com.ixnevex.mobile.healthuser.network

import com.google.gson.JsonObject
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object Get6MWTIntroFunction : Function<String, Observable<JsonObject>> {
    override fun apply(t: String): Observable<JsonObject> {
        return ApiV3.service.get6MWTIntro()
    }
}
