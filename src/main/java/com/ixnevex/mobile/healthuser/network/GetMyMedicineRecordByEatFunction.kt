/*
 * Lists the user's drugs from ApiV3 getUserDrugList, always at offset 0 and size 100, filtered by
 * the given is_eat value.
 */
package com.ixnevex.mobile.healthuser.network

import com.google.gson.JsonObject
import com.ixnevex.mobile.healthuser.AppConfig
import com.tenma.ventures.api.utils.Utils
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * 搜索我的用药记录(已服用或未服用)
 */
class GetMyMedicineRecordByEatFunction(private val isEat:Int) :
    Function<String, Observable<JsonObject>?> {
    override fun apply(t: String): Observable<JsonObject>? {

        val jsonObject = JsonObject()
        jsonObject.addProperty("offset", 0)
        jsonObject.addProperty("size", 100)
        jsonObject.addProperty("is_eat",isEat)


        // With no stored token this returns an empty Observable and sends nothing; otherwise the
        // raw token goes first, with no "Bearer " prefix.
        val accessToken = AppConfig.accessToken
        return accessToken?.let {
            ApiV3.service.getUserDrugList(
                it,
                Utils.createJson(jsonObject.toString())
            )
        } ?: Observable.empty()
    }
}
