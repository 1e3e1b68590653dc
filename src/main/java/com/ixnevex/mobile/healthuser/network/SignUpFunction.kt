/*
 * Posts the stored sign-up JsonObject to ApiV3 signUp as a JSON body, sending no token and
 * ignoring the input string.
 */
package com.ixnevex.mobile.healthuser.network

import com.google.gson.JsonObject
import com.tenma.ventures.api.utils.Utils

import io.reactivex.Observable
import io.reactivex.functions.Function

class SignUpFunction(val signUpJson: JsonObject) : Function<String, Observable<JsonObject>> {
    override fun apply(it: String): Observable<JsonObject> {
        return ApiV3.service.signUp(Utils.createJson(signUpJson.toString()))
    }
}
