/*
 * Requests one page of records with the raw token, ignoring the input string. With no token the
 * stream completes empty and nothing is sent.
 */
package com.ixnevex.mobile.healthuser.network

import com.google.gson.JsonObject
import com.ixnevex.mobile.healthuser.AppConfig
import com.tenma.ventures.api.utils.Utils
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * 肺动脉高压记录-列表
 */
class GetUserLungListFunction(private val page: Int, private val size: Int) :
    Function<String, Observable<JsonObject>?> {
    override fun apply(t: String): Observable<JsonObject>? {
        val jsonObject = JsonObject()
        // page counts from 0; the server takes the offset of the first row.
        jsonObject.addProperty("offset", page * size)
        // Page 3 with size 10 sends {"offset": 30, "size": 10}.
        jsonObject.addProperty("size", size)
        return AppConfig.accessToken?.let {
            ApiV3.service.getUserLungList(it, Utils.createJson(jsonObject.toString()))
        } ?: Observable.empty()
    }
}
