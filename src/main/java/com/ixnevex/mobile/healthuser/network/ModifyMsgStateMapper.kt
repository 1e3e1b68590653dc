/*
 * A stateless singleton for an Rx map step, so one instance serves every stream that uses it.
 */
package com.ixnevex.mobile.healthuser.network

import io.reactivex.functions.Function

import okhttp3.ResponseBody

object ModifyMsgStateMapper : Function<ResponseBody, ResponseBody> {
    /**
     * Passes the response through unchanged.
     */
    override fun apply(t: ResponseBody): ResponseBody {
        return t
    }

}
