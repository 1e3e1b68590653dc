/*
 * Requests one range of tags through ApiV3, putting the offset and size from the constructor into
 * the JSON body.
 */
package com.ixnevex.mobile.healthuser.network

import com.google.gson.JsonObject
import com.tenma.ventures.api.utils.Utils
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * 标签-列表, sent without a token
 */
class GetTaglistFunction(private val offset: Int, private val size: Int) :
    Function<String, Observable<JsonObject>> {
    override fun apply(t: String): Observable<JsonObject> {
        val jsonObject = JsonObject()
        // offset is sent as given, with no page scaling, unlike GetReportListFunction, which
        // multiplies its page by size.
        jsonObject.addProperty("offset", offset)
        jsonObject.addProperty("size", size)
        return ApiV3.service.getTaglist(Utils.createJson(jsonObject.toString()))
    }
}
