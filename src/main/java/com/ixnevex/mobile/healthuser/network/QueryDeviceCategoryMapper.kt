/*
 * Unwraps a list response of device categories into its plain result list, as a stateless
 * singleton RxJava Function.
 */
package com.ixnevex.mobile.healthuser.network

import com.ixnevex.mobile.healthuser.pojo.BaseListResp
import com.ixnevex.mobile.healthuser.pojo.DeviceCategory

import io.reactivex.functions.Function

object QueryDeviceCategoryMapper :
    Function<BaseListResp<DeviceCategory>, List<DeviceCategory>> {
    override fun apply(t: BaseListResp<DeviceCategory>): List<DeviceCategory> {
        return t.resultList
    }

}
