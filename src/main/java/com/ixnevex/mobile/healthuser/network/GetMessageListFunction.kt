/*
 * Fetches Api2 getMessageLIst with the stored Request and a "Bearer " token, giving a list
 * response of MessageList rows; the input string is ignored.
 */
package com.ixnevex.mobile.healthuser.network

import com.ixnevex.mobile.healthuser.AppConfig
import com.ixnevex.mobile.healthuser.bean.message.MessageList
import com.ixnevex.mobile.healthuser.pojo.BaseListResp
import com.ixnevex.mobile.healthuser.pojo.Request
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * The same Request is sent on every apply call, since nothing here changes it.
 */
class GetMessageListFunction(private val request: Request) :
    Function<String, Observable<BaseListResp<MessageList>>> {
    override fun apply(t: String): Observable<BaseListResp<MessageList>> {

        val token = "Bearer ${AppConfig.accessToken}"
        return Api2.service.getMessageLIst(
            token,
            request
        )
    }
}
