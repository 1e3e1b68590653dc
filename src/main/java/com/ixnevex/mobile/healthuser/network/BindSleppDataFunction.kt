/*
 * Sends the stored body to Api2's bindSllep endpoint with a "Bearer " token, ignoring the incoming
 * string.
 */
package com.ixnevex.mobile.healthuser.network

import com.ixnevex.mobile.healthuser.AppConfig
import io.reactivex.Observable
import io.reactivex.functions.Function
import okhttp3.RequestBody
import okhttp3.ResponseBody

/**
 * The same body object is reused on every apply call.
 */
internal class BindSleppDataFunction(private val body: RequestBody) :
    Function<String, Observable<ResponseBody>> {
    override fun apply(t: String): Observable<ResponseBody> {
        return Api2.service.bindSllep("Bearer ${AppConfig.accessToken}", body)
    }
}
