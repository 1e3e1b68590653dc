/*
 * Requests a page of signed doctors with the raw token, ignoring the input string. With no token
 * the stream completes empty.
 */
package com.ixnevex.mobile.healthuser.network

import com.google.gson.JsonObject
import com.ixnevex.mobile.healthuser.AppConfig
import com.tenma.ventures.api.utils.Utils
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * 签约医生-列表
 */
class GetUserDoctorListFunction(private val offset: Int, private val size: Int) :
    Function<String, Observable<JsonObject>?> {
    override fun apply(t: String): Observable<JsonObject>? {
        val jsonObject = JsonObject()
        // offset is sent as given and is not multiplied by size, so the caller passes a row
        // offset: offset 20 with size 10 sends exactly those two numbers.
        jsonObject.addProperty("offset", offset)
        jsonObject.addProperty("size", size)
        return AppConfig.accessToken?.let {
            ApiV3.service.getUserDoctorList(it, Utils.createJson(jsonObject.toString()))
        } ?: Observable.empty()
    }
}
