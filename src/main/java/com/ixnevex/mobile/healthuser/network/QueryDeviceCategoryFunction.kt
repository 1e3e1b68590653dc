/*
 * Fetches device categories from Api2 with a "Bearer " token and no body; being a stateless
 * object, one instance serves every call.
 */
package com.ixnevex.mobile.healthuser.network

import com.ixnevex.mobile.healthuser.AppConfig
import com.ixnevex.mobile.healthuser.pojo.BaseListResp
import com.ixnevex.mobile.healthuser.pojo.DeviceCategory

import io.reactivex.Observable
import io.reactivex.functions.Function

object QueryDeviceCategoryFunction : Function<String, Observable<BaseListResp<DeviceCategory>>> {
    override fun apply(it: String): Observable<BaseListResp<DeviceCategory>> {
        return Api2.service.queryDeviceCategory("Bearer " + AppConfig.accessToken)
    }

}
