/*
 * Requests the drug list from ApiV3 without a token, using the constructor's offset and size; the
 * input string is ignored.
 */
package com.ixnevex.mobile.healthuser.network

import com.google.gson.JsonObject
import com.tenma.ventures.api.utils.Utils
import io.reactivex.Observable
import io.reactivex.functions.Function

class GetDrugListFunction(private val offset: Int, private val size: Int) :
    Function<String, Observable<JsonObject>> {
    override fun apply(t: String): Observable<JsonObject> {
        val jsonObject = JsonObject()
        // offset is sent as given, unlike GetMedicineFunction, which multiplies it by 10.
        jsonObject.addProperty("offset", offset)
        jsonObject.addProperty("size", size)
        return ApiV3.service.getDrugList(
            Utils.createJson(
                jsonObject.toString()
            )
        )
    }
}
