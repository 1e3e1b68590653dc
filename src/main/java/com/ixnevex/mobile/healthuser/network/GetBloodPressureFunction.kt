/*
 * Queries Api2 getBloodPressure with the stored Request and a "Bearer "-prefixed token, ignoring
 * the input string.
 */
package com.ixnevex.mobile.healthuser.network

import com.ixnevex.mobile.healthuser.AppConfig
import com.ixnevex.mobile.healthuser.pojo.BaseListResp
import com.ixnevex.mobile.healthuser.pojo.OnLineBloodPressure
import com.ixnevex.mobile.healthuser.pojo.Request
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Its output type is the input of GetBloodPressureMapper, which pulls out resultList.
 */
internal class GetBloodPressureFunction(private val request: Request) :
    Function<String, Observable<BaseListResp<OnLineBloodPressure>>> {
    override fun apply(t: String): Observable<BaseListResp<OnLineBloodPressure>> {
        return Api2.service.getBloodPressure("Bearer ${AppConfig.accessToken}", request)
    }
}
