/*
 * Serialises the records list with Gson and sends it to Api2 editMedication as a UTF-8 JSON body
 * with a "Bearer " token.
 */
package com.ixnevex.mobile.healthuser.network

import com.google.gson.Gson
import com.ixnevex.mobile.healthuser.AppConfig

import io.reactivex.Observable
import io.reactivex.functions.Function

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.ResponseBody

class UpdateMedicineRecordFunction(val records: List<*>) :
    Function<String, Observable<ResponseBody>> {

    override fun apply(it: String): Observable<ResponseBody> {
        // records is List<*>, so Gson serialises each element by its runtime class; a new Gson is
        // created on each call.
        val json = Gson().toJson(records)
        val requestBodyRecord =
            RequestBody.create(
                "application/json;charset=UTF-8".toMediaTypeOrNull(),
                json
            )
        return Api2.service.editMedication(
            "Bearer " + AppConfig.accessToken,
            requestBodyRecord
        )
    }
}
