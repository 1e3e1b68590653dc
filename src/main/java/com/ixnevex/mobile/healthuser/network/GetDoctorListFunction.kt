/*
 * Requests one hospital's doctors from ApiV3 without a token: code goes in as hospital_id, paged
 * at offset 0 and size 100, and the input string is ignored.
 */
package com.ixnevex.mobile.healthuser.network

import com.google.gson.JsonObject
import com.tenma.ventures.api.utils.Utils
import io.reactivex.Observable
import io.reactivex.functions.Function

class GetDoctorListFunction(private val code: String) :
    Function<String, Observable<JsonObject>> {
    override fun apply(t: String): Observable<JsonObject> {
        val jsonObject = JsonObject()
        // code is sent as a JSON string value.
        jsonObject.addProperty("hospital_id", code)
        jsonObject.addProperty("offset", 0)
        jsonObject.addProperty("size", 100)
        return ApiV3.service.getDoctorList(
            Utils.createJson(
                jsonObject.toString()
            )
        )
    }
}
