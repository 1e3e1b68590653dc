package com.ixnevex.mobile.healthuser.network

import com.google.gson.JsonObject
import com.ixnevex.mobile.healthuser.AppConfig
import com.tenma.ventures.api.utils.Utils
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * 搜索我的用药记录
 */
object GetMyMedicineRecordFunction :
    Function<String, Observable<JsonObject>?> {
    override fun apply(t: String): Observable<JsonObject>? {
        // Fetches the first 100 records from offset 0 with no is_eat filter; returns an empty
        // Observable when no access token is stored.
        val jsonObject = JsonObject()
        jsonObject.addProperty("offset", 0)
        jsonObject.addProperty("size", 100)
        val accessToken = AppConfig.accessToken
        return accessToken?.let {
            ApiV3.service.getUserDrugList(
                it,
                Utils.createJson(jsonObject.toString())
            )
        } ?: Observable.empty()
    }
}
