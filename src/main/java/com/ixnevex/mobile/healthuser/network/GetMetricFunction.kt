/*
 * Queries Api2 metricQuery with the stored Request and a "Bearer "-prefixed token, returning
 * RecordCommResp rows in resultList; the input string is ignored.
 */
package com.ixnevex.mobile.healthuser.network

import com.ixnevex.mobile.healthuser.AppConfig
import com.ixnevex.mobile.healthuser.pojo.BaseListResp
import com.ixnevex.mobile.healthuser.pojo.RecordCommResp
import com.ixnevex.mobile.healthuser.pojo.Request
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * 体征历史
 */
class GetMetricFunction(private val request: Request) :
    Function<String, Observable<BaseListResp<RecordCommResp>>> {
    override fun apply(t: String): Observable<BaseListResp<RecordCommResp>> {

        val token = "Bearer ${AppConfig.accessToken}"
        // Any filtering comes only from the Request's own fields.
        return Api2.service.metricQuery(token, request)
    }
}
