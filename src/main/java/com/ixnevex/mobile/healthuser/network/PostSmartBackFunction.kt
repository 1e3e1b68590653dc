/*
 * Posts the stored body to Api2 postSmartBack with a "Bearer " token, ignoring the input string.
 */
package com.ixnevex.mobile.healthuser.network

import com.ixnevex.mobile.healthuser.AppConfig

import io.reactivex.Observable
import io.reactivex.functions.Function

import okhttp3.RequestBody
import okhttp3.ResponseBody

/**
 * The reply is a raw ResponseBody, left for the caller to parse.
 */
class PostSmartBackFunction(val body: RequestBody) : Function<String, Observable<ResponseBody>> {
    override fun apply(it: String): Observable<ResponseBody> {
        return Api2.service
            .postSmartBack("Bearer " + AppConfig.accessToken, body)
    }
}
