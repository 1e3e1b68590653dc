/*
 * Requests the device list from ApiV3 without a token, always at offset 0 and size 100; the input
 * string is ignored.
 */
package com.ixnevex.mobile.healthuser.network

import com.google.gson.JsonObject
import com.tenma.ventures.api.utils.Utils
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * 设备列表
 */
object GetDeviceListFunction : Function<String, Observable<JsonObject>> {
    override fun apply(t: String): Observable<JsonObject> {
        val jsonObject = JsonObject()
        // Because paging is fixed, this call never asks for devices past the first 100.
        jsonObject.addProperty("offset", 0)
        jsonObject.addProperty("size", 100)

        return ApiV3.service.getDeviceList(
            Utils.createJson(
                jsonObject.toString()
            )
        )
    }
}
