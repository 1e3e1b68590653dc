package com.ixnevex.mobile.healthuser.network

import com.google.gson.JsonObject
import com.ixnevex.mobile.healthuser.AppConfig
import com.tenma.ventures.api.utils.Utils
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * 根据医生ID获取医生信息
 * @property code String
 */
class GetDoctorFunction(private val code: String) :
    Function<String, Observable<JsonObject>?> {
    override fun apply(t: String): Observable<JsonObject>? {

        // Without an access token this returns an empty Observable and builds no body; otherwise
        // the body is {"doctor_id": code}, with code sent as a JSON string.
        val accessToken = AppConfig.accessToken
        return accessToken?.let {
            val jsonObject = JsonObject()
            jsonObject.addProperty("doctor_id", code)
            ApiV3.service.getDoctorInfo(
                it,
                Utils.createJson(jsonObject.toString())
            )
        } ?: Observable.empty()

    }
}
