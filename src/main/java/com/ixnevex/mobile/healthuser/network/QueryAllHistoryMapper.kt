/*
 * Unwraps a list response of check records into its plain result list, as a stateless singleton
 * RxJava Function.
 */
package com.ixnevex.mobile.healthuser.network

import com.ixnevex.mobile.healthuser.device.velnovel.pojo.CheckRecord
import com.ixnevex.mobile.healthuser.pojo.BaseListResp

import io.reactivex.functions.Function

object QueryAllHistoryMapper : Function<BaseListResp<CheckRecord>, List<CheckRecord>> {
    override fun apply(t: BaseListResp<CheckRecord>): List<CheckRecord> {
        return t.resultList
    }

}
