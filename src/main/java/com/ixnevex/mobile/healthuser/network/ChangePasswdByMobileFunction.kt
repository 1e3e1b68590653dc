/*
 * Re-serialises the stored JsonObject and posts it to ApiV3 changePasswdByMobile as a JSON body,
 * sending no access token and ignoring the input string.
 */
package com.ixnevex.mobile.healthuser.network

import com.google.gson.JsonObject
import com.tenma.ventures.api.utils.Utils
import io.reactivex.Observable
import io.reactivex.functions.Function

internal class ChangePasswdByMobileFunction(private val signUpJson: JsonObject) :
    Function<String, Observable<JsonObject>> {
    override fun apply(t: String): Observable<JsonObject> {
        return ApiV3.service.changePasswdByMobile(Utils.createJson(signUpJson.toString()))
    }
}
