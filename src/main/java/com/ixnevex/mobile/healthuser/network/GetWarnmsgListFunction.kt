/*
 * Requests a page of warning messages within a time window, sending the raw token first and
 * ignoring the input string. offset and size are sent as given, and the two times are sent as JSON
 * numbers. With no token the stream is empty.
 */
package com.ixnevex.mobile.healthuser.network

import com.google.gson.JsonObject
import com.ixnevex.mobile.healthuser.AppConfig
import com.tenma.ventures.api.utils.Utils
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * 预警消息-列表, start_time and end_time in seconds
 */
class GetWarnmsgListFunction(
    private val offset: Int,
    private val size: Int,
    private val startTime: Long,
    private val endTime: Long
) : Function<String, Observable<JsonObject>?> {
    override fun apply(t: String): Observable<JsonObject>? {
        val jsonObject = JsonObject()
        jsonObject.addProperty("offset", offset)
        jsonObject.addProperty("size", size)
        // Because the times are in seconds, a one-day window has end_time equal to start_time plus
        // 86400.
        jsonObject.addProperty("start_time", startTime)
        jsonObject.addProperty("end_time", endTime)
        return AppConfig.accessToken?.let {
            ApiV3.service.getWarnmsgList(it, Utils.createJson(jsonObject.toString()))
        } ?: Observable.empty()
    }
}
