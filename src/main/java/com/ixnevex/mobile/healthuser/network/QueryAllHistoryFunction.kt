/*
 * Queries Api2 queryAllHistory for one user, building the body with ApiRepository.createRequest
 * from the single pair userId.
 */
package com.ixnevex.mobile.healthuser.network

import com.ixnevex.mobile.healthuser.AppConfig
import com.ixnevex.mobile.healthuser.device.velnovel.pojo.CheckRecord
import com.ixnevex.mobile.healthuser.pojo.BaseListResp

import io.reactivex.Observable
import io.reactivex.functions.Function

class QueryAllHistoryFunction(val userId: String) :
    Function<String, Observable<BaseListResp<CheckRecord>>> {
    override fun apply(it: String): Observable<BaseListResp<CheckRecord>> {
        // The token gets a "Bearer " prefix, and the input string is ignored.
        return Api2.service.queryAllHistory(
            "Bearer " + AppConfig.accessToken,
            ApiRepository.createRequest("userId", userId)
        )
    }
}
