package com.ixnevex.mobile.healthuser.network

import com.google.gson.JsonObject
import com.ixnevex.mobile.healthuser.AppConfig
import com.tenma.ventures.api.utils.Utils

import io.reactivex.Observable
import io.reactivex.functions.Function

class UnbindUserDoctorFunction(val doctorId: Int) : Function<String, Observable<JsonObject>?> {
    override fun apply(it: String): Observable<JsonObject>? {
        val params = JsonObject()
        params.addProperty("doctor_id", doctorId)
        // The raw token is sent without a "Bearer " prefix. When there is no token, this returns
        // an empty stream and makes no request.
        return AppConfig.accessToken?.let {
            ApiV3.service.unbindUserDoctor(
                it,
                Utils.createJson(params.toString())
            )
        } ?: Observable.empty()
    }

}
