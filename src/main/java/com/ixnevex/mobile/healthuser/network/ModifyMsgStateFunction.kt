/*
 * Sends the stored list of UpdataMsgState items to Api2 modifyMsgState with a "Bearer " token; the
 * input string is ignored.
 */
package com.ixnevex.mobile.healthuser.network

import com.ixnevex.mobile.healthuser.AppConfig
import com.ixnevex.mobile.healthuser.pojo.UpdataMsgState

import io.reactivex.Observable
import io.reactivex.functions.Function

import okhttp3.ResponseBody

/**
 * parameters is a public property, so it can be read from outside after construction.
 */
class ModifyMsgStateFunction(val parameters: ArrayList<UpdataMsgState>) :
    Function<String, Observable<ResponseBody>> {
    override fun apply(it: String): Observable<ResponseBody> {
        return Api2.service
            .modifyMsgState("Bearer " + AppConfig.accessToken, parameters)
    }
}
