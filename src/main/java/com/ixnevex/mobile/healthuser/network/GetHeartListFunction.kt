/*
 * Queries Api2 getHeartRate with the stored Request; the rows come back in the BaseListResp's
 * resultList, and the input string is ignored.
 */
package com.ixnevex.mobile.healthuser.network

import com.ixnevex.mobile.healthuser.AppConfig
import com.ixnevex.mobile.healthuser.pojo.BaseListResp
import com.ixnevex.mobile.healthuser.pojo.OnlineHeartRate
import com.ixnevex.mobile.healthuser.pojo.Request
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * 心率-列表
 * @property request Request
 */
class GetHeartListFunction(private val request: Request) :
    Function<String, Observable<BaseListResp<OnlineHeartRate>>> {
    override fun apply(t: String): Observable<BaseListResp<OnlineHeartRate>> {

        // Api2 calls take the token with a "Bearer " prefix, while the ApiV3 calls here pass it
        // bare.
        val token = "Bearer ${AppConfig.accessToken}"
        return Api2.service.getHeartRate(
            token,
            request
        )
    }
}
