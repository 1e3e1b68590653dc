/*
 * Searches drugs through ApiV3 searchDrug without a token, sending keyitems, keywords, a scaled
 * offset and size; the input string is ignored.
 */
package com.ixnevex.mobile.healthuser.network

import com.google.gson.JsonObject
import com.tenma.ventures.api.utils.Utils
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * 搜索药品
 */
class GetMedicineFunction(
    private val keyitems: String?,
    private val keywords: String?,
    private val offset: Int,
    private val size: Int
) :
    Function<String, Observable<JsonObject>> {
    override fun apply(t: String): Observable<JsonObject> {
        val jsonObject = JsonObject()
        jsonObject.addProperty("keyitems", keyitems)
        jsonObject.addProperty("keywords", keywords)
        // offset is multiplied by 10 whatever size is, so offset 2 with size 20 sends offset 20
        // and size 20.
        jsonObject.addProperty("offset", offset * 10)
        jsonObject.addProperty("size", size)
        return ApiV3.service.searchDrug(
            Utils.createJson(
                jsonObject.toString()
            )
        )
    }
}
