/*
 * Maps the metric history response from GetMetricFunction to its resultList, so it can follow that
 * function in a chain.
 */
package com.ixnevex.mobile.healthuser.network

import com.ixnevex.mobile.healthuser.pojo.BaseListResp
import com.ixnevex.mobile.healthuser.pojo.RecordCommResp
import io.reactivex.functions.Function

/**
 * Unwraps resultList from a metric history response.
 */
object GetMetricMapper : Function<BaseListResp<RecordCommResp>, List<RecordCommResp>> {
    override fun apply(t: BaseListResp<RecordCommResp>): List<RecordCommResp> {
        return t.resultList
    }
}
