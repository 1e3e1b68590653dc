/*
 * Fetches the user's sleep device binding data through Api2, sending a Bearer-prefixed token and
 * no body.
 */
package com.ixnevex.mobile.healthuser.network

import com.ixnevex.mobile.healthuser.AppConfig
import com.ixnevex.mobile.healthuser.pojo.BaseListResp
import com.ixnevex.mobile.healthuser.device.bali.data.BindSleepData
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * 睡眠设备绑定问题
 */
object GetSleepDataFunction : Function<String, Observable<BaseListResp<BindSleepData>>> {
    override fun apply(t: String): Observable<BaseListResp<BindSleepData>> {
        // The token is interpolated without a null check, unlike the ApiV3 functions here.
        return Api2.service.getSleepBindData("Bearer ${AppConfig.accessToken}")
    }
}
