/*
 * Turns the heart rate list response emitted by GetHeartListFunction into its plain resultList, so
 * it can follow that function in a chain.
 */
package com.ixnevex.mobile.healthuser.network

import com.ixnevex.mobile.healthuser.pojo.BaseListResp
import com.ixnevex.mobile.healthuser.pojo.OnlineHeartRate
import io.reactivex.functions.Function

/**
 * 心率结果过滤，返回集合
 */
object GetHeartListMapper : Function<BaseListResp<OnlineHeartRate>, List<OnlineHeartRate>> {
    override fun apply(t: BaseListResp<OnlineHeartRate>): List<OnlineHeartRate> {
        // Unwraps the list from the response.
        return t.resultList
    }
}
