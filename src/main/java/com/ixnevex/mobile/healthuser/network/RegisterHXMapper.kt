/*
 * Passes each response body through unchanged, as an identity RxJava Function.
 */
package com.ixnevex.mobile.healthuser.network

import io.reactivex.functions.Function

import okhttp3.ResponseBody

object RegisterHXMapper : Function<ResponseBody, ResponseBody> {
    override fun apply(t: ResponseBody): ResponseBody {
        return t
    }
}
