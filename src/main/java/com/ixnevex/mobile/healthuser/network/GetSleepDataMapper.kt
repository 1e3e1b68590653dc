/*
 * Maps the sleep binding response from GetSleepDataFunction to its resultList, so it can follow
 * that call in a chain.
 */
package com.ixnevex.mobile.healthuser.network

import com.ixnevex.mobile.healthuser.device.bali.data.BindSleepData
import com.ixnevex.mobile.healthuser.pojo.BaseListResp
import io.reactivex.functions.Function

object GetSleepDataMapper : Function<BaseListResp<BindSleepData>, List<BindSleepData>> {
    override fun apply(t: BaseListResp<BindSleepData>): List<BindSleepData> {
        return t.resultList
    }
}
