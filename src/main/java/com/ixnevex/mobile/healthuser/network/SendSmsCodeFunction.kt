/*
 * Asks ApiV3 to send an SMS code to phoneNumber; the input string only triggers the call. Each
 * apply sends a new request, even when nobody is signed in.
 */
package com.ixnevex.mobile.healthuser.network

import com.google.gson.JsonObject
import com.tenma.ventures.api.utils.Utils

import io.reactivex.Observable
import io.reactivex.functions.Function

class SendSmsCodeFunction(val phoneNumber: String) : Function<String, Observable<JsonObject>> {
    override fun apply(it: String): Observable<JsonObject> {
        // The body is {"mobile": phoneNumber}. No access token is sent.
        val params = JsonObject().apply {
            addProperty("mobile", phoneNumber)
        }
        return ApiV3.service.sendSmsCode(Utils.createJson(params.toString()))
    }
}
