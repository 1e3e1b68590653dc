/*
 * Fetches the smart question list through Api2, sending the given Request unchanged as the body
 * with a Bearer-prefixed token.
 */
package com.ixnevex.mobile.healthuser.network

import com.ixnevex.mobile.healthuser.AppConfig
import com.ixnevex.mobile.healthuser.pojo.BaseListResp
import com.ixnevex.mobile.healthuser.pojo.Request
import com.ixnevex.mobile.healthuser.pojo.SmartQuestionResp
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * 智能问答-问题列表
 */
class GetSmartQuestionFunction(private val request: Request) :
    Function<String, Observable<BaseListResp<SmartQuestionResp>>> {
    override fun apply(t: String): Observable<BaseListResp<SmartQuestionResp>> {
        // The token is not checked for null here, and the upstream string is ignored.
        return Api2.service.getSmartQuestion("Bearer ${AppConfig.accessToken}", request)
    }
}
